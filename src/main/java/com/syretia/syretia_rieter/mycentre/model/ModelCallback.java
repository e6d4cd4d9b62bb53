package com.syretia.syretia_rieter.mycentre.model;

import com.lzy.okgo.callback.StringCallback;
import com.welveto.listener.MyListener;
import com.welveto.utils.MyLog;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The answer handler these models give OkGo: the body goes to the listener, a failed request that was
 * not cancelled reports the model's failure text.
 */
final class ModelCallback {

    static StringCallback of(final String fail, final MyListener callBack) {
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
