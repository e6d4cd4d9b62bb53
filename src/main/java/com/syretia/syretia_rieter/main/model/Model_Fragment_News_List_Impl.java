package com.syretia.syretia_rieter.main.model;

import com.welveto.listener.MyListener;

/**
 * System messages of the messages tab: the message list's requests, with the tab's type ("system" or
 * "0") naming no other style, so both ask for the system messages.
 */
public class Model_Fragment_News_List_Impl extends Model_News_List_Impl implements Model_Fragment_News_List {

    /** 清空所有消息: no message_style, the server clears all of the user's messages. */
    @Override
    public void clearAllMessage(MyListener myListener) {
        clearAllMessage("system", myListener);
    }
}
