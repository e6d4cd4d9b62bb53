/*
 * Builds the form for the captcha and forgetPassword endpoints and sends it through
 * Model_Login_Impl.post, which hands the raw body to the listener.
 */
package com.syretia.syretia_rieter.login.model;

import com.welveto.listener.MyListener;

import java.util.HashMap;

/**
 * forgetPassword resets the password and answers with the logged-in user.
 */
public class Model_Forgot_Password_Impl implements Model_Forgot_Password {
    @Override
    public void captcha(String mobile, final MyListener listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        // The same captcha endpoint and failure text as the login and register models.
        Model_Login_Impl.post("captcha", params, "获取验证码失败", listener);
    }

    @Override
    public void forgetPassword(String mobile, String sms_code, String password, String confirm_password, final MyListener listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        params.put("sms_code", sms_code);
        params.put("password", password);
        params.put("confirm_password", confirm_password);
        // The new password and its confirmation are both sent; nothing here compares them.
        Model_Login_Impl.post("forgetPassword", params, "修改密码失败", listener);
    }
}
