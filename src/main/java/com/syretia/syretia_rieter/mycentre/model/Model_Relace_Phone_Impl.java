package com.syretia.syretia_rieter.mycentre.model;

import com.welveto.base.Base_Activity;
import com.welveto.listener.MyListener;
import com.welveto.utils.MyLog;
import com.syretia.syretia_rieter.base.Base_URL;
import com.syretia.syretia_rieter.utils.NetLog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The presenter passes (mobile, password, smsCode) to submission.
 */
public class Model_Relace_Phone_Impl implements Model_Relace_Phone {
    @Override
    public void captcha(String mobile, MyListener callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        NetLog.getLog(Base_URL.getUrl("captcha"), params);
        OkGo.getInstance()
                .post(Base_URL.getUrl("captcha"))
                .tag(Base_Activity.class.getSimpleName())
                .params(params)
                .execute(callback("获取验证码失败", callBack));
    }

    @Override
    public void submission(String mobile, String password, String sms_code, MyListener callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("password", password);
        params.put("sms_code", sms_code);
        NetLog.getLog(Base_URL.getUrl("replacePhone"), params);
        OkGo.getInstance()
                .post(Base_URL.getUrl("replacePhone"))
                .tag(Base_Activity.class.getSimpleName())
                .params(params)
                .execute(callback("修改手机号失败", callBack));
    }

    private StringCallback callback(final String fail, final MyListener callBack) {
        return new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                MyLog.gj("获取数据=" + s);
                callBack.onSuccess(s);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (!call.isCanceled()) {
                    callBack.onFailure(fail);
                }
            }
        };
    }
}
