/*
 * Shows choices as text rows and marks one row as selected by index. Each item's toString() is
 * both its label and what the initial selection is matched against.
 */
package com.lantavo.en.latam.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.en.latam.R;
import com.lantavo.intlapp.utils.CollectionUtils2;

import java.util.List;
import java.util.Objects;

public class SingleChoiceAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    /**
     * Returns the first index whose item's toString() equals choice. choice must be a matching
     * String, since a String never equals any other type. A null or empty list, or no match,
     * returns -1, which leaves every row unselected.
     */
    static int indexOf(@Nullable List<Object> data, Object choice) {
        if (!CollectionUtils2.isEmptyCollection(data)) {
            for (int i = 0; i < data.size(); i++) {
                if(Objects.equals(data.get(i).toString() , choice)){
                    return i;
                }
            }
        }
        return -1;
    }

    private int selectedIndex;

    public SingleChoiceAdapter(@Nullable List<Object> data, Object selected) {
        super(R.layout.item_filter_text, data);
        selectedIndex = indexOf(data, selected);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        TextView tv = helper.getView(R.id.tv_name);
        tv.setText(item.toString());
        // Layout position is compared with the stored index, and -1 never matches a row.
        tv.setSelected(helper.getLayoutPosition() == selectedIndex);
    }

    public void setSelectedIndex(int selectedIndex) {
        // All rows are redrawn only when the index actually changes; passing the current index
        // does nothing.
        if (this.selectedIndex != selectedIndex) {
            this.selectedIndex = selectedIndex;
            notifyDataSetChanged();
        }
    }
}
