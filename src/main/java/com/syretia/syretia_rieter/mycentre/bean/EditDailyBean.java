/*
 * Describes one report category while a daily report is being edited: its ids, content, type,
 * checked flag and report text, plus a list of SelectDataBean choices and a list of content
 * strings. The nested SelectDataBean repeats every outer field except report_category and the two
 * lists, so each choice carries its own ids, content, type, text and checked flag. Both classes
 * implement Serializable, so a whole instance with its lists can be serialized, provided the list
 * implementations and their elements are serializable too.
 */
package com.syretia.syretia_rieter.mycentre.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Every field is a String or a List and none is initialized, so a fresh instance returns null from
 * each getter until the matching setter runs.
 */
public class EditDailyBean implements Serializable {

    private String report_category;
    private String report_category_id;
    private String report_template_id;
    private String report_category_content;
    private String report_category_type;
    private String daily_report_content;
    /**
     * checked is a String, not a boolean, so a value that was never set stays null rather than
     * false.
     */
    private String checked;
    /**
     * The setters store the caller's list object itself, so later changes made through the
     * caller's reference show up here too.
     */
    private List<SelectDataBean> select_data;
    private List<String> daily_report_content_array;

    public String getReport_category() {
        return report_category;
    }

    public void setReport_category(String report_category) {
        this.report_category = report_category;
    }

    public String getReport_category_id() {
        return report_category_id;
    }

    public void setReport_category_id(String report_category_id) {
        this.report_category_id = report_category_id;
    }

    public String getReport_template_id() {
        return report_template_id;
    }

    public void setReport_template_id(String report_template_id) {
        this.report_template_id = report_template_id;
    }

    public String getReport_category_content() {
        return report_category_content;
    }

    public void setReport_category_content(String report_category_content) {
        this.report_category_content = report_category_content;
    }

    public String getReport_category_type() {
        return report_category_type;
    }

    public void setReport_category_type(String report_category_type) {
        this.report_category_type = report_category_type;
    }

    public List<SelectDataBean> getSelect_data() {
        return select_data;
    }

    public void setSelect_data(List<SelectDataBean> select_data) {
        this.select_data = select_data;
    }

    public String getDaily_report_content() {
        return daily_report_content;
    }

    public void setDaily_report_content(String daily_report_content) {
        this.daily_report_content = daily_report_content;
    }

    public String getChecked() {
        return checked;
    }

    public void setChecked(String checked) {
        this.checked = checked;
    }

    public List<String> getDaily_report_content_array() {
        return daily_report_content_array;
    }

    public void setDaily_report_content_array(List<String> daily_report_content_array) {
        this.daily_report_content_array = daily_report_content_array;
    }

    /**
     * Static nested, so instances exist without an outer EditDailyBean and hold no reference to
     * one; it has to stay Serializable for the outer select_data list to serialize.
     */
    public static class SelectDataBean implements Serializable {

        private String report_category_id;
        private String report_template_id;
        private String report_category_content;
        private String report_category_type;
        private String daily_report_content;
        private String checked;

        public String getReport_category_id() {
            return report_category_id;
        }

        public void setReport_category_id(String report_category_id) {
            this.report_category_id = report_category_id;
        }

        public String getReport_template_id() {
            return report_template_id;
        }

        public void setReport_template_id(String report_template_id) {
            this.report_template_id = report_template_id;
        }

        public String getReport_category_content() {
            return report_category_content;
        }

        public void setReport_category_content(String report_category_content) {
            this.report_category_content = report_category_content;
        }

        public String getReport_category_type() {
            return report_category_type;
        }

        public void setReport_category_type(String report_category_type) {
            this.report_category_type = report_category_type;
        }

        public String getDaily_report_content() {
            return daily_report_content;
        }

        public void setDaily_report_content(String daily_report_content) {
            this.daily_report_content = daily_report_content;
        }

        public String getChecked() {
            return checked;
        }

        public void setChecked(String checked) {
            this.checked = checked;
        }
    }
}
