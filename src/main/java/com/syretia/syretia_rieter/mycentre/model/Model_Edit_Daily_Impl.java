/*
 * Sends daily-report requests: getDaily uses GET on the "reportTemplate" URL, while
 * editUserReportData and addUserReportData POST to their own URLs. Each method fills a HashMap of
 * string parameters, logs the URL and map through NetLog, then runs the request via OkGo, which
 * calls back later. Success hands the unparsed response string to callBack.onSuccess. Errors go to
 * callBack.onFailure with a fixed message, except for cancelled calls, which produce no callback
 * at all. All requests share one tag built from Base_Activity's simple class name.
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

public class Model_Edit_Daily_Impl implements Model_Edit_Daily{

    @Override
    public void getDaily(String template_id, String daily_report_id, String job_sn, final MyListener callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("template_id", template_id);
        // TextUtils.isEmpty treats null and "" alike, so each optional id is sent only when it has
        // text; for example, daily_report_id "" with job_sn "7" sends template_id and job_sn only.
        if (!TextUtils.isEmpty(daily_report_id)) {
            params.put("daily_report_id", daily_report_id);
        }

        if (!TextUtils.isEmpty(job_sn)) {
            params.put("job_sn", job_sn);
        }


        NetLog.getLog(Base_URL.getUrl("reportTemplate"),params);

        // getDaily is the only request here sent with GET; the two writes use POST.
        OkGo.getInstance().get(Base_URL.getUrl("reportTemplate"))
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
                        // A cancelled call ends here silently, so a caller waiting on callBack
                        // gets neither onSuccess nor onFailure after cancellation.
                        if (!call.isCanceled()) {
                            callBack.onFailure("服务器异常");
                        }
                    }
                });
    }

    @Override
    public void editUserReportData(String daily_report_id, String daily_report_content, final MyListener callBack) {
        // Unlike in getDaily, both keys are always put, so an empty daily_report_content is still
        // included under its key.
        HashMap<String, String> params = new HashMap<>();
        params.put("daily_report_id", daily_report_id);
        params.put("daily_report_content", daily_report_content);


        NetLog.getLog(Base_URL.getUrl("editUserReportData"),params);

        OkGo.getInstance().post(Base_URL.getUrl("editUserReportData"))
                .params(params)
                .tag(Base_Activity.class.getSimpleName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String str, Call call, Response response) {
                        MyLog.gj("提交数据=" + str);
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
    public void addUserReportData(String report_template_id, String daily_report_content, String job_sn, String type, final MyListener callBack) {
        // All four values are put without emptiness checks, so each key is included whatever text
        // the caller passes.
        HashMap<String, String> params = new HashMap<>();
        params.put("report_template_id", report_template_id);
        params.put("daily_report_content", daily_report_content);
        params.put("job_sn", job_sn);
        params.put("type", type);


        NetLog.getLog(Base_URL.getUrl("addUserReportData"),params);

        OkGo.getInstance().post(Base_URL.getUrl("addUserReportData"))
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
