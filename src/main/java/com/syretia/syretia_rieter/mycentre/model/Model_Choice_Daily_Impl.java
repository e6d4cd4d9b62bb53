/*
 * Fetches the report-type dictionary. getChoiceDaily posts params=report_type to the "dictionary"
 * URL through OkGo after logging the request with NetLog, then passes the raw response string to
 * callBack.onSuccess. Failures reach callBack.onFailure with a fixed message unless the call was
 * cancelled.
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

public class Model_Choice_Daily_Impl implements Model_Choice_Daily {
    @Override
    public void getChoiceDaily(final MyListener callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("params", "report_type");

        NetLog.getLog(Base_URL.getUrl("dictionary"),params);

        // The method returns before the response arrives and callBack runs later from the
        // StringCallback, so callers must not expect a result when it returns.
        OkGo.getInstance().post(Base_URL.getUrl("dictionary"))
                .params(params)
                .tag(Base_Activity.class.getSimpleName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String str, Call call, Response response) {
                        MyLog.gj("获取数据=" + str);
                        callBack.onSuccess(str);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (!call.isCanceled()) {
                            callBack.onFailure("服务器异常");
                        }
                    }
                });
    }
}
