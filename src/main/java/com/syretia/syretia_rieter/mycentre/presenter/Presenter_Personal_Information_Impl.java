/*
 * Presenter for the personal information screen: it uploads avatar and region, looks up areas for
 * a province, loads the user's base info and saves profile details. Each of the four methods has
 * its own boolean guard, cleared when its request starts and restored in both MyListener
 * callbacks, so calls made during a pending request are dropped. All but getUserBaseInfo show the
 * progress dialog and dismiss it in both callbacks. A success reply goes to a matching view
 * method, code 403 goes to loginExpire, and other codes and failures become toasts.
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
import com.syretia.syretia_rieter.login.bean.UserBean;
import com.syretia.syretia_rieter.mycentre.bean.BaseUserBean;
import com.syretia.syretia_rieter.mycentre.bean.BeanProvince;
import com.syretia.syretia_rieter.mycentre.model.Model_Personal_Information;
import com.syretia.syretia_rieter.mycentre.model.Model_Personal_Information_Impl;
import com.syretia.syretia_rieter.mycentre.view.View_Personal_Information;

public class Presenter_Personal_Information_Impl extends Base_Presenter<View_Personal_Information> implements
        Presenter_Personal_Information {

    /**
     * One pending-request guard per request; true means idle.
     */
    private boolean updateBaseInfoFlag = true;
    private boolean getAreaFlag = true;
    private boolean getUserBaseInfoFlag = true;
    private boolean editUserProfileFlag = true;

    /**
     * The model performs the four requests and answers through MyListener with either the raw JSON
     * reply or a failure message.
     */
    private Model_Personal_Information model_personal_information = new Model_Personal_Information_Impl();

    @Override
    public void updateBaseInfo(String avatar, String region) {

        if( updateBaseInfoFlag ){

            if( mView != null ){

                mView.showDialog();

            }

            updateBaseInfoFlag = false;

            model_personal_information.updateBaseInfo(avatar, region, new MyListener() {
                @Override
                public void onSuccess(String msg) {

                    updateBaseInfoFlag = true;

                    MyLog.gj(msg);

                    if( mView != null ){

                        mView.dismissDialog();

                    }

                    MyLocalJsonParser parser = new MyLocalJsonParser();
                    // The reply is parsed as a UserBean wrapper, but only status_code and message
                    // are read, and the view's success callback gets no data.
                    ObjectWrap<UserBean> wrap = parser.json2Bean(msg, UserBean.class);
                    if( wrap.getStatus_code() == 200 ){

                        if( mView != null ){

                            mView.updateBaseInfoSuccess();

                        }

                    }else{

                        // The same wrapper supplies the 403 check and its message, so no second
                        // parse is needed.
                        if( wrap.getStatus_code() == 403 ){

                            if( mView != null ){

                                mView.loginExpire(wrap.getMessage());

                            }
                        }else{

                            MyToast.instance().show(wrap.getMessage());

                        }


                    }

                }

                @Override
                public void onFailure(String msg) {

                    updateBaseInfoFlag = true;

                    if( mView != null ){

                        mView.dismissDialog();

                    }

                    MyToast.instance().show(msg);

                }
            });

        }

    }

    @Override
    public void getArea(String province) {

        if( getAreaFlag ){

            // The flag is cleared before the dialog is shown; both steps take effect before the
            // model call.
            getAreaFlag = false;

            if( mView != null ){

                mView.showDialog();

            }

            model_personal_information.getArea(province, new MyListener() {
                @Override
                public void onSuccess(String msg) {

                    if( mView != null ){

                        mView.dismissDialog();

                    }

                    getAreaFlag = true;

                    MyLocalJsonParser parser = new MyLocalJsonParser();
                    // A 200 reply is one BeanProvince object, which is passed to getAreaSuccess.
                    ObjectWrap<BeanProvince> wrap = parser.json2Bean(msg, BeanProvince.class);
                    if( wrap.getStatus_code() == 200 ){

                        if( mView != null ){

                            mView.getAreaSuccess(wrap.getData());

                        }

                    }else{

                        // The error path reparses the same text as a Des list to read status_code
                        // and message.
                        ListWrap<Des> wrap1 = parser.json2List(msg, Des.class);

                        if( wrap1.getStatus_code() == 403 ){


                            //token 失效
                            if( mView != null ){

                                mView.loginExpire(wrap1.getMessage());

                            }

                        }else{//其他错误

                            MyToast.instance().show(wrap1.getMessage());

                        }

                    }

                }

                @Override
                public void onFailure(String msg) {

                    if( mView != null ){

                        mView.dismissDialog();

                    }

                    getAreaFlag = true;

                    MyToast.instance().show(msg);

                }
            });

        }

    }

    @Override
    public void getUserBaseInfo() {

        // No dialog is shown or dismissed for this request, so it runs without blocking the
        // screen, but a failure still shows a toast.
        if( getUserBaseInfoFlag ){

            getUserBaseInfoFlag = false;

            model_personal_information.getUserBaseInfo(new MyListener() {
                @Override
                public void onSuccess(String msg) {

                    // The flag is restored first, so the next load is accepted whatever code this
                    // reply has.
                    getUserBaseInfoFlag = true;
                    MyLocalJsonParser parser = new MyLocalJsonParser();
                    ObjectWrap<BaseUserBean> wrap = parser.json2Bean(msg, BaseUserBean.class);
                    if( wrap.getStatus_code() == 200 ){
                        //获取用户基础信息成功

                        if( mView != null ){

                            mView.getUserBaseInfoSuccess(wrap.getData());
                        }

                    }else{

                        //获取用户基础信息失败

                        ListWrap<Des> wrap1 = parser.json2List(msg, Des.class);

                        if( wrap1.getStatus_code() == 403 ) {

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

                    getUserBaseInfoFlag = true;

                    MyToast.instance().show(msg);

                }
            });

        }

    }

    @Override
    public void editUserProfile(String work_years, String wechat, String qq, String email, String except_salary, String work_experience) {

        if( editUserProfileFlag ){

            editUserProfileFlag = false;

            if( mView != null ){

                mView.showDialog();

            }

            // All six profile fields are passed to the model unchanged, in the same order.
            model_personal_information.editUserProfile(work_years, wechat, qq, email, except_salary, work_experience, new MyListener() {
                @Override
                public void onSuccess(String msg) {

                    if( mView != null ){

                        mView.dismissDialog();

                    }

                    editUserProfileFlag = true;
                    MyLocalJsonParser parser = new MyLocalJsonParser();
                    // The reply is parsed once as a Des list. Its message goes to the view on 200
                    // and to loginExpire on 403, and is toasted for any other code.
                    ListWrap<Des> wrap = parser.json2List(msg, Des.class);
                    if( wrap.getStatus_code() == 200 ){
                        //编辑成功

                        if( mView != null ){

                            mView.editUserProfile(wrap.getMessage());

                        }

                    }else{

                        if( wrap.getStatus_code() == 403 ){

                            if( mView != null ){

                                mView.loginExpire(wrap.getMessage());

                            }
                        }else{

                            MyToast.instance().show(wrap.getMessage());

                        }

                    }

                }

                @Override
                public void onFailure(String msg) {

                    if( mView != null ){

                        mView.dismissDialog();

                    }

                    editUserProfileFlag = true;

                    MyToast.instance().show(msg);

                }
            });

        }

    }

}
