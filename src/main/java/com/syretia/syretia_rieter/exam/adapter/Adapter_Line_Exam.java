/*
 * Binds a list of BeanLineExam entries to item_line_exam rows, the same row layout that the
 * subject, category and file adapters use.
 */
package com.syretia.syretia_rieter.exam.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syretia.syretia_rieter.R;
import com.syretia.syretia_rieter.exam.bean.BeanLineExam;

import java.util.List;

public class Adapter_Line_Exam extends BaseQuickAdapter<BeanLineExam, BaseViewHolder> {
    public Adapter_Line_Exam(@Nullable List<BeanLineExam> data) {
        super(R.layout.item_line_exam, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BeanLineExam item) {
        // Only the name field reaches the row's tv_line_exam text view.
        helper.setText(R.id.tv_line_exam, item.getName());
    }
}
