/*
 * Runs a two-step password reset screen. In step one the user enters a phone number and a
 * verification code, which the presenter requests. In step two the input rows switch to two
 * password fields. The label of btnSure is the only record of the current step, and each step
 * rebinds BtnToEditListenerUtils so the button follows the fields that are currently visible. When
 * the passwords match they go to presenter.forgetPassword together with the step-one phone and
 * code. On success, forgetSuccess saves the user, re-initialises HTTP and opens MainActivity.
 */
package com.syretia.syretia_rieter.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welveto.base.Base_Activity;
import com.welveto.utils.BtnToEditListenerUtils;
import com.welveto.utils.MyToast;
import com.welveto.widget.ClearEditText;
import com.welveto.widget.Password_EditText;
import com.welveto.widget.VerifyCodeButton;
import com.syretia.syretia_rieter.SyretiaEngineerApplication;
import com.syretia.syretia_rieter.R;
import com.syretia.syretia_rieter.login.bean.UserBean;
import com.syretia.syretia_rieter.login.presenter.Presenter_Forgot_Password_Impl;
import com.syretia.syretia_rieter.login.view.View_Forgot_Password;
import com.syretia.syretia_rieter.main.activity.MainActivity;

import crossoverone.statuslib.StatusUtil;

/**
 * 忘记密码页面
 */
public class Activity_Forgot_Password extends Base_Activity<View_Forgot_Password, Presenter_Forgot_Password_Impl> implements View_Forgot_Password {

    /** 返回按钮 */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    /** 输入用户名EditText */
    @BindView(R.id.cet_input_username)
    ClearEditText cetInputUsername;
    /** 输入验证码EditText */
    @BindView(R.id.cet_input_verifycode)
    ClearEditText cetInputVerifycode;
    /** 获取验证码按钮 */
    @BindView(R.id.verifyCodeButton)
    VerifyCodeButton verifyCodeButton;
    /** 修改密码EditText */
    @BindView(R.id.pet_input_setting_pass)
    Password_EditText cetInputPass;
    /** 再次输入密码EditText */
    @BindView(R.id.pet_input_setting_pass_b)
    Password_EditText cetInputPassB;
    /** 验证码RelativeLayout */
    @BindView(R.id.rl_verification_input)
    RelativeLayout rlVerificationInput;
    /** 二次密码RelativeLayout */
    @BindView(R.id.rl_pass_input_b)
    RelativeLayout rlPassInputB;
    /** 手机RelativeLayout */
    @BindView(R.id.rl_input_username)
    RelativeLayout rlInputUsername;
    /** 密码RelativeLayout */
    @BindView(R.id.rl_pass_input)
    RelativeLayout rlPassInput;
    /** 确定按钮 */
    @BindView(R.id.btn_sure)
    Button btnSure;

    /**
     * Request code with value 0, checked in onActivityResult.
     */
    private final int RETRIEVE_PASSWORD = 0x000;


    @Override
    protected void loadViewLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_forgot_password);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binder looks up views in the window's decor view and throws for missing ids, so it
        // has to run after the layout is set.
        ButterKnife.bind(this);

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void processLogic() {
        //手机号和验证码都有输入时改变按钮状态
        BtnToEditListenerUtils.getInstance()
                .setBtn(btnSure)
                .addEditView(cetInputUsername)
                .addEditView(cetInputVerifycode)
                .build(this);

    }

    @Override
    @OnClick({R.id.iv_back, R.id.btn_sure, R.id.verifyCodeButton})
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.verifyCodeButton:
                // A code is requested only for a trimmed phone number of exactly 11 characters, so
                // a 10-character entry such as "1381234567" only shows the toast.
                if (TextUtils.isEmpty(getPhoneNumber()) || getPhoneNumber().length() != 11) {
                    MyToast.instance().show("请输入有效的手机号");
                } else {
                    presenter.captcha(getPhoneNumber());
                }
                break;
            case R.id.btn_sure:
                // The label works as the step flag: "下一步" means step one and "修改并登录" means step
                // two. Any other label does nothing.
                if (btnSure.getText().equals("下一步")) {
                    if (TextUtils.isEmpty(getPhoneNumber())) {
                        MyToast.instance().show("请输入手机号");
                        return;
                    }

                    if (TextUtils.isEmpty(getVerifyCode())) {
                        MyToast.instance().show("请输入验证码");
                        return;
                    }

                    // Changing the label moves the screen to step two, and the next click takes
                    // the other branch. The text colour is set to grey before the fields are
                    // rebound.
                    btnSure.setText("修改并登录");
                    btnSure.setTextColor(Color.parseColor("#DADADA"));
                    rlInputUsername.setVisibility(View.GONE);
                    rlVerificationInput.setVisibility(View.GONE);
                    rlPassInput.setVisibility(View.VISIBLE);
                    rlPassInputB.setVisibility(View.VISIBLE);
                    // The button is rebound so its state now depends on the two password fields
                    // instead of the phone and code fields.
                    BtnToEditListenerUtils.getInstance()
                            .setBtn(btnSure)
                            .addEditView(cetInputPass)
                            .addEditView(cetInputPassB)
                            .build(this);
                } else if (btnSure.getText().equals("修改并登录")) {

                    // This blocks only when both fields are empty. If just one is filled, the
                    // equality check below fails and shows the mismatch toast.
                    if (TextUtils.isEmpty(cetInputPass.getText().toString().trim()) && TextUtils.isEmpty(cetInputPassB.getText().toString().trim())) {
                        MyToast.instance().show("请输入密码");
                        return;
                    }

                    // The passwords are compared after trimming. The phone and code are still read
                    // from the step-one fields, which are hidden but still hold their text.
                    if (cetInputPass.getText().toString().trim().equals(cetInputPassB.getText().toString().trim())) {
                        presenter.forgetPassword(getPhoneNumber(),getVerifyCode(),cetInputPass.getText().toString().trim(),cetInputPassB.getText().toString().trim());
                    } else {
                        MyToast.instance().show("请确认输入密码一致");
                    }
                }

                break;

            default:
                break;

        }
    }

    @Override
    public Presenter_Forgot_Password_Impl initPresenter() {
        return new Presenter_Forgot_Password_Impl();
    }

    @Override
    protected void setStatusColor() {
        StatusUtil.setUseStatusBarColor(this, 0);
    }

    @Override
    protected void setSystemInvadeBlack() {
        StatusUtil.setSystemStatus(this, true, true);
    }

    @Override
    public void showDialog() {
        showLoadingDialog();
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void showNetWorkError() {
        shownetmsg();
    }

    @Override
    public void loginExpire(String errMsg) {

    }

    @Override
    public String getPhoneNumber() {
        return cetInputUsername.getText().toString().trim();
    }

    @Override
    public String getVerifyCode() {
        return cetInputVerifycode.getText().toString().trim();
    }

    @Override
    public void forgetSuccess(UserBean userBean) {
        // The returned user is stored and HTTP is re-initialised before MainActivity starts.
        // finish then removes this page from the back stack.
        SyretiaEngineerApplication.getInstance().setUser(userBean);
        SyretiaEngineerApplication.getInstance().initHttp();
        Intent main = new Intent(this,MainActivity.class);
        startActivity(main);
        finish();

    }

    @Override
    public void getVerifyCodeSuccess(String msg) {

        MyToast.instance().show(msg);

        // The countdown on the code button starts only after the request succeeds, not when the
        // button is clicked.
        verifyCodeButton.start();
    }

    /** 找回密码成功返回时关闭页面 **/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The page closes only when the result is RESULT_OK for RETRIEVE_PASSWORD. The super call
        // runs in every case.
        if(requestCode==RETRIEVE_PASSWORD&&resultCode== Activity. RESULT_OK){
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
