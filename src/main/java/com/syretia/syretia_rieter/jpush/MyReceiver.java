/*
 * Receives JPush broadcasts and branches on the intent action string to log registration ids,
 * custom messages, notifications, rich-push callbacks and connection changes. When a notification
 * is opened, the EXTRA JSON is parsed with Gson into BeanExtra_Message and Activity_Wallet is
 * started with the original extras plus a target id. printBundle turns the extras into a
 * multi-line string that is only used for logging. The entire dispatch runs inside one try block,
 * so a failure in any branch is logged and not thrown out of onReceive.
 */
package com.syretia.syretia_rieter.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.helper.Logger;

import com.syretia.syretia_rieter.mycentre.activity.Activity_Wallet;
import com.syretia.syretia_rieter.mycentre.bean.BeanExtra_Message;
import com.google.gson.Gson;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";

    @Override
    public void onReceive(Context context, Intent intent) {

        // getExtras can return null, and printBundle then fails on keySet; that exception, like a
        // Gson parse failure, lands in the catch below.
        try {

            Bundle bundle = intent.getExtras();
            // The extras are formatted for every action before dispatch, including actions that
            // end up in the unhandled branch.
            Logger.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Logger.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                processCustomMessage(context, bundle);

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 用户点击打开了通知");
                Log.i("JIGUANG", "" + bundle.getString("cn.jpush.android.EXTRA"));
                Gson gson = new Gson();
                // Gson returns null for a null or empty EXTRA string, which the id extra below
                // checks for before reading getTarget_id.
                BeanExtra_Message extraMessage = gson.fromJson(bundle.getString("cn.jpush.android.EXTRA"), BeanExtra_Message.class);

                //打开自定义的Activity
                Intent i = new Intent(context, Activity_Wallet.class);
                // Every push extra is copied onto the new intent, and the three keys added next
                // sit beside them.
                i.putExtras(bundle);
                i.putExtra("NOTICE", 1);
                // The target id is stored as a String, or as a null extra when EXTRA could not be
                // turned into an object.
                i.putExtra("id", extraMessage == null ? null : String.valueOf(extraMessage.getTarget_id()));
                i.putExtra("message_style", "system");
                // NEW_TASK is required here because the Context comes from a receiver, not from an
                // Activity.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
            } else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // If the extra is absent, the state reads as false.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Logger.w(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
            } else {
                Logger.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e){
            Logger.e(TAG, "[MyReceiver] onReceive failed: " + e);
        }

    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Each key adds one "\nkey:..., value:..." line. NOTIFICATION_ID and CONNECTION_CHANGE are
        // read with typed getters, EXTRA is expanded field by field, and all other keys use the
        // generic get.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // A missing or empty EXTRA adds nothing; continue moves on to the next key.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Logger.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    // For EXTRA {"target_id":5} this appends "\nkey:cn.jpush.android.EXTRA, value:
                    // [target_id - 5]". Invalid JSON is logged, that key is dropped, and the other
                    // keys still print.
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it =  json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " +json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Logger.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        // The result is an empty string when the bundle has no keys.
        return sb.toString();
    }


    private void processCustomMessage(Context context, Bundle bundle) {
    }
}
