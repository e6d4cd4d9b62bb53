/*
 * Maps one skill group: the group name and its child categories, each with an id and a checked
 * flag held as text.
 */
package com.syretia.syretia_rieter.mycentre.bean;

import java.util.List;

/**
 * One skill group of getSkillRange; is_checked is "true" or "false".
 */
public class SkillBean {
    private String category_name;
    private List<ChildrenBean> children;

    public String getCategory_name() { return category_name; }

    public List<ChildrenBean> getChildren() { return children; }

    public static class ChildrenBean {
        private String category_id;
        private String category_name;
        /**
         * Text, so compare it with "true".equals(...); setIs_checked lets the screen flip it
         * locally before submitting.
         */
        private String is_checked;

        public String getCategory_id() { return category_id; }

        public String getCategory_name() { return category_name; }

        public String getIs_checked() { return is_checked; }

        public void setIs_checked(String is_checked) { this.is_checked = is_checked; }
    }
}
