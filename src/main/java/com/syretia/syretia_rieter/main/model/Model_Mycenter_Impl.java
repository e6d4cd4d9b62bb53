/*
 * Runs the personal centre's network requests through OkGo and hands each raw response string to
 * the listener. The avatar upload compresses the chosen image file before posting it. The share
 * and user info requests are plain GETs with no parameters. Every request is tagged with
 * Base_Activity's simple name. Upload and share report failure even when the call was cancelled;
 * user info reports it only for calls that were not cancelled.
 */
package com.syretia.syretia_rieter.main.model;

import android.net.Uri;
import android.util.Log;

import com.welveto.base.Base_Activity;
import com.welveto.listener.MyListener;
import com.welveto.utils.MyImageUtils;
import com.welveto.utils.MyLog;
import com.syretia.syretia_rieter.base.Base_URL;
import com.syretia.syretia_rieter.main.bean.UploadBean;
import com.syretia.syretia_rieter.utils.NetLog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.io.File;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class Model_Mycenter_Impl implements Model_Mycenter {
    //上传头像
    @Override
    public void uploadAvatar(UploadBean uploadBean, final MyListener listener) {
        // The UploadBean's url is treated as a local file path.
        File file=new File(uploadBean.getUrl());
        MyLog.gj("格式转换前的大小"+file.length()+"file的格式=="+file.getName());
        Uri urlpath = Uri.fromFile(file);
        // The image is replaced by the file MyImageUtils.compressImage returns. The sizes before
        // and after are logged so the effect of compression shows up in the log.
        file = MyImageUtils.compressImage(urlpath);
        MyLog.gj("格式转换后的大小"+file.length()+"file的格式=="+file.getName());
        OkGo.getInstance();
        // Posts the compressed file under the field name sign, with type set to avatar; unlike the
        // other requests, this one is not logged through NetLog.
        OkGo.post(Base_URL.getUrl("uploadAvatar"))//
                .params("sign", file )//
                .params("type","avatar")//类型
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
                            Log.i("asdfg", e.toString());
                        }
                        // Failure is reported after any error, including a cancelled upload.
                        listener.onFailure("上传失败");
                    }
                });
    }
    //分享app
    @Override
    public void shareApp(final MyListener listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        // The empty map is only logged; the request itself carries no parameters.
        NetLog.getLog(Base_URL.getUrl("shareApp"), params);//打印日志文件
        OkGo.getInstance();
        OkGo.get(Base_URL.getUrl("shareApp"))
                .tag(Base_Activity.class.getSimpleName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        MyLog.gj("分享="+s);
                        listener.onSuccess(s);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (!call.isCanceled()) {
                            //非主动取消的网络请求
                            MyLog.e("分享失败", e.toString());
                        }
                        listener.onFailure("分享失败");
                    }
                });
    }
    //获取用户信息
    @Override
    public void getUserBaseInfo(final MyListener myListener) {
        HashMap<String, String> params = new HashMap<String, String>();
        NetLog.getLog(Base_URL.getUrl("userInfo"), params);//打印日志文件
        OkGo.getInstance();
        // Unlike the other models, no user_id is added here; the GET goes out with no parameters.
        OkGo.get(Base_URL.getUrl("userInfo"))
                .tag(Base_Activity.class.getSimpleName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        MyLog.gj("获取数据="+s);
                        myListener.onSuccess(s);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A cancelled call ends with no callback.
                        if (!call.isCanceled()) {
                            //非主动取消的网络请求
                            myListener.onFailure("服务器异常");
                        }
                    }
                });
    }

}
