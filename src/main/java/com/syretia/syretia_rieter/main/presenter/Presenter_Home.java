/*
 * Declares home screen requests: home data, inbox categories, filtered announcement pages, reading
 * an announcement by room code, and reporting the current location.
 */
package com.syretia.syretia_rieter.main.presenter;

public interface Presenter_Home {
    void home(int size);

    void inboxList();

    void Announcement(String page,String page_size,String sort,String activity_status,String job_type_id,String search);

    void loadMore(String page,String pageSize,String sort,String activity_status,String job_type_id,String search);

    void readAnnouncement(String room_code);

    void getCurrentAddress(String longitude,String latitude,String province,String city,String district);

}
