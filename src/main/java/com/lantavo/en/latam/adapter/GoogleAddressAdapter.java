package com.lantavo.en.latam.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.net.entity.AutocompleteResult;

/**
 * Lists the place suggestions of an address search: the main text and the full address below.
 */
public class GoogleAddressAdapter extends BaseQuickAdapter<AutocompleteResult, BaseViewHolder> {

    public GoogleAddressAdapter() {
        super(R.layout.item_google_address, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, AutocompleteResult item) {
        helper.setText(R.id.tv_name, item.getPrimaryText())
                .setText(R.id.tv_address, item.getFullText());
    }
}
