/*
 * Binds a list of exam subjects to rows of the item_line_exam layout, one row per subject, showing
 * only its name.
 */
package com.syretia.syretia_rieter.exam.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syretia.syretia_rieter.R;
import com.syretia.syretia_rieter.exam.bean.BeanLineExam;

import java.util.List;

public class Adapter_Exam_Type extends BaseQuickAdapter<BeanLineExam.ExamSubjectsBean, BaseViewHolder> {
    public Adapter_Exam_Type(@Nullable List<BeanLineExam.ExamSubjectsBean> data) {
        super(R.layout.item_line_exam, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BeanLineExam.ExamSubjectsBean item) {
        // Each row shows only the subject name; no other subject field is displayed.
        helper.setText(R.id.tv_line_exam, item.getName());
    }
}
