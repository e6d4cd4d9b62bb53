/*
 * Contract for the home screen's requests: the paged, filtered announcement list and its
 * load-more, the inbox, reading by room code, reporting the current location, and the banner list.
 */
package com.syretia.syretia_rieter.main.model;

import com.welveto.listener.MyListener;

public interface Model_Home {
    void Announcement(String page, String page_size, String sort, String activity_status, String job_type_id, String search, MyListener myListener);

    void loadMore(String page, String pageSize, String sort, String activity_status, String job_type_id, String search, MyListener myListener);

    void inboxList(MyListener myListener);

    void readAnnouncement(String room_code,MyListener myListener);

    //请求地址
    void getCurrentAddress(String longitude, String latitude, String province, String city, String district, MyListener myListener);

    void home(int size, MyListener myListener);
}
