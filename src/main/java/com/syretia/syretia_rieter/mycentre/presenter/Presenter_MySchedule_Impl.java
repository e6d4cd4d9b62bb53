/*
 * Presenter for a job schedule list with a first-page load and a paged load-more. Gson decodes
 * each reply straight into BeanMySchedule, which carries status_code and message itself, so no
 * wrapper reparse is needed. myJobList shows the progress dialog and routes the reply by status
 * code, while loadMore shows nothing and forwards whatever it decodes. Each method has its own
 * pending-request flag, so a load-more can run while a refresh is pending. Each flag is restored
 * in both callbacks.
 */
package com.syretia.syretia_rieter.mycentre.presenter;

import com.welveto.base.Base_Presenter;
import com.welveto.listener.MyListener;
import com.welveto.utils.MyToast;
import com.syretia.syretia_rieter.main.bean.BeanMySchedule;
import com.syretia.syretia_rieter.mycentre.model.Model_MySchedule;
import com.syretia.syretia_rieter.mycentre.model.Model_MySchedule_Impl;
import com.syretia.syretia_rieter.mycentre.view.View_My_Schedule;
import com.syretia.syretia_rieter.utils.LogUtils;
import com.google.gson.Gson;

public class Presenter_MySchedule_Impl extends Base_Presenter<View_My_Schedule> implements Presenter_MySchedule {

    /**
     * Guard for myJobList; false while its request is pending.
     */
    private boolean myJobListFlag = true;
    /**
     * Guard for loadMore, independent of myJobListFlag.
     */
    private boolean isLoadMore = true;

    private Model_MySchedule model_mySchedule = new Model_MySchedule_Impl();

    @Override
    public void myJobList(String page_size, String page, String activity_status, String job_type_id, String sort) {

        if (myJobListFlag) {

            // Cleared before the dialog is shown, so a second call during a pending load is
            // ignored.
            myJobListFlag = false;

            if (mView != null) {

                mView.showDialog();

            }

            model_mySchedule.myJobList(page_size, page, activity_status, job_type_id, sort, new MyListener() {
                @Override
                public void onSuccess(String msg) {

                    if (mView != null) {

                        mView.dismissDialog();

                    }

                    myJobListFlag = true;

                    LogUtils.e(msg);

                    Gson gson = new Gson();

                    // Gson maps the whole reply to one bean. A 200 passes it to the view and a 403
                    // goes to loginExpire. Any other code calls myJobListFail and then toasts the
                    // message.
                    BeanMySchedule beanMySchedule = gson.fromJson(msg, BeanMySchedule.class);

                    if (beanMySchedule.getStatus_code() == 200) {

                        if (mView != null) {

                            mView.myJobList(beanMySchedule);

                        }

                    } else if (beanMySchedule.getStatus_code() == 403) {

                        if (mView != null) {

                            mView.loginExpire(beanMySchedule.getMessage());

                        }

                    } else {

                        if (mView != null) {

                            mView.myJobListFail();

                        }

                        MyToast.instance().show(beanMySchedule.getMessage());

                    }

                }

                @Override
                public void onFailure(String msg) {

                    if (mView != null) {

                        mView.dismissDialog();

                    }

                    myJobListFlag = true;

                    MyToast.instance().show(msg);
                }

            });

        }

    }

    @Override
    public void loadMore(String page_size, String page, String activity_status, String job_type_id, String sort) {

        if (isLoadMore) {

            isLoadMore = false;

            // No dialog is shown for paging. The decoded bean reaches mView.loadMore whatever its
            // status_code, so the view must check that code itself. A failed request only shows a
            // toast and makes no view callback.
            model_mySchedule.loadMore(page_size, page, activity_status, job_type_id, sort, new MyListener() {
                @Override
                public void onSuccess(String msg) {

                    isLoadMore = true;

                    LogUtils.e(msg);

                    Gson gson = new Gson();

                    BeanMySchedule beanMySchedule = gson.fromJson(msg, BeanMySchedule.class);

                    if (mView != null) {

                        mView.loadMore(beanMySchedule);

                    }

                }

                @Override
                public void onFailure(String msg) {

                    isLoadMore = true;

                    MyToast.instance().show(msg);

                }
            });

        }

    }

}
