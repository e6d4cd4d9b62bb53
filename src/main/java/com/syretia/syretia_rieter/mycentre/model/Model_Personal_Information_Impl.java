/*
 * Sends the user's profile requests through OkGo, and each method logs its URL and parameter map
 * with NetLog before the request runs. updateBaseInfo and editUserProfile POST only the fields
 * that have text, so a caller can send a subset of values per call. getArea posts a fixed
 * dictionary query, and getUserBaseInfo GETs the user info with no parameters. Every success
 * passes the raw response string to callBack.onSuccess, and every failure that was not cancelled
 * calls callBack.onFailure with a fixed message; updateBaseInfo's message differs from the others.
 */
package com.syretia.syretia_rieter.mycentre.model;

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

public class Model_Personal_Information_Impl implements Model_Personal_Information {
    /**
     * Returns without waiting for the response; callBack runs later from the StringCallback.
     */
    @Override
    public void updateBaseInfo(String avatar, String region, final MyListener callBack) {
        HashMap<String, String> params = new HashMap<>();
        // If both arguments are empty, the post carries no params at all.
        if (!TextUtils.isEmpty(avatar)) {
            params.put("avatar", avatar);
        }
        if (!TextUtils.isEmpty(region)) {
            params.put("region", region);
        }

        NetLog.getLog(Base_URL.getUrl("updateBaseInfo"),params);

        OkGo.getInstance().post(Base_URL.getUrl("updateBaseInfo"))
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
                            // This failure text belongs to updateBaseInfo alone; the other methods
                            // in this class report a generic one.
                            callBack.onFailure("上传头像失败");
                        }
                    }
                });
    }

    @Override
    public void getArea(String province, final MyListener callBack) {
        // The query is fixed as params=province, sent to the same dictionary URL that
        // Model_Choice_Daily_Impl queries with report_type.
        HashMap<String, String> params = new HashMap<>();
        params.put("params", "province");

        NetLog.getLog(Base_URL.getUrl("dictionary"),params);

        OkGo.getInstance().post(Base_URL.getUrl("dictionary"))
                .tag(Base_Activity.class.getSimpleName())
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String str, Call call, Response response) {
                        MyLog.gj("获取数据=" + str);
                        callBack.onSuccess(str);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A cancelled request gets no callback at all, so a screen that cancels
                        // its requests hears nothing back.
                        if (!call.isCanceled()) {
                            callBack.onFailure("服务器异常");
                        }
                    }
                });
    }

    @Override
    public void getUserBaseInfo(final MyListener callBack) {
        // This empty map is only passed to NetLog; the GET request itself is built without params.
        HashMap<String, String> params = new HashMap<>();

        NetLog.getLog(Base_URL.getUrl("userInfo"),params);

        // No parameter in this request identifies the user.
        OkGo.getInstance().get(Base_URL.getUrl("userInfo"))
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

    @Override
    public void editUserProfile(String work_years, String wechat, String qq, String email, String except_salary, String work_experience, final MyListener callBack) {
        HashMap<String, String> params = new HashMap<>();

        // Each of the six fields is added only when non-empty, so blank fields are left out; for
        // example, wechat "abc" with all others "" or null sends just wechat=abc.
        if (!TextUtils.isEmpty(work_years)) {
            params.put("work_years", work_years);
        }
        if (!TextUtils.isEmpty(wechat)) {
            params.put("wechat", wechat);
        }
        if (!TextUtils.isEmpty(qq)) {
            params.put("qq", qq);
        }
        if (!TextUtils.isEmpty(email)) {
            params.put("email", email);
        }
        if (!TextUtils.isEmpty(except_salary)) {
            params.put("except_salary", except_salary);
        }
        if (!TextUtils.isEmpty(work_experience)) {
            params.put("work_experience", work_experience);
        }


        NetLog.getLog(Base_URL.getUrl("editUserProfile"),params);

        // If every argument is empty, the request is still posted, with an empty parameter map.
        OkGo.getInstance().post(Base_URL.getUrl("editUserProfile"))
                .tag(Base_Activity.class.getSimpleName())
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String str, Call call, Response response) {
                        // Success logs the body before forwarding it, whereas updateBaseInfo's
                        // success handler forwards without logging.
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
