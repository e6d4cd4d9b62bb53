/*
 * Shows the signed-in user's profile card (avatar, name, member number, phone and a grade badge)
 * and a menu whose entries open other screens, web pages, a share dialog or an avatar change.
 * processLogic first fills the card from the user cached in SyretiaEngineerApplication. onResume
 * and pull-to-refresh then ask the presenter for fresh data, which comes back through userSuccess,
 * userFail or loginExpire. Changing the avatar runs a permission request, a source chooser, the
 * camera or gallery, a crop screen and an upload in that order, each later step reached through
 * onActivityResult, and uploadSuccess writes the new URL back into the cached user.
 */
package com.syretia.syretia_rieter.main.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welveto.base.Base_Fragment;
import com.welveto.listener.PermissionsResultListener;
import com.welveto.utils.MyLog;
import com.welveto.utils.MyToast;
import com.welveto.widget.CircleImageView;
import com.syretia.syretia_rieter.SyretiaEngineerApplication;
import com.syretia.syretia_rieter.R;
import com.syretia.syretia_rieter.base.Base_URL;
import com.syretia.syretia_rieter.login.activity.Activity_Login;
import com.syretia.syretia_rieter.login.bean.UserBean;
import com.syretia.syretia_rieter.main.bean.BeanshareApp;
import com.syretia.syretia_rieter.main.bean.UploadBean;
import com.syretia.syretia_rieter.main.presenter.Presenter_Mycenter_Impl;
import com.syretia.syretia_rieter.main.view.View_Mycenter;
import com.syretia.syretia_rieter.mycentre.activity.Activity_AppQrcode;
import com.syretia.syretia_rieter.mycentre.activity.Activity_Choice_Daily;
import com.syretia.syretia_rieter.mycentre.activity.Activity_CreateTeam;
import com.syretia.syretia_rieter.mycentre.activity.Activity_Information;
import com.syretia.syretia_rieter.mycentre.activity.Activity_Integral;
import com.syretia.syretia_rieter.mycentre.activity.Activity_My_Schedule;
import com.syretia.syretia_rieter.mycentre.activity.Activity_Real_Name;
import com.syretia.syretia_rieter.mycentre.activity.Activity_Set;
import com.syretia.syretia_rieter.mycentre.activity.Activity_Upload_Certificate;
import com.syretia.syretia_rieter.mycentre.bean.BaseUserBean;
import com.syretia.syretia_rieter.photoview.Activity_CropImage;
import com.syretia.syretia_rieter.utils.LogUtils;
import com.syretia.syretia_rieter.utils.dialog.adapter.MyDialog;
import com.syretia.syretia_rieter.utils.photo.selectimg.bean.ImageFolderBean;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The generic arguments tie this view to Presenter_Mycenter_Impl, which initPresenter creates. The
 * class implements View_Mycenter, so its callbacks (userSuccess, userFail, uploadSuccess,
 * loginExpire and the dialog hooks near the end) are the entry points for results.
 */
public class Fragment_Mycenter extends Base_Fragment<View_Mycenter, Presenter_Mycenter_Impl> implements View_Mycenter {
    @BindView(R.id.iv_set)
    ImageView ivSet;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.rl_wallet)
    TextView rlWallet;
    @BindView(R.id.civ_myicon)
    CircleImageView civMyicon;
    @BindView(R.id.tv_myname)
    TextView tvMyname;
    @BindView(R.id.tv_certification)
    TextView tvCertification;
    @BindView(R.id.ll_modify_infomation)
    RelativeLayout llModifyInfomation;
    /**
     * vipGradeA holds the badge image picked from the grade id in processLogic and userSuccess;
     * vipGrade is only shown or hidden together with the rest of the card.
     */
    @BindView(R.id.vip_grade_a)
    ImageView vipGradeA;
    @BindView(R.id.vip_grade)
    TextView vipGrade;
    @BindView(R.id.tv_personal_information)
    TextView tvPersonalInformation;
    @BindView(R.id.tv_team)
    TextView tvTeam;
    @BindView(R.id.tv_integral)
    TextView tvIntegral;
    @BindView(R.id.tv_upload_certificate)
    TextView tvUploadCertificate;
    @BindView(R.id.tv_qr_code)
    TextView tvQrCode;
    @BindView(R.id.tv_upgrade)
    TextView tvUpgrade;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_schedule)
    TextView tvSchedule;
    /**
     * Visible only when no user is cached; it is the one menu entry that opens the login screen
     * without any check.
     */
    @BindView(R.id.tv_sign_in)
    TextView tvSignIn;
    /**
     * Holds whichever dialog was created last: the login prompt, the share dialog, the photo
     * source chooser or the login-expired prompt. Their click handlers dismiss through this field,
     * and promptLogin and loginExpire check it so a second prompt is not stacked on one that is
     * still showing.
     */
    private Dialog dialog;
    /**
     * True only between a pull-to-refresh and the next userSuccess, userFail or loginExpire call,
     * which stops the spinner and resets it. A fetch started by onResume leaves it false, so that
     * result never touches the spinner.
     */
    private boolean isRefresh = false;

    @Override
    protected Presenter_Mycenter_Impl initPresenter() {
        return new Presenter_Mycenter_Impl();
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false: the container only supplies layout parameters, and the fragment
        // machinery attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_my_center, container, false);
    }

    @Override
    protected void processLogic() {
        // Fills the card from the user the application already holds, without a network call;
        // userSuccess later overwrites the same views with server data. With no user cached the
        // card is hidden and only the sign-in entry remains.
        if (SyretiaEngineerApplication.getInstance().getUserBean() != null) {
            tvSignIn.setVisibility(View.GONE);
            // A user without an avatar (an empty string) gets the placeholder: Picasso takes no
            // empty path.
            String avatar = SyretiaEngineerApplication.getInstance().getUserBean().getUserinfo().getAvatar();
            Picasso.with(mContext).load(TextUtils.isEmpty(avatar) ? null : avatar)
                    .placeholder(R.mipmap.iv_mine_person).error(R.mipmap.iv_mine_person).into(civMyicon);
            tvMyname.setText("姓名： " + SyretiaEngineerApplication.getInstance().getUserBean().getUserinfo().getFull_name());
            vipNumber.setText("会员编号： " + SyretiaEngineerApplication.getInstance().getUserBean().getUserinfo().getUser_sn());
            vipPhone.setText("手机号： " + SyretiaEngineerApplication.getInstance().getUserBean().getUserinfo().getMobile());
            // Grade ids "1" to "5" are shifted down by one to "0" to "4", and any other id becomes
            // "-1". For example grade_id "3" becomes "2", and the second switch then shows
            // vipcenter_user_dengji_three.
            String grade = SyretiaEngineerApplication.getInstance().getUserBean().getUserinfo().getGrade_id();
            switch (grade) {
                case "1":
                    grade = "0";
                    break;
                case "2":
                    grade = "1";
                    break;
                case "3":
                    grade = "2";
                    break;
                case "4":
                    grade = "3";
                    break;
                case "5":
                    grade = "4";
                    break;
                default:
                    grade = "-1";
                    break;
            }
            // "-1" matches no case, so an unknown grade leaves whatever image vipGradeA already
            // had.
            switch (grade) {
                case "0":
                    vipGradeA.setImageResource(R.mipmap.vipcenter_user_dengji_one);
                    break;
                case "1":
                    vipGradeA.setImageResource(R.mipmap.vipcenter_user_dengji_two);
                    break;
                case "2":
                    vipGradeA.setImageResource(R.mipmap.vipcenter_user_dengji_three);
                    break;
                case "3":
                    vipGradeA.setImageResource(R.mipmap.vipcenter_user_dengji_four);
                    break;
                case "4":
                    vipGradeA.setImageResource(R.mipmap.vipcenter_user_dengji_five);
                    break;
            }
        }else{
            // onResume repeats this same hiding block, so the card also disappears when the user
            // is gone by the time the fragment resumes.
            tvSignIn.setVisibility(View.VISIBLE);
            vipGradeA.setVisibility(View.GONE);
            vipPhone.setVisibility(View.GONE);
            tvMyname.setVisibility(View.GONE);
            vipNumber.setVisibility(View.GONE);
            vipGrade.setVisibility(View.GONE);
        }
        // Each pull goes to refresh, which decides whether a request is made at all.
        swipeContent.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    @Override
    public void onResume() {
        // Every resume of a logged-in user fetches the details again, so edits made on the screens
        // this fragment opens show up on return.
        if (SyretiaEngineerApplication.getInstance().getUserBean() != null) {
            presenter.getUserBaseInfo();
        } else {
            tvSignIn.setVisibility(View.VISIBLE);
            vipGradeA.setVisibility(View.GONE);
            vipPhone.setVisibility(View.GONE);
            tvMyname.setVisibility(View.GONE);
            vipNumber.setVisibility(View.GONE);
            vipGrade.setVisibility(View.GONE);
        }
        super.onResume();
    }

    private void refresh() {
        // With a user, the request is marked as a refresh so its callback stops the spinner.
        // Without one there is nothing to fetch, so the spinner SwipeRefreshLayout started on the
        // pull is stopped at once, since no callback would ever stop it.
        if (SyretiaEngineerApplication.getInstance().getUserBean() != null) {
            isRefresh = true;
            presenter.getUserBaseInfo();
        } else {
            isRefresh = false;
            swipeContent.setRefreshing(false);
        }
    }

    /**
     * ButterKnife routes taps on all these ids here. Every entry except tv_daily and tv_sign_in
     * needs a cached user and otherwise shows the login prompt instead.
     */
    @OnClick({R.id.tv_qr_code, R.id.civ_myicon, R.id.tv_sign_in, R.id.iv_set, R.id.rl_wallet,
            R.id.tv_certification, R.id.tv_personal_information, R.id.tv_schedule,
            R.id.tv_team, R.id.tv_integral, R.id.tv_upload_certificate, R.id.tv_upgrade, R.id.tv_share, R.id.tv_daily})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_daily:
                // 跳转班次
                startActivity(new Intent(getActivity(),Activity_Choice_Daily.class));
                break;
            case R.id.tv_qr_code:
                //二维码
                if (SyretiaEngineerApplication.getInstance().getUserBean() != null) {
                    startActivity(new Intent(getActivity(), Activity_AppQrcode.class));
                } else {
                    promptLogin();
                }

                break;
            case R.id.iv_set:
                if (SyretiaEngineerApplication.getInstance().getUserBean() != null) {
                    startActivity(new Intent(getActivity(), Activity_Set.class));
                } else {
                    promptLogin();
                }
                break;
            case R.id.civ_myicon:
                if (SyretiaEngineerApplication.getInstance().getUserBean() != null) {
                    // The avatar change asks for the camera and storage read permissions first.
                    // The source chooser only appears through onPermissionGranted; a refusal just
                    // shows a toast.
                    performRequestPermissions(getString(R.string.permission_desc), new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, PER_REQUEST_CODE,
                            new PermissionsResultListener() {
                                @Override
                                public void onPermissionGranted() {
                                    showSelectImg();
                                }

                                @Override
                                public void onPermissionDenied() {
                                    Toast.makeText(getActivity(), "拒绝申请权限", Toast.LENGTH_LONG).show();
                                }
                            });
                } else {
                    promptLogin();
                }
                break;
            case R.id.tv_sign_in:
                startActivity(new Intent(getActivity(), Activity_Login.class));
                break;
            case R.id.rl_wallet:
                if (SyretiaEngineerApplication.getInstance().getUserBean() != null) {
                    // The wallet and upgrade entries open a web page whose address is the
                    // getFileByMark endpoint from Base_URL plus a mark query parameter; the last
                    // argument is the page title.
                    WebActivity.actionStart(mContext, Base_URL.getUrl("getFileByMark") + "?mark=third_money_desc", "钱包");
                } else {
                    promptLogin();
                }
                break;
            case R.id.tv_schedule://我的排班
                if (SyretiaEngineerApplication.getInstance().getUserBean() != null) {
                    startActivity(new Intent(getActivity(), Activity_My_Schedule.class));
                } else {
                    promptLogin();
                }
                break;
            case R.id.tv_team:
                if (SyretiaEngineerApplication.getInstance().getUserBean() != null) {
                    startActivity(new Intent(getActivity(), Activity_CreateTeam.class));
                } else {
                    promptLogin();
                }
                break;
            case R.id.tv_certification:
                if (SyretiaEngineerApplication.getInstance().getUserBean() != null) {
                    startActivity(new Intent(getActivity(), Activity_Real_Name.class));
                } else {
                    promptLogin();
                }
                break;
            case R.id.tv_integral:
                if (SyretiaEngineerApplication.getInstance().getUserBean() != null) {
                    startActivity(new Intent(getActivity(), Activity_Integral.class));
                } else {
                    promptLogin();
                }
                break;
            case R.id.tv_upload_certificate:
                if (SyretiaEngineerApplication.getInstance().getUserBean() != null) {
                    startActivity(new Intent(getActivity(), Activity_Upload_Certificate.class));
                } else {
                    promptLogin();
                }
                break;
            case R.id.tv_personal_information:
                if (SyretiaEngineerApplication.getInstance().getUserBean() != null) {
                    startActivity(new Intent(getActivity(), Activity_Information.class));
                } else {
                    promptLogin();
                }
                break;
            case R.id.tv_upgrade://升级
                if (SyretiaEngineerApplication.getInstance().getUserBean() != null) {
                    WebActivity.actionStart(mContext, Base_URL.getUrl("getFileByMark") + "?mark=third_grade_desc", "会员升级");

                } else {
                    promptLogin();
                }
                break;
            case R.id.tv_share:
                if (SyretiaEngineerApplication.getInstance().getUserBean() != null) {
                    // One ShareAction is made per tap and captured by all three buttons. Each
                    // button builds the same link card (shareApp endpoint with type=android,
                    // title, launcher icon, description) and differs only in the target platform;
                    // umShareListener receives the outcome.
                    ShareAction shareAction = new ShareAction(Fragment_Mycenter.this.getActivity());
                    // The buttons, in order, share to WeChat Moments, to WeChat and by SMS.
                    dialog = MyDialog.ShareDialogShow(getActivity(), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The share dialog is closed before sharing hands over to the target
                            // app.
                            dialog.dismiss();
                            UMWeb web = new UMWeb(Base_URL.getUrl("shareApp") + "?type=android");
                            web.setTitle("易服立达");//标题
                            web.setThumb(new UMImage(mContext, R.mipmap.ic_launcher));  //缩略图
                            web.setDescription("兼职、灵活、自由、高薪，做最有温度的IDC服务平台");//描述
                            shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                    .withMedia(web).setCallback(umShareListener).share();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            UMWeb web = new UMWeb(Base_URL.getUrl("shareApp") + "?type=android");
                            web.setTitle("易服立达");//标题
                            web.setThumb(new UMImage(mContext, R.mipmap.ic_launcher));  //缩略图
                            web.setDescription("兼职、灵活、自由、高薪，做最有温度的IDC服务平台");//描述
                            shareAction.setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web)
                                    .setCallback(umShareListener).share();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            UMWeb web = new UMWeb(Base_URL.getUrl("shareApp") + "?type=android");
                            web.setTitle("易服立达");//标题
                            web.setThumb(new UMImage(mContext, R.mipmap.ic_launcher));  //缩略图
                            web.setDescription("兼职、灵活、自由、高薪，做最有温度的IDC服务平台");//描述
                            shareAction.setPlatform(SHARE_MEDIA.SMS).withMedia(web)
                                    .setCallback(umShareListener).share();
                        }
                    });
                    // The field is assigned before show, so by the time any button is pressed its
                    // handler can dismiss it through dialog.
                    dialog.show();
                } else {
                    promptLogin();
                }
                break;
        }
    }

    private void showSelectImg() {
        // The first button hands over to gettakephoto, which dismisses the chooser itself only
        // after the camera is launched; the second opens the system picker for any image type.
        dialog = MyDialog.mydialog_photo(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gettakephoto();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_PICK);
                intent.setType("image/*");
                // The picked image comes back to onActivityResult with FLAG_CHOOSE_IMG.
                startActivityForResult(intent, FLAG_CHOOSE_IMG);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void promptLogin() {
        // Does nothing while the dialog in the field is still showing, so repeated taps on gated
        // entries do not stack prompts. The confirm button opens the login screen and then closes
        // the prompt.
        if (dialog == null || !dialog.isShowing()) {
            dialog = MyDialog.dialog_Prompt(getActivity(), "提示", "没有登录，请登录", "取消", "登录", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Fragment_Mycenter.this.startActivity(new Intent(getActivity(), Activity_Login.class));
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    private int index = 0;
    private File uploadFile = null;
    private List<String> imgpath = new ArrayList<>();
    private ArrayList<ImageFolderBean> imgs = new ArrayList<>();

    /**
     * Receives the outcome of every share started from the share dialog. Results, errors and
     * cancellations are only logged, so the user sees no message from here.
     */
    final UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtils.e("分享成功啦");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogUtils.e("分享失败啦");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            LogUtils.e("分享取消啦");
        }
    };

    /**
     * Request codes for startActivityForResult, matched in onActivityResult: gallery pick, camera
     * capture and finished crop. They only need to differ from each other within this fragment.
     */
    public static final int FLAG_CHOOSE_IMG = 5;
    public static final int FLAG_CHOOSE_CAMERA = 6;
    public static final int FLAG_MODIFY_FINISH = 7;
    /**
     * Directory for camera photos: the yifulida/photos folder on external storage with
     * images/screenshots below it. It is computed once, when the class loads, and gettakephoto
     * creates it on first use.
     */
    public static final File FILE_PIC_SCREENSHOT = new File(
            Environment.getExternalStorageDirectory() + File.separator+"yifulida"+File.separator+"photos"+File.separator,
            "images/screenshots");

    private void gettakephoto() {
        // Launches the camera only when external storage is mounted; otherwise nothing happens and
        // the chooser stays open.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {// 检查是否有存储卡
            try {
                // The current time in milliseconds plus .png, so every capture gets a new file and
                // an earlier photo is not overwritten.
                localTempImageFileName = String.valueOf((new Date()).getTime()) + ".png";
                MyLog.e("相机图片名称=",localTempImageFileName);
                File filePath = FILE_PIC_SCREENSHOT;
                if (!filePath.exists()) {
                    filePath.mkdirs();
                }
                Intent intentTak = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                File f = new File(filePath, localTempImageFileName);
                Uri u = Uri.fromFile(f);
                MyLog.e("相册返回数据=",u.toString());
                intentTak.putExtra("orientation", 0);
                // The camera saves the full picture to this file instead of returning a thumbnail,
                // which is why the FLAG_CHOOSE_CAMERA result reads the file rather than the intent data.
                intentTak.putExtra(MediaStore.EXTRA_OUTPUT, u);

                startActivityForResult(intentTak,
                        FLAG_CHOOSE_CAMERA);
                dialog.dismiss();
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Static, so the name outlives this fragment instance. The camera result (FLAG_CHOOSE_CAMERA)
     * rebuilds the photo file from FILE_PIC_SCREENSHOT plus this name, so gettakephoto must set it
     * before the camera is launched.
     */
    private static String localTempImageFileName = null;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled pick, capture or crop, fall through
        // with no action and leave the current avatar as it is.
        if (resultCode == Activity.RESULT_OK) {
            // FLAG_CHOOSE_IMG is the gallery, FLAG_CHOOSE_CAMERA the camera and FLAG_MODIFY_FINISH
            // the finished crop. Gallery and camera both lead to the crop screen, and only the crop
            // result starts the upload.
            switch (requestCode) {
                case FLAG_CHOOSE_IMG:
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        Uri selectedImage = data.getData();//获取系统返回的照片的Uri
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        // A URI with an authority comes from a content provider and is resolved to
                        // a file path through its DATA column. One without an authority already
                        // holds the path, which goes to the crop screen as it is.
                        if (!TextUtils.isEmpty(selectedImage.getAuthority())) {
                            Cursor c = getActivity().getContentResolver().query(selectedImage,
                                    filePathColumn, null, null, null);
                            if (c == null) {
                                MyToast.instance().show("图片没找到");
                                return;
                            }
                            c.moveToFirst();
                            int columnIndex = c.getColumnIndex(filePathColumn[0]);
                            String path = c.getString(columnIndex);
                            c.close();
                            // The decoded bitmap size and the file size are only logged for
                            // comparison. Neither value is passed on. A path that is missing or
                            // holds no image gets the same toast as a null cursor.
                            Bitmap btm = BitmapFactory.decodeFile(path);
                            if (btm == null) {
                                MyToast.instance().show("图片没找到");
                                return;
                            }
                            int size = btm.getByteCount();
                            MyLog.gj("裁剪前btm的图片大小="+size);
                            File file=new File(path);
                            long size1 = file.length();//返回文件的字节数。
                            MyLog.gj("裁剪前file的图片大小="+size1);
                            // The crop screen receives the original file path and reports back
                            // under FLAG_MODIFY_FINISH.
                            Intent intent = new Intent(Fragment_Mycenter.this.getActivity(), Activity_CropImage.class);
                            intent.putExtra("path", path);
                            MyLog.e("=====111=msg-----=====>", path);
                            startActivityForResult(intent, FLAG_MODIFY_FINISH);
                        } else {
                            Intent intent = new Intent(Fragment_Mycenter.this.getActivity(), Activity_CropImage.class);
                            intent.putExtra("path", selectedImage.getPath());
                            MyLog.e("msg-----=222====>", selectedImage.getPath());
                            startActivityForResult(intent, FLAG_MODIFY_FINISH);
                        }
                    }
                    break;
                case FLAG_CHOOSE_CAMERA:
                    if (resultCode == Activity.RESULT_OK) {
                            // The length is only logged; the same file path goes to the crop
                            // screen, whose result also returns under FLAG_MODIFY_FINISH.
                            File file = new File(FILE_PIC_SCREENSHOT, localTempImageFileName);
                        long size = file.length();
                        MyLog.gj("裁剪前的图片大小="+size);
                            Intent intent1 = new Intent(getActivity(), Activity_CropImage.class);
                            intent1.putExtra("path", file.getAbsolutePath());
                            MyLog.e("msg?????????", file.getAbsolutePath());
                            startActivityForResult(intent1, FLAG_MODIFY_FINISH);
                    }
                    break;
                case FLAG_MODIFY_FINISH:
                    if (resultCode == Activity.RESULT_OK) {
                        if (data != null) {
                            // Any dialog still held in the field is closed once the cropped image
                            // arrives.
                            if (dialog != null)
                                dialog.dismiss();
                            // The crop screen returns the cropped file's path in its path extra. A
                            // missing extra skips the upload without a message, while missing
                            // result data shows a toast.
                            upLoadFilePath = data.getStringExtra("path");
                            MyLog.e("msg", "======upLoadFilePath=jfgf====>" + upLoadFilePath);
                            if (upLoadFilePath!=null){
                                Uri uri = Uri.parse("file://" + upLoadFilePath);
                                // Picasso caches images by their URI, so the entry for this file
                                // path is dropped and a crop written to the same path again is
                                // loaded fresh instead of from the cache.
                                Picasso.with(mContext).invalidate(uri);
                                // The bitmap and file sizes are only logged; the upload is built
                                // from the path alone.
                                Bitmap btm = BitmapFactory.decodeFile(upLoadFilePath);
                                int size = btm.getByteCount();
                                MyLog.gj("btm格式图片的大小="+size);
                                File file=new File(upLoadFilePath);
                                long size1 = file.length();
                                MyLog.gj("压缩前的图片的大小="+size1);
                                // toBean wraps the cropped file path in an UploadBean, which goes
                                // to the presenter's uploadAvatar.
                                UploadBean bean = toBean();
                                presenter.uploadAvatar(bean);
                            }

                        } else {
                            MyToast.instance().show("获取图片失败");
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Returned by ButterKnife.bind and kept so onDestroyView can release the bound views.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the root view, and binding it here fills every @BindView field
        // from that view.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Request code passed to performRequestPermissions for the avatar permissions.
     */
    private static final int PER_REQUEST_CODE = 1;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound view fields are null, so no code should reach them once the view
        // is destroyed.
        unbinder.unbind();
    }


    /**
     * Path of the latest cropped image, set in onActivityResult and read by toBean.
     */
    private String upLoadFilePath;

    @Override
    public void uploadSuccess(UploadBean bean) {
        MyToast.instance().show("上传成功");
        Picasso.with(mContext).load(bean.getUrl())
                .placeholder(R.mipmap.iv_mine_person).error(R.mipmap.iv_mine_person)
                .into(civMyicon);
        UserBean userBean = SyretiaEngineerApplication.getInstance().getUserBean();
        userBean.getUserinfo().setAvatar(bean.getUrl());
        SyretiaEngineerApplication.getInstance().setUser(userBean);
    }

    @Override
    public void shareAppSuccess(BeanshareApp bean) {
    }

    @Override
    public void userSuccess(BaseUserBean userBean) {
        // Fills the card from fresh server data; a null bean changes nothing.
        if (userBean!=null){
            // Only a pull-to-refresh started the spinner, so only then is it stopped and the flag
            // reset.
            if (isRefresh){
                isRefresh = false;
                swipeContent.setRefreshing(false);
            }
            tvSignIn.setVisibility(View.GONE);
            // Shown again for a user who logged in after the fragment was built without one.
            vipGradeA.setVisibility(View.VISIBLE);
            vipPhone.setVisibility(View.VISIBLE);
            tvMyname.setVisibility(View.VISIBLE);
            vipNumber.setVisibility(View.VISIBLE);
            vipGrade.setVisibility(View.VISIBLE);
            Picasso.with(mContext).load(TextUtils.isEmpty(userBean.getAvatar()) ? null : userBean.getAvatar()).placeholder(R.mipmap.iv_mine_person).error(R.mipmap.iv_mine_person).into(civMyicon);
            tvMyname.setText("姓名： "+ userBean.getFull_name());
            vipNumber.setText("会员编号： "+ userBean.getUser_sn());
            vipPhone.setText("手机号： "+ userBean.getMobile());
            // Same grade mapping as in processLogic: ids "1" to "5" pick badges one to five. For
            // example "5" becomes "4" and shows vipcenter_user_dengji_five, while any other id
            // leaves the badge image unchanged.
            String grade = userBean.getGrade_id();
            switch (grade) {
                case "1":
                    grade = "0";
                    break;
                case "2":
                    grade = "1";
                    break;
                case "3":
                    grade = "2";
                    break;
                case "4":
                    grade = "3";
                    break;
                case "5":
                    grade = "4";
                    break;
                default:
                    grade = "-1";
                    break;
            }
            switch (grade) {
                case "0":
                    vipGradeA.setImageResource(R.mipmap.vipcenter_user_dengji_one);
                    break;
                case "1":
                    vipGradeA.setImageResource(R.mipmap.vipcenter_user_dengji_two);
                    break;
                case "2":
                    vipGradeA.setImageResource(R.mipmap.vipcenter_user_dengji_three);
                    break;
                case "3":
                    vipGradeA.setImageResource(R.mipmap.vipcenter_user_dengji_four);
                    break;
                case "4":
                    vipGradeA.setImageResource(R.mipmap.vipcenter_user_dengji_five);
                    break;
            }
        }
    }

    @Override
    public void userFail(String msg) {
        // Shows the presenter's message and ends a pull-to-refresh; the card keeps whatever it
        // showed before.
        MyToast.instance().show(msg);
        if (isRefresh){
            isRefresh = false;
            swipeContent.setRefreshing(false);
        }
    }

    /**
     * Bound like the fields at the top. vipNumber and vipPhone are filled and hidden together with
     * the name, and swipeContent hosts the pull-to-refresh whose listener processLogic sets.
     */
    @BindView(R.id.vip_number)
    TextView vipNumber;
    @BindView(R.id.vip_phone)
    TextView vipPhone;
    @BindView(R.id.swipe_content)
    SwipeRefreshLayout swipeContent;

    private UploadBean toBean() {
        // Here the UploadBean's url carries a local file path, not a server address. The
        // concatenation with an empty string only turns the field into a String, and the only
        // caller runs after upLoadFilePath was checked for null.
        UploadBean bean = new UploadBean();
        bean.setUrl("" + upLoadFilePath);
        return bean;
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
        // Ends any pull-to-refresh first. It then shows the server's message with a single
        // re-login action, since the cancel label is empty, and like promptLogin it skips the
        // prompt while the dialog in the field is showing.
        if (isRefresh){
            isRefresh = false;
            swipeContent.setRefreshing(false);
        }
        if (dialog == null || !dialog.isShowing()) {
            dialog = MyDialog.dialog_Prompt(getActivity(), "提示", msg, "", "重新登陆", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getActivity(), Activity_Login.class));
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }
}
