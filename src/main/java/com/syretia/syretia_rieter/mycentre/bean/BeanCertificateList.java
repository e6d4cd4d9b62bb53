/*
 * Maps the whole certificate list reply: the envelope's status code and message, plus one entry
 * per certificate.
 */
package com.syretia.syretia_rieter.mycentre.bean;

import java.util.List;

/**
 * The whole certificateList answer, parsed with plain Gson, so it carries the envelope fields.
 */
public class BeanCertificateList {
    /**
     * An int, so if the key is missing Gson leaves it at 0, which matches no real status.
     */
    private int status_code;
    private String message;
    private List<DataBean> data;

    public int getStatus_code() { return status_code; }

    public String getMessage() { return message; }

    public List<DataBean> getData() { return data; }

    /**
     * One certificate: image address, title, category name and creation time.
     */
    public static class DataBean {
        private String image_source;
        private String user_cert_title;
        private String certificate_category_name;
        /** epoch seconds */
        private String created_at;

        public String getImage_source() { return image_source; }

        public String getUser_cert_title() { return user_cert_title; }

        public String getCertificate_category_name() { return certificate_category_name; }

        /**
         * Returns the seconds as text, so callers must parse it and multiply by 1000 before
         * building a millisecond date.
         */
        public String getCreated_at() { return created_at; }
    }
}
