/*
 * Holds the parsed list of the user's own jobs, with the same envelope and row layout as the home
 * list. In place of a job status, each row carries the user's apply status. Gson fills the private
 * fields by name, so each field name must match its JSON key.
 */
package com.syretia.syretia_rieter.main.bean;

import java.util.List;

/**
 * 我的日程 (myJobList). Parsed directly by Gson, so it carries the envelope itself.
 * Rows follow AnnouncementBean's rules; user_apply_status is 未参选, 已参选 or 已完成.
 */
public class BeanMySchedule {

    private int status_code;
    private String message;
    /**
     * This is null when the response has no data key, so check it before you iterate.
     */
    private List<DataBean> data;

    public int getStatus_code() {
        return status_code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Each row's field names mirror the JSON keys, misspellings included, and a renamed field
     * would parse as null.
     */
    public static class DataBean {
        private String job_id;
        private String job_title;
        private String job_description;
        private String start_time;
        private String end_time;
        private String construction_period;
        private String job_type_name;
        private String activity_intergral;
        private String job_salary;
        /**
         * The apply status is plain text. Any screen that branches on it must compare the exact
         * strings the server sends.
         */
        private String user_apply_status;

        public String getJob_id() {
            return job_id;
        }

        public String getJob_title() {
            return job_title;
        }

        public String getJob_description() {
            return job_description;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getConstruction_period() {
            return construction_period;
        }

        public String getJob_type_name() {
            return job_type_name;
        }

        public String getActivity_intergral() {
            return activity_intergral;
        }

        public String getJob_salary() {
            return job_salary;
        }

        public String getUser_apply_status() {
            return user_apply_status;
        }
    }
}
