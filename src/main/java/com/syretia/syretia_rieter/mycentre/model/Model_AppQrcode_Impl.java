/*
 * Fetches the app QR code with a GET to getAppQrcode and passes the raw reply text to the
 * listener.
 */
package com.syretia.syretia_rieter.mycentre.model;

import com.welveto.base.Base_Activity;
import com.welveto.listener.MyListener;
import com.syretia.syretia_rieter.base.Base_URL;
import com.syretia.syretia_rieter.utils.NetLog;
import com.lzy.okgo.OkGo;

import java.util.HashMap;

public class Model_AppQrcode_Impl implements Model_AppQrcode {
    @Override
    public void getAppQrcode(final MyListener callBack) {
        // An empty map, passed so that NetLog prints the address with no query part.
        HashMap<String, String> params = new HashMap<>();
        NetLog.getLog(Base_URL.getUrl("getAppQrcode"), params);
        // Tagged with Base_Activity's simple name, as every model here is, so OkGo can cancel all
        // of them by one tag.
        OkGo.getInstance()
                .get(Base_URL.getUrl("getAppQrcode"))
                .tag(Base_Activity.class.getSimpleName())
                .execute(ModelCallback.of("服务器异常", callBack));
    }
}
