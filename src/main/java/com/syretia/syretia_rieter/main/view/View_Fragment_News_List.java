/*
 * News-list callbacks built on BeanNewsList. They have the same shape as View_News_List but
 * without the team join and leave callbacks.
 */
package com.syretia.syretia_rieter.main.view;

import com.welveto.base.Base_View;
import com.syretia.syretia_rieter.main.bean.BeanNewsList;

public interface View_Fragment_News_List extends Base_View {
    void getUserMessageSuccess(BeanNewsList beanNewsList);

    void getUserMessageFail();

    void loadMore(BeanNewsList beanNewsList);

    void clearAllMessageSuccess(String message);
}
