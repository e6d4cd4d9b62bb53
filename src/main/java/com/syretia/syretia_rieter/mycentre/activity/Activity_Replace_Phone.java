/*
 * Changes the account's phone number: the user enters the new number, a verification code and a
 * password. The verify button sends an 11-character number to presenter.captcha, and the button's
 * countdown starts only when the code request succeeds. Submit runs isInputValid on the trimmed
 * fields and, if every check passes, hands the values to presenter.submission through the getters.
 * On Success the login screen opens and this one closes. Login expiry shows one prompt at a time.
 */
package com.syretia.syretia_rieter.mycentre.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.OnClick;

import com.welveto.base.Base_Activity;
import com.welveto.utils.BtnToEditListenerUtils;
import com.welveto.utils.MyRegexTool;
import com.welveto.utils.MyToast;
import com.welveto.widget.ClearEditText;
import com.welveto.widget.Password_EditText;
import com.welveto.widget.VerifyCodeButton;
import com.syretia.syretia_rieter.R;
import com.syretia.syretia_rieter.login.activity.Activity_Login;
import com.syretia.syretia_rieter.mycentre.presenter.Presenter_Replace_Phone_Impl;
import com.syretia.syretia_rieter.mycentre.view.View_Replace_Phone;
import com.syretia.syretia_rieter.utils.SharedPreferencesAccess;
import com.syretia.syretia_rieter.utils.dialog.adapter.MyDialog;

import crossoverone.statuslib.StatusUtil;

public class Activity_Replace_Phone extends Base_Activity<View_Replace_Phone, Presenter_Replace_Phone_Impl> implements View_Replace_Phone {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.cet_input_phone)
    ClearEditText cetInputPhone;
    @BindView(R.id.verifyCodeButton)
    VerifyCodeButton verifyCodeButton;
    @BindView(R.id.pet_input_setting_pass_b)
    Password_EditText petInputSettingPassB;
    @BindView(R.id.tv_submit)
    Button tvSubmit;
    @BindView(R.id.cet_input_verifycode)
    ClearEditText cetInputVerifycode;
    private Dialog dialog;

    @Override
    protected void loadViewLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_replace_phone);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void processLogic() {
        // Registers the submit button and the three input fields with BtnToEditListenerUtils'
        // builder for this activity.
        BtnToEditListenerUtils.getInstance().setBtn(tvSubmit).addEditView(cetInputPhone).addEditView(cetInputVerifycode).addEditView(petInputSettingPassB).build(this);
    }

    @OnClick({R.id.iv_back, R.id.verifyCodeButton,R.id.tv_submit})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.verifyCodeButton:
                // This check is only that the trimmed text is non-empty and exactly 11 characters
                // long; for example, a 10-digit entry gets the toast and no request is sent.
                if (!TextUtils.isEmpty(cetInputPhone.getText().toString().trim()) && cetInputPhone.getText().toString().trim().length() == 11) {
                    presenter.captcha(cetInputPhone.getText().toString().trim());
                } else {
                    MyToast.instance().show("请输入有效的手机号");
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                // All three values are trimmed, so surrounding spaces are ignored both in
                // validation and in what is submitted.
                String phone=cetInputPhone.getText().toString().trim();
                String verify=cetInputVerifycode.getText().toString().trim();
                String pass=petInputSettingPassB.getText().toString().trim();
                // isInputValid returns true when all the input is valid, so submission happens only
                // after every check passes.
                if (isInputValid(phone,verify,pass)) {
                    // The getters re-read the same trimmed text; note the argument order is phone,
                    // password, verification code.
                    presenter.submission(getPhoneNumber(), getPassword(), getVerifyCode());
                }
                break;
        }
    }

    /**
     * Checks run in order: phone, then code, then password, and the first failure shows its toast
     * and returns false. Once phone and code pass, the phone is saved under "tel" in shared
     * preferences, even if the password check fails after that.
     */
    public boolean isInputValid(String phone,String verify,String pass){
        // Phone fails if it is longer than 11 characters, empty, or rejected by
        // MyRegexTool.regexPhoneNumber.
        if ((phone.length() > 11) || (TextUtils.isEmpty(phone) || !MyRegexTool.regexPhoneNumber(phone))) {
            MyToast.instance().show("请输入正确的手机号");
            return false;
        } else if (TextUtils.isEmpty(verify)) {
            MyToast.instance().show("请输入验证码");
            return false;
        }
        SharedPreferencesAccess.getInstance().putString("tel", phone);
        if (TextUtils.isEmpty(pass)) {
            MyToast.instance().show("请输入密码");
            return false;
        } else if (!MyRegexTool.regexPassWord(pass)) {
            MyToast.instance().show("输入正确的密码格式");
            return false;
        }
        return true;
    }

    @Override
    public Presenter_Replace_Phone_Impl initPresenter() {
        return new Presenter_Replace_Phone_Impl();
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
        return petInputSettingPassB.getText().toString().trim();
    }

    @Override
    public void Success(String msg) {
        MyToast.instance().show(msg);
        // After a successful change the user goes to login again, and finish closes this screen.
        startActivity(new Intent(this, Activity_Login.class));
        finish();

    }

    @Override
    public void getVerifyCodeSuccess(String msg) {
        MyToast.instance().show(msg);
        // The countdown starts only after the server confirms the code was sent.
        verifyCodeButton.start();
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
    public void loginExpire(String msg) {
        // If a prompt is already showing, no second one is created.
        if (dialog == null || !dialog.isShowing()) {
            dialog = MyDialog.dialog_Prompt(this, "提示", msg, "", "重新登陆", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Activity_Replace_Phone.this, Activity_Login.class));
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    @Override
    protected void setStatusColor() {
        StatusUtil.setUseStatusBarColor(this, 0);
    }

    @Override
    protected void setSystemInvadeBlack() {
        StatusUtil.setSystemStatus(this, true, true);
    }
}
