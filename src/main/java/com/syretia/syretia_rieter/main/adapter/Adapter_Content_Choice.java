package com.syretia.syretia_rieter.main.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syretia.syretia_rieter.R;
import com.syretia.syretia_rieter.mycentre.bean.EditDailyBean;

import java.util.List;

/**
 * Check-list rows that report each toggle by position to OnItemClickListener. isCheck needs one
 * Boolean for every layout position.
 */
public class Adapter_Content_Choice extends BaseQuickAdapter<EditDailyBean.SelectDataBean, BaseViewHolder> {
    private List<Boolean> isCheck;
    private OnItemClickListener onItemClickListener;

    public Adapter_Content_Choice(@Nullable List<EditDailyBean.SelectDataBean> data, List<Boolean> isCheck, OnItemClickListener onItemClickListener) {
        super(R.layout.item_content_choice,data);
        this.isCheck = isCheck;
        this.onItemClickListener = onItemClickListener;
    }

    public void setIsCheck(List<Boolean> isCheck) {
        this.isCheck = isCheck;
    }

    @Override
    protected void convert(BaseViewHolder helper, EditDailyBean.SelectDataBean item) {
        helper.setText(R.id.tv_detail,item.getReport_category_content());
        CheckBox checkBox = helper.getView(R.id.checkBox2);
        // The position is captured at bind time, so both listeners below report the row's index as
        // of this bind.
        int position = helper.getLayoutPosition();
        // A reused row still holds the listener of the row it showed before: it is dropped first,
        // so showing this row's state reports nothing for that other row.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(isCheck.get(position));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The item keeps the choice too, so binding the row again shows it.
                item.setChecked(isChecked ? "1" : "0");
                onItemClickListener.setOnItemCheckedChangeds(position,isChecked);
            }
        });
        RelativeLayout parent = helper.getView(R.id.distribute_parent);
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setChecked also fires the checked-change listener, so each tap reaches the
                // callback twice with the same value.
                if (checkBox.isChecked()){
                    checkBox.setChecked(false);
                    onItemClickListener.setOnItemCheckedChangeds(position,false);
                }else {
                    checkBox.setChecked(true);
                    onItemClickListener.setOnItemCheckedChangeds(position,true);
                }
            }
        });
        // The item's own flag, which follows each toggle, overrides isCheck: "0" unchecks the box,
        // any other value checks it, and null throws. Because the listener is already attached, a
        // change made here is reported too.
        if (item.getChecked().equals("0")){
            checkBox.setChecked(false);
        }else {
            checkBox.setChecked(true);
        }
    }


    public interface OnItemClickListener{
        void setOnItemCheckedChangeds(int position,boolean isChecked);
    }
}
