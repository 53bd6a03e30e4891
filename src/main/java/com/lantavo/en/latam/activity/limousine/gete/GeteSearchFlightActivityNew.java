/*
 * Hosts a two-page flight search screen: a tab strip over a ViewPager2 whose first page searches
 * by flight number and whose second searches by airport. launch packs the departure type and
 * airport into the intent extras and starts the screen for a result, which is delivered to the
 * given callback. initViews builds the tab list, hands it to SearchTabAdapter and binds the tab
 * strip to the pager, with createTabView supplying each tab's view.
 */
package com.lantavo.en.latam.activity.limousine.gete;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import adapter.SearchTabAdapter;
import tabs.TabTitleProvider;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.fragment.gete.GeteSearchAirportFragment;
import com.lantavo.en.latam.fragment.gete.GeteSearchFlightNumberFragment;
import com.lantavo.en.latam.net.entity.AirportEntity;
import com.lantavo.intlapp.dpviews.tabLayout.SmartTabLayout;
import com.lantavo.intlapp.utils.AirportSelectUtils;
import com.lantavo.intlapp.utils.IntentHelper;

import app.locale.LanguageManager;

import java.util.ArrayList;
import java.util.List;

public class GeteSearchFlightActivityNew extends BaseLatamActivity {

    /**
     * depType and airport travel as the extras dep_type and airport, and the airport tab fragment
     * is built from this same launching intent.
     */
    public static void launch(FragmentActivity activity, int depType, AirportEntity airport, com.lantavo.intlapp.utils.PermissionHelper.ActivityResultCallback callback) {
        Bundle bundle = new Bundle();
        bundle.putInt("dep_type", depType);
        bundle.putSerializable("airport", airport);
        IntentHelper.startActivityForResultWithBundle(activity, GeteSearchFlightActivityNew.class, bundle, 243, callback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gete_search_flight_new;
    }

    @Override
    protected boolean showTitleBar() {
        return true;
    }

    @Override
    protected void initViews() {
        setTitleByKey("transport_search_flight");
        titleView.setTextSize(22);
        findViewById(R.id.cl_title_text).setBackgroundResource(R.drawable.bg_full_grey_r29_0);

        SmartTabLayout smartTabLayout = findViewById(R.id.tabLayout);
        // Tab views come from createTabView instead of the tab strip's default view.
        smartTabLayout.setCustomTabView((container, position, tabProvider) -> createTabView(container, position, tabProvider));
        ViewPager2 viewPager2 = findViewById(R.id.viewpager2);
        viewPager2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // User swiping between the two pages is turned off.
        viewPager2.setUserInputEnabled(false);

        // List order sets page order: index 0 is the flight number tab and index 1 is the airport
        // tab, and createTabView's tag choice by position depends on this.
        List<SearchTabAdapter.TabItem> list = new ArrayList<>();
        list.add(new SearchTabAdapter.TabItem(LanguageManager.getString("transport_flight_number"), GeteSearchFlightNumberFragment.newInstance()));
        list.add(new SearchTabAdapter.TabItem(LanguageManager.getString("gete_flight_airport_tab"), GeteSearchAirportFragment.newInstance(getIntent())));
        SearchTabAdapter tabAdapter = new SearchTabAdapter(this, list);
        viewPager2.setAdapter(tabAdapter);
        smartTabLayout.setViewPager2(viewPager2);
    }

    private static View createTabView(ViewGroup container, int position, TabTitleProvider tabProvider) {
        // Inflated against the container for its layout params but not attached here, because
        // attachToRoot is false.
        View tabView = LayoutInflater.from(container.getContext()).inflate(R.layout.view_tab_search_flight, container, false);
        TextView titleTv = tabView.findViewById(R.id.tv_tab);
        titleTv.setText(tabProvider.getPageTitle(position));
        // tag tells the flight number tab from the airport tab
        tabView.setTag(position == 0 ? 172 : 173);
        return tabView;
    }
}
