/*
 * Lists the user's uploaded certificates and lets them add a new one by choosing a type, a name
 * and a photo. processLogic wires the list adapter and asks the presenter for both the existing
 * certificates and the type categories. certificateListSuccess switches between the list, the
 * empty image and the entry form, and the submit button's text ("添加" or "提交") works as the
 * screen's mode flag. Type and name come back from picker activities through onActivityResult, and
 * the photo comes from either the album picker or the system camera. Submit sends them via
 * presenter.certificateValidate. uploadCertificateSuccess then resets the form and reloads the
 * list, which flips the screen back to list mode.
 */
package com.syretia.syretia_rieter.mycentre.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welveto.base.Base_Activity;
import com.welveto.listener.PermissionsResultListener;
import com.welveto.utils.MyImageUtils;
import com.welveto.utils.MyLog;
import com.welveto.utils.MyToast;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syretia.syretia_rieter.R;
import com.syretia.syretia_rieter.login.activity.Activity_Login;
import com.syretia.syretia_rieter.main.bean.UploadBean;
import com.syretia.syretia_rieter.mycentre.adapter.Adapter_Certificate_List;
import com.syretia.syretia_rieter.mycentre.bean.BeanCertificateCategories;
import com.syretia.syretia_rieter.mycentre.bean.BeanCertificateList;
import com.syretia.syretia_rieter.mycentre.bean.BeanSelectionType;
import com.syretia.syretia_rieter.mycentre.presenter.Presenter_Upload_Certificate_Impl;
import com.syretia.syretia_rieter.mycentre.view.View_Upload_Certificate;
import com.syretia.syretia_rieter.utils.dialog.adapter.MyDialog;
import com.syretia.syretia_rieter.utils.photo.selectimg.activity.FolderListActivity;
import com.syretia.syretia_rieter.utils.photo.selectimg.bean.ImageFolderBean;
import com.squareup.picasso.Picasso;

import crossoverone.statuslib.StatusUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Activity_Upload_Certificate extends Base_Activity<View_Upload_Certificate, Presenter_Upload_Certificate_Impl>
        implements View_Upload_Certificate {

    @BindView(R.id.img_out_back)
    RelativeLayout imgOutBack;
    /**
     * Request codes for the name and type pickers, matched in onActivityResult.
     */
    public static final int CERTIFICATE_NAME = 666;
    public static final int CERTIFICATE_TYPE = 888;

    /**
     * Passed to performRequestPermissions for the camera and storage request.
     */
    private static final int PER_REQUEST_CODE = 1;

    @BindView(R.id.ll_certificate_type)
    LinearLayout llCertificateType;
    @BindView(R.id.ll_certificate_name)
    LinearLayout llCertificateName;
    @BindView(R.id.tv_certificate_type)
    TextView tvCertificateType;
    @BindView(R.id.tv_certificate_name)
    TextView tvCertificateName;
    @BindView(R.id.rv_add_address)
    RecyclerView rvAddAddress;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.rl_add)
    RelativeLayout rlAdd;
    @BindView(R.id.iv_show)
    ImageView ivShow;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.ll_list)
    LinearLayout llList;

    private List<BeanSelectionType> selectionOptions = new ArrayList<>();
    /**
     * The photo to upload, set by either the album or the camera result. It is cleared after a
     * successful upload, and submit refuses to run while it is null.
     */
    private File uploadFile = null;
    public static final int FLAG_CHOOSE_IMG = 5;//本地相册
    public static final int FLAG_CHOOSE_CAMERA = 6;   //拍照
    /**
     * Never changed in this class, so the album result always uses the first returned image.
     */
    private int index = 0;

    //返回的图片实体类
    private ArrayList<ImageFolderBean> imgs = new ArrayList<>();
    /**
     * Folder on external storage where camera shots are written; takePhoto creates it if missing.
     */
    public static final File FILE_PIC_SCREENSHOT = new File(Environment.getExternalStorageDirectory() + File.separator + "sampleapp" + File.separator + "photos" + File.separator, "images/screenshots");
    /**
     * Static, so the name picked in takePhoto is still there when the camera result arrives;
     * kept in the saved state too, for when the system kills the app while the camera is open.
     * The result handler rebuilds the path from this name and FILE_PIC_SCREENSHOT.
     */
    private static String localTempImageFileName = null;
    private Dialog dialog;
    /**
     * Rows shown in the certificate list; refilled in place by certificateListSuccess, and item
     * clicks index into it by position.
     */
    private  List<BeanCertificateList.DataBean> dataBean;
    private Adapter_Certificate_List adapter;
    /**
     * Categories from the presenter, turned into picker options each time the type row is tapped;
     * stays null until choiceDataSuccess gets a non-null result.
     */
    public BeanCertificateCategories beanCertificateCategories;
    /**
     * Id of the chosen type, read from the type picker's "id" extra and sent as cert_category_id.
     */
    private String typeId;


    @Override
    protected void loadViewLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_upload_certificate);

    }

    @Override
    protected void processLogic() {
        dataBean = new ArrayList<>();
        dataBean.clear();
        adapter = new Adapter_Certificate_List(this,dataBean);
        rvAddAddress.setLayoutManager(new LinearLayoutManager(mContext));
        rvAddAddress.setAdapter(adapter);
        // Two independent requests: one fills the list, the other loads the type categories the
        // type picker needs.
        presenter.certificateList();
        presenter.choiceData("");
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the tapped certificate's image by passing its image_source as "url".
                startActivity(new Intent(Activity_Upload_Certificate.this,Activity_AnnexDetail.class)
                        .putExtra("url",dataBean.get(position).getImage_source())
                );
            }
        });

    }

    @Override
    @OnClick({R.id.img_out_back,R.id.ll_certificate_type,R.id.ll_certificate_name, R.id.iv_add,R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_out_back:
                finish();
                break;
            case R.id.iv_add:
                // Camera and storage read access are both asked for before the photo source
                // chooser opens; a refusal only shows a toast.
                performRequestPermissions(getString(R.string.permission_desc), new String[]{Manifest.permission.CAMERA
                        , Manifest.permission.READ_EXTERNAL_STORAGE}, PER_REQUEST_CODE, new PermissionsResultListener() {
                    @Override
                    public void onPermissionGranted() {
                        showSelectImg();
                    }

                    @Override
                    public void onPermissionDenied() {
                        Toast.makeText(Activity_Upload_Certificate.this, "拒绝申请权限", Toast.LENGTH_LONG).show();
                    }
                });
                break;
            case R.id.ll_certificate_name:
                // The name picker replies with a "certificate_name" extra under CERTIFICATE_NAME.
                startActivityForResult(new Intent(this,Activity_Personal_Option.class)
                .putExtra("type","证书名称"),CERTIFICATE_NAME)
                ;
                break;
            case R.id.ll_certificate_type:
                selectionOptions.clear();
                // Turns each category's value and label into the id and name pairs the picker
                // shows (none before the categories are in). The picker answers with "id" and
                // "selected".
                for (int i = 0; beanCertificateCategories != null && i < beanCertificateCategories.getCertificate_categories().size(); i++) {
                    BeanSelectionType keyValue = new BeanSelectionType();
                    keyValue.setId(beanCertificateCategories.getCertificate_categories().get(i).getValue());
                    keyValue.setName(beanCertificateCategories.getCertificate_categories().get(i).getLabel());
                    selectionOptions.add(keyValue);
                }
                // The current type text goes along as "type", and the option list is sent as a
                // Serializable ArrayList.
                startActivityForResult(new Intent(this,Selection_ListActivity.class)
                        .putExtra("type", tvCertificateType.getText())
                        .putExtra("from","Activity_Upload_Certificate")
                        .putExtra("data", (Serializable) selectionOptions),CERTIFICATE_TYPE)
                ;
                break;
            case R.id.tv_submit:
                // In form mode all three inputs must be present before the presenter is called;
                // each missing one stops the chain with its own toast.
                if(tvSubmit.getText().equals("提交")){
                    if (TextUtils.isEmpty(tvCertificateType.getText().toString().trim())) {
                        MyToast.instance().show("证书种类不能为空");
                    } else if (TextUtils.isEmpty(tvCertificateName.getText().toString().trim())) {
                        MyToast.instance().show("证书名称不能为空");
                    } else if (uploadFile == null) {
                        MyToast.instance().show("证书照片不能为空");
                    } else {
                        presenter.certificateValidate(toBean());
                    }
                }
                // This check runs after the submit block on purpose: the text changes to "提交" only
                // here, so one tap in list mode opens the form without also validating it.
                // Swapping the two blocks would run validation on the same tap.
                if (tvSubmit.getText().equals("添加")) {
                    // Switches to form mode by hiding the list and empty image and showing the add
                    // and photo areas.
                    ivEmpty.setVisibility(View.GONE);
                    rlAdd.setVisibility(View.VISIBLE);
                    llList.setVisibility(View.VISIBLE);
                    rvAddAddress.setVisibility(View.GONE);
                    tvSubmit.setText("提交");
                }


                break;
        }
    }




    @Override
    public Presenter_Upload_Certificate_Impl initPresenter() {
        return new Presenter_Upload_Certificate_Impl();
    }


    /**
     * The chooser is kept in the shared dialog field so both branches can dismiss it after
     * starting their activity.
     */
    private void showSelectImg() {
        dialog = MyDialog.mydialog_photo(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拍照
                takePhoto();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选照片
                Intent addPhoto = new Intent(Activity_Upload_Certificate.this, FolderListActivity.class);
                // Asks the folder picker for a single image; its result arrives under
                // FLAG_CHOOSE_IMG.
                addPhoto.putExtra("single", true);

                startActivityForResult(addPhoto, FLAG_CHOOSE_IMG);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void takePhoto() {

        // With external storage not mounted nothing happens and the chooser stays open.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            try {
                // The file name is the current time in milliseconds plus ".png", for example
                // 1700000000000.png. The camera result handler rebuilds the same path from this
                // name.
                localTempImageFileName = String.valueOf(new Date().getTime()) + ".png";
                MyLog.e("相机图片名称=", localTempImageFileName);
                File filePath = FILE_PIC_SCREENSHOT;

                if (!filePath.exists()) {
                    filePath.mkdirs();
                }
                //跳到系统的拍照
                Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                //拍照后生成一个地址
                Uri uri;
                File f = new File(filePath, localTempImageFileName);
                uri = Uri.fromFile(f);
                MyLog.e("相册返回数据=", uri.toString());
                captureIntent.putExtra("orientation", 0);
                // The camera writes the full image to this file instead of returning it in the
                // result intent.
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(captureIntent, FLAG_CHOOSE_CAMERA);

                // Skipped when no camera app handles the intent, because the exception jumps past
                // it.
                dialog.dismiss();
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each result is matched by both request code and RESULT_OK; a cancelled picker leaves the
        // current values alone.
        if (requestCode == CERTIFICATE_NAME && resultCode == RESULT_OK) {
            if (data != null) {
                tvCertificateName.setText(data.getStringExtra("certificate_name"));
            }
        }
        if (requestCode == CERTIFICATE_TYPE && resultCode == RESULT_OK) {
            if (data != null) {
                String typeName = data.getStringExtra("selected");
                // The type id is kept apart from the shown label, because toBean sends the id and
                // not the text.
                typeId = data.getStringExtra("id");
                tvCertificateType.setText(typeName);
            }
        }

        if (requestCode == FLAG_CHOOSE_IMG && resultCode == RESULT_OK) {
            if (data != null) {
                imgs.clear();
                // The old list is emptied and then replaced by the one from the "list" extra; an
                // empty or missing list ends handling with no photo change.
                imgs = (ArrayList<ImageFolderBean>) data.getSerializableExtra("list");
                if (imgs == null || imgs.size() == 0) {
                    return;
                }
                //加载图片
                if (imgs.size() > 0) {
                    // The chosen image is compressed and the compressed file becomes the upload,
                    // which is also what the preview loads.
                    uploadFile = MyImageUtils.compressImage(Uri.fromFile(new File(imgs.get(index).path)));
                    ivShow.setVisibility(View.VISIBLE);
                    Picasso.with(mContext).load(new File(uploadFile.getPath())).placeholder(R.mipmap.iv_mine_person).error(R.mipmap.iv_mine_person).into(ivShow);
                }
            }
        }
        if (requestCode == FLAG_CHOOSE_CAMERA && resultCode == RESULT_OK)
        {
            //获取照片路径
            File f = new File(FILE_PIC_SCREENSHOT, localTempImageFileName);

            MyLog.gj("裁剪前的图片大小=" + f.length());
            // The camera file is uploaded as is, without the compression the album path applies.
            uploadFile = f;

            ImageFolderBean bean = new ImageFolderBean();
            bean.path = f.getAbsolutePath();
            bean.fileName = f.getName();
            // Recorded in imgs like an album pick, so the size check below is always true here.
            imgs.add(bean);

            if (imgs.size()>0) {
                ivShow.setVisibility(View.VISIBLE);
                Picasso.with(mContext).load(new File(uploadFile.getPath())).placeholder(R.mipmap.iv_mine_person).error(R.mipmap.iv_mine_person).into(ivShow);
            }

        }

    }

    /**
     * Only called after submit has checked that uploadFile is set; the path is sent as the url
     * field next to the trimmed name and the type id.
     */
    private UploadBean toBean() {
        UploadBean bean = new UploadBean();
        bean.setUrl("" + uploadFile.getPath());
        bean.setUser_cert_title(tvCertificateName.getText().toString().trim());
        bean.setCert_category_id(typeId);
        return bean;

    }

    @Override
    public void choiceDataSuccess(BeanCertificateCategories certificateListBean) {
        // A null result keeps any categories loaded earlier.
        if (certificateListBean != null) {
            beanCertificateCategories = certificateListBean;
        }
    }

    @Override
    public void uploadCertificateSuccess(List<UploadBean> bean) {
        MyToast.instance().show("上传成功");
        // Clears every form input, including the photo, so the next entry starts empty.
        typeId="";
        tvCertificateType.setText("");
        tvCertificateName.setText("");
        uploadFile = null;
        ivShow.setVisibility(View.GONE);
        // Reloading the list lets certificateListSuccess choose the view, and the button goes back
        // to list mode ("添加").
        presenter.certificateList();
        rvAddAddress.setVisibility(View.VISIBLE);
        tvSubmit.setText("添加");
    }

    @Override
    public void certificateListSuccess(BeanCertificateList certificateListBean) {
        // A non-empty list shows the list view with the form hidden; otherwise only the empty
        // image is shown and the button text is left unchanged.
        if (certificateListBean != null && certificateListBean.getData().size()>0) {
            rvAddAddress.setVisibility(View.VISIBLE);
            rlAdd.setVisibility(View.GONE);
            llList.setVisibility(View.GONE);
            ivEmpty.setVisibility(View.GONE);
            tvSubmit.setText("添加");
            // The list is refilled in place and the adapter is then told about the change.
            dataBean.clear();
            dataBean.addAll(certificateListBean.getData());
            adapter.notifyDataSetChanged();
        }else{
            rvAddAddress.setVisibility(View.GONE);
            rlAdd.setVisibility(View.GONE);
            llList.setVisibility(View.GONE);
            ivEmpty.setVisibility(View.VISIBLE);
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
        // The dialog field is shared with the photo chooser, so while the chooser is showing no
        // login prompt is built.
        if (dialog == null || !dialog.isShowing()) {
            dialog = MyDialog.dialog_Prompt(this, "提示", msg, "", "重新登陆", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the login screen and closes the prompt; this activity stays open
                    // underneath.
                    startActivity(new Intent(Activity_Upload_Certificate.this, Activity_Login.class));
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

        StatusUtil.setSystemStatus(this, true, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Restores the camera file name after the system recreates the activity, so a pending
        // camera result can still find its file.
        if (savedInstanceState != null) {
            localTempImageFileName = savedInstanceState.getString("localTempImageFileName");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the pending camera file name with the instance state, to be read back in onCreate.
        outState.putString("localTempImageFileName", localTempImageFileName);
    }
}
