/*
 * Holds four string values for one daily report row, stored and returned unchanged by plain
 * accessors.
 */
package com.syretia.syretia_rieter.main.bean;

public class DailyListBean {

    private String daily_report_id;
    private String job_sn;
    private String report_template_id;
    /**
     * Kept as raw text and never parsed here, so sorting or comparing by time needs the caller to
     * parse it. String order matches time order only if every value uses the same fixed-width
     * format.
     */
    private String publish_time;

    public String getDaily_report_id() {
        return daily_report_id;
    }

    public void setDaily_report_id(String daily_report_id) {
        this.daily_report_id = daily_report_id;
    }

    public String getJob_sn() {
        return job_sn;
    }

    public void setJob_sn(String job_sn) {
        this.job_sn = job_sn;
    }

    public String getReport_template_id() {
        return report_template_id;
    }

    public void setReport_template_id(String report_template_id) {
        this.report_template_id = report_template_id;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }
}
