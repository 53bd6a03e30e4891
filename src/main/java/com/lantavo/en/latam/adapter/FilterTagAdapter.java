/*
 * Binds each FilterEntity row in one of two modes, chosen by its content text. An empty content
 * shows a TagFlowLayout of the entity's tags; a non-empty content shows a switch with that text
 * instead. Selection state lives in the entities: a tag click flips the TagEntity flag, and a
 * switch click flips the FilterEntity flag and rebinds the row, so a rebind shows the same state.
 * The inner TagFlowAdapter reads those flags back when the layout builds its views.
 */
package com.lantavo.en.latam.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;

import trace.ClickTrace;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.net.entity.FilterEntity;
import com.lantavo.en.latam.net.entity.TagEntity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

import guard.ClickGuard;

public class FilterTagAdapter extends BaseQuickAdapter<FilterEntity, BaseViewHolder> {

    /**
     * Created on the first switch click and then shared by every row of this adapter.
     */
    private ClickGuard clickGuard;

    public FilterTagAdapter() {
        this(null);
    }

    public FilterTagAdapter(@Nullable List<FilterEntity> data) {
        super(R.layout.item_filter_tags, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, final FilterEntity item) {
        holder.setText(R.id.tv_filter, item.getTitle());
        TagFlowLayout tagFlowLayout = holder.getView(R.id.tag_flow_layout);
        Group gpSwitch = holder.getView(R.id.gp_switch);
        // TextUtils.isEmpty treats both null and "" as empty, so either one picks the tag mode.
        if (TextUtils.isEmpty(item.getContent())) {
            tagFlowLayout.setVisibility(View.VISIBLE);
            gpSwitch.setVisibility(View.GONE);
            TagFlowAdapter tagFlowAdapter = new TagFlowAdapter(item.getValueList());
            tagFlowLayout.setAdapter(tagFlowAdapter);
            // Allowing as many selections as there are tags lets every tag be selected at once;
            // the value list must be non-null here because its size is read.
            tagFlowLayout.setMaxSelectCount(item.getValueList().size());
            tagFlowLayout.setOnTagClickListener((view, position, parent) -> toggleTagSelection(item, view, position, parent));
        } else {
            tagFlowLayout.setVisibility(View.GONE);
            gpSwitch.setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_switch_desc, item.getContent());
            ImageView ivSwitch = holder.getView(R.id.iv_switch);
            ivSwitch.setSelected(item.isSwitched());
            ivSwitch.setOnClickListener(v -> toggleSwitch(item, holder, v));
        }
    }

    /**
     * Flips the tapped tag's flag in the data, not in the view, and returns true to report the
     * click as handled.
     */
    private static boolean toggleTagSelection(FilterEntity item, View view, int position, FlowLayout parent) {
        TagEntity tagEntity = item.getValueList().get(position);
        tagEntity.setSelected(!tagEntity.isSelected());
        return true;
    }

    private void toggleSwitch(FilterEntity item, BaseViewHolder holder, View view) {
        if (clickGuard == null) {
            clickGuard = new ClickGuard();
        }
        if (clickGuard.isBlocked(ClickTrace.of("com/lantavo/en/latam/adapter/FilterTagAdapter", "lambda$convert$1", new Object[]{view}))) {
            return;
        }
        // Flipping the flag and then calling notifyItemChanged rebinds this row, which sets
        // iv_switch's selected state from the new flag.
        item.setSwitched(!item.isSwitched());
        notifyItemChanged(holder.getLayoutPosition());
    }

    private static class TagFlowAdapter extends TagAdapter<TagEntity> {

        public TagFlowAdapter(List<TagEntity> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, TagEntity t) {
            TextView view = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag_textview, parent, false);
            view.setText(t.getValue());
            return view;
        }

        @Override
        public boolean setSelected(int position, TagEntity t) {
            return t.isSelected();
        }
    }

}
