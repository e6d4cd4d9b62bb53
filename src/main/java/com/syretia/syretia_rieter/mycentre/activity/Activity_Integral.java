/*
 * Shows the user's points total and a list of score records. processLogic installs an adapter over
 * a list that is not loaded yet and asks the presenter for scores. getUserScoresSuccess then puts
 * the total in the header and replaces the adapter with one over the returned records. The help
 * link opens the scoring-rules page, and a login-expiry report raises at most one re-login prompt
 * at a time.
 */
package com.syretia.syretia_rieter.mycentre.activity;

import android.app.Dialog;
import android.content.Intent;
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
import com.syretia.syretia_rieter.R;
import com.syretia.syretia_rieter.base.Base_URL;
import com.syretia.syretia_rieter.login.activity.Activity_Login;
import com.syretia.syretia_rieter.main.activity.WebActivity;
import com.syretia.syretia_rieter.mycentre.adapter.Adapter_Integral;
import com.syretia.syretia_rieter.mycentre.bean.BeanIntegral;
import com.syretia.syretia_rieter.mycentre.presenter.Presenter_Integral_Impl;
import com.syretia.syretia_rieter.mycentre.view.View_Integral;
import com.syretia.syretia_rieter.utils.dialog.adapter.MyDialog;

import crossoverone.statuslib.StatusUtil;

import java.util.List;

public class Activity_Integral extends Base_Activity<View_Integral, Presenter_Integral_Impl> implements View_Integral {

    @BindView(R.id.img_out_back)
    RelativeLayout imgOutBack;
    @BindView(R.id.tv_jifen)
    TextView tvJifen;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.tv_how)
    TextView tvHow;
    private Adapter_Integral adapterIntegral;
    /**
     * Score records from the latest load; null until getUserScoresSuccess stores them.
     */
    private List<BeanIntegral.ScoreRecordBean> records;
    /**
     * Re-login prompt; loginExpire checks it so that a second expiry report while it is open adds
     * nothing.
     */
    private Dialog dialog;
    @Override
    protected void loadViewLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_integral);
    }

    @Override
    protected void processLogic() {
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // records is still null at this point; the adapter is rebuilt once scores arrive.
        adapterIntegral=new Adapter_Integral(records);
        recycler.setAdapter(adapterIntegral);
        // The answer comes back through getUserScoresSuccess, not as a return value.
        presenter.getUserScores("","");
    }

    @Override
    @OnClick({R.id.img_out_back,R.id.tv_how})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_out_back:
                finish();
                break;
            case R.id.tv_how:
                // Opens the scoring-rules document, chosen by the mark parameter on the
                // getFileByMark URL.
                WebActivity.actionStart(mContext, Base_URL.getUrl("getFileByMark") + "?mark=score_rules_desc", "如何提高积分");
                    break;
            default:
                break;
        }
    }

    @Override
    public Presenter_Integral_Impl initPresenter() {
        return new Presenter_Integral_Impl();
    }


    @Override
    public void getUserScoresSuccess(BeanIntegral beanIntegral) {
// A null result leaves the screen unchanged.
if (beanIntegral!=null){
    records=beanIntegral.getScore_record();
    tvJifen.setText(beanIntegral.getTotal_score());
    // Each result sets a new layout manager and a new adapter over the returned list instead of
    // updating the existing adapter.
    recycler.setLayoutManager(new LinearLayoutManager(this));
    adapterIntegral=new Adapter_Integral(records);
    recycler.setAdapter(adapterIntegral);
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
        // Shows a new prompt only when none is held or the held one has been closed, so repeated
        // expiry reports don't stack.
        if (dialog == null || !dialog.isShowing()) {
            dialog = MyDialog.dialog_Prompt(this, "提示", msg, "", "重新登陆", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens login and closes the prompt; this screen is not finished here.
                    startActivity(new Intent(Activity_Integral.this, Activity_Login.class));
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
        // Binds the annotated views and click handlers; the content view has to be set before this
        // call.
        ButterKnife.bind(this);
    }
}
