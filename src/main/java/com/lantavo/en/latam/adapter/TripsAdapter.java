/*
 * Gives each trip row a tab strip and a horizontal ViewPager2. The pages come from a state adapter
 * chosen by trip type: a flight adapter with two states for type 457, otherwise a booking adapter
 * with three. setupTabs runs on every bind, building a new page adapter and storing it as a tag on
 * the tab strip. A page-change callback, registered once per strip, reads that tag to bold the
 * selected tab's title. createTabView inflates each tab with its title from the provider the strip
 * passes in, and updateLoadState switches a row's load indicator by state code.
 */
package com.lantavo.en.latam.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.net.entity.BookingStateEntity;
import com.lantavo.en.latam.net.entity.FlightStateEntity;
import com.lantavo.en.latam.net.entity.TripsEntity;
import com.lantavo.intlapp.dpviews.LoadMaster;
import com.lantavo.intlapp.dpviews.tabLayout.SmartTabLayout;
import com.lantavo.intlapp.utils.font.Fonts;

import tabs.TabTitleProvider;

import java.util.ArrayList;
import java.util.List;

import app.locale.LanguageManager;

public class TripsAdapter extends BaseQuickAdapter<TripsEntity, BaseViewHolder> implements TabTitleProvider {

    private Lifecycle lifecycle;

    public interface TabController {
    }

    public TabController getTabController() {
        return null;
    }


    protected TripsAdapter() {
        super(0);
    }

    private void setupTabs(BaseViewHolder holder, TripsEntity item) {
        SmartTabLayout tabLayout = holder.getView(R.id.tabLayout);
        tabLayout.setCustomTabView((container, position, adapter) -> createTabView(container, position, adapter));

        ViewPager2 viewPager2 = holder.getView(R.id.viewPager2);
        // Keeps up to three pages on each side of the visible one alive. Swiping is turned off, so
        // the user cannot change pages by dragging.
        viewPager2.setOffscreenPageLimit(3);
        viewPager2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        viewPager2.setUserInputEnabled(false);

        BaseQuickAdapter quickAdapter = null;

        // The state list is built fresh on every bind, with titles from LanguageManager and
        // numbers counting up from 0.
        if (457 == item.getTripType()) {
            List<FlightStateEntity> stateEntityList;
            stateEntityList = new ArrayList<FlightStateEntity>();
            stateEntityList.add(new FlightStateEntity(LanguageManager.getString("Upcoming"), 0));
            stateEntityList.add(new FlightStateEntity(LanguageManager.getString("Past"), 1));
            // the controller is queried, but the page adapter gets none
            getTabController();
            quickAdapter = new FlightStateAdapter(lifecycle, viewPager2, null, stateEntityList);
        } else {
            List<BookingStateEntity> stateEntityList = new ArrayList<>();
            stateEntityList.add(new BookingStateEntity(LanguageManager.getString("Upcoming"), 0));
            stateEntityList.add(new BookingStateEntity(LanguageManager.getString("Past"), 1));
            stateEntityList.add(new BookingStateEntity(LanguageManager.getString("Cancelled"), 2));
            getTabController();
            quickAdapter = new BookingStateAdapter(lifecycle, viewPager2, null, stateEntityList);
        }

        viewPager2.setAdapter(quickAdapter);

        // The current page adapter is kept on the tab strip, so the one callback per row can read it.
        BaseQuickAdapter finalQuickAdapter = quickAdapter;
        // Because setupTabs runs on every bind, this tag is overwritten each time. The single
        // callback therefore always reads the page adapter of the row now bound to this strip.
        tabLayout.setTag(R.id.viewPager2, finalQuickAdapter);
        // The R.id.tabLayout tag marks a strip that already has the callback, so a recycled row
        // does not stack another callback on every bind.
        if (tabLayout.getTag(R.id.tabLayout) == null) {
            tabLayout.setTag(R.id.tabLayout, Boolean.TRUE);
            tabLayout.addOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    BaseQuickAdapter currentAdapter = (BaseQuickAdapter) tabLayout.getTag(R.id.viewPager2);
                    // Loops over the current adapter's item count, giving 2 tabs for flights and 3
                    // for bookings. The selected index gets the bold typeface of style 6, and the
                    // others get the default.
                    for (int j = 0; j < currentAdapter.getData().size(); j++) {
                        TextView tabTv = tabLayout.getTabAt(j).findViewById(R.id.tv_tab);
                        tabTv.setTypeface(j == position ? Fonts.getTypefaceByStyle(6, Typeface.BOLD) : Fonts.defaultTypeface());
                    }
                    getTabController();
                }
            });
        }
        // The strip is linked to the pager last, after the pager's adapter and the callback are in
        // place.
        tabLayout.setViewPager2(viewPager2);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles for this outer list come from each TripsEntity.
        return getData().get(position).provideTitle();
    }

    private View createTabView(ViewGroup container, int position, TabTitleProvider adapter) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_common_tab, container, false);
        TextView textView = view.findViewById(R.id.tv_tab);
        textView.setText(adapter.getPageTitle(position));
        // The tag is 0 for the first tab and 1 for every other tab.
        view.setTag(position == 0 ? 0 : 1);
        return view;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TripsEntity item) {
        setupTabs(holder, item);
    }

    /**
     * Rows without a load view are left alone. The background is set before the switch, so every
     * state gets it. Codes 417, 418 and 419 show no-more-data, failed and loading, and any other
     * code changes nothing else.
     */
    public static void updateLoadState(BaseViewHolder helper, int state) {
        LoadMaster loadMaster = helper.getView(R.id.load_master);
        if (loadMaster == null) {
            return;
        }
        loadMaster.getLoadingView().setBackgroundResource(R.drawable.bg_full_grey_r29_0);
        switch (state) {
            case 417:
                loadMaster.showNoMoreData();
                break;
            case 418:
                loadMaster.showFailed();
                break;
            case 419:
                loadMaster.showLoading();
                break;
            default:
                break;
        }
    }
}
