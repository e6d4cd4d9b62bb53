/*
 * Callbacks delivering HomeDataBean, AnnouncementBean results (load, failure, loadMore) and a
 * MessageCategoryBean. getCurrentAddress passes no data, so the view must obtain the address
 * itself.
 */
package com.syretia.syretia_rieter.main.view;

import com.welveto.base.Base_View;
import com.syretia.syretia_rieter.main.bean.AnnouncementBean;
import com.syretia.syretia_rieter.main.bean.HomeDataBean;
import com.syretia.syretia_rieter.main.bean.MessageCategoryBean;

public interface View_Home extends Base_View {
    void Success(HomeDataBean data);

    void Announcement(AnnouncementBean bean);

    void AnnouncementFail();

    void loadMore(AnnouncementBean bean);

    void getsmallBallMessageSuccess(MessageCategoryBean bean);

    void getCurrentAddress();
}
