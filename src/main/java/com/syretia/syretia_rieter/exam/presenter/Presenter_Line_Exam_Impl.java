/*
 * Loads exam subjects and online training categories for a View_Line_Exam by calling
 * Model_Line_Exam_Impl and turning each JSON reply into view callbacks. Each public method checks
 * its own flag, shows a loading dialog and starts the model request. The callback then dismisses
 * the dialog, resets the flag, parses the reply with MyLocalJsonParser into a ListWrap and routes
 * it by status code. The two methods have exactly the same shape and differ only in the model
 * call, the bean type and the success callback.
 */
package com.syretia.syretia_rieter.exam.presenter;

import com.welveto.base.Base_Presenter;
import com.welveto.json.ListWrap;
import com.welveto.json.MyLocalJsonParser;
import com.welveto.listener.MyListener;
import com.welveto.utils.MyToast;
import com.syretia.syretia_rieter.exam.bean.BeanLineExam;
import com.syretia.syretia_rieter.exam.bean.OnLineTrainCateBean;
import com.syretia.syretia_rieter.exam.model.Model_Line_Exam;
import com.syretia.syretia_rieter.exam.model.Model_Line_Exam_Impl;
import com.syretia.syretia_rieter.exam.view.View_Line_Exam;
import com.syretia.syretia_rieter.utils.LogUtils;

public class Presenter_Line_Exam_Impl extends Base_Presenter<View_Line_Exam> implements Presenter_Line_Exam {

    /**
     * Each flag is true while no request of its kind is in flight; a second call made before the
     * callback arrives is ignored rather than queued.
     */
    private boolean getLineExamFlag = true;
    private boolean onlineTrainCateFlag = true;

    private Model_Line_Exam model_line_exam = new Model_Line_Exam_Impl();

    @Override
    public void getLineExam() {
        if (getLineExamFlag) {
            getLineExamFlag = false;
            // mView may be null at any point, so each view call is checked separately instead of
            // once up front.
            if (mView != null) {
                mView.showDialog();
            }
            model_line_exam.getLineExam(new MyListener() {
                @Override
                public void onSuccess(String msg) {
                    if (mView != null) {
                        mView.dismissDialog();
                    }
                    // The flag is reset on both the success and the failure path; otherwise
                    // getLineExam would ignore every later call.
                    getLineExamFlag = true;
                    LogUtils.e(msg);
                    MyLocalJsonParser myLocalJsonParser = new MyLocalJsonParser();
                    ListWrap<BeanLineExam> wrap = myLocalJsonParser.json2List(msg, BeanLineExam.class);
                    // Status 200 delivers the list and 403 tells the view the login expired; any
                    // other code, for example 500, only shows the server message as a toast.
                    if (wrap.getStatus_code() == 200) {
                        if (mView != null) {
                            mView.getSuccess(wrap.getData());
                        }
                    } else if (wrap.getStatus_code() == 403) {
                        if (mView != null) {
                            mView.loginExpire(wrap.getMessage());
                        }
                    } else {
                        MyToast.instance().show(wrap.getMessage());
                    }
                }

                @Override
                public void onFailure(String msg) {
                    if (mView != null) {
                        mView.dismissDialog();
                    }
                    getLineExamFlag = true;
                    // The failure text is shown as a toast as-is, without JSON parsing.
                    MyToast.instance().show(msg);
                }
            });
        }
    }

    @Override
    public void onlineTrainCate() {
        // This uses the same guard as getLineExam but with its own flag, so a category request can
        // run while a subject request is still pending.
        if (onlineTrainCateFlag) {
            onlineTrainCateFlag = false;
            if (mView != null) {
                mView.showDialog();
            }
            model_line_exam.onlineTrainCate(new MyListener() {
                @Override
                public void onSuccess(String msg) {
                    if (mView != null) {
                        mView.dismissDialog();
                    }
                    onlineTrainCateFlag = true;
                    LogUtils.e(msg);
                    MyLocalJsonParser myLocalJsonParser = new MyLocalJsonParser();
                    ListWrap<OnLineTrainCateBean> wrap = myLocalJsonParser.json2List(msg, OnLineTrainCateBean.class);
                    if (wrap.getStatus_code() == 200) {
                        if (mView != null) {
                            mView.onlineTrainCateSuccess(wrap.getData());
                        }
                    } else if (wrap.getStatus_code() == 403) {
                        if (mView != null) {
                            mView.loginExpire(wrap.getMessage());
                        }
                    } else {
                        MyToast.instance().show(wrap.getMessage());
                    }
                }

                @Override
                public void onFailure(String msg) {
                    if (mView != null) {
                        mView.dismissDialog();
                    }
                    onlineTrainCateFlag = true;
                    MyToast.instance().show(msg);
                }
            });
        }
    }
}
