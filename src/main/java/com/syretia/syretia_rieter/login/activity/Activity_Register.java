/*
 * Registers a new account from a phone number, a verification code, a password and an optional
 * inviter's phone, as the View side of a pair with Presenter_Register_Impl. The verify-code button
 * asks the presenter for a code, and the presenter's getVerifyCodeSuccess callback shows its
 * message and then starts the button. The confirm button runs every field through isEmpty and,
 * only if all checks pass, sends them to presenter.register. Success then stores the returned
 * UserBean, reinitialises HTTP on the application and opens MainActivity in place of this screen.
 */
package com.syretia.syretia_rieter.login.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welveto.base.Base_Activity;
import com.welveto.utils.BtnToEditListenerUtils;
import com.welveto.utils.MyRegexTool;
import com.welveto.utils.MyToast;
import com.welveto.widget.ClearEditText;
import com.welveto.widget.Password_EditText;
import com.welveto.widget.VerifyCodeButton;
import com.syretia.syretia_rieter.SyretiaEngineerApplication;
import com.syretia.syretia_rieter.R;
import com.syretia.syretia_rieter.base.Base_URL;
import com.syretia.syretia_rieter.login.bean.UserBean;
import com.syretia.syretia_rieter.login.presenter.Presenter_Register_Impl;
import com.syretia.syretia_rieter.login.view.View_Register;
import com.syretia.syretia_rieter.main.activity.MainActivity;
import com.syretia.syretia_rieter.main.activity.WebActivity;
import com.syretia.syretia_rieter.utils.SharedPreferencesAccess;

import crossoverone.statuslib.StatusUtil;

/**
 * 注册<br>
 */

public class Activity_Register extends Base_Activity<View_Register,Presenter_Register_Impl> implements View_Register {

    //手机号
    @BindView(R.id.cet_input_phone)
    ClearEditText cetInputPhone;

    //验证码
    @BindView(R.id.cet_input_verifycode)
    ClearEditText cetInputVerifycode;

    //验证码获取
    @BindView(R.id.verifyCodeButton)
    VerifyCodeButton verifyCodeButton;

    //设置密码
    @BindView(R.id.pet_input_setting_pass)
    Password_EditText petInputSettingPass;


    //确定按钮
    @BindView(R.id.btn_sure)
    Button btnSure;

    @BindView(R.id.iv_back)
    ImageView ivBack;


    @BindView(R.id.cet_input_invite)
    ClearEditText cetInputInvite;

    @BindView(R.id.iv_invite)
    ImageView ivInvite;

    @BindView(R.id.rl_pass_input)
    RelativeLayout rlPassInput;

    @BindView(R.id.rl_verification_input)
    RelativeLayout rlVerificationInput;

    @BindView(R.id.tv_code)
    TextView tvCode;



    /**
     * 加载布局
     *
     * @param savedInstanceState
     */
    @Override
    protected void loadViewLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_register);

    }

    @RequiresApi(api = Build. VERSION_CODES.JELLY_BEAN)
    @Override
    protected void processLogic() {

        // Only the phone, code and password fields are tied to the confirm button; the invite
        // field is left out, matching isEmpty, which accepts it when empty.
        BtnToEditListenerUtils.getInstance().setBtn(btnSure).addEditView(cetInputPhone).addEditView(cetInputVerifycode).addEditView(petInputSettingPass).build(this);


    }


    /**
     * 实例化Presnter
     *
     * @return
     */
    @Override
    public Presenter_Register_Impl initPresenter() {

        return new Presenter_Register_Impl();
    }

    /**
     * 使用ButterKnife绑定View
     * 自定义XXX(OnClick = IDs)会执行本方法<br>
     *
     * @param v
     */
    @OnClick({R.id.tv_xieyi, R.id.btn_sure, R.id.verifyCodeButton, R.id.iv_back,R.id.iv_invite})
    @RequiresApi(api = Build. VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.tv_xieyi:
                // Opens the same agreement page as the login screen: the getFileByMark base URL
                // with a fixed mark query.
                WebActivity.actionStart(mContext, Base_URL.getUrl("getFileByMark") + "?mark=register_desc", "云帆服务协议");
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_sure:

                String tel = cetInputPhone.getText().toString().trim();
                String verify = cetInputVerifycode.getText().toString().trim();
                String pwd = petInputSettingPass.getText().toString().trim();
                // May be empty; isEmpty checks its format only when something has been typed.
                String  recommend_mobile = cetInputInvite.getText().toString().trim();

                if (isEmpty(tel, verify,pwd,recommend_mobile)) {
                    // The getters re-read and trim the same fields, so the values sent match the
                    // ones just checked. The argument order here is phone, password, code,
                    // inviter, unlike isEmpty's order of phone, code, password, inviter.
                    presenter.register(getPhoneNumber(), getPassword(), getVerifyCode(),getrecommend_mobile());
                }

                break;


            case R.id.verifyCodeButton:

                // This is a looser test than the regexPhoneNumber check used on submit: any
                // trimmed text of exactly 11 characters is sent, so "12345678901" passes here
                // whatever regexPhoneNumber says about it.
                if (!TextUtils.isEmpty(cetInputPhone.getText().toString().trim())&&cetInputPhone.getText().toString().trim().length()==11) {

                    // verifyCodeButton.start is not called here; in this activity it runs only
                    // from getVerifyCodeSuccess, after the presenter reports success.
                    presenter.captcha(cetInputPhone.getText().toString().trim());

                } else {

                    MyToast.instance().show("请输入有效的手机号");

                }

                break;
            case R.id.iv_invite:

                // Opens a separate help page through the same getFileByMark address with a
                // different mark value.
                WebActivity.actionStart(mContext, Base_URL.getUrl("getFileByMark") + "?mark=interpreting_documents_doc", "邀请人提醒");

                break;

            default:
                break;

        }
    }


    /**
     * Returns true only when every check passes. Checks run in order: phone, inviter phone (only
     * if non-empty), code present, password present, password format. Each failure shows one toast
     * and returns false. The code is only checked for being non-empty.
     */
    public boolean isEmpty(String tel,String verify,String pwd,String recommend_mobile) {

        if (TextUtils.isEmpty(tel) || !MyRegexTool.regexPhoneNumber(tel)) {

            MyToast.instance().show("请输入正确的手机号");
            return false;
        }else if (!TextUtils.isEmpty(recommend_mobile)&&!MyRegexTool.regexPhoneNumber(recommend_mobile)){
            MyToast.instance().show("请输入正确的邀请人手机号");
            return false;
        }else
        if (TextUtils.isEmpty(verify)) {
            MyToast.instance().show("请输入验证码");
            return false;
        }
        // Saved once the phone, inviter and code checks pass but before the password checks, so a
        // rejected password still leaves this phone under "tel".
        SharedPreferencesAccess.getInstance().putString("tel",tel);

        if (TextUtils.isEmpty(pwd)) {
            MyToast.instance().show("请输入密码");
            return false;
        }else  if (!MyRegexTool.regexPassWord(pwd)){
            MyToast.instance().show("密码格式错误(密码为6-18位，由字母、数字组成。区分字母大小写)!");
            return false;
        }

        return true;
    }








    @Override
    public String getPhoneNumber() {
        return cetInputPhone.getText().toString().trim();
    }

    @Override
    public String getVerifyCode() {
        return cetInputVerifycode.getText().toString().trim();
    }

    @Override
    public String getPassword() {
        return petInputSettingPass.getText().toString().trim();
    }

    @Override
    public String getrecommend_mobile() {
        return cetInputInvite.getText().toString().trim();
    }

    @Override
    public void Success(UserBean userBean) {
        // The user is stored before initHttp runs and before MainActivity starts; finishing keeps
        // Back from returning to registration.
        SyretiaEngineerApplication.getInstance().setUser(userBean);
        SyretiaEngineerApplication.getInstance().initHttp();

        Intent main = new Intent(this, MainActivity.class);
        startActivity(main);
        finish();
    }

    @Override
    public void getVerifyCodeSuccess(String msg) {
        MyToast.instance().show(msg);
        // The toast shows the presenter's message first, then the button is started.
        verifyCodeButton.start();
    }


    @Override
    protected void setStatusColor() {
        StatusUtil.setUseStatusBarColor(this,0);
    }

    @Override
    protected void setSystemInvadeBlack() {
        StatusUtil.setSystemStatus(this, true,true);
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
        super.shownetmsg();
    }


    /**
     * Left empty, so an expiry report during registration shows nothing.
     */
    @Override
    public void loginExpire(String msg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Until this call the @BindView fields are null and the click handlers are not attached.
        ButterKnife.bind(this);
    }
}
