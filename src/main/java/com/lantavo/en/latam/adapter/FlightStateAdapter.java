/*
 * Shows one FlightsView per FlightStateEntity, with each entity giving its tab section title, and
 * listens on the message bus while attached to a RecyclerView. Registration happens in
 * onAttachedToRecyclerView and is undone in onDetachedFromRecyclerView, and again when the given
 * lifecycle reaches ON_DESTROY. convert also adds the adapter as an observer of that lifecycle, so
 * destroy runs when that lifecycle ends.
 */
package com.lantavo.en.latam.adapter;

import logging.Logger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.net.entity.FlightStateEntity;
import com.lantavo.en.latam.widget.FlightsView;

import tabs.TabTitleProvider;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import event.EventMessage;
import bus.MessageBus;

/**
 * 航班状态
 *
 */
public class FlightStateAdapter extends BaseQuickAdapter<FlightStateEntity, BaseViewHolder> implements TabTitleProvider, LifecycleObserver {

    private final Lifecycle lifecycle;
    private final ViewPager2 viewPager;

    public FlightStateAdapter(
            Lifecycle lifecycle,
            ViewPager2 viewPager,
            @Nullable TripsAdapter.TabController listener,
            @Nullable List<FlightStateEntity> data
    ) {
        super(R.layout.item_flight_state, data);
        this.lifecycle = lifecycle;
        this.viewPager = viewPager;
    }

    @Override
    public CharSequence getSectionTitle(int position) {
        return this.getData().get(position).provideTitle();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        if (lifecycle != null) {
            Logger.e("removeObserver: " + this);
            MessageBus.unregister(this);
            lifecycle.removeObserver(this);
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, final FlightStateEntity item) {
        if (lifecycle != null) {
            // This runs on every bind, so it is called once per bound row, not once per adapter.
            lifecycle.addObserver(this);
        }
        ((FlightsView) helper.getView(R.id.view_flights)).setFlightsData(item);
        // The load state display is handed to TripsAdapter's static helper, using this item's
        // state.
        TripsAdapter.updateLoadState(helper, item.getState());
    }

    @Nullable
    public TripsAdapter.TabController getTripsListener() {
        return null;
    }

    public ViewPager2 getViewPager() {
        return viewPager;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        Logger.e("onAttachedToRecyclerView, register EventBus");
        // This is paired with the unregister in onDetachedFromRecyclerView, so events arrive only
        // while the adapter is attached.
        MessageBus.register(this);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        MessageBus.unregister(this);
    }

    /**
     * Events are delivered on the main thread, and only messages whose type equals the string
     * "457" are handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage msg) {
        if (String.valueOf(457).equals(msg.getType())) {
            ViewPager2 pager = getViewPager();
            Logger.e(BaseQuickAdapter.TAG + " receive msg: " + msg + ", viewPager2=" + pager);
            if (pager != null) {
                final int originItem = pager.getCurrentItem();
                TripsAdapter.TabController listener = getTripsListener();
            }
        }
    }
}
