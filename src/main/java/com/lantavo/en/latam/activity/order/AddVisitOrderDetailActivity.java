package com.lantavo.en.latam.activity.order;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.ApiEndpoints;
import app.http.DownloadRequests;
import app.http.RequestParams;
import app.locale.LanguageManager;
import logging.Logger;

import com.alibaba.fastjson2.JSON;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.manager.ResponseCache;
import com.lantavo.en.latam.net.LacHttpCallback;
import com.lantavo.en.latam.net.entity.AddVisitOrderEntity;
import com.lantavo.en.latam.utils.LoginUtils;
import com.lantavo.intlapp.utils.ThreadUtils;

import java.util.List;

/**
 * @Description: 充点订单详情页面
 */
public class AddVisitOrderDetailActivity extends BaseLatamActivity {

    private String orderNo;
    private TextView txt_status, txt_title_status, txt_title_notes;

    private LinearLayout ll_order, ll_note, ll_data;
    private AddVisitOrderEntity visitOrder;
    private boolean needReload;

    @Override
    protected boolean showBackButton() {
        return true;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_add_visit;
    }

    /**
     * The first resume shows the cached order, then refreshes from the network. After
     * showCachedOrder sets needReload, later resumes skip the cache and fetch directly.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (needReload) {
            refreshOrder();
        } else {
            loadMaster.showLoading();
            // The cache is read on a worker thread, and the result is posted back to the UI
            // thread.
            ThreadUtils.submitTask(this::loadCachedOrder);
        }
    }


    @Override
    public void onRetry(View v) {
        refreshOrder();
    }

    @Override
    protected boolean showTitleBar() {
        return true;
    }

    @Override
    protected void initData() {
        // Uses views assigned in initViews, so this must run after initViews or the title views
        // are null.
        orderNo = getIntent().getStringExtra("orderNo");
        setTitleByKey("OrderCenter_OrderHistoryDesc_Add_Visit_title");
        txt_title_status.setText(LanguageManager.getString("OrderCenter_OrderHistoryDesc_Add_Visit_Status"));//订购状态
        txt_title_notes.setText(LanguageManager.getString("OrderHistoryDescView_notes_title"));
    }

    @Override
    protected void initViews() {
        txt_status = findViewById(R.id.tv_status);
        txt_title_status = findViewById(R.id.tv_title_status);
        txt_title_notes = findViewById(R.id.txt_title_notes);
        ll_order = findViewById(R.id.ll_order);
        ll_note = findViewById(R.id.ll_note);
        ll_data = findViewById(R.id.ll_data);
    }

    private void addOrderDetails(final List<AddVisitOrderEntity.OrderBean.OrderDetailsBean> detailsBeans, final LinearLayout layout, int layoutResId, boolean b) {
        // Rows are cleared first, so binding cache and then network data does not duplicate them.
        // Null entries are skipped.
        layout.removeAllViews();
        View v;
        TextView txt_name, txt_value;
        for (int i = 0; i < detailsBeans.size(); i++) {
            AddVisitOrderEntity.OrderBean.OrderDetailsBean entity = detailsBeans.get(i);
            if (entity != null) {
                v = LayoutInflater.from(this).inflate(layoutResId, null);
                txt_name = v.findViewById(R.id.tv_key);
                txt_value = v.findViewById(R.id.tv_value);
                txt_name.setText(entity.getLabel());
                txt_value.setText(entity.getValue());
                layout.addView(v);
            }
        }
    }

    private void refreshOrder() {
        fetchOrderDetail(null);
    }

    /**
     * 拉取订单详情
     */
    private void fetchOrderDetail(final String cachedOrder) {
        // Loading is shown only when no rows are on screen yet, so cached content stays visible
        // during a refresh.
        if (ll_order.getChildCount() == 0) {
            loadMaster.showLoading();
        }
        RequestParams params = new RequestParams(ApiEndpoints.orderDetail);
        params.putParam("orderNo", orderNo);
        DownloadRequests.post(params, new LacHttpCallback<String>(this, false) {

            @Override
            public void onBusinessError(String code, String message) {
                super.onBusinessError(code, message);
                loadMaster.showError();
            }

            @Override
            public void onSuccess(String response) {
                loadMaster.showContent();
                ll_data.setVisibility(View.VISIBLE);
                bindOrderData(response);
                // Writes the cache only when the response differs from the cached text this fetch
                // started from. A refresh passes null, so it always writes.
                if (!response.equals(cachedOrder)) {
                    ThreadUtils.submitTask(() -> cacheOrder(response));
                }
            }

            private void cacheOrder(String response) {
                Logger.d("保存充点订单详情缓存");
                // Keyed by order number and user id, the same key loadCachedOrder reads.
                ResponseCache.saveOrderDetail(orderNo, response, LoginUtils.getRealUserId2());
            }

            @Override
            public void onFailure(Throwable ex, boolean isOnCallback) {
                loadMaster.showError();
                ll_data.setVisibility(View.GONE);
                super.onFailure(ex, isOnCallback);
            }
        });
    }


    /**
     * 解析订单数据并设置到界面
     */
    private void bindOrderData(String orderJson) {
        // Parse or bind exceptions are caught and printed. A bad payload leaves the screen as far
        // as binding got.
        try {
            if (!TextUtils.isEmpty(orderJson)) {
                visitOrder = JSON.parseObject(orderJson, AddVisitOrderEntity.class);
                if (visitOrder != null) {
                    txt_status.setText(visitOrder.getStatus());
                    List<AddVisitOrderEntity.OrderBean.OrderDetailsBean> detailsBeans = visitOrder.getOrder().getOrderDetails();
                    // An empty or missing detail list leaves the earlier rows in place.
                    if (detailsBeans != null && detailsBeans.size() > 0)
                        addOrderDetails(detailsBeans, ll_order, R.layout.item_limousine_order, true);
                    String notes = visitOrder.getNotes();
                    // Notes are cleared on every bind for the same reason as the detail rows.
                    ll_note.removeAllViews();
                    if (!TextUtils.isEmpty(notes)) {
                        txt_title_notes.setVisibility(View.VISIBLE);
                        ll_note.setVisibility(View.VISIBLE);
                        // Each line becomes its own tips row. For example, "a\nb" gives two rows.
                        if (notes.contains("\n")) {
                            String[] array = notes.split("\n");
                            for (int i = 0; i < array.length; i++) {
                                View view = getLayoutInflater().inflate(R.layout.item_tips, null);
                                TextView tv_tips = view.findViewById(R.id.txtContent);
                                tv_tips.setText(array[i]);
                                ll_note.addView(view);
                            }
                        } else {
                            View view = getLayoutInflater().inflate(R.layout.item_tips, null);
                            TextView tv_tips = view.findViewById(R.id.txtContent);
                            tv_tips.setText(notes);
                            ll_note.addView(view);
                        }
                    } else {
                        txt_title_notes.setVisibility(View.GONE);
                        ll_note.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showCachedOrder(final String cachedOrder) {
        bindOrderData(cachedOrder);
        // Content is shown only if the cache produced rows. Otherwise loading stays until the
        // network answers.
        if (ll_order.getChildCount() != 0) {
            loadMaster.showContent();
        }
        // Set before the fetch, so every later resume refreshes instead of rereading the cache.
        needReload = true;
        fetchOrderDetail(cachedOrder);
    }

    private void loadCachedOrder() {
        final String cachedOrder = ResponseCache.loadOrderDetail(orderNo, LoginUtils.getRealUserId2());
        runOnUiThread(() -> showCachedOrder(cachedOrder));
    }
}
