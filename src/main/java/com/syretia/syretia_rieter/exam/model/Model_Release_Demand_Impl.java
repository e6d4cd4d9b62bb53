/*
 * Two requests for the release-demand screen: a GET of the notice and a POST of the four form
 * fields to addRemand. Each hands the raw body to the listener, or a fixed Chinese failure text
 * when the call fails and was not cancelled. All requests share one OkGo tag.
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

public class Model_Release_Demand_Impl implements Model_Release_Demand {
    @Override
    public void getReleaseDemand(final MyListener listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        // The parameter map is empty; it is logged only to keep the log format the same as other
        // requests.
        NetLog.getLog(Base_URL.getUrl("getReleaseDemand"), params);//打印日志文件
        OkGo.get(Base_URL.getUrl("getReleaseDemand"))//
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
                        if (!call.isCanceled()) {
                            //非主动取消的网络请求
                            listener.onFailure("获取发布须知失败");
                        }
                    }
                });
    }

    @Override
    public void addRemand(String company, String reed, String tel, String contact, final MyListener listener) {
        // The four values arrive already trimmed from the activity and are sent as form fields
        // with no checks here.
        HashMap<String, String> params = new HashMap<String, String>();
        //公司名称
        params.put("company", company);
        //需求内容
        params.put("reed", reed);
        //联系电话
        params.put("tel", tel);
        //联系人
        params.put("contact", contact);
        NetLog.getLog(Base_URL.getUrl("addRemand"), params);//打印日志文件
        // POST with the fields as form parameters. Success passes the raw body on, and the
        // presenter decides what counts as published.
        OkGo.post(Base_URL.getUrl("addRemand"))//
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
                        // Cancelled calls stay silent, so closing the screen mid-request shows no
                        // error.
                        if (!call.isCanceled()) {
                            //非主动取消的网络请求
                            listener.onFailure("发布需求失败");
                        }
                    }
                });
    }
}
