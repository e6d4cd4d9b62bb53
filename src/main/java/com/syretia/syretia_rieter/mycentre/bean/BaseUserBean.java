/*
 * Holds the parsed user profile: contact details, job and skills, experience, salary expectation,
 * avatar, name, serial, grade and a list of job ranges. There are only getters, so the values come
 * from Gson filling the fields by their JSON key names.
 */
package com.syretia.syretia_rieter.mycentre.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Data of userInfo. Every value is a string, since most go straight into TextView.setText.
 */
public class BaseUserBean {
    private String mobile;
    private String user_job;
    private String address;
    private String user_skills;
    private String total_work_years;
    private String expected_salary;
    private String work_experience;
    private String wechat;
    private String email;
    private String qq;
    private String avatar;
    private String full_name;
    private String user_sn;
    /**
     * grade_id is text, so compare it as a string or parse it before any numeric use.
     */
    private String grade_id;
    /**
     * This is null when the response omits the key, and each entry carries only a range_id.
     */
    private List<UserJobRangeBean> user_job_range;

    public String getMobile() { return mobile; }

    public String getUser_job() { return user_job; }

    public String getAddress() { return address; }

    public String getUser_skills() { return user_skills; }

    public String getTotal_work_years() { return total_work_years; }

    public String getExpected_salary() { return expected_salary; }

    public String getWork_experience() { return work_experience; }

    public String getWechat() { return wechat; }

    public String getEmail() { return email; }

    public String getQq() { return qq; }

    public String getAvatar() { return avatar; }

    public String getFull_name() { return full_name; }

    public String getUser_sn() { return user_sn; }

    public String getGrade_id() { return grade_id; }

    public List<UserJobRangeBean> getUser_job_range() { return user_job_range; }

    /** One receipt range; only passed on as an extra. */
    public static class UserJobRangeBean implements Serializable {
        /**
         * The outer bean does not implement Serializable. So only these range objects, not the
         * whole profile, can be put into a Bundle as Serializable.
         */
        private String range_id;

        public String getRange_id() { return range_id; }
    }
}
