/*
 * Shows a card for each retail entry: image, name, discount, terminal and inspection texts.
 * Tapping a card opens the detail screen for that entry. An entry with no image URL shows a
 * default drawable; otherwise its image loads with a placeholder.
 */
package com.lantavo.en.latam.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.ktx.ui.retail.RetailDetailsActivity;
import com.lantavo.en.latam.net.entity.HomeIndexEntity;
import com.lantavo.intlapp.utils.GlideUtils;
import com.fullstory.FS;

import java.util.List;

public class RetailsListAdapter extends BaseQuickAdapter<HomeIndexEntity.InnerData, BaseViewHolder> {

    public RetailsListAdapter(Context context,@Nullable List<HomeIndexEntity.InnerData> data) {
        super(R.layout.item_retails_list, data);

        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The entry is read from the adapter's current data list at the clicked position,
                // so any later changes to that list are seen.
                RetailDetailsActivity.startDetails(mContext,getData().get(position));
            }
        });
    }



    @Override
    protected void convert(BaseViewHolder helper, HomeIndexEntity.InnerData item) {
        ImageView ivRetails = helper.getView(R.id.iv_image);
        // A null or empty URL skips the network load and shows the default retail drawable.
        if(TextUtils.isEmpty(item.getImgUrl())){
            FS.Resources_setImageResource(ivRetails,R.drawable.retail_default);
        }else{
            GlideUtils.loadPlaceholderImage(mContext, item.getImgUrl(), ivRetails, R.drawable.empty_img);
        }
        helper.setText(R.id.tv_name,item.getName());
        helper.setText(R.id.tv_discount,item.getDiscount());
        helper.setText(R.id.tv_terminal,item.getTerminal());
        helper.setText(R.id.tv_inspection,item.getInspection());
    }

}
