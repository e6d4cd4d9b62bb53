/*
 * Binds certificate entries into quick-adapter rows. Each row shows a thumbnail loaded by Picasso,
 * the certificate title, its category name and its creation time in year-month-day hours:minutes
 * form.
 */
package com.syretia.syretia_rieter.mycentre.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syretia.syretia_rieter.R;
import com.syretia.syretia_rieter.mycentre.activity.Activity_Upload_Certificate;
import com.syretia.syretia_rieter.mycentre.bean.BeanCertificateList;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * @desc 证书文件列表Adapter
 */
public class Adapter_Certificate_List extends BaseQuickAdapter<BeanCertificateList.DataBean, BaseViewHolder> {
    private Activity_Upload_Certificate activity_upload_certificate;
    private SimpleDateFormat df;

    public Adapter_Certificate_List(Activity_Upload_Certificate activity_upload_certificate, @Nullable List<BeanCertificateList.DataBean> data) {
        super(R.layout.item_certificate_list, data);
        this.activity_upload_certificate = activity_upload_certificate;
        df = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    }

    @Override
    protected void convert(BaseViewHolder helper, BeanCertificateList.DataBean item) {
        ImageView imageView= helper.getView(R.id.iv_img);
        // Resizes and crops the image to 60 by 60 pixels, and shows the same mipmap while loading
        // and on failure.
        Picasso.with(mContext).load(item.getImage_source()).resize(60,60).centerCrop().placeholder(R.mipmap.iv_mine_person).error(R.mipmap.iv_mine_person).into(imageView);
        helper.setText(R.id.tv_file_name, item.getUser_cert_title());
        helper.setText(R.id.tv_file_size, item.getCertificate_category_name());
        // created_at is a string of seconds, parsed and multiplied by 1000 to get milliseconds, so
        // "60" becomes 60000. A non-numeric value throws NumberFormatException.
        helper.setText(R.id.tv_file_time, df.format(Long.valueOf(item.getCreated_at()) * 1000L));

    }


}
