/*
 * Requests the user's job schedule list. Both methods put page_size, page, activity_status,
 * job_type_id and sort into a map, log it with NetLog, and POST it to the "myJobList" URL through
 * OkGo. The raw reply goes straight to callBack.onSuccess without being logged, and a failure that
 * was not cancelled calls callBack.onFailure with a fixed message. Paging is left to the caller,
 * which chooses page for a first load or a later one.
 */
package com.syretia.syretia_rieter.mycentre.model;

import com.welveto.base.Base_Activity;
import com.welveto.listener.MyListener;
import com.syretia.syretia_rieter.base.Base_URL;
import com.syretia.syretia_rieter.utils.NetLog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class Model_MySchedule_Impl implements Model_MySchedule {
    @Override
    public void myJobList(String page_size, String page, String activity_status, String job_type_id, String sort, final MyListener callBack) {
        // All five keys are put with no emptiness checks, unlike the optional parameters in the
        // other models.
        HashMap<String, String> params = new HashMap<>();
        params.put("page_size", page_size);
        params.put("page", page);
        params.put("activity_status", activity_status);
        params.put("job_type_id", job_type_id);
        params.put("sort", sort);

        NetLog.getLog(Base_URL.getUrl("myJobList"),params);

        OkGo.getInstance().post(Base_URL.getUrl("myJobList"))
                .params(params)
                .tag(Base_Activity.class.getSimpleName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String str, Call call, Response response) {
                        callBack.onSuccess(str);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (!call.isCanceled()) {
                            callBack.onFailure("请求失败");
                        }
                    }
                });
    }

    @Override
    public void loadMore(String page_size, String page, String activity_status, String job_type_id, String sort, final MyListener callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page_size", page_size);
        params.put("page", page);
        params.put("activity_status", activity_status);
        params.put("job_type_id", job_type_id);
        params.put("sort", sort);


        NetLog.getLog(Base_URL.getUrl("myJobList1"),params);

        OkGo.getInstance().post(Base_URL.getUrl("myJobList"))
                .params(params)
                .tag(Base_Activity.class.getSimpleName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String str, Call call, Response response) {
                        callBack.onSuccess(str);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (!call.isCanceled()) {
                            callBack.onFailure("请求失败");
                        }
                    }
                });
    }
}
