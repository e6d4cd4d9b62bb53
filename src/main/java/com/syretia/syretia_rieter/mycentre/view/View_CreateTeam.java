/*
 * View callbacks for the team member status result, and for team member creation success or
 * failure, each carrying a message.
 */
package com.syretia.syretia_rieter.mycentre.view;

import com.welveto.base.Base_View;
import com.syretia.syretia_rieter.mycentre.bean.BeanCreateTeam;

public interface View_CreateTeam  extends Base_View{
    void  userMemberStatusSuccess(BeanCreateTeam bean );
    void createUserTeamMemberSuccess(String msg);
    void createUserTeamMemberFailure(String msg);
}
