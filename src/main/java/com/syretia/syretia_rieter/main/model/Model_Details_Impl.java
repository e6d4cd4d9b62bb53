/*
 * Sends two requests with OkGo and hands the raw response string to the caller's MyListener. Each
 * call builds a string map with the current user's id, or an empty id when no user bean is loaded.
 * It logs the map through NetLog, then issues the request tagged with Base_Activity's simple name.
 * Unlike the home and main models, both error paths here call onFailure even when the call was
 * cancelled, so callers hear about every outcome.
 */
package com.syretia.syretia_rieter.main.model;

import com.welveto.base.Base_Activity;
import com.welveto.listener.MyListener;
import com.welveto.utils.MyLog;
import com.syretia.syretia_rieter.SyretiaEngineerApplication;
import com.syretia.syretia_rieter.base.Base_URL;
import com.syretia.syretia_rieter.utils.NetLog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class Model_Details_Impl implements Model_Details {
    @Override
    public void getDetails(String id, String title, final MyListener myListener) {

        HashMap<String, String> params = new HashMap<String, String>();
        //用户ID
        if (SyretiaEngineerApplication.getInstance().getUserBean() != null) {
            // Reads the id through the application singleton; an empty string is sent instead when
            // no user bean is set, so the request still goes out with no logged-in user.
            params.put("user_id", SyretiaEngineerApplication.getInstance().getUserBean().getUserinfo().getUser_id());
        } else {
            params.put("user_id", "");
        }
        //详情id
        params.put("id", id);
        NetLog.getLog(Base_URL.getUrl("jobHomeDetails"), params);//打印日志文件
        OkGo.getInstance();
        // Details are fetched with GET, sending user_id and id as query parameters.
        OkGo.get(Base_URL.getUrl("jobHomeDetails"))//
                .params(params)//
                .tag(Base_Activity.class.getSimpleName())//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The response body is forwarded unparsed; parsing is left to the
                        // listener.
                        myListener.onSuccess(s);

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (!call.isCanceled()) {
                            //非主动取消的网络请求
                            MyLog.e("asdfg", e.toString());
                        }
                        // Called whether or not the call was cancelled; only the logging above is
                        // limited to calls that were not cancelled.
                        myListener.onFailure("获取活动详情失败");
                    }
                });
    }


    @Override
    public void jobSignUp(String jobs_id, String read_status, MyListener myListener) {
        HashMap<String, String> params = new HashMap<String, String>();
        //用户ID
        if (SyretiaEngineerApplication.getInstance().getUserBean() != null) {
            params.put("user_id", SyretiaEngineerApplication.getInstance().getUserBean().getUserinfo().getUser_id());
        } else {
            params.put("user_id", "");
        }
        //详情id
        params.put("jobs_id", jobs_id);
        params.put("read_status", read_status);
        NetLog.getLog(Base_URL.getUrl("jobSignUp"), params);//打印日志文件
        OkGo.getInstance();
        // Sign-up goes out as a POST with user_id, jobs_id and read_status.
        OkGo.post(Base_URL.getUrl("jobSignUp"))
                .params(params)
                .tag(Base_Activity.class.getSimpleName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        myListener.onSuccess(s);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (!call.isCanceled()) {
                            //非主动取消的网络请求
                            MyLog.e("asdfg", e.toString());
                        }
                        // Failure is reported with a fixed message after any error, cancelled or
                        // not.
                        myListener.onFailure("服务器数据异常");
                    }
                });
    }
}
