/*
 * Turns message list entries into fragment_item_news_list rows, each showing a title, content and
 * a formatted send time. A read or unread system icon is chosen from each entry's read status.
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

public class Adapter_Fragment_News_List extends BaseQuickAdapter<BeanNewsList.ListBean, BaseViewHolder> {
    private SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    public Adapter_Fragment_News_List(@Nullable List<BeanNewsList.ListBean> data) {
        super(R.layout.fragment_item_news_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BeanNewsList.ListBean item) {

        helper.setText(R.id.tv_news_content, item.getMessage_content());
        // created_at is a count of seconds held as a string, and multiplying it by 1000 gives the
        // milliseconds SimpleDateFormat expects, so "60" becomes 60000 ms. A non-numeric value
        // makes Long.valueOf throw.
        helper.setText(R.id.tv_news_time, df.format(Long.valueOf(item.getCreated_at()) * 1000));
        helper.setText(R.id.tv_news_title, item.getMessage_title());


        ImageView iv_img = helper.getView(R.id.iv_img);
        // Only "1" and "0" set an icon. Any other status leaves whatever background the recycled
        // row already had.
        if (item.getMessage_read_status().equals("1")) {
            iv_img.setBackgroundResource(R.mipmap.home_messages_system);
        } else if (item.getMessage_read_status().equals("0")) {
            iv_img.setBackgroundResource(R.mipmap.home_messages_system_unread);
        }
    }
}
