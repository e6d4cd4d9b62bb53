/*
 * Handles the settings screen's logout and version lookup: each method shows the view's dialog,
 * calls the settings model, and routes the JSON reply by status_code. Two boolean gates, one per
 * operation, drop repeat calls until the model answers, and both callbacks reopen the gate and
 * close the dialog. A 200 calls logoutSuccess or getVersionSuccess, 403 calls loginExpire, and any
 * other code or a transport failure shows a toast.
 */
package com.syretia.syretia_rieter.mycentre.presenter;

import com.welveto.base.Base_Presenter;
import com.welveto.json.Des;
import com.welveto.json.ListWrap;
import com.welveto.json.MyLocalJsonParser;
import com.welveto.json.ObjectWrap;
import com.welveto.listener.MyListener;
import com.welveto.utils.MyLog;
import com.welveto.utils.MyToast;
import com.syretia.syretia_rieter.mycentre.model.Model_Setting;
import com.syretia.syretia_rieter.mycentre.model.Model_Setting_Impl;
import com.syretia.syretia_rieter.mycentre.view.View_Setting;
import com.syretia.syretia_rieter.utils.update.VersionBean;

public class Presenter_Setting_Impl extends Base_Presenter<View_Setting> implements  Presenter_Setting{

    /**
     * Assigned in the constructor, so it is set before any method can run.
     */
    private Model_Setting model_setting = null;

    /**
     * Blocks a second logout while one is pending; only the model's callbacks reset it.
     */
    private boolean logoutFlag = true;
    /**
     * Same kind of gate for getVersion, independent of the logout gate.
     */
    private boolean getVersionFlag = true;


    public Presenter_Setting_Impl() {
        model_setting = new Model_Setting_Impl();
    }

    @Override
    public void logout() {
        if(logoutFlag){
            if (mView != null) {
                mView.showDialog();
            }
            logoutFlag = false;
            model_setting.logout(new MyListener() {
                @Override
                public void onSuccess(String msg) {
                    logoutFlag = true;

                    MyLog.gj(msg);
                    if (mView != null) {
                        mView.dismissDialog();
                    }

                    MyLocalJsonParser parser = new MyLocalJsonParser();

                    // Only status_code and message are read; logoutSuccess receives no data from
                    // the reply.
                    ListWrap<Des> wrap = parser.json2List(msg, Des.class);


                    if (wrap.getStatus_code() == 200) {
                        if (mView != null) {
                            mView.logoutSuccess();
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
                    // A transport failure also reopens the gate, so logout can be retried at once.
                    logoutFlag = true;

                    if (mView != null) {
                        mView.dismissDialog();
                    }
                    MyToast.instance().show(msg);
                }
            });
        }
    }

    @Override
    public void getVersion() {
        if(getVersionFlag){
            if (mView != null) {
                mView.showDialog();
            }
            getVersionFlag = false;
            model_setting.getVersion(new MyListener() {
                @Override
                public void onSuccess(String msg) {
                    getVersionFlag = true;

                    MyLog.gj(msg);
                    if (mView != null) {
                        mView.dismissDialog();
                    }

                    MyLocalJsonParser myLocalJsonParser = new MyLocalJsonParser();

                    // Parsed as a single-object wrapper of VersionBean.DataBean so that the 200
                    // branch can read the version field from data.
                    ObjectWrap<VersionBean.DataBean> wrap = myLocalJsonParser.json2Bean(msg, VersionBean.DataBean.class);


                    if (wrap.getStatus_code() == 200) {
                        if (mView != null) {
                            // On 200, only the version taken from data is passed to the view, not
                            // the whole bean.
                            mView.getVersionSuccess(wrap.getData().getVersion());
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
                    getVersionFlag = true;

                    if (mView != null) {
                        mView.dismissDialog();
                    }
                    MyToast.instance().show(msg);
                }
            });
        }

    }



}
