package com.syretia.syretia_rieter.mycentre.model;

import com.welveto.listener.MyListener;

/**
 * Adding a range needs province_id, city_id and district_id. Deleting needs only range_id.
 */
public interface Model_Receipt_Range {

    //查看接单范围
    void getUserJob(MyListener callBack);

    //添加接单范围
    void addUserJob(String province_id, String city_id, String district_id, MyListener callBack);

    //删除接单
    void deleteUserJob(String range_id, MyListener callBack);

}
