/*
 * Contract for a presenter that loads a daily report, adds or edits report content, and shows a
 * dialog with a message.
 */
package com.syretia.syretia_rieter.mycentre.presenter;

public interface Presenter_Edit_Daily {
    void getDaily(String template_id, String daily_report_id, String job_sn);
    void addUserReportData(String report_template_id, String daily_report_content, String job_sn, String type);
    void editUserReportData(String daily_report_id,String daily_report_content);
    void myshowDialog(String msg);
}
