/*
 * Declares three daily-report calls: fetching a template by ids, editing a report by
 * daily_report_id, and adding one from a template, each answering through callBack.
 */
package com.syretia.syretia_rieter.mycentre.model;

import com.welveto.listener.MyListener;

public interface Model_Edit_Daily {

    //查看模板
    void getDaily(String template_id, String daily_report_id, String job_sn, MyListener callBack);

    //编辑日报
    void editUserReportData(String daily_report_id, String daily_report_content, MyListener callBack);

    //添加日报
    void addUserReportData(String report_template_id, String daily_report_content, String job_sn, String type, MyListener callBack);



}
