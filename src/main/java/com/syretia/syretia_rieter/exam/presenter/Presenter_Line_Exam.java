/*
 * Actions a view triggers to load subjects and training categories.
 */
package com.syretia.syretia_rieter.exam.presenter;

public interface Presenter_Line_Exam {
    //科目
    void getLineExam();
    //在线培训分类
    void onlineTrainCate();
}
