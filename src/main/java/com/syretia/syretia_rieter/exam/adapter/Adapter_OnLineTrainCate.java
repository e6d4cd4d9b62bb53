/*
 * Shows online training categories as a list of item_line_exam rows, with one category name per
 * row.
 */
package com.syretia.syretia_rieter.exam.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syretia.syretia_rieter.R;
import com.syretia.syretia_rieter.exam.bean.OnLineTrainCateBean;

import java.util.List;

public class Adapter_OnLineTrainCate extends BaseQuickAdapter<OnLineTrainCateBean, BaseViewHolder> {
    public Adapter_OnLineTrainCate(@Nullable List<OnLineTrainCateBean> data) {
        super(R.layout.item_line_exam, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OnLineTrainCateBean item) {
        // Only the category name is bound; this adapter updates no other view in the row.
        helper.setText(R.id.tv_line_exam, item.getName());
    }
}
