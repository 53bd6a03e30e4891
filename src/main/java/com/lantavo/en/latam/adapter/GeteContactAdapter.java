/*
 * Binds contact entries to item_transport_contact rows: an optional area title, the content text,
 * and an action label and icon picked by whether the entry is an email.
 */
package com.lantavo.en.latam.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.net.entity.GeteContactEntity;

import java.util.List;

import app.locale.LanguageManager;

public class GeteContactAdapter extends BaseQuickAdapter<GeteContactEntity.DataBean.DetailBean, BaseViewHolder> {

    // 拨打电话
    private String callUsText = LanguageManager.getString("contact_call_us");
    // 发送邮件
    private String noticeText = LanguageManager.getString("dialog_notice");

    public GeteContactAdapter() {
        this(null);
    }

    public GeteContactAdapter(@Nullable List<GeteContactEntity.DataBean.DetailBean> data) {
        super(R.layout.item_transport_contact, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GeteContactEntity.DataBean.DetailBean item) {
        // The title and the spacer are shown only when the title is non-empty. An isEmail of
        // exactly 1 selects the notice label and email icon, and any other value selects the call
        // label and call icon. Clicks on cl_value are delivered to the adapter's item child click
        // listener.
        helper.setGone(R.id.tv_area, !TextUtils.isEmpty(item.getTitle()))
                .setGone(R.id.space, !TextUtils.isEmpty(item.getTitle()))
                .setText(R.id.tv_area, item.getTitle())
                .setText(R.id.tv_content, item.getContent())

                .setText(R.id.tv_value, item.getIsEmail() == 1 ? noticeText : callUsText)

                .setImageResource(R.id.iv_icon, item.getIsEmail() == 1 ? R.drawable.ic_stat_email : R.drawable.ic_stat_call)
                .addOnClickListener(R.id.cl_value);
    }
}
