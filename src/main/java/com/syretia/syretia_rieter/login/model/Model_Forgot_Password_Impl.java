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

/**
 * forgetPassword resets the password and answers with the logged-in user.
 */
public class Model_Forgot_Password_Impl implements Model_Forgot_Password {
    @Override
    public void captcha(String mobile, final MyListener listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        post("captcha", params, "获取验证码失败", listener);
    }

    @Override
    public void forgetPassword(String mobile, String sms_code, String password, String confirm_password, final MyListener listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        params.put("sms_code", sms_code);
        params.put("password", password);
        params.put("confirm_password", confirm_password);
        post("forgetPassword", params, "修改密码失败", listener);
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
