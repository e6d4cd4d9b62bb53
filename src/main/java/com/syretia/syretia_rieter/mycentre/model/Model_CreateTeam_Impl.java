/*
 * Sends two team calls. One POST invites a member by mobile and full name, and one GET reads the
 * user's team status. Both log the request, tag it, and give the raw reply to the listener, or
 * give a fixed failure text when the request fails.
 */
package com.syretia.syretia_rieter.mycentre.model;

import com.welveto.base.Base_Activity;
import com.welveto.listener.MyListener;
import com.syretia.syretia_rieter.base.Base_URL;
import com.syretia.syretia_rieter.utils.NetLog;
import com.lzy.okgo.OkGo;

import java.util.HashMap;

/**
 * The presenter passes (mobile, full_name) to createUserTeamMember.
 */
public class Model_CreateTeam_Impl implements Model_CreateTeam {
    @Override
    public void createUserTeamMember(String mobile, String full_name, MyListener callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("full_name", full_name);
        NetLog.getLog(Base_URL.getUrl("createUserTeamMember"), params);
        // A POST, so mobile and full_name go in the form body.
        OkGo.getInstance()
                .post(Base_URL.getUrl("createUserTeamMember"))
                .tag(Base_Activity.class.getSimpleName())
                .params(params)
                .execute(ModelCallback.of("邀请失败", callBack));
    }

    /**
     * Sends no parameters; the reply carries user_status and team_num, which BeanCreateTeam reads.
     */
    @Override
    public void userMemberStatus(MyListener callBack) {
        HashMap<String, String> params = new HashMap<>();
        NetLog.getLog(Base_URL.getUrl("userMemberStatus"), params);
        OkGo.getInstance()
                .get(Base_URL.getUrl("userMemberStatus"))
                .tag(Base_Activity.class.getSimpleName())
                .execute(ModelCallback.of("服务器异常", callBack));
    }
}
