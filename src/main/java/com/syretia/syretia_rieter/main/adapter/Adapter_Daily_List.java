/*
 * Binds each DailyListBean to an item_daily_list row that shows only its publish time. Creating,
 * recycling and laying out the rows is left to BaseQuickAdapter.
 */
package com.syretia.syretia_rieter.main.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syretia.syretia_rieter.R;
import com.syretia.syretia_rieter.main.bean.DailyListBean;

import java.util.List;

public class Adapter_Daily_List extends BaseQuickAdapter<DailyListBean, BaseViewHolder> {
    public Adapter_Daily_List(@Nullable List<DailyListBean> data) {
        super(R.layout.item_daily_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DailyListBean item) {
        // The publish time is shown exactly as received, with no parsing or formatting.
        helper.setText(R.id.tv_time_title, item.getPublish_time());
    }
}
