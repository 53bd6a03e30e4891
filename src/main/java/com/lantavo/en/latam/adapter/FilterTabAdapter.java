/*
 * Binds filter tabs, each showing a title, the currently selected option and an icon that depends
 * on the filter's type.
 */
package com.lantavo.en.latam.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.net.entity.FilterBean;
import com.lantavo.en.latam.utils.DensityUtils;

public class FilterTabAdapter extends BaseQuickAdapter<FilterBean, BaseViewHolder> {

    protected FilterTabAdapter() {
        super(0);
    }
    @Override
    protected void convert(BaseViewHolder holder, FilterBean item) {
        holder.setText(R.id.tv_filter_title,item.getTitle());
        // The selected label is looked up by index in the option list, so the index must lie
        // within that list's bounds or get throws.
        holder.setText(R.id.tv_filter_select,item.getSelectTitle().get(item.getSelectPostition()));
        ImageView imageView=holder.getView(R.id.iv_filter_img);
        // Type 1 uses the filter icon; any other type gets the gate icon.
        imageView.setImageResource(item.getType()==1?R.drawable.icon_filter:R.drawable.icon_gate);
        TextView textView=holder.getView(R.id.tv_filter_title);
        // Bounds the title's automatic text sizing to the range 8 through 12.
        DensityUtils.setAutoSize(textView,8,12);

    }
}
