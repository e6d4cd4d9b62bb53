/*
 * Params, headers and tag are only gathered until execute. execute copies OkGo's common headers,
 * puts every param in the query for GET or builds the body with body() for POST, and enqueues the
 * call on the shared OkHttpClient. Success and failure are both posted to the main looper, and the
 * Response is closed in finally once its body has been read.
 */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Stand-in for OkGo 2.x (not served): one request. GET puts the params in the query; POST sends
 * a form, or a multipart body when a File param is present.
 */
public class BaseRequest {
    private final String url;
    private final boolean post;
    private final Map<String, Object> params = new LinkedHashMap<>();
    private Object tag;

    public BaseRequest(String url, boolean post) {
        this.url = url;
        this.post = post;
    }

    public BaseRequest params(Map<String, String> map) {
        params.putAll(map);
        return this;
    }

    public BaseRequest params(String key, String value) {
        params.put(key, value);
        return this;
    }

    public BaseRequest params(String key, File file) {
        params.put(key, file);
        return this;
    }

    public BaseRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public void execute(final StringCallback callback) {
        Request.Builder builder = new Request.Builder().tag(tag);
        for (Map.Entry<String, String> h : OkGo.getInstance().getCommonHeaders().headersMap.entrySet()) {
            builder.header(h.getKey(), h.getValue());
        }
        if (post) {
            builder.url(url).post(body());
        } else {
            HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, Object> p : params.entrySet()) {
                query.addQueryParameter(p.getKey(), String.valueOf(p.getValue()));
            }
            builder.url(query.build());
        }
        final Handler main = new Handler(Looper.getMainLooper());
        OkGo.getInstance().getOkHttpClient().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onError(call, null, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    String s = response.body().string();
                    main.post(() -> callback.onSuccess(s, call, response));
                } catch (IOException e) {
                    main.post(() -> callback.onError(call, response, e));
                } finally {
                    response.close();
                }
            }
        });
    }

    private RequestBody body() {
        boolean multipart = false;
        for (Object v : params.values()) multipart |= v instanceof File;
        if (!multipart) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> p : params.entrySet()) {
                form.add(p.getKey(), String.valueOf(p.getValue()));
            }
            return form.build();
        }
        MultipartBody.Builder parts = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> p : params.entrySet()) {
            if (p.getValue() instanceof File) {
                File f = (File) p.getValue();
                parts.addFormDataPart(p.getKey(), f.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), f));
            } else {
                parts.addFormDataPart(p.getKey(), String.valueOf(p.getValue()));
            }
        }
        return parts.build();
    }
}
