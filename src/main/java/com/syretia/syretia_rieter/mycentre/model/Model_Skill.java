package com.syretia.syretia_rieter.mycentre.model;

import com.welveto.listener.MyListener;
import com.syretia.syretia_rieter.mycentre.bean.BeanCategory;

public interface Model_Skill {
    void getSkillRange(MyListener myLisnter);
    void submit(BeanCategory bean, MyListener myLisnter);
}
