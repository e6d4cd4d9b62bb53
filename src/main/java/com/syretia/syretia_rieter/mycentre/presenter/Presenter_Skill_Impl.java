/*
 * Backs skill selection: getSkillRange loads the selectable skills and submit sends a chosen
 * BeanCategory, each through the skill model with the view's dialog shown while waiting. A
 * separate boolean gate per operation drops repeat calls until onSuccess or onFailure reopens it,
 * and both callbacks also close the dialog. Replies are routed by status_code: 200 goes to Success
 * with the SkillBean list or to submitSuccess with the message, 403 to loginExpire, and any other
 * code to a toast.
 */
package com.syretia.syretia_rieter.mycentre.presenter;

import com.welveto.base.Base_Presenter;
import com.welveto.json.Des;
import com.welveto.json.ListWrap;
import com.welveto.json.MyLocalJsonParser;
import com.welveto.listener.MyListener;
import com.welveto.utils.MyLog;
import com.welveto.utils.MyToast;
import com.syretia.syretia_rieter.mycentre.bean.BeanCategory;
import com.syretia.syretia_rieter.mycentre.bean.SkillBean;
import com.syretia.syretia_rieter.mycentre.model.Model_Skill;
import com.syretia.syretia_rieter.mycentre.model.Model_Skill_Impl;
import com.syretia.syretia_rieter.mycentre.view.View_Skill;

public class Presenter_Skill_Impl extends Base_Presenter<View_Skill> implements Presenter_Skill {
    /**
     * Assigned in the constructor; every method expects it to be set already.
     */
    private Model_Skill model_skill = null;
    /**
     * False while a skill-range load is pending; a refresh request made then does nothing.
     */
    private boolean getSkillRangeFlag = true;
    /**
     * Submit gate, kept separate so loading the range does not block a submission.
     */
    private boolean submissionFlag = true;

    public Presenter_Skill_Impl() {
        model_skill = new Model_Skill_Impl();
    }

    @Override
    public void getSkillRange() {
            if (getSkillRangeFlag) {
                if (mView != null) {
                    mView.showDialog();
                }
                getSkillRangeFlag = false;
                model_skill.getSkillRange(new MyListener() {
                    @Override
                    public void onSuccess(String msg) {
                        // Reset before parsing, so the gate is open again even when the reply
                        // carries an error code.
                        getSkillRangeFlag = true;
                        if (mView != null) {
                            mView.dismissDialog();
                        }

                        MyLocalJsonParser parser = new MyLocalJsonParser();

                        // The reply's data array is read as SkillBean entries, and the whole list
                        // goes to the view on 200.
                        ListWrap<SkillBean> wrap = parser.json2List(msg, SkillBean.class);

                        if (wrap.getStatus_code() == 200) {
                            if (mView != null) {
                                mView.Success(wrap.getData());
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
                        getSkillRangeFlag = true;
                        if (mView != null) {
                            mView.dismissDialog();
                        }
                        MyToast.instance().show(msg);
                    }
                });
            }
    }

    @Override
    public void submit(BeanCategory beanCategory) {
            if (submissionFlag) {
                if (mView != null) {
                    mView.showDialog();
                }
                submissionFlag = false;
                // The bean is forwarded to the model unchanged; none of its fields are checked
                // here.
                model_skill.submit(beanCategory, new MyListener() {
                    @Override
                    public void onSuccess(String msg) {
                        submissionFlag = true;

                        MyLog.gj(msg);
                        if (mView != null) {
                            mView.dismissDialog();
                        }
                        MyLocalJsonParser parser = new MyLocalJsonParser();

                        // A submit needs only status and message, so the Des entries in the list
                        // are never read.
                        ListWrap<Des> wrap = parser.json2List(msg, Des.class);

                        // For example, status_code 200 passes the server message to submitSuccess,
                        // while 422 shows that message as a toast instead.
                        if (wrap.getStatus_code() == 200) {
                            if (mView != null) {
                                mView.submitSuccess(wrap.getMessage());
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
                        submissionFlag = true;
                        if (mView != null) {
                            mView.dismissDialog();
                        }

                        MyToast.instance().show(msg);
                    }
                });
            }
    }
}
