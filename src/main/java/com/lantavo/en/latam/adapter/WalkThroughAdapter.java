package com.lantavo.en.latam.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.net.entity.WalkThroughEntity;

import java.util.List;

/**
 * The intro pages: each shows its title and text, and a back button that the screen handles as an
 * item child click.
 */
public class WalkThroughAdapter extends BaseMultiItemQuickAdapter<WalkThroughEntity, BaseViewHolder> {

    public WalkThroughAdapter(List<WalkThroughEntity> data) {
        super(data);
        addItemType(1, R.layout.item_walk_through);
        addItemType(2, R.layout.item_walk_through);
        addItemType(3, R.layout.item_walk_through);
    }

    @Override
    protected void convert(BaseViewHolder helper, WalkThroughEntity item) {
        helper.setText(R.id.tv_walk_through_title, item.getTitle());
        helper.setText(R.id.tv_walk_through_content, item.getContent());
        helper.addOnClickListener(R.id.btn_back);
    }
}
