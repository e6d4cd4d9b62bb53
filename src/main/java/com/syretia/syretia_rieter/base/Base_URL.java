package com.syretia.syretia_rieter.base;

/**
 * 接口地址: every endpoint is the server root plus its key. The root is read on each call from
 * the system property syretia.server, so the app can be pointed at another server.
 * Keys in use, e.g.: login, register, captcha, resetPwd, logout, getVersion, userInfo, bannerHome,
 * jobHomeList, jobHomeDetails, jobSignUp, myJobList, getUserMessage, reportTemplate,
 * addUserReportData, certificateList, certificateValidate, uploadAvatar, dictionary; the page keys
 * getFileByMark, getReadingArticle and shareApp are opened in web views.
 */
public class Base_URL {

    public static String getUrl(String key) {
        return System.getProperty("syretia.server", "http://127.0.0.1:8080/") + key;
    }

    /** 阿里云OSS存储空间 */
    public static String getBucketName() {
        return System.getProperty("syretia.oss.bucket", "syretia");
    }
}
