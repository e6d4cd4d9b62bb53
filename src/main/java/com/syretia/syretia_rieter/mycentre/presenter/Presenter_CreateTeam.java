/*
 * Contract for adding a team member by mobile and full name and for querying member status.
 */
package com.syretia.syretia_rieter.mycentre.presenter;

public interface Presenter_CreateTeam {
    void createUserTeamMember(String mobile,String full_name);
    void userMemberStatus();
}
