/*
 * Holds one response made of an integer status code, a message string and a list of DataBean
 * entries, where each entry is a flat set of string fields. Nothing here validates or converts
 * values. Each setter stores what it is given and each getter returns the stored value or
 * reference as is, so a list passed to setData is shared rather than copied, and later changes to
 * it show through getData.
 */
package com.syretia.syretia_rieter.main.bean;

import java.util.List;

//消息
public class BeanNews {

    /**
     * Because this is an int, it reads 0 until setStatus_code is called, and that default cannot
     * be told apart from a real code of 0.
     */
    private int status_code;
    private String message;
    /**
     * Null until set, so code that loops over getData must check for null as well as for an empty
     * list.
     */
    private List<DataBean> data;

    public int getStatus_code() {
        return status_code;
    }

    public void setStatus_code(int status_code) {
        this.status_code = status_code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class, so entries can be built without a BeanNews instance; all twelve fields
     * are Strings and start out null.
     */
    public static class DataBean {

        private String inbox_id;
        private String message_title;
        private String message_content;
        private String message_style;
        private String created_at;
        /**
         * This flag, like is_agree and message_read_status below, is kept as text, so any test on
         * it must compare strings with equals, not ==, and a null value means the field was never
         * set.
         */
        private String is_join;
        private String invited_title;
        private String team_id;
        private String user_apply_team_id;
        private String invitation_title;
        private String is_agree;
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

        public String getIs_join() {
            return is_join;
        }

        public void setIs_join(String is_join) {
            this.is_join = is_join;
        }

        public String getInvited_title() {
            return invited_title;
        }

        public void setInvited_title(String invited_title) {
            this.invited_title = invited_title;
        }

        public String getTeam_id() {
            return team_id;
        }

        public void setTeam_id(String team_id) {
            this.team_id = team_id;
        }

        public String getUser_apply_team_id() {
            return user_apply_team_id;
        }

        public void setUser_apply_team_id(String user_apply_team_id) {
            this.user_apply_team_id = user_apply_team_id;
        }

        public String getInvitation_title() {
            return invitation_title;
        }

        public void setInvitation_title(String invitation_title) {
            this.invitation_title = invitation_title;
        }

        public String getIs_agree() {
            return is_agree;
        }

        public void setIs_agree(String is_agree) {
            this.is_agree = is_agree;
        }

        public String getMessage_read_status() {
            return message_read_status;
        }

        public void setMessage_read_status(String message_read_status) {
            this.message_read_status = message_read_status;
        }
    }
}
