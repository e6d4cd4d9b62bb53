/*
 * Contract for the paged message list, leaving a team, joining a team, clearing messages by style,
 * and reading a single message by id.
 */
package com.syretia.syretia_rieter.main.model;

import com.welveto.listener.MyListener;

public interface Model_News_List {
    void getUserMessage(String page, String pageSize,String type, MyListener myListener);

    void loadMore(String page, String pageSize,String type, MyListener myListener);

    void bowOutTeam(MyListener listener);// 退出团队

    void joinUserTeam(String team_id, String user_apply_team_id, MyListener listener);

    void clearAllMessage(String message_style, MyListener myListener);

    void getMessageById(String message_id, String type, MyListener myListener);
}
