/*
 * Binds category tabs and marks the one at selectedPosition by setting its text view's selected
 * state.
 */
package com.lantavo.en.latam.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.net.entity.VisaOfferTabEntity;

/**
 * The category tabs above the offers list; one tab (the first, until another is chosen) is
 * shown selected.
 */
public class VisaOffersTabAdapter extends BaseQuickAdapter<VisaOfferTabEntity, BaseViewHolder> {

    /**
     * Starts at 0, so the first tab is selected before any choice; the index counts data items,
     * not header views.
     */
    private int selectedPosition;

    public VisaOffersTabAdapter() {
        super(R.layout.item_visa_offer_tab);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinding every tab clears the old tab's selected state as well as setting the new one.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, VisaOfferTabEntity item) {
        helper.setText(R.id.tv_tab, item.getTitle());
        helper.getView(R.id.tv_tab).setSelected(helper.getLayoutPosition() - getHeaderLayoutCount() == selectedPosition);
    }
}
