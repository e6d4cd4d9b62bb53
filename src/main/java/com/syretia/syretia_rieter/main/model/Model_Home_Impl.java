/*
 * Issues the home screen's network requests through OkGo. Each one builds a string parameter map,
 * logs it with NetLog, and tags the request with Base_Activity's simple name. Responses are handed
 * unparsed to the listener's onSuccess. Most methods add the current user's id, or an empty string
 * when no user bean is loaded. Every error path except the banner request stays silent when the
 * call was cancelled, so the listener then receives neither onSuccess nor onFailure.
 */
package com.syretia.syretia_rieter.main.model;

import com.welveto.base.Base_Activity;
import com.welveto.listener.MyListener;
import com.welveto.utils.MyLog;
import com.syretia.syretia_rieter.SyretiaEngineerApplication;
import com.syretia.syretia_rieter.base.Base_URL;
import com.syretia.syretia_rieter.utils.NetLog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class Model_Home_Impl implements Model_Home {
    @Override
    public void home(int size,final MyListener myListener) {
        HashMap<String, String> params = new HashMap<String, String>();
        // The banner request carries a fixed size of 3.
        params.put("size", "3");
        NetLog.getLog(Base_URL.getUrl("bannerHome"), params);//打印日志文件
        OkGo.getInstance();
        // Banners are fetched with GET, and the raw body is logged before it is passed on.
        OkGo.get(Base_URL.getUrl("bannerHome"))//
                .params(params)//
                .tag(Base_Activity.class.getSimpleName())//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        MyLog.gj("首页=" + s);
                        myListener.onSuccess(s);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Calls the StringCallback base implementation first, then logs the
                        // exception only for calls that were not cancelled.
                        super.onError(call, response, e);
                        if (!call.isCanceled()) {
                            //非主动取消的网络请求
                            MyLog.e("asdfg", e.toString());
                        }
                        // The banner error path reports failure even for a cancelled call, unlike
                        // the other methods here.
                        myListener.onFailure("获取轮播图失败");
                    }
                });
    }

    @Override
    public void inboxList(final MyListener listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        //用户ID
        if (SyretiaEngineerApplication.getInstance().getUserBean() != null) {
            // Queries the same endpoint key as Model_Main_Impl.smallBallMessage, but with only
            // user_id and no version parameter.
            params.put("user_id", SyretiaEngineerApplication.getInstance().getUserBean().getUserinfo().getUser_id());
        } else {
            // The empty-string user id keeps the parameter present when no one is logged in.
            params.put("user_id", "");
        }
        NetLog.getLog(Base_URL.getUrl("smallBallMessage"), params);//打印日志文件
        OkGo.getInstance();
        OkGo.get(Base_URL.getUrl("smallBallMessage"))
                .params(params)
                .tag(Base_Activity.class.getSimpleName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        listener.onSuccess(s);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A cancelled call ends without any callback, so a caller waiting on this
                        // listener gets no result.
                        if (!call.isCanceled()) {
                            listener.onFailure("请求失败");
                        }
                    }
                });
    }

    @Override
    public void Announcement(String page, String page_size, String sort, String activity_status, String job_type_id, String search, final MyListener listener) {
        // Every filter is sent as given. A caller passing page "1" and page_size "10" gets a map
        // of seven entries: user_id, page, page_size, sort, activity_status, job_type_id and
        // search.
        HashMap<String, String> params = new HashMap<String, String>();
        //用户ID
        if (SyretiaEngineerApplication.getInstance().getUserBean() != null) {
            params.put("user_id", SyretiaEngineerApplication.getInstance().getUserBean().getUserinfo().getUser_id());
        } else {
            params.put("user_id", "");
        }
        //页数
        params.put("page", page);
        //每页显示数量
        params.put("page_size", page_size);
        //排序
        params.put("sort", sort);
        params.put("activity_status", activity_status);
        //分类
        params.put("job_type_id", job_type_id);
        //搜索关键字
        params.put("search", search);

        // Logging happens before sending, so the log shows the parameters even if the request then
        // fails.
        NetLog.getLog(Base_URL.getUrl("jobHomeList"), params);//打印日志文件
        OkGo.getInstance();
        // The list is requested with POST, so these values go in the request body rather than the
        // query string.
        OkGo.post(Base_URL.getUrl("jobHomeList"))//
                .params(params)//
                .tag(Base_Activity.class.getSimpleName())//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The raw response string is passed through unparsed; parsing is left to
                        // the listener.
                        listener.onSuccess(s);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (!call.isCanceled()) {
                            //非主动取消的网络请求
                            listener.onFailure("获取首页列表信息失败");
                        }
                    }
                });
    }

    @Override
    public void loadMore(String page, String pageSize, String sort, String activity_status, String job_type_id, String search, final MyListener myListener) {
        HashMap<String, String> params = new HashMap<String, String>();
        //用户ID
        if (SyretiaEngineerApplication.getInstance().getUserBean() != null) {
            params.put("user_id", SyretiaEngineerApplication.getInstance().getUserBean().getUserinfo().getUser_id());
        } else {
            params.put("user_id", "");
        }
        //页数
        params.put("page", page);
        //每页显示数量
        params.put("page_size", pageSize);
        //排序
        params.put("sort", sort);
        params.put("activity_status", activity_status);
        //分类
        params.put("job_type_id", job_type_id);
        //搜索关键字
        params.put("search", search);

        NetLog.getLog(Base_URL.getUrl("jobHomeList"), params);//打印日志文件
        OkGo.getInstance();
        OkGo.post(Base_URL.getUrl("jobHomeList"))//
                .params(params)//
                .tag(Base_Activity.class.getSimpleName())//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        myListener.onSuccess(s);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // As in Announcement, a cancelled load-more gives no callback, so the
                        // caller must not rely on one to end a load in progress.
                        if (!call.isCanceled()) {
                            //非主动取消的网络请求
                            myListener.onFailure("加载首页列表信息失败");
                        }
                    }
                });
    }

    @Override
    public void readAnnouncement(String room_code, final MyListener myListener) {
        // Posts the room code under the key roomCode, camel-cased unlike the other keys, to the
        // endpoint keyed startOrStopWorkOrder, together with user_id.
        HashMap<String, String> params = new HashMap<String, String>();
        if (SyretiaEngineerApplication.getInstance().getUserBean() != null) {
            params.put("user_id", SyretiaEngineerApplication.getInstance().getUserBean().getUserinfo().getUser_id());
        } else {
            params.put("user_id", "");
        }
        params.put("roomCode", room_code);
        NetLog.getLog(Base_URL.getUrl("startOrStopWorkOrder"), params);
        OkGo.getInstance();
        OkGo.post(Base_URL.getUrl("startOrStopWorkOrder"))//
                .params(params)//
                .tag(Base_Activity.class.getSimpleName())//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        myListener.onSuccess(s);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (!call.isCanceled()) {
                            //非主动取消的网络请求
                            myListener.onFailure("请求失败");
                        }
                    }
                });
    }

    @Override
    public void getCurrentAddress(String longitude, String latitude, String province, String city, String district, final MyListener listener) {
        // Sends only the five location values; no user id is attached to this request.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("province", province);
        params.put("city", city);
        params.put("district", district);
        NetLog.getLog(Base_URL.getUrl("getCurrentAddress"), params);
        OkGo.getInstance();
        // The location is sent as GET query parameters.
        OkGo.get(Base_URL.getUrl("getCurrentAddress"))//
                .params(params)//
                .tag(Base_Activity.class.getSimpleName())//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        listener.onSuccess(s);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (!call.isCanceled()) {
                            //非主动取消的网络请求
                            listener.onFailure("发送当前位置失败");
                        }
                    }
                });
    }
}
