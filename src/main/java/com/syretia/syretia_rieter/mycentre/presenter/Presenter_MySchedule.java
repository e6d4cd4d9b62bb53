/*
 * Contract for loading the first page of a job list and later pages, both using identical filters.
 */
package com.syretia.syretia_rieter.mycentre.presenter;

public interface Presenter_MySchedule {

    void myJobList(String page_size, String page, String activity_status, String job_type_id, String sort);

    void loadMore(String page_size, String page, String activity_status, String job_type_id, String sort);

}
