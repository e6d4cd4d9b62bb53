/*
 * Drives the phone-change screen. Each call shows a dialog, asks the model, then parses the reply
 * as a status envelope and sends it on. Status 200 goes to the view's success callback, 403 goes
 * to loginExpire, and any other code becomes a toast. A failed request shows the model's failure
 * text as a toast. Each view call first checks that mView is not null, so a reply that arrives
 * after the view is gone only touches the toast.
 */
package com.syretia.syretia_rieter.mycentre.presenter;

import com.welveto.base.Base_Presenter;
import com.welveto.json.Des;
import com.welveto.json.ListWrap;
import com.welveto.json.MyLocalJsonParser;
import com.welveto.listener.MyListener;
import com.welveto.utils.MyLog;
import com.welveto.utils.MyToast;
import com.syretia.syretia_rieter.mycentre.model.Model_Replace_Phone;
import com.syretia.syretia_rieter.mycentre.model.Model_Replace_Phone_Impl;
import com.syretia.syretia_rieter.mycentre.view.View_Replace_Phone;

/**
 * Presenter for changing the phone number. Captcha and submission each have their own pending
 * flag, so a code request that is still running does not block submitting.
 */
public class Presenter_Replace_Phone_Impl extends Base_Presenter<View_Replace_Phone> implements Presenter_Replace_Phone {

    /**
     * Made in the constructor, and one model instance serves both calls.
     */
    private Model_Replace_Phone model_replace_phone = null;

    /**
     * true means no code request is in flight.
     */
    private boolean captchaFlag = true;
    /**
     * true means no submission is in flight.
     */
    private boolean submissionFlag = true;

    public Presenter_Replace_Phone_Impl() {
        model_replace_phone = new Model_Replace_Phone_Impl();
    }

    @Override
    public void captcha(String phone) {
            // A tap while a request is pending is dropped silently, with no dialog and no message.
            if (captchaFlag) {
                if (mView != null) {
                    mView.showDialog();
                }
                // While false, further captcha calls return at once, so repeated taps do not send
                // repeated code requests.
                captchaFlag = false;
                // The anonymous listener holds this presenter until the reply arrives.
                model_replace_phone.captcha(phone, new MyListener() {
                    @Override
                    public void onSuccess(String msg) {
                        // Restored first in both callbacks, so a later parsing problem cannot
                        // leave the request blocked.
                        captchaFlag = true;
                        if (mView != null) {
                            mView.dismissDialog();
                        }

                        MyLocalJsonParser parser = new MyLocalJsonParser();

                        // Only the envelope's status_code and message are read below, not its
                        // data.
                        ListWrap<Des> wrap = parser.json2List(msg, Des.class);

                        // e.g. a reply with status_code 200 passes the server's message to
                        // getVerifyCodeSuccess.
                        if (wrap.getStatus_code() == 200) {
                            if (mView != null) {
                                mView.getVerifyCodeSuccess(wrap.getMessage());
                            }
                        } else if (wrap.getStatus_code() == 403) {
                            if (mView != null) {
                                mView.loginExpire(wrap.getMessage());
                            }
                        } else {
                            // The toast does not go through the view, so it shows even when mView
                            // is null.
                            MyToast.instance().show(wrap.getMessage());
                        }

                    }

                    @Override
                    public void onFailure(String msg) {
                        captchaFlag = true;
                        if (mView != null) {
                            mView.dismissDialog();
                        }
                        // msg is the model's fixed failure text, e.g. 获取验证码失败, not a message from
                        // the server.
                        MyToast.instance().show(msg);
                    }
                });
            }
    }

    @Override
    public void submission(String mobile, String password, String smsCode) {
            if (submissionFlag) {
                if (mView != null) {
                    mView.showDialog();
                }
                // While false, repeated submit taps return at once, so only one replacePhone
                // request runs at a time.
                submissionFlag = false;
                model_replace_phone.submission(mobile, password, smsCode, new MyListener() {
                    @Override
                    public void onSuccess(String msg) {
                        // Reset before logging and parsing, as in captcha, so the next submission
                        // is not blocked.
                        submissionFlag = true;
                        // The raw server reply is logged before it is parsed.
                        MyLog.gj(msg);
                        if (mView != null) {
                            mView.dismissDialog();
                        }

                        MyLocalJsonParser parser = new MyLocalJsonParser();

                        // Parsed the same way as the captcha reply, into a status code and a
                        // message.
                        ListWrap<Des> wrap = parser.json2List(msg, Des.class);

                        // Only 200 counts as success. 403 means the session has expired, and any
                        // other code shows the server message as a toast.
                        if (wrap.getStatus_code() == 200) {
                            if (mView != null) {
                                // Success receives the server's message, and what the screen does
                                // next is up to the view.
                                mView.Success(wrap.getMessage());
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
                        // Reset first, so a failed request can be retried at once.
                        submissionFlag = true;
                        if (mView != null) {
                            mView.dismissDialog();
                        }
                        // Shows the model's fixed text 修改手机号失败.
                        MyToast.instance().show(msg);
                    }
                });
            }
    }


}
