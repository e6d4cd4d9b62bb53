/*
 * Callbacks that Presenter_News_List_Impl drives. getUserMessageSuccess and loadMore receive the
 * parsed BeanNews, while clear and team results receive the server's message string. loginExpire
 * is inherited, not declared here.
 */
package com.syretia.syretia_rieter.main.view;

import com.welveto.base.Base_View;
import com.syretia.syretia_rieter.main.bean.BeanNews;

public interface View_News_List extends Base_View {
    void getUserMessageSuccess(BeanNews beanNews);

    void getUserMessageFail();

    void loadMore(BeanNews beanNews);

    void clearAllMessageSuccess(String message);

    void JoinUserTeam(String message);

    void joinUserTeamFail(String message);

    void bowOutTeamSuccess(String message);

    void bowOutTeamFail(String message);
}
