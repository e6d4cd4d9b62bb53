/*
 * Declares the daily-list first-page and next-page requests for a job_sn.
 */
package com.syretia.syretia_rieter.main.presenter;

public interface Presenter_Daily_List {
    void getDailyList(String page, String page_size, String job_sn);
    void loadMore(String page, String pageSize, String job_sn);
}
