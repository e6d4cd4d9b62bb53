/*
 * Holds a url, a title and a category id as strings, with plain accessors and a readable toString.
 */
package com.syretia.syretia_rieter.main.bean;

public class UploadBean {

    private String url;
    private String user_cert_title;
    private String cert_category_id;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUser_cert_title() {
        return user_cert_title;
    }

    public void setUser_cert_title(String user_cert_title) {
        this.user_cert_title = user_cert_title;
    }

    public String getCert_category_id() {
        return cert_category_id;
    }

    public void setCert_category_id(String cert_category_id) {
        this.cert_category_id = cert_category_id;
    }

    @Override
    public String toString() {
        // Quotes every value and prints null as the text null. For example, url "a", an unset
        // title and id "3" give UploadBean{url='a', user_cert_title='null', cert_category_id='3'}.
        return "UploadBean{" +
                "url='" + url + '\'' +
                ", user_cert_title='" + user_cert_title + '\'' +
                ", cert_category_id='" + cert_category_id + '\'' +
                '}';
    }
}
