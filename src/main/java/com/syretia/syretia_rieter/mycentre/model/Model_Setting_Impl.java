/*
 * Sends two GET requests through the shared OkGo client: one to the logout endpoint and one to the
 * version endpoint. Each passes the raw response string back to the caller's MyListener. Both
 * requests carry the Base_Activity simple name as their tag, so cancelling by that tag stops them
 * as well. A cancelled call reports nothing, while any other error gives a fixed failure message
 * instead of the exception.
 */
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

public class Model_Setting_Impl implements Model_Setting{
    @Override
    public void logout(MyListener callBack) {
        HashMap<String, String> params = new HashMap<>();
        // The map is only passed to the log here; the logout request itself is built without any
        // params call.
        NetLog.getLog(Base_URL.getUrl("logout"), params);
        OkGo.getInstance()
                .get(Base_URL.getUrl("logout"))
                .tag(Base_Activity.class.getSimpleName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        MyLog.gj("获取数据="+s);
                        // The body is handed on unparsed, so reading the status code is left to
                        // the listener.
                        callBack.onSuccess(s);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Skipping cancelled calls keeps a request stopped through its tag from
                        // showing a failure to the user.
                        if(!call.isCanceled()){
                            callBack.onFailure("退出登录失败");
                        }
                    }
                });
    }

    @Override
    public void getVersion(MyListener callBack) {
        HashMap<String, String> params = new HashMap<>();
        // The same map is logged and then sent as query parameters, so the server learns which
        // client platform is asking.
        params.put("type", "Android");
        NetLog.getLog(Base_URL.getUrl("getVersion"), params);
        OkGo.getInstance()
                .get(Base_URL.getUrl("getVersion"))
                .tag(Base_Activity.class.getSimpleName())
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        MyLog.gj("获取数据="+s);
                        callBack.onSuccess(s);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if(!call.isCanceled()){
                            callBack.onFailure("获取版本失败");
                        }
                    }
                });
    }
}
