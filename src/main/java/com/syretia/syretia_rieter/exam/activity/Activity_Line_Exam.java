/*
 * Activity showing one master-detail pair: exams above, and below them the subjects of the tapped
 * exam. processLogic builds both adapters on empty lists, links them by a click listener and asks
 * the presenter for the exams. getSuccess stores the list in lineExams, which the listener indexes
 * into, and preselects the first exam's subjects. It shares View_Line_Exam with the
 * exam-and-training tab, so the training callbacks are present but do nothing.
 */
package com.syretia.syretia_rieter.exam.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welveto.base.Base_Activity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syretia.syretia_rieter.R;
import com.syretia.syretia_rieter.exam.adapter.Adapter_Exam_Type;
import com.syretia.syretia_rieter.exam.adapter.Adapter_Line_Exam;
import com.syretia.syretia_rieter.exam.bean.BeanLineExam;
import com.syretia.syretia_rieter.exam.bean.OnLineTrainCateBean;
import com.syretia.syretia_rieter.exam.presenter.Presenter_Line_Exam_Impl;
import com.syretia.syretia_rieter.exam.view.View_Line_Exam;
import com.syretia.syretia_rieter.login.activity.Activity_Login;
import com.syretia.syretia_rieter.utils.dialog.adapter.MyDialog;

import java.util.ArrayList;
import java.util.List;

import crossoverone.statuslib.StatusUtil;

/**
 * 在线考试 (from a job's details): the exams, then the subjects of the tapped exam (the first at
 * load).
 */
public class Activity_Line_Exam extends Base_Activity<View_Line_Exam, Presenter_Line_Exam_Impl> implements View_Line_Exam {
    @BindView(R.id.rv_line_exam)
    RecyclerView rvLineExam;
    @BindView(R.id.rv_exam_type)
    RecyclerView rvExamType;

    private Adapter_Line_Exam adapterLineExam;
    private Adapter_Exam_Type adapterExamType;
    /**
     * Holds the same list object as adapterLineExam, so a click position picks the right exam. It
     * is replaced on every successful load.
     */
    private List<BeanLineExam> lineExams = new ArrayList<>();
    /**
     * The login-expired prompt, kept so repeated expiry messages reuse one dialog while it is
     * showing.
     */
    private Dialog dialog;

    @Override
    protected void loadViewLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_line_exam);
    }

    @Override
    protected void processLogic() {
        // Empty starting lists let the RecyclerViews be set up before the request answers.
        adapterLineExam = new Adapter_Line_Exam(new ArrayList<BeanLineExam>());
        adapterExamType = new Adapter_Exam_Type(new ArrayList<BeanLineExam.ExamSubjectsBean>());
        rvLineExam.setLayoutManager(new LinearLayoutManager(this));
        rvLineExam.setNestedScrollingEnabled(false);
        rvLineExam.setAdapter(adapterLineExam);
        rvExamType.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is off, so neither list joins a scrolling parent's nested scroll.
        rvExamType.setNestedScrollingEnabled(false);
        rvExamType.setAdapter(adapterExamType);
        //点击考试显示其科目
        adapterLineExam.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Safe to index because the adapter's rows and lineExams are the same list after
                // getSuccess.
                adapterExamType.setNewData(lineExams.get(position).getExam_subjects());
            }
        });
        // The only request here; its answer arrives in getSuccess, or in getFail on error.
        presenter.getLineExam();
    }

    @Override
    public Presenter_Line_Exam_Impl initPresenter() {
        return new Presenter_Line_Exam_Impl();
    }

    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        // iv_back is the only bound view, so any click here closes the screen.
        finish();
    }

    @Override
    public void getSuccess(List<BeanLineExam> list) {
        // Null keeps the current rows. An empty list clears the exams but not the subjects already
        // shown. With two exams, exam 0's subjects show at load.
        if (list != null) {
            lineExams = list;
            adapterLineExam.setNewData(list);
            if (list.size() > 0) {
                adapterExamType.setNewData(list.get(0).getExam_subjects());
            }
        }
    }

    /**
     * A failed load leaves the lists unchanged.
     */
    @Override
    public void getFail() {
    }

    // This screen does not load the training categories.
    @Override
    public void onlineTrainCateSuccess(List<OnLineTrainCateBean> list) {
    }

    @Override
    public void onlineTrainCateFail() {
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
        // Builds the prompt only when none is showing. Its button opens login and then dismisses
        // it.
        if (dialog == null || !dialog.isShowing()) {
            dialog = MyDialog.dialog_Prompt(Activity_Line_Exam.this, "提示", msg, "", "重新登陆", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Activity_Line_Exam.this, Activity_Login.class));
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    @Override
    protected void setStatusColor() {
        // Paints the status bar white to match this screen's header.
        StatusUtil.setUseStatusBarColor(this, Color.WHITE);
    }

    @Override
    protected void setSystemInvadeBlack() {
        StatusUtil.setSystemStatus(this, true, true);
    }
}
