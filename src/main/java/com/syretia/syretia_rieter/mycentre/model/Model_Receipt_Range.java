package com.syretia.syretia_rieter.mycentre.model;

import com.welveto.listener.MyListener;

/**
 * Adding a range needs job_type_id, job_range and job_sn. Deleting needs only job_id.
 */
public interface Model_Receipt_Range {

    //查看接单范围
    void getUserJob(MyListener callBack);

    //添加接单范围
    void addUserJob(String job_type_id, String job_range, String job_sn, MyListener callBack);

    //删除接单
    void deleteUserJob(String job_id, MyListener callBack);

}
