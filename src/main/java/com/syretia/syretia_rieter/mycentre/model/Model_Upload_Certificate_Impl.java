/*
 * Issues the certificate requests through the shared OkGo client: a GET for the certificate list,
 * a POST to the dictionary endpoint for category choices, and a POST that uploads a compressed
 * certificate image with its title and category. Every request carries the Base_Activity tag and
 * hands the raw response string to the MyListener. The list and upload calls stay silent when
 * cancelled. The dictionary call reports every error with the exception text.
 */
package com.syretia.syretia_rieter.mycentre.model;

import android.net.Uri;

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

public class Model_Upload_Certificate_Impl implements Model_Upload_Certificate {
    @Override
    public void certificateList(final MyListener callBack) {
        // No params are attached, so the list comes only from the endpoint and whatever session
        // the shared client holds.
        OkGo.getInstance()
                .get(Base_URL.getUrl("certificateList"))
                .tag(Base_Activity.class.getSimpleName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        MyLog.gj("获取数据=" + s);
                        callBack.onSuccess(s);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (!call.isCanceled()) {
                            callBack.onFailure("失败");
                        }
                    }
                });
    }


    @Override
    public void choiceData(String param, final MyListener callBack) {
        HashMap<String, String> params = new HashMap<>();
        // The dictionary key is fixed, so every call asks for the certificate_categories entries
        // whatever param holds.
        params.put("params", "certificate_categories");
        NetLog.getLog(Base_URL.getUrl("dictionary"), params);
        OkGo.getInstance()
                .post(Base_URL.getUrl("dictionary"))
                .params(params)
                .tag(Base_Activity.class.getSimpleName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        callBack.onSuccess(s);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // There is no cancel check here, so a cancelled call also reaches
                        // onFailure. The message is the exception's toString rather than a fixed
                        // text.
                        callBack.onFailure(e.toString());
                    }
                });
    }


    @Override
    public void certificateValidate(UploadBean bean, final MyListener callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_cert_title", bean.getUser_cert_title());//证书标题
        params.put("cert_category_id", bean.getCert_category_id());//证书类别ID
        // bean.getUrl() is used as a local file path. The file is wrapped in a Uri only because
        // MyImageUtils.compressImage takes one and returns the File that is actually uploaded.
        File file = new File(bean.getUrl());
        MyLog.gj("格式转换前的大小" + file.length() + "file的格式==" + file.getName());
        Uri uri = Uri.fromFile(file);
        // Reassigning file means the next log line shows the size after compression and the upload
        // sends the compressed copy, not the original.
        file = MyImageUtils.compressImage(uri);
        MyLog.gj("格式转换后的大小" + file.length() + "file的格式==" + file.getName());

        // Only the title and category go to the log; the image and type fields are added to the
        // request after this call.
        NetLog.getLog(Base_URL.getUrl("certificateValidate"), params);
        OkGo.getInstance()
                .post(Base_URL.getUrl("certificateValidate"))
                .params(params)
                .params("sign", file)
                .params("type", "certificate")
                .tag(Base_Activity.class.getSimpleName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        callBack.onSuccess(s);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (!call.isCanceled()) {
                            callBack.onFailure("上传失败");
                        }
                    }
                });

    }
}
