/*
 * Holds a notice count, a score count and a list of ListBean entries, all as stored values with
 * plain getters and setters and no checks. Both classes implement Serializable, so the whole
 * object, entries included, can go through Java serialization, provided the List object set here
 * is itself serializable.
 */
package com.syretia.syretia_rieter.main.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 消息列表
 */
public class BeanNewsList implements Serializable {

    /**
     * Both counts are kept as Strings, so callers must parse them before any arithmetic, and
     * parsing fails on null or non-numeric text.
     */
    private String notice_num;
    private String score_num;
    private List<ListBean> list;

    public String getScore_num() {
        return score_num;
    }

    public void setScore_num(String score_num) {
        this.score_num = score_num;
    }

    public String getNotice_num() {
        return notice_num;
    }

    public void setNotice_num(String notice_num) {
        this.notice_num = notice_num;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Must stay Serializable, because serializing the outer object writes every list element and a
     * single non-serializable entry makes the whole write fail. No serialVersionUID is declared,
     * so the JVM derives one from the class shape, and adding or removing fields stops older
     * serialized data from being read back.
     */
    public static class ListBean implements Serializable {

        private String inbox_id;
        private String message_title;
        private String message_content;
        private String message_style;
        private String created_at;
        private String message_read_status;

        public String getInbox_id() {
            return inbox_id;
        }

        public void setInbox_id(String inbox_id) {
            this.inbox_id = inbox_id;
        }

        public String getMessage_title() {
            return message_title;
        }

        public void setMessage_title(String message_title) {
            this.message_title = message_title;
        }

        public String getMessage_content() {
            return message_content;
        }

        public void setMessage_content(String message_content) {
            this.message_content = message_content;
        }

        public String getMessage_style() {
            return message_style;
        }

        public void setMessage_style(String message_style) {
            this.message_style = message_style;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getMessage_read_status() {
            return message_read_status;
        }

        public void setMessage_read_status(String message_read_status) {
            this.message_read_status = message_read_status;
        }
    }
}
