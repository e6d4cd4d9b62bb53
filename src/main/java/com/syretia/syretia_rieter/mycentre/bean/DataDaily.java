/*
 * Carries one daily-report entry as four strings: category id, content, category name and category
 * type. All four are set at construction and can be changed later through setters.
 */
package com.syretia.syretia_rieter.mycentre.bean;

/**
 * The only constructor takes all four values, so every instance starts with each field assigned,
 * though any of them may be null.
 */
public class DataDaily {
    private String report_category_id;
    private String daily_report_content;
    private String report_category;
    private String report_category_type;

    /**
     * Arguments are stored in the order given with no checks; since all four are Strings, passing
     * content and category in swapped positions still compiles but mixes up the fields.
     */
    public DataDaily(String report_category_id,String daily_report_content,String report_category,String report_category_type){
        this.report_category_id = report_category_id;
        this.daily_report_content = daily_report_content;
        this.report_category = report_category;
        this.report_category_type = report_category_type;
    }

    public String getReport_category_id() {
        return report_category_id;
    }

    public void setReport_category_id(String report_category_id) {
        this.report_category_id = report_category_id;
    }

    public String getDaily_report_content() {
        return daily_report_content;
    }

    public void setDaily_report_content(String daily_report_content) {
        this.daily_report_content = daily_report_content;
    }

    public String getReport_category() {
        return report_category;
    }

    public void setReport_category(String report_category) {
        this.report_category = report_category;
    }

    public String getReport_category_type() {
        return report_category_type;
    }

    public void setReport_category_type(String report_category_type) {
        this.report_category_type = report_category_type;
    }
}
