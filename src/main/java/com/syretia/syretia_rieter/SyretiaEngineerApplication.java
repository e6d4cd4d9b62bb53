package com.syretia.syretia_rieter;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.syretia.syretia_rieter.base.Base_URL;
import com.syretia.syretia_rieter.login.bean.UserBean;
import com.syretia.syretia_rieter.utils.SharedPreferencesAccess;
import com.welveto.json.GsonFactory;
import com.welveto.utils.MyToast;

import cn.jpush.android.api.JPushInterface;

/**
 * The app: holds the logged-in user (kept as JSON in the "SyretiaUserUserInfo" preferences, so a
 * login survives a restart), the OkGo auth header and the OSS client for daily report photos.
 */
public class SyretiaEngineerApplication extends Application {

    private static final String USER_PREFS = "SyretiaUserUserInfo";
    private static final String SETTINGS = "SyretiaSettings";

    private static SyretiaEngineerApplication instance;

    // 阿里云OSS，上传日报图片
    public OSS mOssInstanse;

    private UserBean user;

    public static SyretiaEngineerApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        OkGo.init(this);
        MyToast.init(this);
        SharedPreferencesAccess.init(this);
        JPushInterface.init(this);

        // A stored user is restored with its header.
        user = GsonFactory.getGson().fromJson(getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE).getString("user", null), UserBean.class);
        initHttp();

        String endpoint = System.getProperty("syretia.oss.endpoint", Base_URL.getUrl(""));
        mOssInstanse = new OSSClient(getApplicationContext(), endpoint, new OSSPlainTextAKSKCredentialProvider(
                System.getProperty("syretia.oss.key", "stand-in"), System.getProperty("syretia.oss.secret", "stand-in")));
    }

    /** 记录已经不是第一次进入 */
    public static void setFirst() {
        instance.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).edit().putBoolean("first", false).apply();
    }

    /** True until the guide has been shown once. */
    public static boolean isFirst() {
        return instance.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).getBoolean("first", true);
    }

    /** Keeps the user in memory and in the preferences; null logs out. */
    public void setUser(UserBean user) {
        this.user = user;
        SharedPreferences.Editor editor = getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE).edit();
        if (user == null) {
            editor.remove("user");
        } else {
            editor.putString("user", GsonFactory.getGson().toJson(user));
        }
        editor.apply();
    }

    public UserBean getUserBean() {
        return user;
    }

    /** Sends the user's token as the Authorization header of every request; sets the push alias. */
    public void initHttp() {
        if (user == null) return;
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", user.getToken());
        OkGo.getInstance().addCommonHeaders(headers);
        JPushInterface.setAlias(this, 1, user.getUserinfo().getUser_id());
    }
}
