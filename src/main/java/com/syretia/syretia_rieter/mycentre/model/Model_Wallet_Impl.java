/*
 * Fetches a single message with a GET to the getMessageById endpoint and returns the raw body
 * through MyListener. Before sending, it maps the caller's style name to a numeric code in the
 * query.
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

public class Model_Wallet_Impl implements Model_Wallet {

    @Override
    public void getFileByMark(String mark, String message_style, final MyListener callBack) {
        HashMap<String, String> params = new HashMap<>();
        // The mark argument is sent as the message id; type is always 1.
        params.put("message_id", mark);
        params.put("type", "1");
        // Maps style names to codes: system gives 0 and score gives 1. Any other value adds no
        // message_style entry, so the request goes out without it. A null style throws here,
        // because a switch on a String dereferences it.
        switch (message_style){
            case "system":
                params.put("message_style", "0");

                break;
            case "score":
                params.put("message_style", "1");

                break;

        }
        NetLog.getLog(Base_URL.getUrl("getMessageById"), params);
        OkGo.getInstance()
                .get(Base_URL.getUrl("getMessageById"))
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
                        // Cancelled calls report nothing; any other error gives a fixed
                        // server-error message.
                        if(!call.isCanceled()){
                            callBack.onFailure("服务器异常");
                        }
                    }
                });
    }
}
