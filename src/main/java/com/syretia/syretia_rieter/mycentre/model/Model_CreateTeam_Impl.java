package com.syretia.syretia_rieter.mycentre.model;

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

/**
 * The presenter passes (mobile, full_name) to createUserTeamMember.
 */
public class Model_CreateTeam_Impl implements Model_CreateTeam {
    @Override
    public void createUserTeamMember(String mobile, String full_name, MyListener callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("full_name", full_name);
        NetLog.getLog(Base_URL.getUrl("createUserTeamMember"), params);
        OkGo.getInstance()
                .post(Base_URL.getUrl("createUserTeamMember"))
                .tag(Base_Activity.class.getSimpleName())
                .params(params)
                .execute(callback("邀请失败", callBack));
    }

    @Override
    public void userMemberStatus(MyListener callBack) {
        HashMap<String, String> params = new HashMap<>();
        NetLog.getLog(Base_URL.getUrl("userMemberStatus"), params);
        OkGo.getInstance()
                .get(Base_URL.getUrl("userMemberStatus"))
                .tag(Base_Activity.class.getSimpleName())
                .execute(callback("服务器异常", callBack));
    }

    private StringCallback callback(final String fail, final MyListener callBack) {
        return new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                MyLog.gj("获取数据=" + s);
                callBack.onSuccess(s);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (!call.isCanceled()) {
                    callBack.onFailure(fail);
                }
            }
        };
    }
}
