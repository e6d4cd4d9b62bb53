/*
 * Sends one asynchronous GET and parses the reply into an ObjectWrap of DataBean. Only with
 * status_code 200 and data present is the server version compared with the installed versionName;
 * a newer one opens a 取消/更新 dialog, and 更新 opens the download URL in a viewer. The request is
 * tagged with the activity's simple class name, the same tag Base_Activity cancels in onDestroy.
 */
package com.syretia.syretia_rieter.utils.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.syretia.syretia_rieter.base.Base_URL;
import com.syretia.syretia_rieter.utils.dialog.adapter.MyDialog;
import com.welveto.json.MyLocalJsonParser;
import com.welveto.json.ObjectWrap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 检查版本更新: asks getVersion and, when the server's version is newer than the installed
 * versionName, offers the update; silent when up to date.
 */
public class UpdateVersionUtils {

    public static void checkVersion(final Activity activity, final int flag) {
        OkGo.getInstance()
                .get(Base_URL.getUrl("getVersion"))
                .tag(activity.getClass().getSimpleName())
                .params("type", "Android")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        ObjectWrap<VersionBean.DataBean> wrap = new MyLocalJsonParser().json2Bean(s, VersionBean.DataBean.class);
                        // A non-200 status or missing data ends the check quietly, with no dialog
                        // and no error shown.
                        if (wrap.getStatus_code() != 200 || wrap.getData() == null) return;
                        if (isNewer(wrap.getData().getVersion(), getVersionName(activity))) {
                            showUpdate(activity, wrap.getData());
                        }
                    }
                });
    }

    private static void showUpdate(final Activity activity, final VersionBean.DataBean data) {
        // A one-slot array, because the listener is created before the dialog exists and must
        // dismiss the dialog that the same call returns.
        final Dialog[] dialog = new Dialog[1];
        dialog[0] = MyDialog.myUpdateDialog(activity, "发现新版本", "最新版本：" + data.getVersion(), "取消", "更新", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog[0].dismiss();
                // 打开下载地址
                if (!TextUtils.isEmpty(data.getDownload_url())) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.getDownload_url())));
                }
            }
        });
        dialog[0].show();
    }

    private static String getVersionName(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The fallback "0" makes any server version that has a non-zero part count as newer.
            return "0";
        }
    }

    /** Compares dotted numbers part by part, e.g. 1.0.10 is newer than 1.0.9. */
    private static boolean isNewer(String server, String local) {
        String[] s = server.split("\\.");
        String[] l = local.split("\\.");
        for (int i = 0; i < Math.max(s.length, l.length); i++) {
            // A missing part counts as 0, so 2.1 against 2.1.0 is equal and returns false, while
            // 2.1.1 against 2.1 is newer.
            int a = i < s.length ? Integer.parseInt(s[i]) : 0;
            int b = i < l.length ? Integer.parseInt(l[i]) : 0;
            if (a != b) return a > b;
        }
        return false;
    }
}
