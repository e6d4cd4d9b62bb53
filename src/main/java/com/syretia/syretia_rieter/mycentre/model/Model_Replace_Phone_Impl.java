/*
 * Carries out the two steps of a phone change. captcha POSTs the mobile to request an SMS code.
 * submission then POSTs the mobile, password and that code to replacePhone. Each passes the raw
 * reply to the listener, or passes a fixed failure text.
 */
package com.syretia.syretia_rieter.mycentre.model;

import com.welveto.base.Base_Activity;
import com.welveto.listener.MyListener;
import com.syretia.syretia_rieter.base.Base_URL;
import com.syretia.syretia_rieter.utils.NetLog;
import com.lzy.okgo.OkGo;

import java.util.HashMap;

/**
 * The presenter passes (mobile, password, smsCode) to submission.
 */
public class Model_Replace_Phone_Impl implements Model_Replace_Phone {
    @Override
    public void captcha(String mobile, MyListener callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        NetLog.getLog(Base_URL.getUrl("captcha"), params);
        // The mobile goes in the form body, and 获取验证码失败 is reported on failure.
        OkGo.getInstance()
                .post(Base_URL.getUrl("captcha"))
                .tag(Base_Activity.class.getSimpleName())
                .params(params)
                .execute(ModelCallback.of("获取验证码失败", callBack));
    }

    @Override
    public void submission(String mobile, String password, String sms_code, MyListener callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("password", password);
        params.put("sms_code", sms_code);
        // NetLog prints the password in plain text along with the other parameters.
        NetLog.getLog(Base_URL.getUrl("replacePhone"), params);
        OkGo.getInstance()
                .post(Base_URL.getUrl("replacePhone"))
                .tag(Base_Activity.class.getSimpleName())
                .params(params)
                .execute(ModelCallback.of("修改手机号失败", callBack));
    }
}
