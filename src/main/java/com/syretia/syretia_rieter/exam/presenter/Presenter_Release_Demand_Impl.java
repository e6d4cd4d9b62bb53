/*
 * Fetches the release demand and submits new ones for a View_Release_Demand through
 * Model_Release_Demand_Impl. Each action is guarded by its own flag and shows a loading dialog. In
 * the model callback it dismisses the dialog, resets the flag and routes the parsed reply by
 * status code: 200 goes to the view, 403 to loginExpire and anything else to a toast. The fetch
 * parses a single BeanReleaseDemand object, while the submission parses a list wrapper and
 * forwards only its message.
 */
package com.syretia.syretia_rieter.exam.presenter;

import com.welveto.base.Base_Presenter;
import com.welveto.json.Des;
import com.welveto.json.ListWrap;
import com.welveto.json.MyLocalJsonParser;
import com.welveto.json.ObjectWrap;
import com.welveto.listener.MyListener;
import com.welveto.utils.MyToast;
import com.syretia.syretia_rieter.exam.bean.BeanReleaseDemand;
import com.syretia.syretia_rieter.exam.model.Model_Release_Demand;
import com.syretia.syretia_rieter.exam.model.Model_Release_Demand_Impl;
import com.syretia.syretia_rieter.exam.view.View_Release_Demand;

public class Presenter_Release_Demand_Impl extends Base_Presenter<View_Release_Demand> implements Presenter_Release_Demand {

    /**
     * Each flag stays false from the call until its callback runs, so repeated taps send only one
     * request.
     */
    private boolean getReleaseDemandFlag = true;
    private boolean addRemandFlag = true;

    private Model_Release_Demand model_release_demand = new Model_Release_Demand_Impl();


    @Override
    public void getReleaseDemand() {
        if (getReleaseDemandFlag) {
            getReleaseDemandFlag = false;
            // The dialog is shown only after the flag is taken, so an ignored call never opens a
            // second dialog.
            if (mView != null) {
                mView.showDialog();
            }
            model_release_demand.getReleaseDemand(new MyListener() {
                @Override
                public void onSuccess(String msg) {
                    if (mView != null) {
                        mView.dismissDialog();
                    }
                    getReleaseDemandFlag = true;
                    MyLocalJsonParser myLocalJsonParser = new MyLocalJsonParser();
                    // json2Bean returns a single-object wrapper, which matches the one
                    // BeanReleaseDemand the view expects.
                    ObjectWrap<BeanReleaseDemand> wrap = myLocalJsonParser.json2Bean(msg, BeanReleaseDemand.class);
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
                    // Resetting the flag here matters as much as on success; without it every
                    // later fetch would be ignored.
                    getReleaseDemandFlag = true;
                    MyToast.instance().show(msg);
                }
            });
        }
    }

    @Override
    public void addRemand(String company, String reed, String tel, String contact) {
        if (addRemandFlag) {
            addRemandFlag = false;
            if (mView != null) {
                mView.showDialog();
            }
            // The four strings go to the model unchanged; this presenter does no validation.
            model_release_demand.addRemand(company, reed, tel, contact, new MyListener() {
                @Override
                public void onSuccess(String msg) {
                    if (mView != null) {
                        mView.dismissDialog();
                    }
                    addRemandFlag = true;
                    MyLocalJsonParser myLocalJsonParser = new MyLocalJsonParser();
                    ListWrap<Des> wrap = myLocalJsonParser.json2List(msg, Des.class);
                    // On 200 the view receives the server's message text rather than any parsed
                    // data.
                    if (wrap.getStatus_code() == 200) {
                        if (mView != null) {
                            mView.addRemand(wrap.getMessage());
                        }
                    } else if (wrap.getStatus_code() == 403) {
                        if (mView != null) {
                            mView.loginExpire(wrap.getMessage());
                        }
                    } else {
                        // Codes other than 200 and 403 leave the view untouched apart from the
                        // closed dialog.
                        MyToast.instance().show(wrap.getMessage());
                    }
                }

                @Override
                public void onFailure(String msg) {
                    if (mView != null) {
                        mView.dismissDialog();
                    }
                    addRemandFlag = true;
                    MyToast.instance().show(msg);
                }
            });
        }
    }
}
