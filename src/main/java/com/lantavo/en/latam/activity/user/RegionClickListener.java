/*
 * Binds one region row's click to LoginActivityV2.RegionSelector.onRegionItemClick. It holds the
 * row's selected flag, region, two text views, container and selection listener as captured when
 * the row was set up, and passes them on together with the clicked view.
 */
package com.lantavo.en.latam.activity.user;

import android.view.View;
import android.widget.TextView;

import com.lantavo.en.latam.net.entity.RegionEntity;

public final class RegionClickListener implements View.OnClickListener {
    public final boolean selected;
    public final RegionEntity region;
    public final TextView titleView;
    public final TextView subtitleView;
    public final View container;
    public final LoginActivityV2.RegionSelector.OnRegionSelectedListener listener;

    public RegionClickListener(boolean selected, RegionEntity region, TextView titleView, TextView subtitleView, View container, LoginActivityV2.RegionSelector.OnRegionSelectedListener listener) {
        this.selected = selected;
        this.region = region;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.container = container;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        // Keeps no state between clicks, so each click forwards the same captured values.
        LoginActivityV2.RegionSelector.onRegionItemClick(this.selected, this.region, this.titleView, this.subtitleView, this.container, this.listener, view);
    }
}
