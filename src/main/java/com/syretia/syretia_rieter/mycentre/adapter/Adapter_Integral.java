/*
 * Binds score records into rows that show the action description, the amount with a plus sign in
 * front, and the creation time.
 */
package com.syretia.syretia_rieter.mycentre.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syretia.syretia_rieter.R;
import com.syretia.syretia_rieter.mycentre.bean.BeanIntegral;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class Adapter_Integral extends BaseQuickAdapter<BeanIntegral.ScoreRecordBean, BaseViewHolder> {
    private SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    public Adapter_Integral(@Nullable List<BeanIntegral.ScoreRecordBean> data) {
        super(R.layout.item_integral_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BeanIntegral.ScoreRecordBean item) {
        helper.setText(R.id.tv_title, item.getAction_descrition());
        helper.setText(R.id.tv_integral, "+" + item.getAmount());
        // created_at holds seconds as text. Multiplying by 1000 gives the milliseconds the
        // formatter needs, and the formatter uses the device's default time zone.
        helper.setText(R.id.tv_time, df.format(Long.valueOf(item.getCreated_at()) * 1000L));
    }


}
