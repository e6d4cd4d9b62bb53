/*
 * Declares the message-list presenter: first page and more by type, one message by id, and
 * clearing.
 */
package com.syretia.syretia_rieter.main.presenter;

public interface Presenter_Fragment_News_List {
    void getUserMessage(String page, String page_size,String type);
    void loadMore(String page, String page_size,String type);
    void getMessageById(String message_id,String type);
    void clearAllMessage();
}
