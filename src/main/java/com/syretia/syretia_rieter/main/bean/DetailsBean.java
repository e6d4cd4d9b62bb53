/*
 * Holds the details of one job as thirty-eight String fields and two List<String> requirement
 * lists, each with a plain getter and setter. No method reads one field to derive another,
 * validates a value or parses text. Every time, amount and flag therefore comes out exactly as it
 * was stored, and every field is null until its setter runs. Accessors are not in field order, so
 * look members up by name.
 */
package com.syretia.syretia_rieter.main.bean;

import java.util.List;

//招募详情
public class DetailsBean {

    /**
     * job_id and job_sn are two separate identifiers, and setting one never updates the other, so
     * a copy made with only one of them leaves the other null.
     */
    private String job_id;
    private String job_sn;  //任务编号
    /**
     * Kept as text, like job_salary and activity_intergral below, so callers must parse it before
     * adding or comparing, and parsing throws on null or non-numeric text.
     */
    private String total_work;  //工时
    private String computer_address;  //计费地址
    private String job_customer;  //客户
    private String report_template_id;  //报告模板id
    /**
     * The deadline, start, end and report start and end times are all unparsed strings. Nothing
     * checks that a start comes before its end, so callers comparing them must parse them first.
     */
    private String deadline_time;  //上传发票截止时间
    private String job_title;
    private String jobs_type_id;
    private String start_time;
    private String end_time;
    private String job_description;
    private String job_salary;
    private String is_interview;
    private String activity_intergral;
    /**
     * Because the flag is a String, a test for the value noted here must use equals, and null only
     * means the value was never set. The same holds for is_report and is_interview.
     */
    private String is_sign_up;  //是否报名1已经报名
    private String is_report;  //是否报道  1  已经报道
    /**
     * Not checked for format, so an empty or malformed address is stored exactly as given.
     */
    private String notify_mailbox;  //通知邮箱
    private String job_type_name;  //任务分类
    /**
     * Stored as text with no list of allowed values here, so whatever string the source supplies
     * is kept.
     */
    private String job_status;  //任务状态
    private String project_num;
    private String job_content;
    private String report_template_title;  //模板名称
    /**
     * Separate from jobs_type_id and job_type_name; none of the three is derived from another, so
     * they can disagree.
     */
    private String job_class;  //工作分类
    /**
     * Country through community are five independent ids. The class does not check that they agree
     * with one another, and any of them may be null while the others are set.
     */
    private String country_id;
    private String province_id;
    private String city_id;
    private String district_id;
    private String community_id;
    /**
     * created_at and updated_at are set independently; no other setter touches updated_at, so it
     * changes only when set explicitly.
     */
    private String created_at;
    private String updated_at;
    /**
     * Kept as text with no unit attached, and nothing here states or checks what unit it uses.
     */
    private String construction_period;
    private String create_user_id;
    private String report_end_time;
    private String report_start_time;
    /**
     * read_status, read_article_id and read_article_title are set one by one, so a reader must not
     * assume the id and title are present just because read_status is.
     */
    private String read_status;
    private String read_article_id;
    private String read_article_title;
    /**
     * Null until set. The getters return the same list object, so adding to a returned list
     * changes this bean's contents.
     */
    private List<String> certificate_requirements;
    private List<String> examination_requirements;

    public String getJob_id() {
        return job_id;
    }

    public void setJob_id(String job_id) {
        this.job_id = job_id;
    }

    public String getJob_sn() {
        return job_sn;
    }

    public void setJob_sn(String job_sn) {
        this.job_sn = job_sn;
    }

    public String getCreate_user_id() {
        return create_user_id;
    }

    public void setCreate_user_id(String create_user_id) {
        this.create_user_id = create_user_id;
    }

    public String getCountry_id() {
        return country_id;
    }

    public void setCountry_id(String country_id) {
        this.country_id = country_id;
    }

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getDistrict_id() {
        return district_id;
    }

    public void setDistrict_id(String district_id) {
        this.district_id = district_id;
    }

    public String getCommunity_id() {
        return community_id;
    }

    public void setCommunity_id(String community_id) {
        this.community_id = community_id;
    }

    public String getJob_title() {
        return job_title;
    }

    public void setJob_title(String job_title) {
        this.job_title = job_title;
    }

    public String getJobs_type_id() {
        return jobs_type_id;
    }

    public void setJobs_type_id(String jobs_type_id) {
        this.jobs_type_id = jobs_type_id;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getJob_description() {
        return job_description;
    }

    public void setJob_description(String job_description) {
        this.job_description = job_description;
    }

    public String getJob_salary() {
        return job_salary;
    }

    public void setJob_salary(String job_salary) {
        this.job_salary = job_salary;
    }

    public String getIs_interview() {
        return is_interview;
    }

    public void setIs_interview(String is_interview) {
        this.is_interview = is_interview;
    }

    public String getActivity_intergral() {
        return activity_intergral;
    }

    public void setActivity_intergral(String activity_intergral) {
        this.activity_intergral = activity_intergral;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getTotal_work() {
        return total_work;
    }

    public void setTotal_work(String total_work) {
        this.total_work = total_work;
    }

    public String getComputer_address() {
        return computer_address;
    }

    public void setComputer_address(String computer_address) {
        this.computer_address = computer_address;
    }

    public String getJob_customer() {
        return job_customer;
    }

    public void setJob_customer(String job_customer) {
        this.job_customer = job_customer;
    }

    public String getJob_content() {
        return job_content;
    }

    public void setJob_content(String job_content) {
        this.job_content = job_content;
    }

    public String getReport_template_id() {
        return report_template_id;
    }

    public void setReport_template_id(String report_template_id) {
        this.report_template_id = report_template_id;
    }

    public String getDeadline_time() {
        return deadline_time;
    }

    public void setDeadline_time(String deadline_time) {
        this.deadline_time = deadline_time;
    }

    public String getRead_article_id() {
        return read_article_id;
    }

    public void setRead_article_id(String read_article_id) {
        this.read_article_id = read_article_id;
    }

    public String getRead_status() {
        return read_status;
    }

    public void setRead_status(String read_status) {
        this.read_status = read_status;
    }

    public String getNotify_mailbox() {
        return notify_mailbox;
    }

    public void setNotify_mailbox(String notify_mailbox) {
        this.notify_mailbox = notify_mailbox;
    }

    public String getIs_sign_up() {
        return is_sign_up;
    }

    /**
     * Only stores the text and does not touch is_report, so a bean can hold any mix of the two
     * flags.
     */
    public void setIs_sign_up(String is_sign_up) {
        this.is_sign_up = is_sign_up;
    }

    public String getIs_report() {
        return is_report;
    }

    public void setIs_report(String is_report) {
        this.is_report = is_report;
    }

    public String getJob_type_name() {
        return job_type_name;
    }

    public void setJob_type_name(String job_type_name) {
        this.job_type_name = job_type_name;
    }

    public String getJob_status() {
        return job_status;
    }

    public void setJob_status(String job_status) {
        this.job_status = job_status;
    }

    public String getReport_start_time() {
        return report_start_time;
    }

    public void setReport_start_time(String report_start_time) {
        this.report_start_time = report_start_time;
    }

    public String getReport_end_time() {
        return report_end_time;
    }

    public void setReport_end_time(String report_end_time) {
        this.report_end_time = report_end_time;
    }

    public String getRead_article_title() {
        return read_article_title;
    }

    public void setRead_article_title(String read_article_title) {
        this.read_article_title = read_article_title;
    }

    public String getReport_template_title() {
        return report_template_title;
    }

    public void setReport_template_title(String report_template_title) {
        this.report_template_title = report_template_title;
    }

    public String getJob_class() {
        return job_class;
    }

    public void setJob_class(String job_class) {
        this.job_class = job_class;
    }

    public List<String> getExamination_requirements() {
        return examination_requirements;
    }

    public void setExamination_requirements(List<String> examination_requirements) {
        this.examination_requirements = examination_requirements;
    }

    public List<String> getCertificate_requirements() {
        return certificate_requirements;
    }

    /**
     * Stores the caller's list itself, so later changes by the caller show here too, and passing
     * null makes the getter return null again.
     */
    public void setCertificate_requirements(List<String> certificate_requirements) {
        this.certificate_requirements = certificate_requirements;
    }

    public String getConstruction_period() {
        return construction_period;
    }

    public void setConstruction_period(String construction_period) {
        this.construction_period = construction_period;
    }

    public String getProject_num() {
        return project_num;
    }

    public void setProject_num(String project_num) {
        this.project_num = project_num;
    }
}
