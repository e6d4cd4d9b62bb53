package com.syretia.syretia_rieter.login.model;

import com.welveto.base.Base_Activity;
import com.welveto.listener.MyListener;
import com.syretia.syretia_rieter.base.Base_URL;
import com.syretia.syretia_rieter.utils.NetLog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class Model_Register_Impl implements Model_Register {
    @Override
    public void captcha(String phone, final MyListener listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mobile", phone);
        post("captcha", params, "获取验证码失败", listener);
    }

    @Override
    public void register(String mobile, String password, String sms_code, String recommend_mobile, final MyListener listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        params.put("password", password);
        params.put("sms_code", sms_code);
        // 邀请人手机号，可为空
        params.put("recommend_mobile", recommend_mobile);
        post("register", params, "注册失败", listener);
    }

    private void post(String key, HashMap<String, String> params, final String fail, final MyListener listener) {
        NetLog.getLog(Base_URL.getUrl(key), params);//打印日志文件
        OkGo.post(Base_URL.getUrl(key))//
                .params(params)//
                .tag(Base_Activity.class.getSimpleName())//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        listener.onSuccess(s);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (!call.isCanceled()) {
                            //非主动取消的网络请求
                            listener.onFailure(fail);
                        }
                    }
                });
    }
}
