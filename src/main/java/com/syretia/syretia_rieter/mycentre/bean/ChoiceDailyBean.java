package com.syretia.syretia_rieter.mycentre.bean;

import java.util.List;

/**
 * The report_type dictionary: the report types a user can write.
 */
public class ChoiceDailyBean {
    private List<ReportTypeBean> report_type;

    public List<ReportTypeBean> getReport_type() { return report_type; }

    public static class ReportTypeBean {
        /** A string, as it is read back with getStringExtra("template_id"). */
        private String id;
        private String name;

        public String getId() { return id; }

        public String getName() { return name; }
    }
}
