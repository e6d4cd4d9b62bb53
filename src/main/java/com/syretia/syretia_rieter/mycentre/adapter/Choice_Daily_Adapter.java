/*
 * A quick adapter that lists report types, filling each item_line_exam row with only the type's
 * name. Data holding and row recycling come from the BaseQuickAdapter base class.
 */
package com.syretia.syretia_rieter.mycentre.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syretia.syretia_rieter.R;
import com.syretia.syretia_rieter.mycentre.bean.ChoiceDailyBean;

import java.util.List;

public class Choice_Daily_Adapter extends BaseQuickAdapter<ChoiceDailyBean.ReportTypeBean, BaseViewHolder> {
    public Choice_Daily_Adapter(@Nullable List<ChoiceDailyBean.ReportTypeBean> data) {
        super(R.layout.item_line_exam, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChoiceDailyBean.ReportTypeBean item) {
        helper.setText(R.id.tv_line_exam, item.getName());
    }


}
