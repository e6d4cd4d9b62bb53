/*
 * Submits a real-name check and asks whether the user's id card is already verified. submission
 * POSTs the name and the card number twice to idCardVerified. isIdCardValidate sends a GET with no
 * parameters. Both replies go to the listener unparsed.
 */
package com.syretia.syretia_rieter.mycentre.model;

import com.welveto.base.Base_Activity;
import com.welveto.listener.MyListener;
import com.syretia.syretia_rieter.base.Base_URL;
import com.syretia.syretia_rieter.utils.NetLog;
import com.lzy.okgo.OkGo;

import java.util.HashMap;

/**
 * The presenter passes (full_name, id_card, confirm_id_card) to submission.
 */
public class Model_RealName_Impl implements Model_RealName {
    @Override
    public void submission(String full_name, String id_card, String confirm_id_card, MyListener callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("full_name", full_name);
        params.put("id_card", id_card);
        // Both copies are sent exactly as given, and no comparison is made here.
        params.put("confirm_id_card", confirm_id_card);
        // NetLog writes these values, including the card number, to the debug log.
        NetLog.getLog(Base_URL.getUrl("idCardVerified"), params);
        // The listener gets 实名认证失败 only when the request failed and was not cancelled.
        OkGo.getInstance()
                .post(Base_URL.getUrl("idCardVerified"))
                .tag(Base_Activity.class.getSimpleName())
                .params(params)
                .execute(ModelCallback.of("实名认证失败", callBack));
    }

    @Override
    public void isIdCardValidate(MyListener callBack) {
        HashMap<String, String> params = new HashMap<>();
        NetLog.getLog(Base_URL.getUrl("isIdCardValidate"), params);
        OkGo.getInstance()
                .get(Base_URL.getUrl("isIdCardValidate"))
                .tag(Base_Activity.class.getSimpleName())
                .execute(ModelCallback.of("服务器异常", callBack));
    }
}
