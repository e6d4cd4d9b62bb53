/*
 * Shows the daily reports for the job_sn passed in the Intent, fetched page by page through
 * Presenter_Daily_List_Impl, and opens Activity_Edit_Daily to show a tapped report or to write a
 * new one. The Intent extras are read once in processLogic and forwarded unchanged to the editor.
 * The page, loadMore and isRefresh fields are shared between the request side (refresh, loadMore,
 * onResume) and the presenter callbacks Success and loadMore(List). Those callbacks replace or
 * extend the same beans list that the adapter displays. Loading dialogs, network errors and
 * session expiry come back through the other View_Daily_List callbacks.
 */
package com.syretia.syretia_rieter.main.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.welveto.base.Base_Activity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syretia.syretia_rieter.R;
import com.syretia.syretia_rieter.login.activity.Activity_Login;
import com.syretia.syretia_rieter.main.adapter.Adapter_Daily_List;
import com.syretia.syretia_rieter.main.bean.DailyListBean;
import com.syretia.syretia_rieter.main.presenter.Presenter_Daily_List_Impl;
import com.syretia.syretia_rieter.main.view.View_Daily_List;
import com.syretia.syretia_rieter.mycentre.activity.Activity_Edit_Daily;
import com.syretia.syretia_rieter.utils.dialog.adapter.MyDialog;

import crossoverone.statuslib.StatusUtil;

import java.util.ArrayList;
import java.util.List;

public class Activity_Daily_List extends Base_Activity<View_Daily_List, Presenter_Daily_List_Impl> implements View_Daily_List {

    @BindView(R.id.iv_back)
    RelativeLayout ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_write)
    TextView tvWrite;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_content)
    SwipeRefreshLayout swipeContent;

    private Adapter_Daily_List adapter_daily_list;
    /**
     * Page index, starting at 1 and sent to the presenter as a string; with pageSize 30, page 2
     * asks for rows 31 to 60.
     */
    private int page = 1;
    private int pageSize = 30;
    /**
     * Set only by a swipe refresh, so that Success knows it must stop the refresh spinner.
     */
    private boolean isRefresh = false;
    /**
     * Becomes false once a load-more page comes back empty; after that, scrolling to the end calls
     * loadMoreEnd without sending a request.
     */
    private boolean loadMore = true;
    /**
     * The adapter holds this same list, so click positions index straight into it.
     */
    private List<DailyListBean> beans;
    /**
     * These intent extras are not used locally; they are forwarded to Activity_Edit_Daily.
     */
    private String report_template_id;
    private String report_start_time;
    private String report_end_time;
    private String job_sn;
    /**
     * The session-expiry prompt, kept so that a second expiry while it is showing does not open
     * another dialog.
     */
    private Dialog dialog;

    @Override
    protected void loadViewLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_daily_list);
    }

    @Override
    protected void processLogic() {
        beans = new ArrayList<>();
        job_sn = getIntent().getStringExtra("job_sn");
        report_template_id = getIntent().getStringExtra("report_template_id");
        report_start_time = getIntent().getStringExtra("report_start_time");
        report_end_time = getIntent().getStringExtra("report_end_time");
        // The write button is made visible only when a job_sn extra was passed.
        if (!TextUtils.isEmpty(job_sn)) {
            tvWrite.setVisibility(View.VISIBLE);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter_daily_list = new Adapter_Daily_List(beans);
        recyclerView.setAdapter(adapter_daily_list);
        // The empty view is displayed by the adapter whenever beans has no rows.
        adapter_daily_list.setEmptyView(getEmptyView());

        adapter_daily_list.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the tapped report by its daily_report_id, together with that row's
                // template id and job_sn and this screen's time range.
                startActivity(new Intent(Activity_Daily_List.this, Activity_Edit_Daily.class)
                        .putExtra("template_id", beans.get(position).getReport_template_id())
                        .putExtra("title", "日报详情").putExtra("job_sn", beans.get(position).getJob_sn())
                        .putExtra("report_start_time", report_start_time)
                        .putExtra("report_end_time", report_end_time)
                        .putExtra("daily_report_id", beans.get(position).getDaily_report_id()));
            }
        });
        swipeContent.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        adapter_daily_list.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Scrolling to the end triggers this listener. It requests the next page only
                // while the previous page still returned rows.
                if (loadMore) {
                    loadMore();
                } else {
                    adapter_daily_list.loadMoreEnd();
                }
            }
        }, recyclerView);
        // Initial request for page 1; its result arrives in Success.
        presenter.getDailyList(String.valueOf(page), String.valueOf(pageSize), job_sn);

    }


    @OnClick({R.id.iv_back, R.id.tv_write})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_write:
                // No daily_report_id is passed, so the editor starts a new report from the
                // template given to this screen.
                startActivity(new Intent(this, Activity_Edit_Daily.class)
                        .putExtra("template_id", report_template_id).putExtra("job_sn", job_sn)
                        .putExtra("report_start_time", report_start_time)
                        .putExtra("report_end_time", report_end_time)
                        .putExtra("title", "日报"));
                break;
        }
    }

    @Override
    public Presenter_Daily_List_Impl initPresenter() {
        return new Presenter_Daily_List_Impl();
    }

    private void loadMore() {
        // The page number is advanced before the request, so after the first page the next call
        // asks for page 2.
        page += 1;
        presenter.loadMore(String.valueOf(page), String.valueOf(pageSize), job_sn);
    }

    private void refresh() {
        // Resets paging to its starting state; isRefresh makes Success turn the swipe spinner off.
        isRefresh = true;
        loadMore = true;
        page = 1;
        pageSize = 30;
        presenter.getDailyList(String.valueOf(page), String.valueOf(pageSize), job_sn);
    }


    @Override
    public void Success(List<DailyListBean> dailyListBean) {
        if (dailyListBean != null) {
            // Only a swipe refresh sets isRefresh, so loads from processLogic or onResume do not
            // touch the spinner.
            if (isRefresh) {
                isRefresh = false;
                swipeContent.setRefreshing(false);
            }
            // A response replaces the whole list rather than appending to it, and paging starts
            // over from it. A null response leaves the list and the refresh spinner unchanged.
            page = 1;
            loadMore = true;
            beans.clear();
            beans.addAll(dailyListBean);
            adapter_daily_list.setNewData(beans);
        }

    }

    @Override
    public void loadMore(List<DailyListBean> bean) {
        // A non-empty page extends the list. A null or empty page, for example page 3 returning 0
        // rows, ends paging until the next refresh or Success sets loadMore back to true.
        if (bean != null && bean.size() > 0) {
            loadMore = true;
            // addData appends to beans, the list held by the adapter, and announces the new rows.
            adapter_daily_list.addData(bean);
            // Ends the adapter's loading state for this page, so the next scroll to the end can
            // request another page.
            adapter_daily_list.loadMoreComplete();
        } else {
            loadMore = false;
            adapter_daily_list.loadMoreEnd();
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
        // A new prompt is built only when none is showing, so repeated expiry messages do not
        // stack dialogs.
        if (dialog == null || !dialog.isShowing()) {
            dialog = MyDialog.dialog_Prompt(Activity_Daily_List.this, "提示", msg, "", "重新登陆", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the login screen and closes the prompt; this activity itself is not
                    // finished.
                    startActivity(new Intent(Activity_Daily_List.this, Activity_Login.class));
                    dialog.dismiss();
                }
            });
            dialog.show();
        }

    }


    @Override
    protected void setStatusColor() {
        StatusUtil.setUseStatusBarColor(this, -1);
    }


    @Override
    protected void setSystemInvadeBlack() {
        StatusUtil.setSystemStatus(this, true, true);
    }


    private View getEmptyView() {
        // Inflated with the RecyclerView's parent for layout parameters but not attached to it;
        // the adapter places the view.
        return LayoutInflater.from(mContext).inflate(R.layout.daily_list_empty,
                (ViewGroup) recyclerView.getParent(), false);
    }


    @Override
    protected void onResume() {
        // Reloads the first page each time the screen returns, for example from
        // Activity_Edit_Daily.
        presenter.getDailyList(String.valueOf(1), String.valueOf(pageSize), job_sn);
        // The page field is not changed here; Success resets it to 1 when the response arrives, so
        // a later scroll to the end asks for page 2.
        super.onResume();
    }
}
