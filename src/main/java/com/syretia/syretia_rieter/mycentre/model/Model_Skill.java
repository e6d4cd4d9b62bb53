/*
 * Contract for loading the skill range and submitting a chosen BeanCategory, each answered through
 * MyListener.
 */
package com.syretia.syretia_rieter.mycentre.model;

import com.welveto.listener.MyListener;
import com.syretia.syretia_rieter.mycentre.bean.BeanCategory;

public interface Model_Skill {
    void getSkillRange(MyListener callBack);
    void submit(BeanCategory bean, MyListener callBack);
}
