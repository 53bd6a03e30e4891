/*
 * Lists the signed-in user's past orders. On the first resume it reads the cached list for the
 * current user inside an Observable and shows it if non-empty, then fetches the order list. Each
 * server reply is compared with the cache, saved when it differs, parsed, and diffed into the
 * adapter. dataLoaded and refreshPending decide what later resumes do: an "order_user_callback"
 * message sets refreshPending, so the next resume fetches once. Both the back button and a back
 * press go through exitPage, which posts "msg_pay_success_back" for payment pages before
 * finishing.
 */
package com.lantavo.en.latam.activity.order;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.util.ObjectsCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import logging.Logger;

import diff.QuickAdapterUpdateCallback;
import app.diff.ListDiffCallback;
import app.http.DownloadRequests;
import app.http.RequestParams;
import app.api.ApiEndpoints;
import app.locale.LanguageManager;

import trace.ClickTrace;

import com.alibaba.fastjson2.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.adapter.OrderHistoryAdapter;
import com.lantavo.en.latam.manager.ResponseCache;
import com.lantavo.en.latam.net.LacHttpCallback;
import com.lantavo.en.latam.net.entity.HistoryOrderEntity;
import com.lantavo.en.latam.utils.BaseObserver;
import com.lantavo.en.latam.utils.LoginUtils;
import com.lantavo.en.latam.utils.RxSchedulerUtils;
import com.lantavo.en.latam.utils.UIHelper;
import com.lantavo.en.latam.utils.analytics.AnalyticsTracker;
import com.lantavo.en.latam.widget.EmptyView;
import com.lantavo.intlapp.utils.CollectionUtils2;
import com.lantavo.intlapp.utils.IntentHelper;

import io.reactivex.Observable;

import guard.ClickGuard;
import event.EventMessage;
import bus.MessageBus;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 历史订单
 */
public class MyOrderHistoryActivity extends BaseLatamActivity {

    /**
     * Its getData() list is both the shown data and the old list that updateAdapter rewrites in
     * place.
     */
    private OrderHistoryAdapter adapter;
    /**
     * The "from" extra; launchFromPayBack sets it to "pay_back".
     */
    private String fromPage;
    /**
     * Set to true once the cache attempt ends, whether it succeeds or fails; after that, resumes
     * only fetch when refreshPending is set.
     */
    private boolean dataLoaded;
    /**
     * Set by the "order_user_callback" message and cleared once the refresh request has been
     * posted.
     */
    private boolean refreshPending;
    private ClickGuard clickGuard;

    @Override
    protected boolean isLoadMasterEnabled() {
        return true;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected void init() {
        super.init();
        fromPage = getIntent().getStringExtra("from");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    public void onBackPressed() {
        // exitPage already calls finish, and super.onBackPressed then runs as well; the payment
        // message is posted either way.
        exitPage();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (clickGuard == null) {
            clickGuard = new ClickGuard();
        }
        if (clickGuard.shouldBlock(ClickTrace.create("com/lantavo/en/latam/activity/order/MyOrderHistoryActivity", "onClick", new Object[]{v}))) {
            return;
        }
        // super.onClick is not called here; only btn_back is handled.
        int id = v.getId();
        if (id == R.id.btn_back) {
            exitPage();
        }
    }

    @Override
    public void onEventMainThread(EventMessage msg) {
        super.onEventMainThread(msg);
        // The flag alone is set, so no request runs while the page is hidden; the fetch waits for
        // onResume.
        if ("order_user_callback".equals(msg.getType())) {
            // Fetch new data on the next resume.
            refreshPending = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadHistoryOnResume();
    }

    @Override
    public void onRetry(View view) {
        super.onRetry(view);
        // The overlay is shown here, so the fetch is made without the callback's loading flag.
        loadMaster.showLoading();
        fetchHistory(false);
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void initViews() {
        AnalyticsTracker.trackPage(getClass().getSimpleName(), "purchase_history");
        RecyclerView recyclerView = findViewById(R.id.rv_order);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OrderHistoryAdapter();
        adapter.setOnItemClickListener(itemClickListener);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * Only the five listed "from" values post the pay-success message; an empty or any other value
     * just finishes.
     */
    private void exitPage() {
        if (!TextUtils.isEmpty(fromPage)) {
            switch (fromPage) {
                case "pay_back":
                case "LoungePaySuccessActivity":
                case "DiningFastPaySuccessActivity":
                case "LimousinePaySuccessActivity":
                case "MeetGreetPaySuccessActivity":
                    MessageBus.post("msg_pay_success_back");
                    break;
                default:
                    // Do nothing.
            }

        }
        finish();
    }

    private final BaseQuickAdapter.OnItemClickListener itemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // This reads the activity's adapter field, because the parameter named adapter hides
            // it.
            HistoryOrderEntity.ListBean item = MyOrderHistoryActivity.this.adapter.getData().get(position);
            UIHelper.openHistoryOrderDetails(MyOrderHistoryActivity.this, item);
        }
    };

    /**
     * Opens this page with "from" set to "pay_back", so leaving it posts the pay-success message.
     */
    public static void launchFromPayBack(Context from) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "pay_back");
        IntentHelper.openActivityWithBundle(from, MyOrderHistoryActivity.class, bundle);
    }

    /**
     * Two items count as the same when their order numbers are equal (two null order numbers also
     * match), and as unchanged when the objects are equal. Because oldList is the adapter's own
     * data, the adapter already holds the new items by the time the notifications are dispatched.
     */
    private void updateAdapter(List<HistoryOrderEntity.ListBean> newList, List<HistoryOrderEntity.ListBean> oldList) {
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ListDiffCallback<HistoryOrderEntity.ListBean>(oldList, newList) {
            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                boolean equals = ObjectsCompat.equals(oldList.get(oldItemPosition).getOrderNo(), newList.get(newItemPosition).getOrderNo());
                Logger.debug("areItemsTheSame, equals: " + equals + ", old: " + oldList.size() + ", new: " + newList.size());
                return equals;
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                boolean equals = ObjectsCompat.equals(oldList.get(oldItemPosition), newList.get(newItemPosition));
                Logger.debug("areContentsTheSame, equals: " + equals + ", old: " + oldList.size() + ", new: " + newList.size());
                return equals;
            }
        });

        // This must come after calculateDiff, since the callbacks read oldList; clearing it
        // earlier would diff against an empty list.
        oldList.clear();
        if (newList != null) oldList.addAll(newList);
        // An insertion is reported as an insert of its count at its position.
        diffResult.dispatchUpdatesTo(new QuickAdapterUpdateCallback(adapter) {
            @Override
            public void onInserted(int position, int count) {
                MyOrderHistoryActivity.this.adapter.notifyItemRangeInserted(position, count);
            }
        });
    }

    private void loadHistoryOnResume() {
        if (!dataLoaded) {
            // 初始化数据，先从缓存初始化列表，然后再联网更新列表
            loadMaster.showLoading();
            // The cache read and parse run inside the Observable; RxSchedulerUtils' transformer
            // sets the threads before the observer receives the list.
            Observable.<List<HistoryOrderEntity.ListBean>>create(emitter -> {
                        // The cache is kept per user, keyed by LoginUtils.getRealUserId2().
                        String cache = ResponseCache.loadMyOrders(LoginUtils.getRealUserId2());
                        List<HistoryOrderEntity.ListBean> orderList = parseHistoryList(cache);
                        emitter.onNext(orderList);
                    })
                    .compose(RxSchedulerUtils.ioToMainTransformer())
                    .subscribe(new BaseObserver<List<HistoryOrderEntity.ListBean>>() {
                        @Override
                        public void onNext(@NotNull List<HistoryOrderEntity.ListBean> orderList) {
                            dataLoaded = true;
                            // An empty cache is not shown, so the loading overlay stays until the
                            // network reply arrives; the fetch runs either way.
                            if (!CollectionUtils2.isEmptyCollection(orderList)) showHistoryList(orderList);
                            fetchHistory(false);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // A failed cache read still marks the data as loaded and fetches, so a
                            // later resume does not retry the cache.
                            dataLoaded = true;
                            fetchHistory(false);
                        }
                    });
        } else if (refreshPending) {
            // The flag is cleared right after posting, before any reply, so a failed refresh is
            // not repeated on the next resume.
            fetchHistory(true);
            refreshPending = false;
        }
    }

    /**
     * If the JSON parses to null, this returns an empty list; otherwise it returns whatever
     * getList gives, and updateAdapter guards against null.
     */
    private static List<HistoryOrderEntity.ListBean> parseHistoryList(String cache) {
        HistoryOrderEntity historyOrderEntity = JSON.parseObject(cache, HistoryOrderEntity.class);
        return historyOrderEntity != null ? historyOrderEntity.getList() : Collections.emptyList();
    }

    private void refreshHistoryCache(String result) {
        Observable.<List<HistoryOrderEntity.ListBean>>create(emitter -> {
                    // Check the consistency of the cache.
                    String cache = ResponseCache.loadMyOrders(LoginUtils.getRealUserId2());
                    // Exact string comparison: any difference in the reply text rewrites the
                    // cache. Both branches still show the parsed reply.
                    if (!result.equals(cache)) {
                        ResponseCache.saveMyOrders(result, LoginUtils.getRealUserId2());
                        Logger.info("\u8ba2\u5355\u5217\u8868\u7f13\u5b58\u4e0d\u4e00\u81f4\uff0c\u5199\u5165");
                    } else {
                        Logger.info("\u8ba2\u5355\u5217\u8868\u7f13\u5b58\u4e00\u81f4");
                    }
                    emitter.onNext(parseHistoryList(result));
                })
                .compose(RxSchedulerUtils.ioToMainTransformer())
                .subscribe(new BaseObserver<List<HistoryOrderEntity.ListBean>>() {
                    @Override
                    public void onNext(@NotNull List<HistoryOrderEntity.ListBean> resultList) {
                        showHistoryList(resultList);
                    }
                });
    }

    /**
     * Diffs first, so the empty check below sees the updated data; the empty view is set only when
     * no orders remain.
     */
    private void showHistoryList(List<HistoryOrderEntity.ListBean> resultList) {
        updateAdapter(resultList, adapter.getData());
        if (adapter.getData().size() == 0) {
            // 设置空数据提示
            adapter.setEmptyView(new EmptyView(this)
                    .setIcon(R.drawable.empty_order)
                    .setMessage(LanguageManager.getString("no_order")));
        }
        loadMaster.showContent();
    }

    /**
     * Success hands the raw reply to refreshHistoryCache. On failure the error layout is used only
     * when the list is empty, so rows already shown from the cache stay visible. A business error
     * only runs the base handler.
     */
    private void fetchHistory(boolean requiresLoading) {
        DownloadRequests.post(new RequestParams(ApiEndpoints.orderList), new LacHttpCallback<String>(this, requiresLoading) {
            @Override
            public void onSuccess(String result) {
                refreshHistoryCache(result);
            }

            @Override
            public void onBusinessError(String errorCode, String errorText) {
                super.onBusinessError(errorCode, errorText);
            }

            @Override
            public void onFailure(Throwable throwable, boolean isCache) {
                super.onFailure(throwable, isCache);
                // 异常时显示错误布局
                if (adapter.getData().size() == 0) loadMaster.showError();
            }
        });
    }

}
