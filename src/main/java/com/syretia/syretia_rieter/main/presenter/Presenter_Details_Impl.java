/*
 * Presents job details and sign-up. It fetches one item by id and title through
 * Model_Details_Impl, parses it into an ObjectWrap of DetailsBean and hands it to the view. It
 * also sends a sign-up whose reply is read only for its status code and message. Each operation
 * has its own pending flag: repeat calls are ignored while a request is out, and both success and
 * failure restore the flag. Only getDetails shows and dismisses the loading dialog.
 */
package com.syretia.syretia_rieter.main.presenter;

import com.welveto.base.Base_Presenter;
import com.welveto.json.Des;
import com.welveto.json.ListWrap;
import com.welveto.json.MyLocalJsonParser;
import com.welveto.json.ObjectWrap;
import com.welveto.listener.MyListener;
import com.welveto.utils.MyToast;
import com.syretia.syretia_rieter.main.bean.DetailsBean;
import com.syretia.syretia_rieter.main.model.Model_Details;
import com.syretia.syretia_rieter.main.model.Model_Details_Impl;
import com.syretia.syretia_rieter.main.view.View_Details;

public class Presenter_Details_Impl extends Base_Presenter<View_Details> implements Presenter_Details {

    private boolean detailsFlag = true;
    private boolean jobSignUpFlag = true;
    private Model_Details model_details;

    public Presenter_Details_Impl(){
        model_details = new Model_Details_Impl();
    }

    @Override
    public void getDetails(String id, String title) {
        // While a details request is pending, further calls are ignored silently, and the view
        // gets no callback for them.
        if (detailsFlag){
            if (mView != null)
            mView.showDialog();
            detailsFlag = false;
            model_details.getDetails(id, title,new MyListener() {
                @Override
                public void onSuccess(String msg) {
                    if (mView != null)
                    mView.dismissDialog();
                    // Reset before parsing, so a parse exception cannot leave later detail
                    // requests blocked.
                    detailsFlag = true;
                    MyLocalJsonParser parser = new MyLocalJsonParser();
                    // The reply holds a single object, so json2Bean is used here, unlike the list
                    // parse in jobSignUp.
                    ObjectWrap<DetailsBean> wrap = parser.json2Bean(msg, DetailsBean.class);
                    if (wrap.getStatus_code() == 200) {
                        if (mView != null)
                            mView.Success(wrap.getData());
                    }else if (wrap.getStatus_code() == 403) {
                        if (mView != null)
                            mView.loginExpire(wrap.getMessage());
                    }else {
                        // Shown only while a view is attached; the onFailure toast below shows
                        // either way.
                        if (mView != null)
                            MyToast.instance().show(wrap.getMessage());
                    }

                }

                @Override
                public void onFailure(String msg) {
                    detailsFlag = true;
                    if (mView != null)
                    mView.dismissDialog();
                    MyToast.instance().show(msg);
                }
            });
        }

    }

    @Override
    public void jobSignUp(String jobs_id, String read_status) {
        if (jobSignUpFlag){
            // Sign-up shows no dialog; the flag alone blocks a second submit until a reply or
            // failure arrives.
            jobSignUpFlag = false;
            model_details.jobSignUp(jobs_id, read_status,new MyListener() {
                @Override
                public void onSuccess(String msg) {
                    jobSignUpFlag = true;
                    MyLocalJsonParser parser = new MyLocalJsonParser();
                    // Parsed as a list of Des only to reach the status code and message; the data
                    // part is never read.
                    ListWrap<Des> wrap = parser.json2List(msg, Des.class);
                    if (wrap.getStatus_code() == 200) {
                        if (mView != null)
                            mView.enrollSuccess(wrap.getMessage());
                    }else if (wrap.getStatus_code() == 1003){
                        if (mView != null)
                            mView.enrollFail(wrap.getMessage());
                    }else if (wrap.getStatus_code() == 403) {
                        if (mView != null)
                            mView.loginExpire(wrap.getMessage());
                    }else {
                        if (mView != null)
                            MyToast.instance().show(wrap.getMessage());
                    }

                }

                @Override
                public void onFailure(String msg) {
                    jobSignUpFlag = true;
                    MyToast.instance().show(msg);
                }
            });
        }
    }
}
