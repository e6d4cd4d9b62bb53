/*
 * Callback contract for an exam-list view: getSuccess/getFail report loading of BeanLineExam
 * items, and onlineTrainCateSuccess/onlineTrainCateFail report loading of OnLineTrainCateBean
 * categories.
 */
package com.syretia.syretia_rieter.exam.view;

import com.welveto.base.Base_View;
import com.syretia.syretia_rieter.exam.bean.BeanLineExam;
import com.syretia.syretia_rieter.exam.bean.OnLineTrainCateBean;

import java.util.List;

public interface View_Line_Exam extends Base_View {

    void getSuccess(List<BeanLineExam> list);
    void getFail();
    void onlineTrainCateSuccess(List<OnLineTrainCateBean> list);
    void onlineTrainCateFail();

}
