/*
 * Binds each filter section into one shared layout, picking tag mode or switch mode from whether
 * its content is empty. Tag mode fills a TagFlowLayout through the nested TagFlowAdapter, which
 * starts tags checked from each tag entity's flag, and each click flips that flag. Switch mode
 * shows the content with an icon that flips the section's switched flag and rebinds the row. All
 * state is written to the entities, so the choices live in the list passed in, not in the adapter.
 */
package com.lantavo.en.latam.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.ktx.entity.FilterEntityKt;
import com.lantavo.en.latam.ktx.entity.TagEntityKt;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import java.util.List;

/**
 * The sections of the explore filter screen: a section with content is a switch row, any other
 * section shows its title and its values as selectable tags. Selections are kept on the entities.
 */
public class ExploreFilterAdapter extends BaseQuickAdapter<FilterEntityKt, BaseViewHolder> {

    public ExploreFilterAdapter(@Nullable List<FilterEntityKt> data) {
        super(R.layout.item_filter_tags_v2, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, final FilterEntityKt item) {
        TagFlowLayout tagFlowLayout = holder.getView(R.id.tag_flow_layout);
        Group gpSwitch = holder.getView(R.id.gp_switch);
        // setGone takes a visible flag here: true shows the title and false hides it, so the title
        // appears in tag mode only.
        if (TextUtils.isEmpty(item.getContent())) {
            holder.setText(R.id.tv_filter, item.getTitle());
            holder.setGone(R.id.tv_filter, true);
            tagFlowLayout.setVisibility(View.VISIBLE);
            gpSwitch.setVisibility(View.GONE);
            final List<TagEntityKt> values = item.getValueList();
            tagFlowLayout.setAdapter(new TagFlowAdapter(values));
            // Allowing as many selections as there are values lets every tag be selected at once;
            // with no values the limit is 0.
            tagFlowLayout.setMaxSelectCount(values == null ? 0 : values.size());
            tagFlowLayout.setOnTagClickListener((view, position, parent) -> {
                // The flow layout toggles its own check state too, and keeping the entity in step
                // is what lets a later rebind restore the same selection.
                TagEntityKt tag = values.get(position);
                tag.setSelected(!tag.getSelected());
                return true;
            });
        } else {
            holder.setGone(R.id.tv_filter, false);
            tagFlowLayout.setVisibility(View.GONE);
            gpSwitch.setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_switch_desc, item.getContent());
            ImageView ivSwitch = holder.getView(R.id.iv_switch);
            ivSwitch.setSelected(item.getSwitched());
            ivSwitch.setOnClickListener(v -> {
                item.setSwitched(!item.getSwitched());
                // Rebinding the row sets the icon's selected state from the flipped flag.
                notifyItemChanged(holder.getLayoutPosition());
            });
        }
    }

    private static class TagFlowAdapter extends TagAdapter<TagEntityKt> {

        TagFlowAdapter(List<TagEntityKt> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, TagEntityKt t) {
            TextView view = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag_textview, parent, false);
            // A value without a label shows the value itself.
            view.setText(t.getName() != null ? t.getName() : t.getValue());
            return view;
        }

        @Override
        public boolean setSelected(int position, TagEntityKt t) {
            return t.getSelected();
        }
    }
}
