/*
 * Changes the logged-in user's password: posts the old, new and confirmation values to resetPwd
 * and hands the raw body to the listener. Nothing here compares the new password with its
 * confirmation.
 */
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
 * The user is known by the Authorization header, so no user_id is sent.
 */
public class Model_Retrieve_Password_Impl implements Model_Retrieve_Password {
    @Override
    public void resetPwd(String old_password, String new_password, String confirm_password, final MyListener listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("old_password", old_password);
        params.put("new_password", new_password);
        params.put("confirm_password", confirm_password);
        // Logs the URL and the three password fields exactly as they are posted.
        NetLog.getLog(Base_URL.getUrl("resetPwd"), params);//打印日志文件
        OkGo.post(Base_URL.getUrl("resetPwd"))//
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
                        // Only calls that were not cancelled report the failure text.
                        if (!call.isCanceled()) {
                            //非主动取消的网络请求
                            listener.onFailure("修改密码失败");
                        }
                    }
                });
    }
}
