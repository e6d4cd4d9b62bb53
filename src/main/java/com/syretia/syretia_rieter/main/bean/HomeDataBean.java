package com.syretia.syretia_rieter.main.bean;

import java.util.List;

/**
 * 首页轮播图 (bannerHome). Parsed directly by Gson, so it carries the envelope itself.
 * An empty job_id means the banner opens ad_redirect_url in a web page titled ad_name.
 */
public class HomeDataBean {

    private int status_code;
    private String message;
    private List<DataBean> data;

    public int getStatus_code() {
        return status_code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String ad_resouce; //图片地址
        private String job_id;
        private String ad_redirect_url;
        private String ad_name;

        public String getAd_resouce() {
            return ad_resouce;
        }

        public String getJob_id() {
            return job_id;
        }

        public String getAd_redirect_url() {
            return ad_redirect_url;
        }

        public String getAd_name() {
            return ad_name;
        }
    }
}
