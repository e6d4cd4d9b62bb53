/*
 * onCreate runs the abstract hooks in a fixed order (status bar colour, immersion, layout, view
 * binding, presenter, then processLogic) and registers the screen in ActivitysManager; onDestroy
 * undoes these steps in reverse. Network requests carry the class name as their tag, so cancelhttp
 * can drop them. Permission requests keep one pending request code and listener, answered in
 * onRequestPermissionsResult, which also hands every result to the attached fragments.
 */
package com.welveto.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welveto.listener.PermissionsResultListener;
import com.welveto.utils.ActivitysManager;
import com.welveto.utils.BaseDialogManager;
import com.welveto.utils.MyToast;
import com.welveto.widget.LoadingDialog;
import com.lzy.okgo.OkGo;

/**
 * Base for activities driven by a presenter of view type V; subclasses supply the layout, the
 * presenter, the status bar look and the startup logic. Mirrors Base_Fragment.
 */
public abstract class Base_Activity<V, T extends Base_Presenter<V>> extends FragmentActivity implements View.OnClickListener {

    /**
     * Null when initPresenter returns null, and every use here checks for that.
     */
    public T presenter;
    /** The simple class name is the OkGo cancel tag of this screen's own requests. */
    protected String tag = getClass().getSimpleName();

    private Unbinder bind;
    /**
     * Set to this in onCreate; it is the Context for permission checks and the rationale dialog.
     */
    protected Context mContext;
    /**
     * Created in onCreate before the layout, so processLogic can already show it.
     */
    private LoadingDialog loadingDialog;

    //设置布局
    protected abstract void loadViewLayout(Bundle savedInstanceState);

    //初始化presenter，可以为null
    public abstract T initPresenter();

    //开始处理逻辑
    protected abstract void processLogic();

    //状态栏颜色
    protected abstract void setStatusColor();

    //状态栏沉浸及字体颜色
    protected abstract void setSystemInvadeBlack();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Registered so that logout can close every screen.
        ActivitysManager.Instance().addActivity(this);
        setStatusColor();
        setSystemInvadeBlack();
        loadingDialog = BaseDialogManager.createLoadingDialog(this);
        // Views are bound before the presenter is attached; processLogic runs last.
        loadViewLayout(savedInstanceState);
        bind = ButterKnife.bind(this);
        presenter = initPresenter();
        if (presenter != null) {
            presenter.addView(this);
        }
        processLogic();
    }

    /**
     * 取消当前页面的所有网络请求
     */
    protected void cancelhttp() {
        OkGo.getInstance().cancelTag(tag);
    }

    /**
     * 显示一个进度条对话框
     */
    protected void showLoadingDialog() {
        // Showing an already visible dialog or dismissing a hidden one does nothing, so these
        // helpers can be called more than once.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 关闭一个进度条对话框
     */
    protected void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 显示一个网络错误吐司
     */
    protected void shownetmsg() {
        MyToast.instance().show("请检查当前网络连接!");
    }

    /**
     * Only the latest request is remembered: a second call before the answer replaces both the
     * code and the listener, and results for other codes are not reported to it.
     */
    private PermissionsResultListener mListener;
    private int mRequestCode;

    /**
     * Calls the listener at once when every permission is already granted, else asks (after the
     * rationale dialog when the system wants one); the answer comes to onRequestPermissionsResult.
     */
    protected void performRequestPermissions(String desc, String[] permission, int requestCode, @Nullable PermissionsResultListener listener) {
        // Null or empty permissions end here without calling the listener.
        if (permission == null || permission.length == 0)
            return;

        // Below API 23 permissions are granted at install, so the listener is told granted at
        // once; the same happens on newer systems when checkEachSelfPermission finds nothing
        // missing.
        mRequestCode = requestCode;
        mListener = listener;
        //6.0才用动态权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkEachSelfPermission(permission)) {
            requestEachPermissions(desc, permission, requestCode);
        } else if (mListener != null) {
            //已有权限
            mListener.onPermissionGranted();
        }
    }

    private boolean shouldShowRequestPermissionRationale(String[] permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission))
                return true;
        }
        return false;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void requestEachPermissions(String desc, String[] permissions, int requestCode) {
        // The rationale is shown when the system reports this for any one of the permissions.
        if (shouldShowRequestPermissionRationale(permissions)) {
            showRationaleDialog(desc, permissions, requestCode);
        } else {
            ActivityCompat.requestPermissions(this, permissions, requestCode);
        }
    }

    private void showRationaleDialog(String desc, final String[] permissions, final int requestCode) {
        new AlertDialog.Builder(mContext)
                .setTitle("提示")
                .setMessage(desc)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // After 确认 the system prompt follows and its answer arrives in
                        // onRequestPermissionsResult; 取消 only closes the dialog, and the listener
                        // gets no call.
                        ActivityCompat.requestPermissions(Base_Activity.this, permissions, requestCode);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)   //不可取消，必须点击其中一个按钮
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reports granted only when every result is PERMISSION_GRANTED; a single denial reports
        // denied.
        if (requestCode == mRequestCode && mListener != null) {
            if (checkEachPermissionsGranted(grantResults)) {
                mListener.onPermissionGranted();
            } else {
                mListener.onPermissionDenied();
            }
        }
        // Fragments ask through their activity, so their answers are handed on to them here.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    // 检测多个权限是不是 都授权了
    private boolean checkEachPermissionsGranted(int[] pers) {
        for (int pre : pers) {
            if (pre != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    //检测是否缺少某个权限
    private boolean checkEachSelfPermission(String[] permission) {
        for (String str : permission) {
            // Returns true as soon as one permission is missing, so true means a request is
            // needed.
            if (ContextCompat.checkSelfPermission(mContext, str) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    public void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Skips when the window's soft input is set to stay hidden or when nothing has focus,
        // since the window token comes from the focused view.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN && getCurrentFocus() != null)
            manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Only this screen's requests are cancelled; the presenter is detached before the views are
     * unbound.
     */
    @Override
    protected void onDestroy() {
        // Requests under this screen's tag are cancelled first, before the presenter is detached.
        cancelhttp();
        if (presenter != null) {
            presenter.removeView();
        }
        bind.unbind();
        dismissLoadingDialog();
        // Removed just before super, so ActivitysManager no longer holds the destroyed screen.
        ActivitysManager.Instance().removeActivity(this);
        super.onDestroy();
    }
}
