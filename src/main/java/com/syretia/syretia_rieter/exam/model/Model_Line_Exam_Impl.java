/*
 * Fetches the exam list and the training categories with the same GET helper, differing only in
 * endpoint key and failure text. The raw response string goes to the listener unparsed.
 */
package com.syretia.syretia_rieter.exam.model;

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
 * Both lists take no params; the user is known by the Authorization header.
 */
public class Model_Line_Exam_Impl implements Model_Line_Exam {
    @Override
    public void getLineExam(MyListener listener) {
        get("getLineExam", "获取考试列表失败", listener);
    }

    @Override
    public void onlineTrainCate(MyListener listener) {
        get("onlineTrainCate", "获取培训分类失败", listener);
    }

    /**
     * Sends an empty parameter map. The fail text is final because the anonymous callback reads it
     * later.
     */
    private void get(String key, final String fail, final MyListener listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Logs the same URL and parameters that the request below sends.
        NetLog.getLog(Base_URL.getUrl(key), params);//打印日志文件
        OkGo.get(Base_URL.getUrl(key))//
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
                        // A cancelled call reports nothing, so leaving a screen does not raise a
                        // failure toast.
                        if (!call.isCanceled()) {
                            //非主动取消的网络请求
                            listener.onFailure(fail);
                        }
                    }
                });
    }
}
