/*
 * Declares two schedule-list requests with identical signatures, each taking the same five filter
 * and paging strings.
 */
package com.syretia.syretia_rieter.mycentre.model;

import com.welveto.listener.MyListener;

public interface Model_MySchedule {

    //获取我的排班
    void myJobList(String page_size, String page, String activity_status, String job_type_id, String sort, MyListener callBack);

    //获取更多我的排班
    void loadMore(String page_size, String page, String activity_status, String job_type_id, String sort, MyListener callBack);


}
