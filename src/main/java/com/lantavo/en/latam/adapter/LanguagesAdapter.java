/*
 * Lists language options in groups; each row shows its name, a check mark when selected, and
 * possibly a group title. A title is drawn only on the first row of a run of equal titles, found
 * by comparing with the previous row. select marks one row per tag group.
 */
package com.lantavo.en.latam.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.net.entity.LanguageEntity;

import helper.ViewUtils;

import java.util.List;
import java.util.Objects;

public class LanguagesAdapter extends BaseQuickAdapter<LanguageEntity, BaseViewHolder> {

    public LanguagesAdapter() {
        this(null);
    }

    public LanguagesAdapter(@Nullable List<LanguageEntity> data) {
        super(R.layout.item_language, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, LanguageEntity item) {
        TextView titleView = holder.getView(R.id.tv_language_title);
        titleView.setText(item.getTitle());

        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) titleView.getLayoutParams();
        int position = holder.getLayoutPosition();
        boolean titleIsEmpty = TextUtils.isEmpty(item.getTitle());
        boolean mayShowTitle = !titleIsEmpty;
        // 此方法只控制title，防止title重复添加
        if (!titleIsEmpty && position > 0) {
            // Layout position is used as a data index, which lines up only while there are no
            // header rows. Titles A, A, B show a title on rows 0 and 2 but not on row 1.
            final String preTitle = getData().get(position - 1).getTitle();
            mayShowTitle = !Objects.equals(item.getTitle(), preTitle);
        }

        holder.setGone(R.id.gp_language_title, mayShowTitle)
                .setText(R.id.tv_language, item.getName())
                .setGone(R.id.iv_check, item.getIsSelected())
                .addOnClickListener(R.id.tv_language);

        // Gives 40dp above a title that opens a later group, and 10dp for row 0 and for rows
        // without a title.
        layoutParams.topMargin = ViewUtils.dp2px(mContext, mayShowTitle && holder.getLayoutPosition() != 0 ? 40 : 10);
    }

    /** Selects the row at position and clears the other rows of its group (the same tag). */
    public void select(int position) {
        LanguageEntity selected = getData().get(position);
        for (LanguageEntity entity : getData()) {
            if (entity.getTag() == selected.getTag()) {
                // Identity comparison, so only this exact row is selected within its tag group;
                // rows with other tags keep their state.
                entity.setSelected(entity == selected);
            }
        }
        notifyDataSetChanged();
    }
}
