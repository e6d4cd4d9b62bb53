/*
 * Shows a message as HTML in one TextView and loads each embedded image in the background. The
 * text comes straight from the intent when the mark extra is 消息详情, and otherwise from the
 * presenter, which answers through getFileByMarkSuccess. For every image tag the ImageGetter
 * returns an empty LevelListDrawable at once, while a new thread downloads the bitmap and posts it
 * to the handler, which fills that drawable and re-lays out the text. On destroy, an activity
 * started with NOTICE set to 1 relaunches the app if the process check or the main-activity check
 * fails.
 */
package com.syretia.syretia_rieter.mycentre.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welveto.base.Base_Activity;
import com.syretia.syretia_rieter.R;
import com.syretia.syretia_rieter.login.activity.Activity_Login;
import com.syretia.syretia_rieter.main.activity.MainActivity;
import com.syretia.syretia_rieter.mycentre.bean.BeanMark;
import com.syretia.syretia_rieter.mycentre.presenter.Presenter_Wallet_Impl;
import com.syretia.syretia_rieter.mycentre.view.View_Wallet;
import com.syretia.syretia_rieter.utils.ServiceHelper;
import com.syretia.syretia_rieter.utils.dialog.adapter.MyDialog;

import crossoverone.statuslib.StatusUtil;

import java.io.InputStream;
import java.net.URL;

public class Activity_Wallet extends Base_Activity<View_Wallet, Presenter_Wallet_Impl> implements View_Wallet {
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_wallet)
    TextView tvWallet;
    @BindView(R.id.img_out_back)
    RelativeLayout imgOutBack;
    private String mark;
    private String id;
    private String message_style;
    private Dialog dialog;
    /**
     * Created on the thread that builds the activity, so handleMessage runs there and may touch
     * tvWallet.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only messages tagged 1123 by the download threads are handled, and any other message
            // is ignored.
            if (msg.what == 1123) {
                // Each image has its own drawable, handed here with its bitmap. Level 0 holds the
                // placeholder and level 1 the downloaded bitmap.
                @SuppressWarnings("unchecked")
                Pair<LevelListDrawable, Bitmap> image = (Pair<LevelListDrawable, Bitmap>) msg.obj;
                LevelListDrawable mDrawable = image.first;
                Bitmap bitmap = image.second;
                // Data that is no picture decodes to null: that image stays empty.
                if (bitmap == null) return false;
                Drawable drawable = new BitmapDrawable(null, bitmap);
                mDrawable.addLevel(1, 1, drawable);
                // Bounds match the bitmap's pixel size, so a 300×200 image takes 300×200 in the
                // text instead of the zero-size placeholder bounds.
                mDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                mDrawable.setLevel(1);
                // Setting the same text again makes the TextView measure its layout afresh with
                // the new bounds, while invalidate only redraws.
                tvWallet.setText(tvWallet.getText());
                tvWallet.invalidate();
            }
            return false;
        }
    });

    private String content;
    private int isNoticeOpen = 0;

    @Override
    protected void loadViewLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wallet);
    }

    @Override
    protected void processLogic() {
        // Defaults to 0 when the extra is absent, which skips the relaunch check in onDestroy.
        isNoticeOpen = getIntent().getIntExtra("NOTICE", 0);
        mark = getIntent().getStringExtra("mark");
        // The HTML body travels under the key context.
        content = getIntent().getStringExtra("context");
        id = getIntent().getStringExtra("id");
        message_style = getIntent().getStringExtra("message_style");
        // The isEmpty test keeps a missing mark from reaching equals, and in the other branch the
        // title keeps its layout value.
        if (!TextUtils.isEmpty(mark) && mark.equals("消息详情")) {
            tvTitle.setText(mark);
            tvWallet.setText(Html.fromHtml(content, new Html.ImageGetter() {
                @Override
                public Drawable getDrawable(String source) {
                    LevelListDrawable mDrawable = new LevelListDrawable();
                    // The download runs off the main thread, where Android refuses network access,
                    // and the drawable is returned before it finishes.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            //注意，这里附上了默认的图片
                            mDrawable.addLevel(0, 0, getResources().getDrawable(R.mipmap.view1));
                            //这个就是相对于默认图片的位置和大小
                            mDrawable.setBounds(0, 0, 0, 0);
                            InputStream inputStream;
                            try {
                                inputStream = new URL(source).openStream();
                                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                                inputStream.close();
                                Message msg = handler.obtainMessage();
                                msg.what = 1123;
                                msg.obj = Pair.create(mDrawable, bitmap);
                                handler.sendMessage(msg);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }).start();
                    return mDrawable;
                }
            }, null));
        } else {
            // The result comes back through getFileByMarkSuccess, or through the loading,
            // network-error and login-expiry callbacks below.
            presenter.getFileByMark(id, message_style);
        }

    }

    @Override
    @OnClick({R.id.img_out_back})
    public void onClick(View v) {
        finish();
    }

    @Override
    public Presenter_Wallet_Impl initPresenter() {
        return new Presenter_Wallet_Impl();
    }

    @Override
    public void getFileByMarkSuccess(BeanMark beanMark) {
        // A null bean leaves the text as it is, and images load the same way as in processLogic.
        if (beanMark != null) {
            tvWallet.setText(Html.fromHtml(beanMark.getMessage_content(), new Html.ImageGetter() {
                @Override
                public Drawable getDrawable(String source) {
                    LevelListDrawable mDrawable = new LevelListDrawable();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            //注意，这里附上了默认的图片
                            mDrawable.addLevel(0, 0, getResources().getDrawable(R.mipmap.view1));
                            //这个就是相对于默认图片的位置和大小
                            mDrawable.setBounds(0, 0, 0, 0);
                            InputStream inputStream;
                            try {
                                inputStream = new URL(source).openStream();
                                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                                inputStream.close();
                                Message msg = handler.obtainMessage();
                                msg.what = 1123;
                                msg.obj = Pair.create(mDrawable, bitmap);
                                handler.sendMessage(msg);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }).start();
                    return mDrawable;
                }
            }, null));
        }
    }

    @Override
    public void showDialog() {
        showLoadingDialog();
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void showNetWorkError() {
        shownetmsg();
    }

    @Override
    public void loginExpire(String msg) {
        // Only one prompt is shown at a time, and expiry reports that arrive while it is open are
        // dropped.
        if (dialog == null || !dialog.isShowing()) {
            dialog = MyDialog.dialog_Prompt(this, "提示", msg,"", "重新登陆", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The login screen opens on top, and this activity is not finished.
                    startActivity(new Intent(Activity_Wallet.this, Activity_Login.class));
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    @Override
    protected void setStatusColor() {
        StatusUtil.setUseStatusBarColor(this, 0);
    }

    @Override
    protected void setSystemInvadeBlack() {
        StatusUtil.setSystemStatus(this, true, true);//第二个参数是是否沉浸,第三个参数是状态栏字体是深色还是浅色
    }

    @Override
    public void onDestroy() {
        // If the process is not found running or MainActivity is not found, the app's launch
        // intent is started so its entry screen opens as this one closes.
        if (isNoticeOpen == 1) {
            if (!ServiceHelper.isProessRunning(getApplicationContext(), getPackageName()) || !ServiceHelper.isExsitMianActivity(this, MainActivity.class)) {
                Intent launchIntent = getBaseContext().getPackageManager()
                        .getLaunchIntentForPackage(getPackageName());
                // CLEAR_TOP closes activities above an existing instance of the launch activity
                // instead of stacking a second one.
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(launchIntent);
            }
        }
        super.onDestroy();

    }
}
