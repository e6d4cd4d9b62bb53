/*
 * Drives team creation through Model_CreateTeam_Impl for View_CreateTeam. Each of its two requests
 * shows a dialog, is guarded by its own pending flag and dismisses the dialog in both callbacks.
 * Adding a member reads only a status and message: 200 is success, 403 is login expiry, and any
 * other code goes to the view's failure method. The status query parses a BeanCreateTeam on 200
 * and toasts other non-403 codes. Because the flags are separate, both requests can be pending at
 * once.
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
import com.syretia.syretia_rieter.mycentre.bean.BeanCreateTeam;
import com.syretia.syretia_rieter.mycentre.model.Model_CreateTeam;
import com.syretia.syretia_rieter.mycentre.model.Model_CreateTeam_Impl;
import com.syretia.syretia_rieter.mycentre.view.View_CreateTeam;

public class Presenter_CreateTeam_Impl extends Base_Presenter<View_CreateTeam> implements Presenter_CreateTeam {
    /**
     * Guards createUserTeamMember only; it is false from the model call until either callback
     * runs.
     */
    private boolean createUserTeamMemberFlag = true;
    /**
     * Independent of the add-member flag, so a status query is not blocked by a pending add.
     */
    private boolean userMemberStatusFlag = true;
    private Model_CreateTeam model_createTeam = new Model_CreateTeam_Impl();

    @Override
    public void createUserTeamMember(String mobile,String full_name) {
        if (createUserTeamMemberFlag) {
            if (mView != null) {
                mView.showDialog();
            }
            createUserTeamMemberFlag = false;
            model_createTeam.createUserTeamMember(mobile,full_name,new MyListener() {
                @Override
                public void onSuccess(String s) {
                    createUserTeamMemberFlag = true;
                    MyLog.gj(s);
                    if (mView != null) {
                        mView.dismissDialog();
                    }

                    MyLocalJsonParser myLocalJsonParser = new MyLocalJsonParser();
                    // This response is parsed straight into a list wrapper because only its status
                    // code and message are used, even on success.
                    ListWrap<Des> listWrap = myLocalJsonParser.json2List(s, Des.class);
                    if (listWrap.getStatus_code() == 200) {
                        if (mView != null) {
                            mView.createUserTeamMemberSuccess(listWrap.getMessage());
                        }

                    } else if (listWrap.getStatus_code() == 403) {
                        if (mView != null) {
                            mView.loginExpire(listWrap.getMessage());
                        }

                    } else if (mView != null) {
                        // Non-200, non-403 codes go to the view rather than a toast, so nothing is
                        // shown when mView is null.
                        mView.createUserTeamMemberFailure(listWrap.getMessage());
                    }


                }

                @Override
                public void onFailure(String s) {
                    createUserTeamMemberFlag = true;
                    if (mView != null) {
                        mView.dismissDialog();
                    }
                    MyToast.instance().show(s);
                }
            });
        }

    }

    @Override
    public void userMemberStatus() {
        if (userMemberStatusFlag) {
            if (mView != null) {
                mView.showDialog();
            }
            userMemberStatusFlag = false;
            model_createTeam.userMemberStatus(new MyListener() {
                @Override
                public void onSuccess(String s) {
                    userMemberStatusFlag = true;
                    if (mView != null) {
                        mView.dismissDialog();
                    }
                    MyLocalJsonParser myLocalJsonParser = new MyLocalJsonParser();
                    // Unlike the add-member call, this response has a data object on 200, so it is
                    // read as an object wrapper first.
                    ObjectWrap<BeanCreateTeam> objectWrap = myLocalJsonParser.json2Bean(s, BeanCreateTeam.class);
                    if (objectWrap.getStatus_code() == 200) {
                        if (mView != null) {
                            mView.userMemberStatusSuccess(objectWrap.getData());
                        }
                    } else {
                        // The body is parsed again as a list wrapper only to tell a 403 apart from
                        // other errors.
                        ListWrap<Des> listWrap = myLocalJsonParser.json2List(s, Des.class);
                        if (listWrap.getStatus_code() == 403) {
                            if (mView != null) {
                                mView.loginExpire(listWrap.getMessage());
                            }

                        } else {
                            MyToast.instance().show(listWrap.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(String s) {
                    // Transport failures skip the view's failure methods and show the model's
                    // message as a toast.
                    userMemberStatusFlag = true;
                    if (mView != null) {
                        mView.dismissDialog();
                    }
                    MyToast.instance().show(s);
                }
            });
        }
    }
}
