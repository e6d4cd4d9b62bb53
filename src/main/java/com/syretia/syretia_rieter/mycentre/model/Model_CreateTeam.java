/*
 * Declares two calls: creating a team member from mobile and full_name, and checking member login
 * status.
 */
package com.syretia.syretia_rieter.mycentre.model;

import com.welveto.listener.MyListener;

public interface Model_CreateTeam {

    //创建用户团队成员
    void createUserTeamMember(String mobile, String full_name, MyListener callBack);

    //用户成员登录状态判断
    void userMemberStatus(MyListener callBack);

}
