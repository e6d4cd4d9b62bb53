package com.syretia.syretia_rieter.mycentre.bean;

/**
 * userMemberStatus: the user's post in the team and the team size, both shown as text.
 */
public class BeanCreateTeam {
    private String user_status;
    private String team_num;

    public String getUser_status() { return user_status; }

    public String getTeam_num() { return team_num; }
}
