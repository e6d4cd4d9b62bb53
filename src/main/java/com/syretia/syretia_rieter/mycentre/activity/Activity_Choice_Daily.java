/*
 * Lists report templates for the user to pick from when writing a daily report. processLogic asks
 * the presenter for the choices. getChoiceDailySuccess then builds the list from the bean's
 * report_type entries and opens Activity_Edit_Daily for the tapped entry. The header link opens
 * the list of existing reports, and an expired login brings up one prompt that leads to the login
 * screen.
 */
package com.syretia.syretia_rieter.mycentre.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welveto.base.Base_Activity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syretia.syretia_rieter.R;
import com.syretia.syretia_rieter.login.activity.Activity_Login;
import com.syretia.syretia_rieter.main.activity.Activity_Daily_List;
import com.syretia.syretia_rieter.mycentre.adapter.Choice_Daily_Adapter;
import com.syretia.syretia_rieter.mycentre.bean.ChoiceDailyBean;
import com.syretia.syretia_rieter.mycentre.presenter.Presenter_Choice_Daily_Impl;
import com.syretia.syretia_rieter.mycentre.view.View_Choice_Daily;
import com.syretia.syretia_rieter.utils.dialog.adapter.MyDialog;

import crossoverone.statuslib.StatusUtil;

/**
 * 选择日志
 */
public class Activity_Choice_Daily extends Base_Activity<View_Choice_Daily, Presenter_Choice_Daily_Impl> implements View_Choice_Daily {
    @BindView(R.id.iv_back)
    RelativeLayout ivBack;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_daily_list)
    TextView tvDailyList;
    /**
     * Recreated on each successful load rather than updated.
     */
    private Choice_Daily_Adapter adapter;
    private Dialog dialog;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;

    @Override
    protected void loadViewLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_choice_daily);
    }

    @Override
    protected void processLogic() {
        // Only starts the request; the result arrives through getChoiceDailySuccess.
        presenter.getChoiceDaily();
    }

    @Override
    public Presenter_Choice_Daily_Impl initPresenter() {
        return new Presenter_Choice_Daily_Impl();
    }

    @Override
    public void getChoiceDailySuccess(ChoiceDailyBean bean) {
        // A null result leaves the list unset.
        if (bean != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            // The adapter and the click handler read the same report_type list, so a row position
            // indexes straight into it to find the tapped template.
            adapter = new Choice_Daily_Adapter(bean.getReport_type());
            recyclerView.setAdapter(adapter);
           adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
               @Override
               public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                   // Passes the template's name as the editor's title and its id as template_id,
                   // both looked up at click time from the captured bean.
                   startActivity(new Intent(Activity_Choice_Daily.this,Activity_Edit_Daily.class)
                           .putExtra("title",bean.getReport_type().get(position).getName())
                           .putExtra("template_id",bean.getReport_type().get(position).getId())
                          );
               }
           });
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_daily_list})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_daily_list:
                // Opens the report list whether or not the templates have loaded.
                startActivity(new Intent(Activity_Choice_Daily.this, Activity_Daily_List.class));
                break;
             default:
                 break;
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
        // While a prompt is showing, further expiry messages are dropped instead of opening
        // another dialog.
        if (dialog == null || !dialog.isShowing()) {
            dialog = MyDialog.dialog_Prompt(Activity_Choice_Daily.this, "提示", msg, "", "重新登陆", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Activity_Choice_Daily.this, Activity_Login.class));
                    // Starting the login screen does not finish this one.
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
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
        // Binds the fields and both click handlers by looking views up in the window, so the
        // layout must already be set.
        ButterKnife.bind(this);
    }
}
