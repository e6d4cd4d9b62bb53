/*
 * Fetches the daily-report list by GET, both for the first load and for paging. Both public
 * methods go through one request helper and differ only in the failure text given to the listener.
 * The raw response string reaches the listener unparsed. Every network error ends in onFailure,
 * and the error log is skipped for cancelled calls.
 */
package com.syretia.syretia_rieter.main.model;

import android.text.TextUtils;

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

/**
 * 日报列表. Without a job_sn the server lists all of the user's reports. A cancelled call still
 * reports failure, so the presenter's gate flag is released.
 */
public class Model_Daily_List_Impl implements Model_Daily_List {

    @Override
    public void getDailyList(String page, String page_size, String job_sn, MyListener myListener) {
        request(page, page_size, job_sn, "获取日报列表失败", myListener);
    }

    @Override
    public void loadMore(String page, String page_size, String job_sn, MyListener myListener) {
        request(page, page_size, job_sn, "加载日报列表失败", myListener);
    }

    /**
     * page and page_size are sent as given. job_sn is added only when it is non-empty, so both
     * null and "" leave the key out.
     */
    private void request(String page, String page_size, String job_sn, final String fail, final MyListener myListener) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page", page);
        params.put("page_size", page_size);
        if (!TextUtils.isEmpty(job_sn)) {
            params.put("job_sn", job_sn);
        }
        // Logs the same URL and params that the request below sends.
        NetLog.getLog(Base_URL.getUrl("getDailyList"), params);//打印日志文件
        OkGo.get(Base_URL.getUrl("getDailyList"))//
                .params(params)//
                .tag(Base_Activity.class.getSimpleName())//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        MyLog.gj("日报列表=" + s);
                        // Only the body is passed on, and the listener is left to check
                        // status_code.
                        myListener.onSuccess(s);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // super.onError runs first. Then the failure text chosen by the calling
                        // public method is passed to the listener.
                        super.onError(call, response, e);
                        if (!call.isCanceled()) {
                            MyLog.e("asdfg", e.toString());
                        }
                        myListener.onFailure(fail);
                    }
                });
    }
}
