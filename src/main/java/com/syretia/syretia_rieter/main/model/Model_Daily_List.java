package com.syretia.syretia_rieter.main.model;

import com.welveto.listener.MyListener;

/**
 * Daily list requests. loadMore takes the same filters as getDailyList, and results come back
 * through MyListener.
 */
public interface Model_Daily_List {
    void getDailyList(String work_order_code, String job_type_id, String read_status, MyListener myListener);

    void loadMore(String work_order_code, String job_type_id, String read_status, MyListener myListener);
}
