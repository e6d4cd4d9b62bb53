/*
 * Holds one work record's values and a list of good and bad serial pairs, all kept as stored
 * strings without checks. The outer class and its nested pair class both implement Serializable,
 * so the whole object, list included, can go through Java serialization, provided the List set
 * here is serializable too.
 */
package com.syretia.syretia_rieter.main.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 故障邮件回显
 */
public class FdMailBean implements Serializable {

    private String work_id;
    private String work_num;
    private String work_order_number;
    private String work_status;
    private String server_sn;
    /**
     * The restart and appearance counts are text, so callers parse them before any arithmetic, and
     * parsing fails on null or non-numeric values.
     */
    private String restart_num;
    private String appearance_count;
    private String remark;
    private String operation_info;
    /**
     * Null until set, and the setter keeps the caller's list rather than a copy.
     */
    private List<GoodAndbadSnBean> goodAndbadSn;

    public String getWork_id() {
        return work_id;
    }

    public void setWork_id(String work_id) {
        this.work_id = work_id;
    }

    public String getWork_num() {
        return work_num;
    }

    public void setWork_num(String work_num) {
        this.work_num = work_num;
    }

    public String getWork_order_number() {
        return work_order_number;
    }

    public void setWork_order_number(String work_order_number) {
        this.work_order_number = work_order_number;
    }

    public String getWork_status() {
        return work_status;
    }

    public void setWork_status(String work_status) {
        this.work_status = work_status;
    }

    public String getServer_sn() {
        return server_sn;
    }

    public void setServer_sn(String server_sn) {
        this.server_sn = server_sn;
    }

    public String getRestart_num() {
        return restart_num;
    }

    public void setRestart_num(String restart_num) {
        this.restart_num = restart_num;
    }

    public String getAppearance_count() {
        return appearance_count;
    }

    public void setAppearance_count(String appearance_count) {
        this.appearance_count = appearance_count;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getOperation_info() {
        return operation_info;
    }

    public void setOperation_info(String operation_info) {
        this.operation_info = operation_info;
    }

    public List<GoodAndbadSnBean> getGoodAndbadSn() {
        return goodAndbadSn;
    }

    public void setGoodAndbadSn(List<GoodAndbadSnBean> goodAndbadSn) {
        this.goodAndbadSn = goodAndbadSn;
    }

    /**
     * Each pair holds two independent strings, and nothing requires both to be set, so a pair may
     * carry a good serial with a null bad one or the reverse. It must stay Serializable for the
     * outer object to serialize its list.
     */
    public static class GoodAndbadSnBean implements Serializable {

        private String good_sn;
        private String bad_sn;

        public String getGood_sn() {
            return good_sn;
        }

        public void setGood_sn(String good_sn) {
            this.good_sn = good_sn;
        }

        public String getBad_sn() {
            return bad_sn;
        }

        public void setBad_sn(String bad_sn) {
            this.bad_sn = bad_sn;
        }
    }
}
