/*
 * Drives the real-name identity check: each public method shows the view's dialog, calls the
 * real-name model, and turns the JSON reply into a view callback or a toast. Each operation has
 * its own boolean gate that drops repeat calls until onSuccess or onFailure reopens it, and both
 * callbacks also close the dialog. Replies are routed by status_code: 200 goes to the matching
 * success method, 403 to loginExpire, and any other code shows the server message as a toast.
 */
package com.syretia.syretia_rieter.mycentre.presenter;

import com.welveto.base.Base_Presenter;
import com.welveto.json.Des;
import com.welveto.json.ListWrap;
import com.welveto.json.MyLocalJsonParser;
import com.welveto.json.ObjectWrap;
import com.welveto.listener.MyListener;
import com.welveto.utils.MyToast;
import com.syretia.syretia_rieter.mycentre.bean.BeanIsIdCardValidate;
import com.syretia.syretia_rieter.mycentre.model.Model_RealName;
import com.syretia.syretia_rieter.mycentre.model.Model_RealName_Impl;
import com.syretia.syretia_rieter.mycentre.view.View_RealName;

public class Presenter_RealName_Impl extends Base_Presenter<View_RealName> implements Presenter_RealName {

    /**
     * True while no identity submission is pending; idCardVerified clears it before calling the
     * model, and only the two callbacks set it back.
     */
    private boolean idCardVerifiedFlag = true;
    /**
     * Gate for isIdCardValidate, separate from the submission gate so a status query and a
     * submission can overlap.
     */
    private boolean isIdCardValidateFlag = true;

    private Model_RealName model_realName = new Model_RealName_Impl();

    @Override
    public void idCardVerified(final String full_name, final String id_card, final String confirm_id_card) {
            // A second call while a submission is pending shows no dialog and sends no request.
            if (idCardVerifiedFlag) {
                if (mView != null) {
                    mView.showDialog();
                }
                idCardVerifiedFlag = false;
                model_realName.submission(full_name, id_card, confirm_id_card, new MyListener() {
                    @Override
                    public void onSuccess(String msg) {
                        // Reset before parsing, so the gate is open again even if parsing below
                        // throws.
                        idCardVerifiedFlag = true;

                        if (mView != null) {
                            mView.dismissDialog();
                        }

                        MyLocalJsonParser parser = new MyLocalJsonParser();

                        ListWrap<Des> wrap = parser.json2List(msg, Des.class);

                        // For example, a reply with status_code 403 reaches loginExpire with the
                        // server message, while 500 only raises a toast.
                        if (wrap.getStatus_code() == 200) {
                            if (mView != null) {
                                mView.idCardVerifiedSuccess(wrap.getMessage());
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
                        idCardVerifiedFlag = true;

                        if (mView != null) {
                            mView.dismissDialog();
                        }
                        MyToast.instance().show(msg);
                    }
                });
            }
    }

    @Override
    public void isIdCardValidate() {
        if (isIdCardValidateFlag) {
            if (mView != null) {
                mView.showDialog();
            }
            isIdCardValidateFlag = false;
            model_realName.isIdCardValidate(new MyListener() {
                @Override
                public void onSuccess(String msg) {
                    isIdCardValidateFlag = true;
                    if (mView != null) {
                        mView.dismissDialog();
                    }

                    MyLocalJsonParser parser = new MyLocalJsonParser();

                    // The reply is first read as a single-object wrapper, so a 200 passes the bean
                    // straight to the view.
                    ObjectWrap<BeanIsIdCardValidate> wrap = parser.json2Bean(msg, BeanIsIdCardValidate.class);

                    if (wrap.getStatus_code() == 200) {
                        if (mView != null) {
                            mView.isIdCardValidate(wrap.getData());
                        }
                    } else {
                        // For any other code the same text is parsed again as a list wrapper, and
                        // that second parse's status and message choose between loginExpire and a
                        // toast.
                        ListWrap<Des> wrap1 = parser.json2List(msg, Des.class);
                        if(wrap1.getStatus_code() == 403){
                            if (mView != null) {
                                mView.loginExpire(wrap1.getMessage());
                            }
                        }else {
                            MyToast.instance().show(wrap1.getMessage());
                        }

                    }
                }

                @Override
                public void onFailure(String msg) {
                    isIdCardValidateFlag = true;

                    if (mView != null) {
                        mView.dismissDialog();
                    }
                    MyToast.instance().show(msg);
                }
            });
        }

    }
}
