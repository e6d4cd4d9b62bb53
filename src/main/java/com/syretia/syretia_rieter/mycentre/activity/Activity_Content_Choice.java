/*
 * Multi-select screen for report content categories. It receives the options as a serialized list
 * under "bean". It keeps a parallel list of checked flags, and the adapter reports row changes
 * into that list. On save it returns the chosen categories to the caller through setResult: their
 * ids as a list and their contents as one comma-joined string.
 */
package com.syretia.syretia_rieter.mycentre.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welveto.base.Base_Activity;
import com.welveto.base.Base_Presenter;
import com.syretia.syretia_rieter.R;
import com.syretia.syretia_rieter.main.adapter.Adapter_Content_Choice;
import com.syretia.syretia_rieter.mycentre.bean.EditDailyBean;

import crossoverone.statuslib.StatusUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择日志具体内容
 */
public class Activity_Content_Choice extends Base_Activity implements Adapter_Content_Choice.OnItemClickListener {
    @BindView(R.id.iv_back)
    RelativeLayout ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_preservation)
    TextView tvPreservation;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private Adapter_Content_Choice adapter;
    /**
     * Parallel to mList: index i holds whether option i is checked.
     */
    private List<Boolean> mCheck;
    private List<EditDailyBean.SelectDataBean> mList;
    private List<String> report_category_id = new ArrayList<>();

    @Override
    protected void loadViewLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_content_choice);
    }

    @Override
    protected void processLogic() {
        mCheck = new ArrayList<>();
        mList = (List<EditDailyBean.SelectDataBean>) getIntent().getSerializableExtra("bean");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets mCheck while it is still empty; the list is filled just below and
        // handed over again.
        adapter = new Adapter_Content_Choice(mList, mCheck, this);
        recyclerView.setAdapter(adapter);
        //选中状态数组添加对象
        for (int i = 0; i < mList.size(); i++) {
            // Each option starts as the item's own flag marks it, so a checked option counts
            // even when its row is never shown.
            mCheck.add(!mList.get(i).getChecked().equals("0"));
        }
        //重新设置一遍 选中状态值
        adapter.setIsCheck(mCheck);
        // Redraws the rows from the flags, so an item whose checked value is anything other than
        // "0" (for example "1") shows as selected.
        adapter.notifyDataSetChanged(); //刷新页面
    }

    @OnClick({R.id.iv_back, R.id.tv_preservation})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:  //返回
                finish();
                break;
            case R.id.tv_preservation://保存
                StringBuilder stringBuilder = new StringBuilder();
                // Walks the flags in list order, so selections come out in the order the options
                // were given.
                for (int i = 0; i < mCheck.size(); i++) {
                    if (mCheck.get(i)) {  //i号为true，即选中了
                        //存报告种类id
                        report_category_id.add(mList.get(i).getReport_category_id());
                        // Each chosen content is followed by a comma; for example, contents A and
                        // B build "A,B,".
                        stringBuilder.append(mList.get(i).getReport_category_content()).append(",");
                    }
                }
                Intent intent = new Intent();
                // Only when something was picked is the last character, the trailing comma, cut,
                // so "A,B," becomes "A,B". With nothing picked, no "selected" extra is added, but
                // report_category_id is still sent as an empty list.
                if (!TextUtils.isEmpty(stringBuilder)) {
                    intent.putExtra("selected", stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1));
                }
                // Sent as a Serializable ArrayList holding the ids in the same order as the
                // selected text.
                intent.putExtra("report_category_id", (Serializable) report_category_id);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public Base_Presenter initPresenter() {
        return null;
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
        ButterKnife.bind(this);
    }

    //点击后存覆盖（某一位置）状态
    @Override
    public void setOnItemCheckedChangeds(int position, boolean isCheck) {
        // position is the adapter row index, which matches the index in both mCheck and mList.
        mCheck.set(position, isCheck);
    }
}
