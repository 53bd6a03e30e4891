/*
 * Renders user-guide pages, each with an image and intro text. When an item has a highlight
 * string, SpanUtils sets the text with that string styled bold in a fixed color; otherwise the
 * plain text is shown.
 */
package com.lantavo.en.latam.adapter;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.net.entity.UserGuideEntity;
import com.lantavo.intlapp.utils.SpanUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class UserGuideAdapter extends BaseQuickAdapter<UserGuideEntity, BaseViewHolder> {

    public UserGuideAdapter(@Nullable List<UserGuideEntity> data) {
        super(R.layout.item_user_guide, data);
    }

    @Override
    protected void convert(@NonNull @NotNull BaseViewHolder helper, UserGuideEntity item) {
        TextView tv = helper.getView(R.id.tv_intro);
        // A null or empty highlight falls back to plain text.
        if(!TextUtils.isEmpty(item.getHighlightText())){
            SpanUtils.setClickableText(tv, item.getLanguage(), new SpanUtils.SpanConfig(item.getHighlightText(), R.color.color_031d40, null, Typeface.BOLD));
        }else{
            tv.setText(item.getLanguage());
        }
        // The item's image value is used directly as a drawable resource id.
        helper.setImageResource(R.id.iv_intro, item.getImage());
    }
}
