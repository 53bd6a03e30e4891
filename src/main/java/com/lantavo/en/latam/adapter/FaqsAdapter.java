/*
 * Renders a flat FAQ list in which category headings and question entries are separate rows,
 * chosen by view type. Question bodies get clickable link spans in the gold colour, and tapping a
 * link opens its URL through ActivityNavigator.
 */
package com.lantavo.en.latam.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.net.entity.FaqEntity;

import com.lantavo.intlapp.utils.ActivityNavigator;
import span.SpanUtils;

import java.util.List;

public class FaqsAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public FaqsAdapter() {
        this(null);
    }

    public FaqsAdapter(List<MultiItemEntity> data) {
        super(data);
        // 944: category, 954: question
        addItemType(944, R.layout.item_faq_category);
        addItemType(954, R.layout.item_question);
    }

    private void openLink(String url, View view) {
        ActivityNavigator.openUrl(mContext, url);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        // Switches on the holder's view type, so each item's type must match its class: 944 rows
        // are cast to FaqEntity and 954 rows to FaqEntity.ContextEntity. Other types bind nothing.
        switch (helper.getItemViewType()) {
            case 944:
                FaqEntity faqEntity = (FaqEntity) item;
                helper.setText(R.id.tv_category, faqEntity.getTitle());
                break;
            case 954:
                FaqEntity.ContextEntity contextEntity = (FaqEntity.ContextEntity) item;
                helper.setText(R.id.tv_title, contextEntity.getTitle()).setText(R.id
                        .tv_content, contextEntity.getContext());
                // Runs after the content text is set, so the spans are built on the current
                // question's text rather than on text left over in a recycled row.
                SpanUtils.setLinkSpans(
                        ContextCompat.getColor(
                                mContext, R
                                        .color.color_gold), (url, v) -> openLink(url, v), (TextView) helper
                                .getView(R.id.tv_content));
                break;
        }
    }
}
