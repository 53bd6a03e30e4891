package com.lantavo.en.latam.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.net.entity.DufryListEntity;
import com.lantavo.intlapp.utils.GlideUtils;

/**
 * The duty-free partner's stores: picture, name, and where the store is. The row layout is given
 * by the screen (a pager page on the retail list, a list row on the store list).
 */
public class DufryListAdapter extends BaseQuickAdapter<DufryListEntity.StoreBean, BaseViewHolder> {

    public DufryListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DufryListEntity.StoreBean item) {
        ImageView image = helper.getView(R.id.iv_store);
        GlideUtils.loadPlaceholderImage(mContext, item.getStoreImg(), image, R.drawable.empty_img);
        helper.setText(R.id.tv_store_name, item.getStoreName());
        String terminal = item.getTerminal();
        String location = item.getLocation();
        helper.setText(R.id.tv_store_location, TextUtils.isEmpty(terminal) ? location
                : TextUtils.isEmpty(location) ? terminal : terminal + ", " + location);
    }
}
