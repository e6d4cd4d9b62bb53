/*
 * Issues the HTTP calls behind the message screens through OkGo. These cover the team application
 * list, message pages, a single message, clearing messages, and joining or leaving a team. Each
 * method builds a string-keyed parameter map, logs it with its URL through NetLog, sends it, and
 * hands the raw response body to the caller's MyListener unparsed, so status codes and parsing are
 * left to the caller. Every request carries the same tag, the simple name of Base_Activity, so
 * cancelling that tag through OkGo affects all of them. No state is kept between calls.
 */
package com.syretia.syretia_rieter.main.model;

import com.welveto.base.Base_Activity;
import com.welveto.listener.MyListener;
import com.welveto.utils.MyLog;
import com.syretia.syretia_rieter.base.Base_URL;
import com.syretia.syretia_rieter.utils.NetLog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class Model_News_List_Impl implements Model_News_List {

    /**
     * 消息的获取
     * @param page
     * @param page_size
     * @param type
     * @param myListener
     */
    @Override
    public void getUserMessage(final String page, final String page_size,String type,final MyListener myListener) {
        // page and page_size go out as the caller's strings, unchanged, on both request paths
        // below.
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("page_size", page_size);

        // A null type throws here. Only "teamlist" selects the team application list, fetched with
        // GET; any other value falls through to the message list, sent with POST.
        if (type.equals("teamlist")){  //团队列表
            NetLog.getLog(Base_URL.getUrl("applyTeamList"), params);
            OkGo.get(Base_URL.getUrl("applyTeamList"))//请求方式
                    .params(params)//传输参数
                    .tag(Base_Activity.class.getSimpleName())//请求标识
                    .execute(new StringCallback() {//请求回调
                        // The body is forwarded as is; codes such as 200 or 403 inside it are
                        // checked by the caller, not here.
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            MyLog.gj("团队列表="+s);
                            myListener.onSuccess(s);
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);

                            // A cancelled call is not logged, but the listener below is still told
                            // of a failure, so callers get onFailure for cancellations too.
                            if (!call.isCanceled()) {
                                MyLog.e("asdfg", e.toString());
                            }

                            myListener.onFailure("团队列表请求失败");
                        }
                    });
        }else{  //消息列表
            // Only the message list carries version V2; the team list request never does.
            params.put("version", "V2");

            // Maps the screen type to the server's style code: "integeal" becomes 1 and "team"
            // becomes 2. Any other value adds no message_style, so for example "system" posts only
            // page, page_size and version.
            switch (type) {
                case "integeal":
                    params.put("message_style", "1"); //类型
                    break;
                case "team": //团队消息
                    params.put("message_style", "2"); //类型
                    break;

            }

            NetLog.getLog(Base_URL.getUrl("getUserMessage"), params);
            OkGo.post(Base_URL.getUrl("getUserMessage"))//请求方式
                    .params(params)//传输参数
                    .tag(Base_Activity.class.getSimpleName())//请求标识
                    .execute(new StringCallback() {//请求回调
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            MyLog.gj("消息列表="+s);
                            myListener.onSuccess(s);
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);

                            if (!call.isCanceled()) {
                                MyLog.e("asdfg", e.toString());
                            }

                            myListener.onFailure("消息列表请求失败");
                        }
                    });
        }

    }

    /**
     * 加载更多
     * @param page
     * @param page_size
     * @param type
     * @param myListener
     */
    @Override
    public void loadMore(String page, String page_size, String type,final MyListener myListener) {
        // Builds the same parameters and hits the same endpoints as getUserMessage, so paging
        // depends entirely on the caller passing the next page number; only the failure texts
        // differ.
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("page_size", page_size);

        // Same branch rule as the first load: only "teamlist" goes to the GET team list, and a
        // null type throws.
        if (type.equals("teamlist")){  //团队列表
            NetLog.getLog(Base_URL.getUrl("applyTeamList"), params);
            OkGo.get(Base_URL.getUrl("applyTeamList"))//请求方式
                    .params(params)//传输参数
                    .tag(Base_Activity.class.getSimpleName())//请求标识
                    .execute(new StringCallback() {//请求回调
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            MyLog.gj("团队列表="+s);
                            myListener.onSuccess(s);
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);

                            if (!call.isCanceled()) {
                                MyLog.e("asdfg", e.toString());
                            }

                            myListener.onFailure("团队列表加载失败");
                        }
                    });
        }else{  //消息列表
            params.put("version", "V2");

            // Same mapping as the first load, so a page two request matches page one except for
            // the page value.
            switch (type) {
                case "integeal":
                    params.put("message_style", "1"); //类型
                    break;
                case "team": //团队消息
                    params.put("message_style", "2"); //类型
                    break;

            }

            NetLog.getLog(Base_URL.getUrl("getUserMessage"), params);
            OkGo.post(Base_URL.getUrl("getUserMessage"))//请求方式
                    .params(params)//传输参数
                    .tag(Base_Activity.class.getSimpleName())//请求标识
                    .execute(new StringCallback() {//请求回调
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            MyLog.gj("消息列表="+s);
                            myListener.onSuccess(s);
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);

                            if (!call.isCanceled()) {
                                MyLog.e("asdfg", e.toString());
                            }

                            // On this path the failure text is the generic load-failed string
                            // rather than the list-specific one used on the first load.
                            myListener.onFailure("加载失败");
                        }
                    });

        }
    }

    /**
     * 按id获取单条消息
     * @param message_id
     * @param type
     * @param myListener
     */
    @Override
    public void getMessageById(String  message_id,String type,MyListener myListener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("message_id", message_id);
        // message_style is sent exactly as given, with no mapping from "integeal" or "team", so
        // the caller must already pass the server's code such as "1" or "2".
        params.put("message_style", type);
        // type is fixed at "0" for every lookup and is separate from the message_style argument.
        params.put("type", "0");

        NetLog.getLog(Base_URL.getUrl("getMessageById"), params);
        OkGo.get(Base_URL.getUrl("getMessageById"))//请求方式
                .params(params)//传输参数
                .tag(Base_Activity.class.getSimpleName())//请求标识
                .execute(new StringCallback() {//请求回调

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Unlike the list calls, the response is not logged before being passed
                        // on.
                        myListener.onSuccess(s);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);

                        if (!call.isCanceled()) {
                            MyLog.e("asdfg", e.toString());
                        }

                        myListener.onFailure("请求失败");
                    }
                });
    }


    /**
     * 消息列表的清空
     * @param message_style
     * @param myListener
     */
    @Override
    public void clearAllMessage(String message_style,final MyListener myListener) {
        HashMap<String, String> params = new HashMap<>();

        // Unlike the list calls, a style other than "integeal" or "team" leaves the map empty, so
        // the GET goes out with no parameters at all; a null style throws here.
        switch (message_style) {
            case "integeal":
                params.put("message_style", "1"); //类型
                break;
            case "team": //团队消息
                params.put("message_style", "2"); //类型
                break;

        }

        NetLog.getLog(Base_URL.getUrl("clearAllMessage"), params);
        OkGo.get(Base_URL.getUrl("clearAllMessage"))//请求方式
                .params(params)//传输参数
                .tag(Base_Activity.class.getSimpleName())//请求标识
                .execute(new StringCallback() {//请求回调

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        MyLog.gj("清空消息列表="+s);
                        myListener.onSuccess(s);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);

                        if (!call.isCanceled()) {
                            MyLog.e("清空消息列表", e.toString());
                        }

                        myListener.onFailure("清空消息列表失败");
                    }
                });
    }

    /**
     * 加入团队
     * @param team_id
     * @param user_apply_team_id
     * @param myListener
     */
    @Override
    public void joinUserTeam(String  team_id,String user_apply_team_id,MyListener myListener) {
        // Both ids are sent by POST exactly as given, and the reply comes back raw, so the caller
        // decides whether the join worked.
        HashMap<String, String> params = new HashMap<>();
        params.put("team_id", team_id);
        params.put("user_apply_team_id", user_apply_team_id);

        NetLog.getLog(Base_URL.getUrl("joinUserTeam"), params);
        OkGo.post(Base_URL.getUrl("joinUserTeam"))//请求方式
                .params(params)//传输参数
                .tag(Base_Activity.class.getSimpleName())//请求标识
                .execute(new StringCallback() {//请求回调

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        myListener.onSuccess(s);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);

                        if (!call.isCanceled()) {
                            MyLog.e("asdfg", e.toString());
                        }

                        myListener.onFailure("请求失败");
                    }
                });
    }

    /**
     * 退出团队
     * @param myListener
     */
    @Override
    public void bowOutTeam(final MyListener myListener) {
        // The map stays empty, so the GET carries no query parameters and NetLog records an empty
        // map.
        HashMap<String, String> params = new HashMap<>();

        NetLog.getLog(Base_URL.getUrl("bowOutTeam"), params);
        OkGo.get(Base_URL.getUrl("bowOutTeam"))//请求方式
                .params(params)//传输参数
                .tag(Base_Activity.class.getSimpleName())//请求标识
                .execute(new StringCallback() {//请求回调

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        myListener.onSuccess(s);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);

                        if (!call.isCanceled()) {
                            MyLog.e("asdfg", e.toString());
                        }

                        // Every failure, cancelled or not, ends in this one fixed text, so the
                        // listener cannot tell the causes apart.
                        myListener.onFailure("请求失败");
                    }
                });
    }

}
