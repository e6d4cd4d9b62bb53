package com.syretia.syretia_rieter.login.bean;

/**
 * The logged-in user, as data of login, register and forgetPassword. The token goes into the
 * Authorization header; userinfo holds the profile read across the app.
 */
public class UserBean {

    private String token;
    private UserinfoBean userinfo;

    public String getToken() {
        return token;
    }

    public UserinfoBean getUserinfo() {
        return userinfo;
    }

    public static class UserinfoBean {
        private String user_id;
        private String mobile;
        private String avatar;
        private String full_name;
        private String user_sn;
        // "1".."5", read in a switch by the mine tab.
        private String grade_id;

        public String getUser_id() {
            return user_id;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getFull_name() {
            return full_name;
        }

        public String getUser_sn() {
            return user_sn;
        }

        public String getGrade_id() {
            return grade_id;
        }
    }
}
