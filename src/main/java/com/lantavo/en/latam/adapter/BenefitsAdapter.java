/*
 * A multi-type list adapter for the benefits page, where the view type numbers map to layouts.
 * Types 4 and 7 hold a horizontal inner RecyclerView that pages with a PagerSnapHelper. Type 4 is
 * the deals row with an IndicatorView, and type 7 is a titled row built from an IndexInfo. Pager
 * state (snap helper, last position and, for deals, an auto-scroller) is kept in scrollHelpers,
 * keyed by the pager's type string, so it outlives recycled holders. It is saved on detach, and on
 * attach it is restored and auto-scroll restarts. The last bound wifi view is kept so that
 * MessageEvent network messages can update its status.
 */
package com.lantavo.en.latam.adapter;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.en.latam.MyApplication;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.entity.HomeMultipleEntity;
import com.lantavo.en.latam.net.entity.DealsEntity;
import com.lantavo.en.latam.net.entity.HomeIndexEntity;
import com.lantavo.en.latam.ui.CustomWifiView;
import com.lantavo.en.latam.utils.PagerScrollCallback;
import com.lantavo.en.latam.utils.PagerScrollState;
import com.lantavo.intlapp.dpviews.IndicatorView;
import com.lantavo.intlapp.utils.GlideUtils;

import com.lantavo.intlapp.utils.CollectionUtils2;
import event.MessageEvent;
import locale.LayoutDirectionUtils;
import locale.LocaleStrings;
import helper.ViewUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BenefitsAdapter extends BaseMultiItemQuickAdapter<HomeMultipleEntity, com.chad.library.adapter.base.BaseViewHolder> {

    /**
     * Keyed by pager type: "0" for deals, and the item's getType() for index rows. The shown code
     * only adds entries, so a type's state lasts as long as the adapter.
     */
    private ArrayMap<String, PagerScrollState> scrollHelpers = new ArrayMap<>();
    /**
     * Given only to the non-deals pagers, so they can reuse each other's children. The pool keeps
     * up to 20 recycled inner views of view type 7.
     */
    private final RecyclerView.RecycledViewPool sharedViewPool;
    private final int spaceSmall;
    private final int spaceLarge;

    public BenefitsAdapter() {
        this(null);
    }

    public BenefitsAdapter(List<HomeMultipleEntity> data) {
        super(data);

        addItemType(17, R.layout.item_home_wifi);
        addItemType(4, R.layout.item_deals);
        addItemType(7, R.layout.item_benefits_product);
        addItemType(8, R.layout.item_benefits_service);
        addItemType(9, R.layout.view_no_internet);
        addItemType(16, R.layout.view_no_data_found);

        // The dp values are converted once with the application context, then used for both the
        // decoration and the restore offsets.
        spaceSmall = ViewUtils.dpToPx(MyApplication.getInstance(), 10);
        spaceLarge = ViewUtils.dpToPx(MyApplication.getInstance(), 20);

        sharedViewPool = new RecyclerView.RecycledViewPool();
        sharedViewPool.setMaxRecycledViews(7, 20);
    }

    private void attachSnapHelper(RecyclerView inner, String type) {
        // attachToRecyclerView throws when another OnFlingListener is already set, so a recycled
        // inner view that already has a helper is left as it is.
        if (inner.getOnFlingListener() == null) {
            new PagerSnapHelper().attachToRecyclerView(inner);
        }
        // The helper is read back from the fling listener and stored only when the state exists
        // and has none yet. When the pager has 0 or 1 items, setupAutoScroll creates no state, so
        // nothing is stored.
        PagerScrollState cacheState = scrollHelpers.get(type);
        if (cacheState != null && cacheState.getSnapHelper() == null) {
            cacheState.setSnapHelper((PagerSnapHelper) inner.getOnFlingListener());
        }
    }

    private boolean isDealsItem(BaseViewHolder holder) {
        return holder.getItemViewType() == 4;
    }

    private boolean isPagerItem(@NonNull BaseViewHolder holder) {
        return holder.getItemViewType() == 4 || holder.getItemViewType() == 7;
    }

    private void restorePagerPosition(BaseViewHolder holder) {
        if (!isPagerItem(holder)) return;

        RecyclerView inner = holder.getView(R.id.rv_pager);
        if (inner.getAdapter() == null || inner.getLayoutManager() == null) return;

        HomePagerAdapter adapter = (HomePagerAdapter) inner.getAdapter();
        PagerScrollState cacheState = scrollHelpers.get(adapter.getType());
        // A position of -1 means nothing has been saved for this type, so the pager keeps the
        // position it just bound with.
        if (cacheState == null || cacheState.getPosition() == -1) {
            return;
        }
        int size = adapter.getData().size();
        int offset = cacheState.getPosition();
        // This matches the decoration's spacing. Odd positions get spaceSmall and even ones
        // spaceLarge, and the last item is overridden to spaceSmall. Example: with 5 items,
        // position 3 gives small, 2 gives large and 4 gives small.
        int horizontalMargin = offset % 2 == 1 ? spaceSmall : spaceLarge;
        horizontalMargin = offset == size - 1 ? spaceSmall : horizontalMargin;

        LinearLayoutManager layoutManager = (LinearLayoutManager) inner.getLayoutManager();
        layoutManager.scrollToPositionWithOffset(cacheState.getPosition(), horizontalMargin);
        // Restarts the scroller that savePagerPosition stopped; this does nothing for types
        // without one.
        startAutoScroll(cacheState);
    }

    /**
     * Runs on detach. It records the snapped child's params.getBindingAdapterPosition() and stops auto-scroll.
     * onViewAttachedToWindow restores the position and restarts it.
     */
    private void savePagerPosition(@NonNull BaseViewHolder holder) {
        if (!isPagerItem(holder)) return;

        RecyclerView inner = holder.getView(R.id.rv_pager);
        if (inner.getAdapter() == null || inner.getLayoutManager() == null) return;

        HomePagerAdapter adapter = (HomePagerAdapter) inner.getAdapter();
        PagerScrollState cacheState = scrollHelpers.get(adapter.getType());
        if (cacheState == null) return;

        // Without a stored snap helper the position is not updated, but auto-scroll is still
        // stopped below.
        PagerSnapHelper snaper = cacheState.getSnapHelper();
        if (snaper != null) {
            View view = snaper.findSnapView(inner.getLayoutManager());
            if (view != null) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                if (params != null) {
                    // The position of the currently snapped child inside the inner adapter, which
                    // restorePagerPosition scrolls back to.
                    cacheState.setPosition(params.getBindingAdapterPosition());
                }
            }
        }
        stopAutoScroll(cacheState);
    }

    private void showNoData(BaseViewHolder helper) {
        helper.setText(R.id.txt_tips, LocaleStrings.get("v3_index_nodata")).setImageResource(R.id.img_noData, R.drawable.icon_nothing);
    }

    private void bindDeals(BaseViewHolder holder, DealsEntity item) {
        bindPager(holder, item.getDeals(), "0", null);
    }

    private void showUnavailable(BaseViewHolder helper) {
        helper.setText(R.id.txt_tips, LocaleStrings.get("Gobal_alert_unavailable_cemea"))
                .setText(R.id.btn_Try, LocaleStrings.get("Gobal_alert_unavailableTryAgainBtn"))
                .addOnClickListener(R.id.btn_Try);
    }

    private void bindPager(BaseViewHolder holder, List<HomeIndexEntity.InnerData> items, String type, String title) {
        RecyclerView inner = holder.getView(R.id.rv_pager);

        // Index rows get a title, a "see all" link and the shared view pool. The deals row ("0")
        // gets the page indicator instead.
        if (!"0".equals(type)) {
            holder.setText(R.id.tv_item_title, title)
                    .setText(R.id.tv_see_all, LocaleStrings.get("Index_Products_See_All"))
                    .addOnClickListener(R.id.constraint_product_title);

            inner.setRecycledViewPool(sharedViewPool);
        } else {
            IndicatorView indicator = holder.getView(R.id.iv_indicator);
            // A page indicator is pointless for 0 or 1 items, so it is hidden.
            if (CollectionUtils2.isEmpty(items) || items.size() <= 1) {
                indicator.setVisibility(View.GONE);
            } else {
                indicator.setSize(items.size());
                indicator.setVisibility(View.VISIBLE);

                // The listener is kept in a view tag so that rebinding a recycled holder replaces
                // it. Without this, listeners would pile up and older ones would still index the
                // previous item list.
                Object oldListener = inner.getTag(R.id.banner_scroll_tag);
                if (oldListener instanceof BannerScrollListener) {
                    inner.removeOnScrollListener((BannerScrollListener) oldListener);
                }
                BannerScrollListener listener = new BannerScrollListener(indicator, items);
                inner.addOnScrollListener(listener);
                inner.setTag(R.id.banner_scroll_tag, listener);
            }
        }

        // Runs before the layout manager and adapter are replaced, and creates the type's state on
        // first bind. attachSnapHelper below depends on that state.
        setupAutoScroll(holder, inner, type, items);

        // Each bind gets a new horizontal manager. Recycling children on detach returns them to
        // the pool, and the inner list prefetches 4 items when it scrolls into view.
        LinearLayoutManager manager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
        manager.setRecycleChildrenOnDetach(true);
        manager.setInitialPrefetchItemCount(4);
        inner.setNestedScrollingEnabled(false);
        inner.setLayoutManager(manager);
        inner.setFocusableInTouchMode(false);
        inner.setFocusable(false);
        inner.setHasFixedSize(true);

        // Inner item clicks go to the same listener as the outer adapter's items.
        HomePagerAdapter subAdapter = new HomePagerAdapter(items, type);
        subAdapter.setOnItemClickListener(getOnItemClickListener());
        subAdapter.setHorizontalMargin(spaceLarge);
        // The inner view is recycled along with its decorations, so the decoration is added once
        // per view rather than once per bind.
        if (inner.getItemDecorationCount() == 0) {
            inner.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                           @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    // count and params.getBindingAdapterPosition() decide the spacing. The 0 case sets the large leading
                    // edge (right in RTL), odd values get small margins on both sides, and count -
                    // 1 gets the large trailing edge.
                    int count = state.getItemCount();
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                    if (params.getBindingAdapterPosition() == 0) {
                        if (!LayoutDirectionUtils.isRtl(mContext)) {
                            outRect.left = spaceLarge;
                        } else {
                            outRect.right = spaceLarge;
                        }
                    } else if (params.getBindingAdapterPosition() % 2 == 1) {
                        outRect.left = spaceSmall;
                        outRect.right = spaceSmall;
                    }
                    // This check runs after the others and can override them. With one item (count
                    // 1) position 0 gets spaceLarge on both sides. With two items, position 1 gets
                    // spaceSmall on the leading side and spaceLarge on the trailing side.
                    if (params.getBindingAdapterPosition() == count - 1) {
                        if (LayoutDirectionUtils.isRtl(mContext)) {
                            outRect.left = spaceLarge;
                        } else {
                            outRect.right = spaceLarge;
                        }
                    }
                }
            });
        }

        // Attached before setAdapter, after setupAutoScroll, so the snap helper is stored in the
        // state when that state exists.
        attachSnapHelper(inner, type);
        inner.setAdapter(subAdapter);
    }

    private void bindIndexInfo(BaseViewHolder holder, HomeIndexEntity.IndexInfo item) {
        String type = item.getType();
        bindPager(holder, item.getInnerArray(), type, item.getTitle());
    }

    private void bindProduct(BaseViewHolder holder, HomeIndexEntity.Product item) {
        TextView tvLimoTitle = holder.getView(R.id.tv_limo_meet_title);
        TextView tvLimoDes = holder.getView(R.id.tv_limo_meet_des);
        ImageView ivCover = holder.getView(R.id.iv_limo_meet_cover);
        TextView tvSlogan = holder.getView(R.id.tv_limo_meet_slogan);
        TextView tvScript = holder.getView(R.id.tv_limo_meet_script);

        // The server color has no "#". A bad value throws in parseColor, and a background that is
        // not a GradientDrawable fails the cast. Either way the catch leaves the slogan's current
        // background.
        String color = "#" + item.getColor();
        String cover = item.getCover();
        String des = item.getDescription();
        String script = item.getScript();
        String slogan = item.getSlogan();

        tvLimoTitle.setText(item.getTitle());
        tvLimoDes.setText(des);
        tvSlogan.setText(slogan);
        tvScript.setText(script);
        // The placeholder is the limousine image for type "limousine" and the meet-and-greet image
        // for any other type.
        int defRes = "limousine".equals(item.getType()) ? R.drawable.img_limousine : R.drawable.img_meet_greet;
        GlideUtils.loadPlaceholderImage(mContext, cover, ivCover, defRes);
        try {
            GradientDrawable bgDrawable = (GradientDrawable) tvSlogan.getBackground();
            bgDrawable.setColor(Color.parseColor(color));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindWifi(BaseViewHolder holder, HomeIndexEntity.Wifi item) {
        // Overwritten on every bind, so the network events below update only the most recently
        // bound wifi row.
        wifiView = holder.getView(R.id.wifi_view);
        wifiView.bindWifi(item);
    }

    private void setupAutoScroll(BaseViewHolder holder, RecyclerView inner, String type, List items) {
        // With 0 or 1 items there is nothing to page, so any scroller for this type is stopped and
        // no state is created.
        if (CollectionUtils2.isEmpty(items) || items.size() == 1) {
            stopAutoScrollFor(type);
        } else {
            PagerScrollState scrollCache = scrollHelpers.get(type);
            if (scrollCache == null) {
                scrollCache = new PagerScrollState(type);
                // Only the deals row (view type 4) gets an auto-scroller and a start position.
                // Example: with 7 items, 1500 % 7 is 2, so it starts at 1498, which is 214 × 7.
                // The state is created once per type, so a later change in item count does not
                // recompute the start.
                if (isDealsItem(holder)) {
                    scrollCache.setAutoScroller(new PagerScrollCallback(inner));
                    // Start at a multiple of the item count, so the first item is shown
                    scrollCache.setPosition(1500 - 1500 % items.size());
                }
                scrollHelpers.put(type, scrollCache);
            }
            // Called on every bind. For index rows there is no scroller, so this does nothing.
            startAutoScroll(scrollCache);
        }
    }

    public void stopAutoScroll(PagerScrollState cacheTemp) {
        // Null-safe: types without state or without a scroller are ignored.
        if (cacheTemp == null || cacheTemp.getAutoScroller() == null) return;
        cacheTemp.getAutoScroller().stop();
    }

    public void stopAutoScrollFor(String type) {
        if (scrollHelpers.size() > 0) {
            PagerScrollState cacheTemp = scrollHelpers.get(type);
            stopAutoScroll(cacheTemp);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeMultipleEntity item) {
        // Each case casts the item to the class for its view type. Other view types bind nothing.
        switch (helper.getItemViewType()) {
            case 7:
                bindIndexInfo(helper, (HomeIndexEntity.IndexInfo) item);
                break;
            case 8:
                bindProduct(helper, (HomeIndexEntity.Product) item);
                break;
            case 17:
                bindWifi(helper, (HomeIndexEntity.Wifi) item);
                break;
            case 4:
                bindDeals(helper, (DealsEntity) item);
                break;
            case 9:
                showUnavailable(helper);
                break;
            case 16:
                showNoData(helper);
                break;
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // The snapped position is saved after the base detach handling. onViewAttachedToWindow
        // restores it.
        savePagerPosition(holder);
    }

    private CustomWifiView wifiView;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        // Events are ignored until a wifi row has been bound.
        if (wifiView == null) return;
        synchronized (wifiView) {
            if (event != null) {
                String msg = event.getMessage();
                String netType = (String) event.getData();
                switch (msg) {
                    // A connection that isWifiConnected accepts sets status 0. Any other
                    // connection falls through to status 2 below.
                    case "msg_internet_connected":
                        if (wifiView.isWifiConnected(netType)) {
                            wifiView.setConnectStatus(0);
                            return;
                        }
                        break;
                    case "internet_disconnected":
                        // A disconnect changes the status only when the type is "WIFI" and the
                        // view is not connecting at that moment.
                        if (!"WIFI".equals(netType)) return;
                        if (wifiView.isConnecting()) return;
                        break;
                    default:
                        // Any other message leaves the wifi view unchanged.
                        return;
                }
                wifiView.setConnectStatus(2);
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(com.chad.library.adapter.base.BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The restore runs after the base attach handling. It also restarts auto-scroll for the
        // deals row.
        restorePagerPosition(holder);
    }

    public void startAutoScroll(PagerScrollState cacheTemp) {
        if (cacheTemp == null || cacheTemp.getAutoScroller() == null) return;
        cacheTemp.getAutoScroller().start();
    }

    /**
     * Keeps the deals indicator in step with the pager. It is attached only when there are at
     * least 2 items, so the modulo below never divides by zero.
     */
    static class BannerScrollListener extends RecyclerView.OnScrollListener {
        private List<HomeIndexEntity.InnerData> items;
        private IndicatorView indicatorView;

        public BannerScrollListener(IndicatorView indicatorView, List<HomeIndexEntity.InnerData> items) {
            this.indicatorView = indicatorView;
            this.items = items;
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int i, int i1) {
            super.onScrolled(recyclerView, i, i1);

            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // The first completely visible position is mapped onto the real item count. Example:
            // with 7 items, position 1498 is dot 0, and during a swipe no child is fully visible,
            // so NO_POSITION leaves the dot unchanged.
            int last = manager.findFirstCompletelyVisibleItemPosition();
            if (last != RecyclerView.NO_POSITION) {
                indicatorView.setCurrSelect(last % items.size());
            }
        }
    }
}
