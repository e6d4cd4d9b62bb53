/*
 * Runs the home screen's requests, each gated by its own boolean flag. The flag is cleared before
 * the model call and restored first thing in onSuccess or onFailure, so a repeat call made while
 * one is pending is dropped. Responses are parsed two ways: home and the announcement calls use
 * Gson straight into beans that carry status_code and message, while inboxList and
 * getCurrentAddress use MyLocalJsonParser wrappers. Status 200 reaches a view success method and
 * 403 reaches loginExpire. Other statuses end in a toast in home, inboxList and Announcement.
 * Model failures through onFailure are only toasted.
 */
package com.syretia.syretia_rieter.main.presenter;

import com.welveto.base.Base_Presenter;
import com.welveto.json.Des;
import com.welveto.json.ListWrap;
import com.welveto.json.MyLocalJsonParser;
import com.welveto.json.ObjectWrap;
import com.welveto.listener.MyListener;
import com.welveto.utils.MyToast;
import com.syretia.syretia_rieter.main.bean.AnnouncementBean;
import com.syretia.syretia_rieter.main.bean.HomeDataBean;
import com.syretia.syretia_rieter.main.bean.MessageCategoryBean;
import com.syretia.syretia_rieter.main.model.Model_Home;
import com.syretia.syretia_rieter.main.model.Model_Home_Impl;
import com.syretia.syretia_rieter.main.view.View_Home;
import com.syretia.syretia_rieter.utils.LogUtils;
import com.google.gson.Gson;

public class Presenter_Home_Impl extends Base_Presenter<View_Home> implements Presenter_Home {

    /**
     * Each flag gates one request and stays true while none of that kind is in flight.
     */
    private boolean homeFlag = true;
    private boolean inboxListFlag = true;
    private boolean isAnnouncement = true;
    private boolean isLoadMore = true;
    private boolean isreadAnnouncement = true;
    private boolean getCurrentAddressFlag = true;


    private Model_Home model_home = new Model_Home_Impl();
    @Override
    public void home(int size) {
        // A call made while a home request is pending is ignored, and no dialog is shown for this
        // request.
        if (homeFlag){
            homeFlag = false;

            model_home.home(size, new MyListener() {
                @Override
                public void onSuccess(String msg) {

                    // Reset before parsing, so the gate reopens even if the view is detached or
                    // parsing throws.
                    homeFlag = true;

                    Gson gson=new Gson();
                    // The whole response is mapped into HomeDataBean, whose own status code and
                    // message drive the branches below.
                    HomeDataBean homeDataBean=gson.fromJson(msg, HomeDataBean.class);


                    if (homeDataBean.getStatus_code()==200){
                        if (mView != null) {
                            mView.Success(homeDataBean);
                        }
                    }else  if (homeDataBean.getStatus_code()==403){
                        if (mView != null) {
                            mView.loginExpire(homeDataBean.getMessage());
                        }
                    }else {
                        // Shown even with no view attached, unlike the success and 403 branches.
                        MyToast.instance().show(homeDataBean.getMessage());
                    }


                }

                @Override
                public void onFailure(String msg) {

                    homeFlag = true;
                    MyToast.instance().show(msg);

                }
            });


        }
    }

    @Override
    public void inboxList() {


        if (inboxListFlag){
            inboxListFlag = false;
            model_home.inboxList(new MyListener() {
                @Override
                public void onSuccess(String msg) {



                    // Reopened before parsing, as in home.
                    inboxListFlag = true;
                    MyLocalJsonParser jsonParser = new MyLocalJsonParser();
                    // Uses the same envelope handling as Presenter_Main_Impl.smallBallMessage and
                    // delivers the categories through the view's getsmallBallMessageSuccess.
                    ObjectWrap<MessageCategoryBean> messageCategoryBeanObjectWrap = jsonParser.json2Bean(msg, MessageCategoryBean.class);
                    if (messageCategoryBeanObjectWrap.getStatus_code() == 200) {

                        if (mView != null) {
                            mView.getsmallBallMessageSuccess(messageCategoryBeanObjectWrap.getData());
                        }
                    } else if (messageCategoryBeanObjectWrap.getStatus_code() == 403) {
                        if (mView != null) {

                            mView.loginExpire(messageCategoryBeanObjectWrap.getMessage());
                        }
                    } else {

                        MyToast.instance().show(messageCategoryBeanObjectWrap.getMessage());
                    }



                }

                @Override
                public void onFailure(String msg) {

                    inboxListFlag = true;
                    MyToast.instance().show(msg);


                }
            });




        }
    }

    @Override
    public void Announcement(String page,String page_size,String sort,String activity_status,String job_type_id,String search) {
        if (isAnnouncement){
            isAnnouncement = false;

            // The six filter and paging strings are passed straight through to the model.
            model_home.Announcement(page, page_size, sort, activity_status, job_type_id, search, new MyListener() {
                @Override
                public void onSuccess(String msg) {

                    isAnnouncement = true;


                    // Logs the raw response body before it is parsed.
                    LogUtils.e(msg);
                    Gson gson=new Gson();
                    AnnouncementBean announcementBean=gson.fromJson(msg,AnnouncementBean.class);


                    if (announcementBean.getStatus_code()==200){
                        if (mView != null) {
                            mView.Announcement( announcementBean);
                        }
                    }else if (announcementBean.getStatus_code()==403){
                        if (mView != null) {

                            mView.loginExpire(announcementBean.getMessage());
                        }
                    }else {


                        // On other statuses the view hears AnnouncementFail, and the server
                        // message is also toasted even with no view.
                        if (mView != null) {
                            mView.AnnouncementFail();
                        }
                        MyToast.instance().show(announcementBean.getMessage());
                    }




                }

                @Override
                public void onFailure(String msg) {

                    isAnnouncement = true;
                    MyToast.instance().show(msg);


                }
            });

        }

    }

    @Override
    public void loadMore(String page, String pageSize, String sort, String activity_status, String job_type_id, String search) {

        // Gated apart from Announcement, so a first-page load and a next-page load may be pending
        // together.
        if (isLoadMore){
            isLoadMore = false;

            model_home.loadMore(page, pageSize, sort, activity_status, job_type_id, search, new MyListener() {
                @Override
                public void onSuccess(String msg) {

                    isLoadMore = true;

                    LogUtils.e(msg);
                    Gson gson=new Gson();
                    AnnouncementBean announcementBean=gson.fromJson(msg,AnnouncementBean.class);


                    // The parsed bean goes to the view whatever its status code, with no 403 or
                    // error branch as in Announcement.
                    if (mView != null) {
                        mView.loadMore( announcementBean);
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

    @Override
    public void readAnnouncement(String room_code) {

    }

    @Override
    public void getCurrentAddress(String longitude, String latitude, String province, String city, String district) {

        if (getCurrentAddressFlag){
            getCurrentAddressFlag = false;


            model_home.getCurrentAddress(longitude, latitude, province, city, district, new MyListener() {
                @Override
                public void onSuccess(String msg) {

                    getCurrentAddressFlag = true;

                    MyLocalJsonParser jsonParser = new MyLocalJsonParser();

                    ListWrap<Des> listWrap = jsonParser.json2List(msg, Des.class);

                    // Only 200 reaches the view, and getCurrentAddress carries no data; other
                    // statuses are dropped with no toast.
                    if (listWrap.getStatus_code() == 200) {

                        if (mView != null) {
                            mView.getCurrentAddress();
                        }

                    }



                }

                @Override
                public void onFailure(String msg) {

                    // The gate reopens on failure too, so the location can be sent again later.
                    getCurrentAddressFlag = true;

                    MyToast.instance().show(msg);


                }
            });
        }


    }



}
