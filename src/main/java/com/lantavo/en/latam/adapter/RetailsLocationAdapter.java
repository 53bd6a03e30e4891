/*
 * Lists retail locations, one row each. A row shows name, hours, a multi-line block of whichever
 * detail fields are present, and a location guide that the user can expand or collapse. The
 * expanded flag is stored on each item, so a row rebound after scrolling comes back as the user
 * left it. The toggle changes the flag, the arrow, the label and the guide's visibility directly,
 * without notifying the adapter.
 */
package com.lantavo.en.latam.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import trace.ClickTrace;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.net.entity.RetailsLocationEntity;
import com.lantavo.en.latam.utils.RichTextUtils;
import com.fullstory.FS;

import guard.ClickGuard;

import app.locale.LanguageManager;

public class RetailsLocationAdapter extends BaseQuickAdapter<RetailsLocationEntity.ListBean, BaseViewHolder> {

    private final int iconPadding;

    public RetailsLocationAdapter(Context context) {
        super(R.layout.item_retails_location);
        iconPadding = RichTextUtils.dpToPx(context, 3.0F);
    }


    @Override
    protected void convert(BaseViewHolder helper, final RetailsLocationEntity.ListBean item) {
        // Empty fields are skipped. Only the terminal goes in without a preceding line break, so
        // terminal "T1" with region "N" gives "T1\nN".
        StringBuffer buffer = new StringBuffer();
        if (!TextUtils.isEmpty(item.getTerminal())) {
            buffer.append(item.getTerminal());
        }

        if (!TextUtils.isEmpty(item.getTravelType())) {
            buffer.append("\n");
            buffer.append(item.getTravelType());
        }

        if (!TextUtils.isEmpty(item.getRegion())) {
            buffer.append("\n");
            buffer.append(item.getRegion());
        }

        if (!TextUtils.isEmpty(item.getInspection())) {
            buffer.append("\n");
            buffer.append(item.getInspection());
        }

        if (!TextUtils.isEmpty(item.getNearestGate())) {
            buffer.append("\n");
            buffer.append(item.getNearestGate());
        }

        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_time, item.getBusinessHours())
                .setText(R.id.tv_terminal, buffer);

        TextView locationView = helper.getView(R.id.tv_location);
        locationView.setText(item.getLocationGuide());

        final TextView viewMore = helper.getView(R.id.tv_item_retails_location_viewmore);
        // Both the guide's visibility and the toggle's look are restored from the item, because a
        // recycled view keeps whatever its last item set.
        if (!item.isView()) {
            locationView.setVisibility(View.GONE);
            updateViewMoreState(viewMore, false);
        }else {
            locationView.setVisibility(View.VISIBLE);
            updateViewMoreState(viewMore, true);
        }

        // Each bind attaches a new listener holding this row's item, guide view and toggle, so a
        // recycled view never acts on its previous item.
        viewMore.setOnClickListener(new View.OnClickListener() {

            private ClickGuard clickGuard;

            @Override
            public void onClick(View v) {
                // Each listener creates its own guard on its first click; a blocked click changes
                // nothing.
                if (clickGuard == null) {
                    clickGuard = new ClickGuard();
                }
                ClickTrace trace = ClickTrace.of("com/lantavo/en/latam/adapter/RetailsLocationAdapter$1", "onClick",
                        new Object[]{v});
                if (clickGuard.isBlocked(trace)) {
                    return;
                }

                // The label is set from the negated flag before the flag itself flips, so both end
                // up agreeing. The guide's visibility then follows the new flag.
                updateViewMoreState(viewMore, !item.isView());
                item.setView(!item.isView());
                locationView.setVisibility(item.isView() ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * true shows the up arrow at the right with the collapse text. false shows the down arrow with
     * the localized more-detail text.
     */
    private void updateViewMoreState(TextView view, boolean toUp) {
        if (toUp) {
            view.setCompoundDrawablesWithIntrinsicBounds(null, null, FS.Resources_getDrawable(mContext.getResources(), R.drawable.icon_arrow_up_darkblue), null);
            view.setText("View less location details");
        } else {
            view.setCompoundDrawablesWithIntrinsicBounds(null, null, FS.Resources_getDrawable(mContext.getResources(), R.drawable.icon_arrow_down_darkblue), null);
            view.setText(LanguageManager.getString("Retail_selected_shop_more_detail"));
        }
    }
}
