package com.syretia.syretia_rieter.main.model;

import com.welveto.listener.MyListener;

/**
 * Here clearAllMessage takes no message_style. In Model_News_List it does take one.
 */
public interface Model_Fragment_News_List {
    void getUserMessage(String page, String pageSize,String type, MyListener myListener);

    void loadMore(String page, String pageSize,String type, MyListener myListener);

    void clearAllMessage(MyListener myListener);

    void getMessageById(String message_id, String type, MyListener myListener);
}
