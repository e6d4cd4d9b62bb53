/*
 * Loads the skill groups and submits the chosen categories. getSkillRange sends a GET whose reply
 * lists SkillBean groups. submit turns the id list into JSON text and POSTs it as a single form
 * field.
 */
package com.syretia.syretia_rieter.mycentre.model;

import com.syretia.syretia_rieter.mycentre.bean.BeanCategory;
import com.welveto.base.Base_Activity;
import com.welveto.listener.MyListener;
import com.syretia.syretia_rieter.base.Base_URL;
import com.syretia.syretia_rieter.utils.JSONUtils;
import com.syretia.syretia_rieter.utils.NetLog;
import com.lzy.okgo.OkGo;

import java.util.HashMap;

public class Model_Skill_Impl implements Model_Skill {
    @Override
    public void getSkillRange(MyListener callBack) {
        HashMap<String, String> params = new HashMap<>();
        NetLog.getLog(Base_URL.getUrl("getSkillRange"), params);
        OkGo.getInstance()
                .get(Base_URL.getUrl("getSkillRange"))
                .tag(Base_Activity.class.getSimpleName())
                .execute(ModelCallback.of("服务器异常", callBack));
    }

    /**
     * bean must not be null, because getCategory_id is called on it directly.
     */
    @Override
    public void submit(BeanCategory bean, MyListener callBack) {
        // An empty list is sent as [], and the server gets one string field rather than repeated
        // keys.
        HashMap<String, String> params = new HashMap<>();
        // the id list goes as JSON text, e.g. ["11","12"]
        params.put("category_id", JSONUtils.toJson(bean.getCategory_id()));
        NetLog.getLog(Base_URL.getUrl("submitSkill"), params);
        // A POST whose only form field is category_id, with 提交失败 on failure.
        OkGo.getInstance()
                .post(Base_URL.getUrl("submitSkill"))
                .tag(Base_Activity.class.getSimpleName())
                .params(params)
                .execute(ModelCallback.of("提交失败", callBack));
    }
}
