/*
 * Requests the user's score list one page at a time. getUserScores puts page_size and page into
 * the params, logs them, GETs the "getUserScores" URL through OkGo and hands the raw reply to
 * callBack.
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

public class Model_Integral_Impl implements Model_Integral {
    @Override
    public void getUserScores(String page_size, String page, final MyListener callBack) {
        HashMap<String, String> params = new HashMap<>();
        // Both values are passed on as given, with no check that they are numeric or non-empty.
        params.put("page_size", page_size);
        params.put("page", page);

        NetLog.getLog(Base_URL.getUrl("getUserScores"),params);

        OkGo.getInstance().get(Base_URL.getUrl("getUserScores"))
                .tag(Base_Activity.class.getSimpleName())
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String str, Call call, Response response) {
                        // The reply is logged before being handed on, so the whole body appears in
                        // the log on every success.
                        MyLog.gj("获取数据=" + str);
                        callBack.onSuccess(str);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Only failures that were not cancelled reach onFailure; a cancelled call
                        // produces no callback.
                        if (!call.isCanceled()) {
                            callBack.onFailure("服务器异常");
                        }
                    }
                });
    }
}
