/*
 * Holds the skill category ids chosen by the user, which Model_Skill_Impl.submit turns into JSON
 * text.
 */
package com.syretia.syretia_rieter.mycentre.bean;

import java.util.List;

/**
 * The skill ids to submit.
 */
public class BeanCategory {
    private List<String> category_id;

    public List<String> getCategory_id() { return category_id; }

    public void setCategory_id(List<String> category_id) { this.category_id = category_id; }
}
