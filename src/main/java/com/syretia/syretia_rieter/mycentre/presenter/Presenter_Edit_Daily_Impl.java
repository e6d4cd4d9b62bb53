/*
 * Presenter for a daily report editing screen: it loads a report template or an existing report,
 * and it submits new or edited report content. The three requests follow the same path. The guard
 * flag is checked and cleared, the progress dialog is shown, and the model is called with a
 * MyListener. In either callback the flag is restored and the dialog dismissed before the reply is
 * parsed and sent to the view or shown as a toast. mView comes from Base_Presenter and is
 * null-checked before every use.
 */
package com.syretia.syretia_rieter.mycentre.presenter;

import com.welveto.base.Base_Presenter;
import com.welveto.json.Des;
import com.welveto.json.ListWrap;
import com.welveto.json.MyLocalJsonParser;
import com.welveto.listener.MyListener;
import com.welveto.utils.MyLog;
import com.welveto.utils.MyToast;
import com.syretia.syretia_rieter.mycentre.bean.EditDailyBean;
import com.syretia.syretia_rieter.mycentre.model.Model_Edit_Daily;
import com.syretia.syretia_rieter.mycentre.model.Model_Edit_Daily_Impl;
import com.syretia.syretia_rieter.mycentre.view.View_Edit_Daily;

public class Presenter_Edit_Daily_Impl extends Base_Presenter<View_Edit_Daily> implements
        Presenter_Edit_Daily {

    /**
     * One guard per request, where true means idle. Each is cleared when its request starts and
     * set back in both onSuccess and onFailure, so calls made while that request is pending are
     * dropped, not queued.
     */
    private boolean getDailyFlag = true;
    private boolean addUserReportDataFlag = true;
    private boolean editUserReportDataFlag = true;

    /**
     * The model performs the requests and reports either the raw JSON reply or a failure message
     * through MyListener.
     */
    private Model_Edit_Daily model_edit_daily = new Model_Edit_Daily_Impl();

    @Override
    public void getDaily(String template_id, String daily_report_id, String job_sn) {

        // A call made while an earlier getDaily is pending is ignored, and the caller gets no
        // callback.
        if( getDailyFlag ){

            if( mView != null ){

                mView.showDialog();

            }

            getDailyFlag = false;

            model_edit_daily.getDaily(template_id, daily_report_id, job_sn, new MyListener() {
                @Override
                public void onSuccess(String msg) {

                    // The flag is restored before parsing, so the next load is accepted even when
                    // this reply carries an error code.
                    getDailyFlag = true;
                    MyLog.gj(msg);

                    if( mView != null ){

                        mView.dismissDialog();

                    }

                    MyLocalJsonParser parser = new MyLocalJsonParser();
                    // The reply is first read as a list of EditDailyBean, and the status code from
                    // this parse decides the branch.
                    ListWrap<EditDailyBean> wrap = parser.json2List(msg, EditDailyBean.class);

                    if( wrap.getStatus_code() == 200 ){

                        //调取成功
                        if( mView != null ){

                            mView.getSuccess(wrap.getData());

                        }

                    }else{

                        // On a non-200 code the same text is parsed again as a Des list, only to
                        // read status_code and message. A 403 goes to the view's loginExpire, and
                        // any other code becomes a toast.
                        ListWrap<Des> wrap1 = parser.json2List(msg, Des.class);

                        if( wrap1.getStatus_code() == 403 ){

                            //token失效
                            if( mView != null ){

                                mView.loginExpire(wrap1.getMessage());

                            }

                        }else{//其他错误

                            MyToast.instance().show( wrap1.getMessage() );

                        }

                    }

                }

                @Override
                public void onFailure(String msg) {

                    // The failure path does no parsing; the listener's message is toasted as-is.
                    getDailyFlag = true;

                    if( mView != null ){

                        mView.dismissDialog();

                    }

                    MyToast.instance().show( msg );

                }
            });

        }

    }

    @Override
    public void addUserReportData(String report_template_id, String daily_report_content, String job_sn, String type) {

        // Same guard pattern as getDaily but with its own flag, so an add can overlap a pending
        // load or edit.
        if( addUserReportDataFlag ){

            if( mView != null ){

                mView.showDialog();

            }

            addUserReportDataFlag = false;
            model_edit_daily.addUserReportData(report_template_id, daily_report_content, job_sn, type, new MyListener() {
                @Override
                public void onSuccess(String msg) {

                    addUserReportDataFlag = true;
                    MyLog.gj(msg);

                    if( mView != null ){

                        mView.dismissDialog();

                    }

                    MyLocalJsonParser parser = new MyLocalJsonParser();
                    // Only a Des list is parsed here, and its message is what the view gets on
                    // success. Every non-200 code, 403 included, ends in a toast, with no
                    // loginExpire call.
                    ListWrap<Des> wrap = parser.json2List(msg, Des.class);
                    if( wrap.getStatus_code() == 200 ){

                        if( mView != null ){

                            mView.putSuccess(wrap.getMessage());

                        }

                    }else{

                        MyToast.instance().show(wrap.getMessage());

                    }

                }

                @Override
                public void onFailure(String msg) {

                    addUserReportDataFlag = true;

                    if( mView != null ){

                        mView.dismissDialog();

                    }

                    MyToast.instance().show(msg);

                }
            });

        }

    }

    @Override
    public void editUserReportData(String daily_report_id, String daily_report_content) {

        // Shares the putSuccess callback with addUserReportData, so the view hears about a save
        // the same way for both.
        if( editUserReportDataFlag ){

            if( mView != null ){

                mView.showDialog();

            }

            editUserReportDataFlag = false;
            model_edit_daily.editUserReportData(daily_report_id, daily_report_content, new MyListener() {
                @Override
                public void onSuccess(String msg) {

                    editUserReportDataFlag = true;
                    MyLog.gj(msg);

                    if( mView != null ){

                        mView.dismissDialog();

                    }

                    MyLocalJsonParser parser = new MyLocalJsonParser();
                    ListWrap<Des> wrap = parser.json2List(msg, Des.class);
                    if( wrap.getStatus_code() == 200 ){

                        if( mView != null ){

                            mView.putSuccess(wrap.getMessage());

                        }

                    }else{

                        MyToast.instance().show(wrap.getMessage());

                    }

                }

                @Override
                public void onFailure(String msg) {

                    editUserReportDataFlag = true;

                    if( mView != null ){

                        mView.dismissDialog();

                    }


                    MyToast.instance().show(msg);

                }
            });

        }

    }

    /**
     * Raises the same progress dialog the requests use, if a view is attached.
     */
    @Override
    public void myshowDialog(String msg) {

        if( mView != null ){

            mView.showDialog();
        }

    }

}
