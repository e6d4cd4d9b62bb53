/*
 * Login-side requests: captcha, password login and SMS-code login each build a small form and send
 * it through the static post helper. The register and forgot-password models use the same helper,
 * so its logging, tagging and cancel handling apply to every login-side request.
 */
package com.syretia.syretia_rieter.login.model;

import android.content.Context;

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
 * Hands the raw body to the listener; the Context is not needed for the request.
 */
public class Model_Login_Impl implements Model_Login {
    @Override
    public void captcha(String mobile, final MyListener listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        post("captcha", params, "获取验证码失败", listener);
    }

    @Override
    public void login(Context context, String tel, String pwd, final MyListener listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mobile", tel);
        params.put("password", pwd);
        // The form key is mobile even though the argument is named tel. The endpoint reads mobile.
        post("login", params, "登录失败", listener);
    }

    @Override
    public void mobileAuthenticate(Context context, String tel, String sms_code, final MyListener listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mobile", tel);
        params.put("sms_code", sms_code);
        // Same failure text as login, so both login ways report the same message.
        post("mobileAuthenticate", params, "登录失败", listener);
    }

    /** Posts the form to the endpoint {@code key}; also used by the register and forgot-password models. */
    static void post(String key, HashMap<String, String> params, final String fail, final MyListener listener) {
        // Logs the URL and the exact map that is posted next.
        NetLog.getLog(Base_URL.getUrl(key), params);//打印日志文件
        OkGo.post(Base_URL.getUrl(key))//
                .params(params)//
                .tag(Base_Activity.class.getSimpleName())//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The raw body is passed on unparsed. The presenter reads the token and
                        // user from it.
                        listener.onSuccess(s);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A cancelled call reports no failure; any other error gives the caller's
                        // fail text.
                        if (!call.isCanceled()) {
                            //非主动取消的网络请求
                            listener.onFailure(fail);
                        }
                    }
                });
    }
}
