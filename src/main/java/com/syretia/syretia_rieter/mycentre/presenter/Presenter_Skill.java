/*
 * Contract for loading the skill range and submitting a chosen category.
 */
package com.syretia.syretia_rieter.mycentre.presenter;

import com.syretia.syretia_rieter.mycentre.bean.BeanCategory;

public interface Presenter_Skill {

    void getSkillRange();

    void submit(BeanCategory beanCategory);
}
