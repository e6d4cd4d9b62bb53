/*
 * Lists training files of type OnLineTrainCateBean.TrainFilesBean, reusing the item_line_exam row
 * so that files look the same as subjects and categories.
 */
package com.syretia.syretia_rieter.exam.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syretia.syretia_rieter.R;
import com.syretia.syretia_rieter.exam.bean.OnLineTrainCateBean;

import java.util.List;

public class Adapter_OnLineTrainFile extends BaseQuickAdapter<OnLineTrainCateBean.TrainFilesBean, BaseViewHolder> {
    public Adapter_OnLineTrainFile(@Nullable List<OnLineTrainCateBean.TrainFilesBean> data) {
        super(R.layout.item_line_exam, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OnLineTrainCateBean.TrainFilesBean item) {
        // Each row shows only the file's name; this adapter attaches no click handling.
        helper.setText(R.id.tv_line_exam, item.getName());
    }
}
