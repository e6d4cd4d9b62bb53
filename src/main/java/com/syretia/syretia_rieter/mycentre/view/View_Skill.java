package com.syretia.syretia_rieter.mycentre.view;

import com.welveto.base.Base_View;
import com.syretia.syretia_rieter.mycentre.bean.SkillBean;

import java.util.List;

/**
 * Success delivers the skill list; submitSuccess receives a message string.
 */
public interface View_Skill extends Base_View {
    void Success(List<SkillBean> skillBeanList);
    void submitSuccess(String msg);
}
