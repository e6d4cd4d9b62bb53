package com.syretia.syretia_rieter.mycentre.presenter;

public interface Presenter_Edit_Daily {
    void getDaily(String start_date, String end_date, String flag);
    void addUserReportData(String date, String content, String title, String fileId);
    void editUserReportData(String content,String reportId);
    void myshowDialog(String msg);
}
