/*
 * Shows the user's schedule as a paged list with three drop-down filters: activity status, work
 * type and time order. processLogic builds the list and a single shared PopupWindow, then requests
 * page 1 through the presenter. Header clicks open the popup via showPopupWindow; a pick there
 * stores the filter value and asks again for page 1. The presenter answers through the
 * View_My_Schedule callbacks: myJobList replaces the rows and loadMore(bean) appends them. The
 * fields page, loadMore and isRefresh carry paging and refresh state between each request and its
 * callback.
 */
package com.syretia.syretia_rieter.mycentre.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welveto.base.Base_Activity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syretia.syretia_rieter.R;
import com.syretia.syretia_rieter.login.activity.Activity_Login;
import com.syretia.syretia_rieter.main.activity.Activity_Details;
import com.syretia.syretia_rieter.main.adapter.Adapter_Popup;
import com.syretia.syretia_rieter.main.bean.BeanMySchedule;
import com.syretia.syretia_rieter.mycentre.adapter.Adapter_MySchedule;
import com.syretia.syretia_rieter.mycentre.presenter.Presenter_MySchedule_Impl;
import com.syretia.syretia_rieter.mycentre.view.View_My_Schedule;
import com.syretia.syretia_rieter.utils.dialog.adapter.MyDialog;

import crossoverone.statuslib.StatusUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is also the View_My_Schedule, so the presenter from initPresenter reports back into
 * the myJobList, loadMore and dialog methods below.
 */
public class Activity_My_Schedule extends Base_Activity<View_My_Schedule, Presenter_MySchedule_Impl> implements View_My_Schedule {

    @BindView(R.id.img_out_back)
    RelativeLayout imgOutBack;
    @BindView(R.id.rl_activity_status)
    RelativeLayout rlActivityStatus;
    @BindView(R.id.rl_work_type)
    RelativeLayout rlWorkType;
    @BindView(R.id.rl_time)
    RelativeLayout rlTime;
    @BindView(R.id.swipe_content)
    SwipeRefreshLayout swipeContent;
    @BindView(R.id.ll_content_parent)
    LinearLayout llContentParent;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_activity_status)
    TextView tvActivityStatus;
    @BindView(R.id.tv_work_type)
    TextView tvWorkType;
    @BindView(R.id.tv_time)
    TextView tvTime;

    /**
     * The adapter is built on this same list object, so myJobList refills it in place and item
     * clicks index it by adapter position.
     */
    private Adapter_MySchedule adapter_mySchedule;
    private List<BeanMySchedule.DataBean> mList;
    /**
     * Created once in initPopupView and shared by all three filter headers; its dismiss listener
     * resets every header's style.
     */
    private PopupWindow popupWindow;
    private View popupContentView;
    private Dialog dialog;
    /**
     * Replaced on each showPopupWindow call by an adapter holding the options of the header that
     * opened the popup.
     */
    private Adapter_Popup popupAdapter;

    /**
     * A 1-based page number. loadMore() raises it before requesting, a failed page lowers it back,
     * and refresh or any filter pick resets it to 1.
     */
    private int page=1;
    private int pageSize=10;

    private boolean isRefresh=false; // 是否刷新
    private boolean loadMore = true; //是否可以加载更多

    /**
     * The index last picked in each popup, passed to the next Adapter_Popup for that header. For
     * example, picking the third work type stores 2.
     */
    private int statusPosition = 0;
    private int workTypePosition = 0;
    private int timePosition = 0;

    /**
     * These filter values go with every request. All start empty, so the first load is sent with
     * no filter chosen, and only popup picks change them.
     */
    private String sort = "";
    private String activity_status = "";
    private String job_type_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void loadViewLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_schedule);
    }

    @Override
    protected void processLogic() {
        initView();
        initPopupView();
        // Requests page 1 with pageSize 10 and the empty filters. The answer arrives in myJobList,
        // which replaces the rows.
        presenter.myJobList(String.valueOf(pageSize),String.valueOf(page), activity_status, job_type_id, sort);
    }

    /**
     * mList must exist before the adapter is built because the adapter keeps that list. The method
     * then wires swipe refresh, end-of-list paging and item clicks.
     */
    public void initView(){
        mList = new ArrayList<>();
        adapter_mySchedule = new Adapter_MySchedule(mList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter_mySchedule);
        adapter_mySchedule.setEmptyView(getEmptyView());

        swipeContent.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){

            @Override
            public void onRefresh() {
                refresh();
            }
        });

        adapter_mySchedule.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // After a page comes back empty or with status 201, loadMore stays false. Later
                // scroll-to-end requests then only mark the end, until refresh or a filter pick
                // sets it true again.
                if (loadMore){
                    loadMore();
                }else {
                    adapter_mySchedule.loadMoreEnd();
                }
            }
        },recyclerView);

        adapter_mySchedule.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen for the tapped row, sending its job id as a string
                // together with a fixed title.
                Activity_Details.actionStart(mContext, String.valueOf(mList.get(position).getJob_id()), "日程详情");
            }
        });
    }

    @OnClick({R.id.img_out_back, R.id.rl_activity_status, R.id.rl_time, R.id.rl_work_type})
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.img_out_back:
                finish();
                break;
            case R.id.rl_activity_status:
                if (popupWindow != null && popupWindow.isShowing()) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();

                        tvActivityStatus.setTextColor(getResources().getColor(R.color.gray_C0));
                        Drawable drawable= getResources().getDrawable(R.mipmap.iv_order_down);
                        // setCompoundDrawables draws by the drawable's bounds, so the arrow is
                        // first sized to its own minimum width and height.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvActivityStatus.setCompoundDrawables(null,null,drawable ,null);

                    }

                }else {

                    // Flag 1 selects the activity-status options in showPopupWindow; the other
                    // headers pass 2 for work type and 3 for time order.
                    showPopupWindow(1);

                    tvActivityStatus.setTextColor(getResources().getColor(R.color.main_color));
                    Drawable drawable= getResources().getDrawable(R.mipmap.iv_order_up);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvActivityStatus.setCompoundDrawables(null,null,drawable ,null);
                }
                break;

            case R.id.rl_work_type:
                if (popupWindow != null && popupWindow.isShowing()) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();

                        tvWorkType.setTextColor(getResources().getColor(R.color.gray_C0));
                        Drawable drawable=getResources().getDrawable(R.mipmap.iv_order_down);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvWorkType.setCompoundDrawables(null,null,drawable ,null);
                    }

                }else {
                    showPopupWindow(2);

                    tvWorkType.setTextColor(getResources().getColor(R.color.main_color));
                    Drawable drawable= getResources().getDrawable(R.mipmap.iv_order_up);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvWorkType.setCompoundDrawables(null,null,drawable ,null);
                }
                break;

            case R.id.rl_time:
                if (popupWindow != null && popupWindow.isShowing()) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();

                        tvTime.setTextColor(getResources().getColor(R.color.gray_C0));
                        Drawable drawable=getResources().getDrawable(R.mipmap.iv_order_down);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvTime.setCompoundDrawables(null,null,drawable ,null);
                    }

                }else {

                    showPopupWindow(3);

                    tvTime.setTextColor(getResources().getColor(R.color.main_color));
                    Drawable drawable=getResources().getDrawable(R.mipmap.iv_order_up);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvTime.setCompoundDrawables(null,null,drawable ,null);
                }
                break;

        }
    }

    // 初始化弹窗
    private void initPopupView() {

        // The popup is built once and reused for all three headers. showPopupWindow only swaps its
        // list adapter.
        if (popupWindow == null) {
            // 悬浮窗设置自定义窗口样式
            popupContentView = LayoutInflater.from(this).inflate(R.layout.popup_sort, null);
            // The popup spans the full display width in pixels and wraps its content's height.
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            popupWindow = new PopupWindow(popupContentView, displayMetrics.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Focus plus a non-null background let a touch outside the popup or the back key close
            // it, which then runs the dismiss listener.
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            //点击弹窗外部关闭弹窗
            popupWindow.setOutsideTouchable(true);
            // Runs on every dismissal, however it happens, and returns all three headers to
            // gray_C0 with a down arrow. Because of this, the header that opened the popup never
            // has to be tracked.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // 改变一号位置
                    tvActivityStatus.setTextColor(getResources().getColor(R.color.gray_C0));
                    Drawable drawable=getResources().getDrawable(R.mipmap.iv_order_down);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvActivityStatus.setCompoundDrawables(null,null,drawable ,null);

                    // 改变二号位置
                    tvTime.setTextColor(getResources().getColor(R.color.gray_C0));
                    Drawable drawable1=getResources().getDrawable(R.mipmap.iv_order_down);
                    drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable.getMinimumHeight());
                    tvTime.setCompoundDrawables(null,null,drawable1 ,null);

                    // 改变三号位置
                    tvWorkType.setTextColor(getResources().getColor(R.color.gray_C0));
                    Drawable drawable2=getResources().getDrawable(R.mipmap.iv_order_down);
                    drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable.getMinimumHeight());
                    tvWorkType.setCompoundDrawables(null,null,drawable2 ,null);

                }
            });
            popupWindow.update();

        }else {
            // Reached only when the popup already exists; it then shows the popup below
            // llContentParent.
            popupWindow.showAsDropDown(llContentParent);
            popupWindow.update();
        }
    }

    // 弹窗内容的选择
    public void showPopupWindow(int flag) {
        // Each call replaces rvSortContent's adapter. Only one list is ever shown at a time.
        RecyclerView rvSortContent = popupContentView.findViewById(R.id.sort_content);

        // Each call builds a fresh list. Its order fixes which option the click position and the
        // stored position fields refer to.
        List<String> options = new ArrayList<>();
        switch (flag) {
            case 1:
                options.add("全部");
                options.add("已参选");
                options.add("未参选");
                options.add("已完成");

                // Passes the index last picked for this header to the new adapter.
                popupAdapter = new Adapter_Popup(this, options, statusPosition);
                break;
            case 2:
                options.add("全部");
                options.add("工单");
                options.add("培训");
                options.add("活动");

                popupAdapter = new Adapter_Popup(this, options, workTypePosition);
                break;
            case 3:
                options.add("时间升序");
                options.add("时间降序");

                popupAdapter = new Adapter_Popup(this, options, timePosition);
                break;

            // Only flags 1 to 3 come from onClick. Any other value would leave popupAdapter as it was.
            default:
                break;
        }

        rvSortContent.setLayoutManager(new LinearLayoutManager(this));
        rvSortContent.setAdapter(popupAdapter);

        // A tap on v_outside closes the popup, just like a touch outside the window.
        View middleView = popupContentView.findViewById(R.id.v_outside);
        middleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Anchored below llContentParent. The content view is then set to the same inflated view
        // that holds rvSortContent.
        popupWindow.showAsDropDown(llContentParent);
        popupWindow.setContentView(popupContentView);

        // flag and options are captured here, so the click is read against the list built for
        // this opening.
        popupAdapter.setListener(new Adapter_Popup.OnClickListener() {
            @Override
            public void onClick(int position) {
                // dismiss runs the dismiss listener, which greys every header. The chosen header
                // gets its new label and gray_71 only after that, so the reset does not undo it.
                popupWindow.dismiss();

                switch (flag){
                    case 1:
                        tvActivityStatus.setText(options.get(position));
                        tvActivityStatus.setTextColor(getResources().getColor(R.color.gray_71));
                        Drawable drawable = getResources().getDrawable(R.mipmap.iv_order_down);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvActivityStatus.setCompoundDrawables(null, null, drawable, null);

                        statusPosition = position;

                        // The status filter is the option text itself: picking position 1 sends
                        // "已参选", and "全部" is sent as text too.
                        activity_status = tvActivityStatus.getText().toString();

                        // 筛选条件变化后从第一页重新加载
                        page = 1;
                        loadMore = true;
                        // Page 1 goes through myJobList, so the result replaces the list rather
                        // than being appended to it.
                        presenter.myJobList(String.valueOf(pageSize), String.valueOf(1), activity_status, job_type_id, sort);

                        break;

                    case 2:

                        tvWorkType.setText(options.get(position));
                        tvWorkType.setTextColor(getResources().getColor(R.color.gray_71));
                        Drawable drawable1 = getResources().getDrawable(R.mipmap.iv_order_down);
                        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                        tvWorkType.setCompoundDrawables(null, null, drawable1, null);

                        workTypePosition = position;

                        String workType = tvWorkType.getText().toString();

                        // Maps the label to the id sent with requests. With the option order
                        // above, the id equals the position; for example, "培训" at position 2 gives
                        // "2". A label with no match keeps the previous id.
                        switch (workType){
                            case "全部":

                                job_type_id = "0";

                                break;

                            case "工单":

                                job_type_id = "1";

                                break;

                            case "活动":

                                job_type_id = "3";

                                break;

                            case "培训":

                                job_type_id = "2";

                                break;
                            default:
                                break;
                        }

                        page = 1;
                        loadMore = true;
                        presenter.myJobList(String.valueOf(pageSize), String.valueOf(1), activity_status, job_type_id, sort);

                        break;
                    case 3:
                        tvTime.setText(options.get(position));
                        tvTime.setTextColor(getResources().getColor(R.color.gray_71));
                        Drawable drawable2 = getResources().getDrawable(R.mipmap.iv_order_down);
                        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                        tvTime.setCompoundDrawables(null, null, drawable2, null);

                        timePosition = position;

                        String sortType = tvTime.getText().toString();
                        // Ascending gives "0" and descending gives "1". Until a pick is made, sort
                        // stays empty.
                        switch (sortType){
                            case "时间升序":

                                sort = "0";

                                break;

                            case "时间降序":

                                sort = "1";

                                break;

                            default:
                                break;
                        }

                        page = 1;
                        loadMore = true;
                        presenter.myJobList(String.valueOf(pageSize), String.valueOf(1), activity_status, job_type_id, sort);

                        break;

                    default:
                        break;
                }

            }
        });

    }

    private void loadMore(){
        // Advances page before the request, so the first call after page 1 asks for page 2. If
        // that page fails, loadMore(bean) lowers page back.
        page++;

        presenter.loadMore(String.valueOf(pageSize), String.valueOf(page), activity_status, job_type_id, sort);
    }

    private void refresh(){
        // isRefresh tells whichever callback arrives, success or failure, to stop the
        // pull-to-refresh spinner. loadMore and page are restored so paging can start over.
        isRefresh=true;
        loadMore=true;
        page=1;
        pageSize=10;
        presenter.myJobList(String.valueOf(pageSize), String.valueOf(page), activity_status, job_type_id, sort);
    }

    @Override
    public Presenter_MySchedule_Impl initPresenter() {
        // Creates the presenter behind every myJobList and loadMore request in this activity.
        return new Presenter_MySchedule_Impl();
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
    public void myJobList(BeanMySchedule bean) {
        // This callback serves the page-1 loads from startup, refresh and filter picks. The
        // spinner is stopped only when the request came from refresh(); a filter pick never
        // started it.
        if (bean != null) {
            if (isRefresh){
                isRefresh=false;
                swipeContent.setRefreshing(false);
            }
            // Clearing and refilling mList in place keeps the adapter and item clicks working on
            // the same list object.
            mList.clear();
            mList.addAll(bean.getData());
            adapter_mySchedule.setNewData(mList);
        }
    }

    @Override
    public void myJobListFail() {
        // Leaves the rows already shown untouched and only ends a pending pull-to-refresh.
        if (isRefresh){
            isRefresh=false;
            swipeContent.setRefreshing(false);
        }
    }

    @Override
    public void loadMore(BeanMySchedule bean) {
        // Status 200 with rows appends them and keeps paging open. Status 200 with no rows, or
        // status 201, sets loadMore false so later scroll-to-end events end at once. Any other
        // status marks the load as failed.
        if (bean.getStatus_code() == 200) {
            if (bean.getData() != null && bean.getData().size() > 0) {
                loadMore=true;
                // The new rows extend mList (the adapter's list), which item clicks index by
                // position, and are announced as inserted after the rows already there.
                adapter_mySchedule.addData(bean.getData());
                adapter_mySchedule.loadMoreComplete();
            }else {
                loadMore=false;
                adapter_mySchedule.loadMoreEnd();
            }
        }else if (201==bean.getStatus_code()){
            loadMore=false;
            adapter_mySchedule.loadMoreEnd();
        }else {
            // The page was not loaded: a retry asks for it again.
            page--;
            adapter_mySchedule.loadMoreFail();
        }
    }

    @Override
    public void showDialog() {
        // These view callbacks forward to the base activity's loading-dialog and network-message
        // helpers.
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

    /**
     * 登录过期,重新登录
     *
     * @param msg 提示内容
     */
    @Override
    public void loginExpire(String msg) {
        // Shows at most one prompt: expiry reports that arrive while it is open are ignored. Its
        // button opens the login screen and then closes the prompt.
        if (dialog == null || !dialog.isShowing()) {
            dialog = MyDialog.dialog_Prompt(this, "提示", msg, "", "重新登陆", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Activity_My_Schedule.this, Activity_Login.class));
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    private View getEmptyView() {
        // Inflated against the RecyclerView's parent to get layout params, but not attached,
        // because the adapter places the empty view itself when the list has no rows.
        return LayoutInflater.from(mContext).inflate(R.layout.schedule_item_empter, (ViewGroup) recyclerView.getParent(), false);
    }
}
