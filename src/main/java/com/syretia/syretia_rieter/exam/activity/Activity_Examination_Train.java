/*
 * Fragment showing two master-detail pairs: exams with their subjects, and training categories
 * with their files. processLogic builds four adapters on empty lists, wires two click listeners
 * and asks the presenter for both lists. The presenter calls back getSuccess and
 * onlineTrainCateSuccess, which store each list in a field the click listeners index into, fill
 * the master adapter and show the first entry's details. Both requests share the base class's
 * loading dialog and the single login-expired prompt held in dialog.
 */
package com.syretia.syretia_rieter.exam.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.welveto.base.Base_Fragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syretia.syretia_rieter.R;
import com.syretia.syretia_rieter.exam.adapter.Adapter_Exam_Type;
import com.syretia.syretia_rieter.exam.adapter.Adapter_Line_Exam;
import com.syretia.syretia_rieter.exam.adapter.Adapter_OnLineTrainCate;
import com.syretia.syretia_rieter.exam.adapter.Adapter_OnLineTrainFile;
import com.syretia.syretia_rieter.exam.bean.BeanLineExam;
import com.syretia.syretia_rieter.exam.bean.OnLineTrainCateBean;
import com.syretia.syretia_rieter.exam.presenter.Presenter_Line_Exam_Impl;
import com.syretia.syretia_rieter.exam.view.View_Line_Exam;
import com.syretia.syretia_rieter.login.activity.Activity_Login;
import com.syretia.syretia_rieter.utils.dialog.adapter.MyDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 考试培训 tab (a Fragment of MainActivity): the exams, then the subjects of the tapped exam
 * (the first at load); the training categories, then the files of the tapped category.
 */
public class Activity_Examination_Train extends Base_Fragment<View_Line_Exam, Presenter_Line_Exam_Impl> implements View_Line_Exam {

    @BindView(R.id.rv_line_exam)
    RecyclerView rvLineExam;
    @BindView(R.id.rv_exam_type)
    RecyclerView rvExamType;
    @BindView(R.id.rv_train_cate)
    RecyclerView rvTrainCate;
    @BindView(R.id.rv_train_file)
    RecyclerView rvTrainFile;

    /**
     * Created in processLogic, so they are null until that runs; every callback that fills them
     * comes after it has started the requests.
     */
    private Adapter_Line_Exam adapterLineExam;
    private Adapter_Exam_Type adapterExamType;
    private Adapter_OnLineTrainCate adapterTrainCate;
    private Adapter_OnLineTrainFile adapterTrainFile;
    /**
     * Mirrors the rows of adapterLineExam, so a click position maps to the same exam. Until the
     * first load both are empty, so no row can be tapped.
     */
    private List<BeanLineExam> lineExams = new ArrayList<>();
    /**
     * Same role for adapterTrainCate: a click position indexes this list.
     */
    private List<OnLineTrainCateBean> trainCates = new ArrayList<>();
    /**
     * The login-expired prompt, kept so a second expiry while it is on screen reuses it instead of
     * stacking another.
     */
    private Dialog dialog;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.activity_examination_train, container, false);
    }

    @Override
    protected Presenter_Line_Exam_Impl initPresenter() {
        return new Presenter_Line_Exam_Impl();
    }

    @Override
    protected void processLogic() {
        // The adapters start on empty lists so the RecyclerViews are ready before data arrives;
        // setNewData later replaces their contents.
        adapterLineExam = new Adapter_Line_Exam(new ArrayList<BeanLineExam>());
        adapterExamType = new Adapter_Exam_Type(new ArrayList<BeanLineExam.ExamSubjectsBean>());
        adapterTrainCate = new Adapter_OnLineTrainCate(new ArrayList<OnLineTrainCateBean>());
        adapterTrainFile = new Adapter_OnLineTrainFile(new ArrayList<OnLineTrainCateBean.TrainFilesBean>());
        setList(rvLineExam, adapterLineExam);
        setList(rvExamType, adapterExamType);
        setList(rvTrainCate, adapterTrainCate);
        setList(rvTrainFile, adapterTrainFile);

        //点击考试显示其科目
        adapterLineExam.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position is valid in lineExams because getSuccess handed the same list object to
                // the adapter and to this field.
                adapterExamType.setNewData(lineExams.get(position).getExam_subjects());
            }
        });
        //点击分类显示其文件
        adapterTrainCate.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same mapping as above, through trainCates, which onlineTrainCateSuccess shares
                // with adapterTrainCate.
                adapterTrainFile.setNewData(trainCates.get(position).getTrain_files());
            }
        });

        // Both requests start together and may answer in either order; each callback touches only
        // its own pair of lists.
        presenter.getLineExam();
        presenter.onlineTrainCate();
    }

    private void setList(RecyclerView recyclerView, BaseQuickAdapter adapter) {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // With nested scrolling off, the list does not take part in a scrolling parent's nested
        // scroll.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void getSuccess(List<BeanLineExam> list) {
        // A null list keeps what is shown. An empty list clears the exams but leaves the previous
        // subjects on screen. With three exams, exam 0's subjects show until another row is
        // tapped.
        if (list != null) {
            lineExams = list;
            adapterLineExam.setNewData(list);
            if (list.size() > 0) {
                adapterExamType.setNewData(list.get(0).getExam_subjects());
            }
        }
    }

    /**
     * A failed load leaves both lists as they were.
     */
    @Override
    public void getFail() {
    }

    @Override
    public void onlineTrainCateSuccess(List<OnLineTrainCateBean> list) {
        // Same rules as getSuccess: null keeps the old data, and the first category's files show
        // at load.
        if (list != null) {
            trainCates = list;
            adapterTrainCate.setNewData(list);
            if (list.size() > 0) {
                adapterTrainFile.setNewData(list.get(0).getTrain_files());
            }
        }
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
        // Both lists answer 403 when logged out; one prompt shows for the two.
        if (dialog == null || !dialog.isShowing()) {
            dialog = MyDialog.dialog_Prompt(getActivity(), "提示", msg, "", "重新登陆", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens login on top of this tab, then closes the prompt so it is gone on
                    // return.
                    startActivity(new Intent(getActivity(), Activity_Login.class));
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }
}
