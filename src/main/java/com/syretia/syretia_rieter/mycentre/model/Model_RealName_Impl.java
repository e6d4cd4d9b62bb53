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

/**
 * The presenter passes (full_name, id_card, confirm_id_card) to submission.
 */
public class Model_RealName_Impl implements Model_RealName {
    @Override
    public void submission(String full_name, String id_card, String confirm_id_card, MyListener callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("full_name", full_name);
        params.put("id_card", id_card);
        params.put("confirm_id_card", confirm_id_card);
        NetLog.getLog(Base_URL.getUrl("idCardVerified"), params);
        OkGo.getInstance()
                .post(Base_URL.getUrl("idCardVerified"))
                .tag(Base_Activity.class.getSimpleName())
                .params(params)
                .execute(callback("实名认证失败", callBack));
    }

    @Override
    public void isIdCardValidate(MyListener callBack) {
        HashMap<String, String> params = new HashMap<>();
        NetLog.getLog(Base_URL.getUrl("isIdCardValidate"), params);
        OkGo.getInstance()
                .get(Base_URL.getUrl("isIdCardValidate"))
                .tag(Base_Activity.class.getSimpleName())
                .execute(callback("服务器异常", callBack));
    }

    private StringCallback callback(final String fail, final MyListener callBack) {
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
