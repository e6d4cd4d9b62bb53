/*
 * Lists the BeanSelectionType items passed in the data extra, under a title taken from the type
 * extra, and returns the one the user picks. The adapter calls selectedNum with the row position,
 * which puts the item's name and id in a RESULT_OK intent and finishes. When the from extra is
 * Activity_Edit_Daily, the id is sent as a one-item list under report_category_id instead of a
 * plain id.
 */
package com.syretia.syretia_rieter.mycentre.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welveto.base.Base_Activity;
import com.welveto.base.Base_Presenter;
import com.syretia.syretia_rieter.R;
import com.syretia.syretia_rieter.mycentre.adapter.Selection_ListAdapter;
import com.syretia.syretia_rieter.mycentre.bean.BeanSelectionType;

import crossoverone.statuslib.StatusUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Selection_ListActivity extends Base_Activity implements Selection_ListAdapter.SelectedListener {
    @BindView(R.id.lv_choice)
    ListView lvChoice;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private String from;
    private Selection_ListAdapter adapter;
    private List<BeanSelectionType> mData;
    /**
     * Holds ids for the Activity_Edit_Daily result, and since the activity finishes after one pick
     * it carries that single id.
     */
    private List<String> report_category_id=new ArrayList<>();

    @Override
    protected void loadViewLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_oa_selection__list);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        String type = getIntent().getStringExtra("type");
        from = getIntent().getStringExtra("from");
        // The unchecked cast relies on the caller putting a serializable list of BeanSelectionType
        // under data.
        mData = (List<BeanSelectionType>) getIntent().getSerializableExtra("data");
        tvTitle.setText(type);
        // A null or empty list leaves the ListView without an adapter, so only the back button
        // does anything.
        if (mData!=null&&mData.size()!=0){
            adapter = new Selection_ListAdapter(mData, this,type);
            adapter.setSelectedListener(this);
            lvChoice.setAdapter(adapter);
        }
    }


    @Override
    @OnClick({R.id.iv_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public Base_Presenter initPresenter() {
        // No presenter is used, and all data arrives in the intent.
        return null;
    }

    @Override
    public void selectedNum(int position) {
        Intent intent = new Intent();
        // The caller must set the from extra, since equals is called on it directly.
        if (from.equals("Activity_Edit_Daily")){
            report_category_id.add(mData.get(position).getId());
            intent.putExtra("selected", mData.get(position).getName());
            intent.putExtra("report_category_id", (Serializable) report_category_id);
        }else{
            intent.putExtra("selected", mData.get(position).getName());
            intent.putExtra("id", mData.get(position).getId());
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void setStatusColor() {
        StatusUtil.setUseStatusBarColor(this, 0);
    }

    @Override
    protected void setSystemInvadeBlack() {
        StatusUtil.setSystemStatus(this, true, true);//第二个参数是是否沉浸,第三个参数是状态栏字体是深色还是浅色
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
