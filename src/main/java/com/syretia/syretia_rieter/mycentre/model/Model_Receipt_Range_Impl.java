/*
 * Reads, adds and deletes the user's receipt ranges. getUserJob sends a GET, while addUserJob and
 * deleteUserJob send POSTs with form parameters. Each call logs its address and parameters, tags
 * the request so it can be cancelled, and passes the raw reply to the listener. Each also has its
 * own failure text.
 */
package com.syretia.syretia_rieter.mycentre.model;

import com.welveto.base.Base_Activity;
import com.welveto.listener.MyListener;
import com.syretia.syretia_rieter.base.Base_URL;
import com.syretia.syretia_rieter.utils.NetLog;
import com.lzy.okgo.OkGo;

import java.util.HashMap;

/**
 * addUserJob receives (province_id, city_id, district_id); deleteUserJob receives a range_id.
 */
public class Model_Receipt_Range_Impl implements Model_Receipt_Range {
    @Override
    public void getUserJob(MyListener callBack) {
        // An empty map, so the log shows the bare address.
        HashMap<String, String> params = new HashMap<>();
        NetLog.getLog(Base_URL.getUrl("getUserJob"), params);
        OkGo.getInstance()
                .get(Base_URL.getUrl("getUserJob"))
                .tag(Base_Activity.class.getSimpleName())
                .execute(ModelCallback.of("服务器异常", callBack));
    }

    @Override
    public void addUserJob(String province_id, String city_id, String district_id, MyListener callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("province_id", province_id);
        params.put("city_id", city_id);
        params.put("district_id", district_id);
        NetLog.getLog(Base_URL.getUrl("addUserJob"), params);
        // The three ids go in the form body, one field per region level.
        OkGo.getInstance()
                .post(Base_URL.getUrl("addUserJob"))
                .tag(Base_Activity.class.getSimpleName())
                .params(params)
                .execute(ModelCallback.of("添加失败", callBack));
    }

    /**
     * range_id is the id that BeanReceipt carries for each range.
     */
    @Override
    public void deleteUserJob(String range_id, MyListener callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("range_id", range_id);
        NetLog.getLog(Base_URL.getUrl("deleteUserJob"), params);
        // A POST with range_id as its only form field, and 删除失败 on failure.
        OkGo.getInstance()
                .post(Base_URL.getUrl("deleteUserJob"))
                .tag(Base_Activity.class.getSimpleName())
                .params(params)
                .execute(ModelCallback.of("删除失败", callBack));
    }
}
