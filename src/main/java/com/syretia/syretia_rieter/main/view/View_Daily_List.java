/*
 * Callbacks that receive DailyListBean lists: Success for a load, and loadMore for further
 * results.
 */
package com.syretia.syretia_rieter.main.view;

import com.welveto.base.Base_View;
import com.syretia.syretia_rieter.main.bean.DailyListBean;

import java.util.List;

public interface View_Daily_List extends Base_View {
    void Success(List<DailyListBean> data);

    void loadMore(List<DailyListBean> beanList);
}
