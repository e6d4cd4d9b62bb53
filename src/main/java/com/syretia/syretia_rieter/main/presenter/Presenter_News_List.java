/*
 * Declares message list paging and clearing by type, fetching one message by id, and the team
 * actions joinUserTeam and bowOutTeam.
 */
package com.syretia.syretia_rieter.main.presenter;

public interface Presenter_News_List {
    void getUserMessage(String page, String page_size,String type);

    void loadMore(String page, String pageSize,String type);

    void clearAllMessage(String type);

    void getMessageById(String message_id,String type);
    void joinUserTeam(String team_id,String user_apply_team_id);
    void bowOutTeam();


}
