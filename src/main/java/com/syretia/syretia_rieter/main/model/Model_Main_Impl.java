/*
 * Requests the small ball message for the current user with OkGo and passes the raw response to
 * the listener. The parameters are the user id, which is empty when no user bean is loaded, and a
 * fixed version of V2. They are logged through NetLog before the GET is sent.
 */
package com.syretia.syretia_rieter.main.model;

import com.welveto.base.Base_Activity;
import com.welveto.listener.MyListener;
import com.syretia.syretia_rieter.SyretiaEngineerApplication;
import com.syretia.syretia_rieter.base.Base_URL;
import com.syretia.syretia_rieter.utils.NetLog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class Model_Main_Impl implements Model_Main {
    @Override
    public void smallBallMessage(final MyListener listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        //用户ID
        if (SyretiaEngineerApplication.getInstance().getUserBean() != null) {
            params.put("user_id", SyretiaEngineerApplication.getInstance().getUserBean().getUserinfo().getUser_id());
        } else {
            params.put("user_id", "");
        }
        // The fixed version V2 is what separates this request from Model_Home_Impl.inboxList,
        // which hits the same endpoint key without it.
        params.put("version", "V2");//版本序号
        NetLog.getLog(Base_URL.getUrl("smallBallMessage"), params);//打印日志文件
        OkGo.getInstance();
        OkGo.get(Base_URL.getUrl("smallBallMessage"))//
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
                        // A cancelled call gives no callback at all.
                        if (!call.isCanceled()) {
                            //非主动取消的网络请求
                            listener.onFailure("请求失败");
                        }
                    }
                });
    }
}
