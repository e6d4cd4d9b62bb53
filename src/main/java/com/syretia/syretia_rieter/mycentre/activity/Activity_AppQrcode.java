/*
 * Fetches the app's QR code through the presenter and lets the user save the shown image to
 * external storage. processLogic starts the request, and the presenter reports back through the
 * View_AppQrcode callbacks. In those callbacks, getAppQrcodeSuccess loads the returned URL into
 * the image view. The save button reads the bitmap back from that view, writes it as a JPEG named
 * by timestamp, and asks the media scanner to index it. An expired login opens a single prompt
 * that leads to the login screen.
 */
package com.syretia.syretia_rieter.mycentre.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welveto.base.Base_Activity;
import com.welveto.utils.MyToast;
import com.syretia.syretia_rieter.R;
import com.syretia.syretia_rieter.login.activity.Activity_Login;
import com.syretia.syretia_rieter.main.bean.UploadBean;
import com.syretia.syretia_rieter.mycentre.presenter.Presenter_AppQrcode_Impl;
import com.syretia.syretia_rieter.mycentre.view.View_AppQrcode;
import com.syretia.syretia_rieter.utils.dialog.adapter.MyDialog;
import com.squareup.picasso.Picasso;

import crossoverone.statuslib.StatusUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * app二维码
 */
public class Activity_AppQrcode extends Base_Activity<View_AppQrcode,Presenter_AppQrcode_Impl> implements View_AppQrcode {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;
    @BindView(R.id.tv_preservation)   //保存图片
            TextView tvPreservation;
    private Dialog dialog;
    private UploadBean beans;

    @Override
    protected void loadViewLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_appqrcode);
    }

    @Override
    protected void processLogic() {
        //进行网络请求
        presenter.getAppQrcode();
    }

    @OnClick({R.id.rl_back, R.id.tv_preservation})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_preservation: //保存图片
                // Names the file by the click time down to the second, so two saves within the
                // same second write to the same path and the later one replaces the earlier.
                SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd HHmmss");//设置日期格式
                Date date = new Date(System.currentTimeMillis());
                String time = df.format(date);
                //(给图片命名)
                String album_path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + time + ".jpg";
                try {
                    //保存二维码图片
                    saveBitmapToFile(returnBitMap(ivQrcode), album_path);
                    MyToast.instance().show("图片已经成功保存" + album_path);
                } catch (IOException e) {
                    MyToast.instance().show("写入sd卡失败");
                }
                break;
        }
    }

    @Override
    public Presenter_AppQrcode_Impl initPresenter() {
        return new Presenter_AppQrcode_Impl();
    }

    @Override
    protected void setStatusColor() {
        StatusUtil.setUseStatusBarColor(this, Color.WHITE);
    }

    @Override
    protected void setSystemInvadeBlack() {
        StatusUtil.setSystemStatus(this, true, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    //请求url成功回调
    @Override
    public void getAppQrcodeSuccess(UploadBean beans) {
        // A null result leaves the image view as it was.
        if (beans != null) {
            this.beans = beans;
            Picasso.with(mContext)
                    .load(beans.getUrl())
                    .placeholder(R.mipmap.erweima)
                    .error(R.mipmap.erweima)
                    .into(ivQrcode);
        }
    }

    /**
     * 保存bitmap到本地
     * @param bitmap
     * @param path
     * @throws IOException
     */
    public void saveBitmapToFile(Bitmap bitmap, String path) throws IOException {
        BufferedOutputStream os = null;
        try {
            File file = new File(path);
            // Splits off the parent directory: for a path ending in "/name.jpg", dirPath is
            // everything before that last separator, and it is created if absent.
            int end = path.lastIndexOf(File.separator);
            String dirPath = path.substring(0, end);
            File dir = new File(dirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The return value is ignored; when the file already exists, the stream below
            // truncates and overwrites it.
            file.createNewFile();
            os = new BufferedOutputStream(new FileOutputStream(file));
            // Quality 100 is the top of the 0–100 JPEG scale.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            //图片保存在相册中
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);//刷新相册
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            // Broadcasts the file URI so the media scanner adds the image to the gallery.
            sendBroadcast(intent);//刷新路径
        } finally {
            // A close error (the data failing to flush) is thrown on, so the image is not
            // reported as saved.
            if (os != null) {
                os.close();
            }
        }
    }

    public Bitmap returnBitMap(ImageView imageView) {
        // Precondition: the view's drawable must be a BitmapDrawable, and the bitmap returned is
        // the one the view is drawing.
        BitmapDrawable bd = (BitmapDrawable) imageView.getDrawable();
        return bd.getBitmap();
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
        // Builds a new prompt only when none exists or the last one was closed, so repeated expiry
        // callbacks don't stack dialogs.
        if (dialog == null ||!dialog.isShowing()){
            dialog = MyDialog.dialog_Prompt(Activity_AppQrcode.this, "提示", msg, "", "重新登陆", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(Activity_AppQrcode.this, Activity_Login.class));
                    // The login screen is started without finishing this one, so pressing back
                    // returns here.
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }
}
