/*
 * Declares the two asynchronous requests whose results come back as strings through MyListener.
 */
package com.syretia.syretia_rieter.exam.model;

import com.welveto.listener.MyListener;

public interface Model_Line_Exam {
    //科目
    void getLineExam(MyListener listener);
    //在线培训分类
    void onlineTrainCate(MyListener listener);
}
