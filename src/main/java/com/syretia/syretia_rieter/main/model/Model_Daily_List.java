/*
 * Contract for fetching a job's daily list page by page, with a separate load-more call.
 */
package com.syretia.syretia_rieter.main.model;

import com.welveto.listener.MyListener;

public interface Model_Daily_List {
    void getDailyList(String page, String page_size, String job_sn, MyListener myListener);

    void loadMore(String page, String page_size, String job_sn, MyListener myListener);
}
