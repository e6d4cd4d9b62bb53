/*
 * Base fragment that builds its view through subclass hooks, binds views with ButterKnife, creates
 * a presenter and attaches itself to it, and then runs the subclass logic. onCreateView fixes the
 * order: first the context, the keyboard service and the loading dialog, then layout, binding,
 * presenter and processLogic, so all are ready when processLogic runs. The permission helpers keep
 * one pending request code and listener, which the result callback checks. onDestroy undoes setup
 * by cancelling OkGo requests tagged with the class name, detaching the presenter and unbinding
 * the views.
 */
package com.welveto.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welveto.listener.PermissionsResultListener;
import com.welveto.utils.BaseDialogManager;
import com.welveto.utils.MyToast;
import com.welveto.widget.LoadingDialog;
import com.lzy.okgo.OkGo;

public abstract class Base_Fragment<V, T extends Base_Presenter<V>> extends Fragment implements View.OnClickListener{

    /**
     * Set in init just before processLogic and may be null when initPresenter returns null, which
     * is why every use is null-checked.
     */
    public T presenter;
    /**
     * Simple class name of the concrete subclass, used as the log label and as the OkGo tag that
     * cancelhttp cancels, so only requests tagged with it are dropped on destroy.
     */
    protected String tag = getClass().getSimpleName();

    private Unbinder bind;
    /**
     * Taken from getContext in onCreateView, so it is null before the view is created.
     */
    protected Context mContext;

    private InputMethodManager manager;


    /*打开抽屉监听器*/
    protected onOpenSlidListener openListener;
    private LoadingDialog loadingDialog;

    //创建view
    protected abstract View loadViewLayout(LayoutInflater inflater, ViewGroup container);

    //初始化presenter
    protected abstract T initPresenter();

    //开始处理逻辑
    protected abstract void processLogic();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Context and keyboard manager are set before init so that processLogic in the subclass
        // can already use them.
        mContext = getContext();
        manager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);

        initLoadingDialog();
        return init(inflater,container);
    }


    private View init(LayoutInflater inflater, ViewGroup container){
        // Order matters: views must exist before ButterKnife binds them, and the presenter gets
        // the view before processLogic starts.
        View fragmentView = loadViewLayout(inflater,container);
        bind = ButterKnife.bind(this,fragmentView);
        presenter = initPresenter();
        Log.e("当前页面：",tag);
        if(presenter != null){
            presenter.addView(this);
        }
        processLogic();
        return fragmentView;
    }

    public void setOpenListener(onOpenSlidListener openListener) {
        this.openListener = openListener;
    }


    /**
     * 取消当前页面的所有网络请求
     */
    protected void cancelhttp(){
        OkGo.getInstance().cancelTag(tag);
    }

    /**
     * 初始化一个进度条对话框
     */
    protected void initLoadingDialog(){
        // Runs on every onCreateView, so a fragment whose view is recreated gets a new dialog
        // object.
        loadingDialog = BaseDialogManager.createLoadingDialog(getActivity());
    }

    /**
     * 显示一个进度条对话框
     */
    protected void showLoadingDialog(){
        // A null check covers calls made before onCreateView, and isShowing stops a second show of
        // a visible dialog.
        if(loadingDialog != null &&!loadingDialog.isShowing()){
            loadingDialog.show();
        }

    }




    /**
     * Only one pending request is kept, so a second performRequestPermissions call before the
     * result replaces the earlier code and listener.
     */
    private PermissionsResultListener mListener;
    private int mRequestCode;

    protected void performRequestPermissions(String desc, String[] permission, int requestCode, @Nullable PermissionsResultListener listener) {
        // A null or empty array returns at once and the listener is never called.
        if(permission == null || permission.length == 0)
            return;

        mRequestCode = requestCode;
        mListener = listener;
        //6.0才用动态权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //检测是否缺少相应的权限
            if (checkEachSelfPermission(permission)) {
                // At least one permission is missing, so the request, or the explanation dialog
                // first, goes ahead; the outcome is reported later through
                // onRequestPermissionsResult.
                requestEachPermissions(desc,permission,requestCode);
            } else {
                //已有权限
                if (mListener != null) {
                    mListener.onPermissionGranted();
                }
            }
        } else {
            //6.0以下无需动态申请
            if (mListener != null) {
                mListener.onPermissionGranted();
            }
        }
    }

    /**
     * True as soon as any one permission in the array needs an explanation; an empty array gives
     * false.
     */
    private boolean shouldShowRequestPermissionRationale(String[] permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission))
                return true;
        }
        return false;
    }

    /**
     * 请求权限  String具体的权限
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void requestEachPermissions(String desc,String[] permissions,int requestCode){
        if(shouldShowRequestPermissionRationale(permissions)){
            //解释一下， 用户点拒绝 需要要好好说说
            showRationaleDialog(desc,permissions,requestCode);
        }else{
            //第一次 直接申请权限
            ActivityCompat.requestPermissions(getActivity(),permissions,requestCode);
        }
    }


    /**
     * The dialog cannot be dismissed by back or an outside tap; confirm requests again, while
     * cancel only closes it and does not call the listener.
     */
    private void showRationaleDialog(String desc, final String[] permissions,final int requestCode){
        new AlertDialog.Builder(mContext)
                .setTitle("提示")
                .setMessage(desc)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(getActivity(),permissions,requestCode);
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
        // Results with another request code are ignored, so only the request stored in
        // mRequestCode reaches the listener.
        if (requestCode == mRequestCode) {
            if (checkEachPermissionsGranted(grantResults)) {
                if (mListener != null) {
                    mListener.onPermissionGranted();
                }
            } else {
                if (mListener != null) {
                    mListener.onPermissionDenied();
                }
            }
        }
    }

    // 检测多个权限是不是 都授权了
    private boolean checkEachPermissionsGranted(int[] pers) {
        // False on the first entry that is not granted; an empty results array passes the loop and
        // counts as granted.
        for (int pre : pers) {
            if (pre != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
    //检测是否缺少某个权限
    private boolean checkEachSelfPermission(String[] permission){
        // Returns true when any permission is missing, so the caller requests all of them again,
        // including those already granted.
        for(String str:permission){
            if (ContextCompat.checkSelfPermission(mContext, str) != PackageManager.PERMISSION_GRANTED){
                return true;
            }
        }
        return false;
    }



    /**
     * 关闭一个进度条对话框
     */
    protected void dismissLoadingDialog(){
        // Mirrors showLoadingDialog: safe to call when the dialog was never created or is already
        // hidden.
        if(loadingDialog != null &&loadingDialog.isShowing()){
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
     * 返回上一个界面
     */
    protected void popBackStack(){
        FragmentManager fm = getFragmentManager();
        // Immediate pop runs the transaction at once rather than queueing it; getFragmentManager
        // is not null-checked, so this needs the fragment to be attached.
        fm.popBackStackImmediate();
    }

    @Override
    public void onDestroy() {
        // Pending requests are cancelled before the presenter lets go of the view, so late network
        // callbacks do not reach a detached view; bind is set in onCreateView, so that must have
        // run first.
        cancelhttp();
        if(presenter != null){
            presenter.removeView();
        }
        bind.unbind();
        super.onDestroy();
    }

    public void hideKeyboard() {
        // Hides the keyboard only when the window's soft input mode is not already the hidden
        // state and some view has focus, using that view's window token.
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN && getActivity().getCurrentFocus() != null)
            manager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public interface onOpenSlidListener {

        void notifyClassify(); //用于刷新

        void openSlid(); //打开菜单抽屉
        void openShopping();//打开购物车抽屉
    }
}
