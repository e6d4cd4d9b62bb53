package com.syretia.syretia_rieter.utils.update;

/**
 * getVersion reply; the envelope is read through ObjectWrap<VersionBean.DataBean>.
 */
public class VersionBean {

    public static class DataBean {
        private String version;
        // Where the new APK is downloaded; may be absent.
        private String download_url;

        public String getVersion() {
            return version;
        }

        public String getDownload_url() {
            return download_url;
        }
    }
}
