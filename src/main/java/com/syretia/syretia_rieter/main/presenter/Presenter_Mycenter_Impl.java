/*
 * Handles the profile screen's three requests: avatar upload, share data and basic user info. Each
 * sits behind its own boolean gate that is cleared before the model call and restored in onSuccess
 * or onFailure, so repeat calls while one is pending are dropped. uploadAvatar and shareApp show a
 * dialog first and dismiss it in both callbacks, while getUserBaseInfo shows none. Responses are
 * parsed with MyLocalJsonParser: 200 hands the data to a success method on View_Mycenter and 403
 * goes to loginExpire. Other statuses are toasted or, for user info, sent to userFail.
 */
package com.syretia.syretia_rieter.main.presenter;

import com.welveto.base.Base_Presenter;
import com.welveto.json.Des;
import com.welveto.json.ListWrap;
import com.welveto.json.MyLocalJsonParser;
import com.welveto.json.ObjectWrap;
import com.welveto.listener.MyListener;
import com.welveto.utils.MyToast;
import com.syretia.syretia_rieter.main.bean.BeanshareApp;
import com.syretia.syretia_rieter.main.bean.UploadBean;
import com.syretia.syretia_rieter.main.model.Model_Mycenter;
import com.syretia.syretia_rieter.main.model.Model_Mycenter_Impl;
import com.syretia.syretia_rieter.main.view.View_Mycenter;
import com.syretia.syretia_rieter.mycentre.bean.BaseUserBean;

public class Presenter_Mycenter_Impl extends Base_Presenter<View_Mycenter> implements Presenter_Mycenter {


    /**
     * Each flag is true while no request of its kind is in flight; the three are independent, so
     * different requests can overlap.
     */
    private boolean uploadFlag = true;
    private boolean shareAppFlag = true;
    private boolean getUserBaseInfoFlag = true;

    /**
     * Shared by all three methods, each of which passes it a new MyListener.
     */
    private Model_Mycenter model_mycenter = new Model_Mycenter_Impl();




    @Override
    public void uploadAvatar(UploadBean bean) {

        // While an upload is pending, further calls neither show a dialog nor reach the model.
        if (uploadFlag) {
            if (mView != null) {
                mView.showDialog();
            }
            uploadFlag = false;
            // The same UploadBean type is sent as the request and parsed back from the response.
            model_mycenter.uploadAvatar(bean, new MyListener() {
                @Override
                public void onSuccess(String msg) {


                    // Gate and dialog are cleared before parsing, so both are reset even if the
                    // body cannot be parsed.
                    uploadFlag = true;
                    if (mView != null) {
                        mView.dismissDialog();
                    }

                    MyLocalJsonParser jsonParser = new MyLocalJsonParser();
                    ObjectWrap<UploadBean> uploadBeanObjectWrap = jsonParser.json2Bean(msg,UploadBean.class);
                    if (uploadBeanObjectWrap.getStatus_code() == 200) {

                        if (mView != null) {
                            mView.uploadSuccess(uploadBeanObjectWrap.getData());
                        }
                    } else {


                        // When the status is not 200, the body is parsed again as ListWrap<Des>
                        // and status and message are taken from that second parse: 403 expires the
                        // login, and anything else is toasted.
                        ListWrap<Des> listWrap = jsonParser.json2List(msg, Des.class);
                        if (listWrap.getStatus_code() == 403) {
                            if (mView != null) {

                                mView.loginExpire(listWrap.getMessage());
                            }
                        } else {

                            // This toast does not depend on an attached view.
                            MyToast.instance().show(listWrap.getMessage());
                        }

                    }
                }

                @Override
                public void onFailure(String msg) {

                    uploadFlag = true;
                    if (mView != null) {
                        mView.dismissDialog();
                    }
                    MyToast.instance().show(msg);
                }
            });
        }

    }


    @Override
    public void shareApp() {
        if (shareAppFlag) {
            if (mView != null) {
                mView.showDialog();
            }
            shareAppFlag = false;
            model_mycenter.shareApp(new MyListener() {
                @Override
                public void onSuccess(String msg) {


                    shareAppFlag = true;
                    if (mView != null) {
                        mView.dismissDialog();
                    }

                    MyLocalJsonParser jsonParser = new MyLocalJsonParser();
                    // shareApp reads status and message from this one parse, with no second
                    // ListWrap<Des> parse as in uploadAvatar.
                    ObjectWrap<BeanshareApp> shareAppObjectWrap = jsonParser.json2Bean(msg, BeanshareApp.class);
                    if (shareAppObjectWrap.getStatus_code() == 200) {

                        if (mView != null) {
                            mView.shareAppSuccess(shareAppObjectWrap.getData());
                        }
                    } else if (shareAppObjectWrap.getStatus_code() == 403) {
                        if (mView != null) {

                            mView.loginExpire(shareAppObjectWrap.getMessage());
                        }
                    } else {

                        // Statuses other than 200 and 403 are only toasted, and the view is not
                        // told of the failure.
                        MyToast.instance().show(shareAppObjectWrap.getMessage());
                    }


                }

                @Override
                public void onFailure(String msg) {

                    shareAppFlag = true;
                    if (mView != null) {
                        mView.dismissDialog();
                    }
                    MyToast.instance().show(msg);



                }
            });
        }
    }


    @Override
    public void getUserBaseInfo() {
        if (getUserBaseInfoFlag) {
            // No dialog is shown for user info, so nothing needs dismissing in the callbacks.
            getUserBaseInfoFlag = false;


            model_mycenter.getUserBaseInfo( new MyListener() {
                @Override
                public void onSuccess(String msg) {

                    getUserBaseInfoFlag = true;
                    //信息
                    MyLocalJsonParser jsonParser = new MyLocalJsonParser();
                    ObjectWrap<BaseUserBean> baseUserBeanObjectWrap = jsonParser.json2Bean(msg, BaseUserBean.class);
                    if (baseUserBeanObjectWrap.getStatus_code() == 200) {

                        if (mView != null) {

                            mView.userSuccess(baseUserBeanObjectWrap.getData());
                        }
                    } else {
                        // Same second parse as in uploadAvatar. Non-403 errors go to userFail, not
                        // to a toast.
                        ListWrap<Des> listWrap = jsonParser.json2List(msg, Des.class);
                        if (listWrap.getStatus_code() == 403) {
                            if (mView != null) {

                                mView.loginExpire(listWrap.getMessage());
                            }
                        } else {
                            if (mView != null) {

                                mView.userFail(listWrap.getMessage());
                            }
                        }

                    }
                }

                @Override
                public void onFailure(String msg) {

                    getUserBaseInfoFlag = true;
                    // A network failure goes to the view through userFail and is also toasted.
                    if (mView != null) {

                        mView.userFail(msg);
                    }

                    MyToast.instance().show(msg);

                }
            });
        }


    }







}
