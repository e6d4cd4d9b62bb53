/*
 * Registration requests: captcha and register forms sent through Model_Login_Impl.post, whose raw
 * body goes to the listener.
 */
package com.syretia.syretia_rieter.login.model;

import com.welveto.listener.MyListener;

import java.util.HashMap;

public class Model_Register_Impl implements Model_Register {
    @Override
    public void captcha(String phone, final MyListener listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mobile", phone);
        Model_Login_Impl.post("captcha", params, "获取验证码失败", listener);
    }

    @Override
    public void register(String mobile, String password, String sms_code, String recommend_mobile, final MyListener listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        params.put("password", password);
        params.put("sms_code", sms_code);
        // 邀请人手机号，可为空
        params.put("recommend_mobile", recommend_mobile);
        // On success the body is handed on as is; the UserBean notes register's data holds the
        // logged-in user.
        Model_Login_Impl.post("register", params, "注册失败", listener);
    }
}
