/*
 * Binds message list entries into team_item_news_list rows with a title, content and a formatted
 * time. The system icon is chosen from the entry's message_style, not from its read status.
 */
package com.syretia.syretia_rieter.main.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syretia.syretia_rieter.R;
import com.syretia.syretia_rieter.main.bean.BeanNewsList;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class Team_Adapter extends BaseQuickAdapter<BeanNewsList.ListBean, BaseViewHolder> {
    private SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    public Team_Adapter(@Nullable List<BeanNewsList.ListBean> data) {
        super(R.layout.team_item_news_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BeanNewsList.ListBean item) {

        helper.setText(R.id.tv_news_content, item.getMessage_content());
        // The seconds in created_at are multiplied by 1000 to get milliseconds before formatting,
        // and a non-numeric value throws.
        helper.setText(R.id.tv_news_time, df.format(Long.valueOf(item.getCreated_at()) * 1000));
        helper.setText(R.id.tv_news_title, item.getMessage_title());


        ImageView iv_img = helper.getView(R.id.iv_img);
        // "1" gives the plain icon and "0" the unread one. Any other value leaves the recycled
        // background in place, and a null style throws.
        if (item.getMessage_style().equals("1")) {
            iv_img.setBackgroundResource(R.mipmap.home_messages_system);
        } else if (item.getMessage_style().equals("0")) {
            iv_img.setBackgroundResource(R.mipmap.home_messages_system_unread);
        }
    }
}
