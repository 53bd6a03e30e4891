/*
 * Lists the user's lounge, dining and spa usage records, loaded page by page with an id cursor.
 * Each request sends endId, which starts at "0" and afterwards holds the id of the last record
 * received, together with an isCurrentCard flag taken from the launching intent. Each response is
 * appended to the usages list that the adapter displays, and the adapter is then fully rebound.
 * Once a response comes back empty, further load-more requests end paging instead of calling the
 * server. start builds the intent that carries the flag.
 */
package com.lantavo.en.latam.activity.profile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiEndpoints;
import app.http.DownloadRequests;
import app.http.RequestParams;

import logging.Logger;
import helper.ViewUtils;

import com.alibaba.fastjson2.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.ktx.util.AppKTXKt;
import com.lantavo.en.latam.net.LacHttpCallback;
import com.lantavo.en.latam.net.entity.UsageListEntity;
import com.lantavo.en.latam.widget.EmptyView;
import com.lantavo.en.latam.widget.LoadMoreFooterView;
import com.lantavo.intlapp.utils.CollectionUtils2;
import com.lantavo.intlapp.utils.FormatUtils;
import com.lantavo.intlapp.utils.GlideUtils;

import app.locale.LanguageManager;

import java.util.ArrayList;
import java.util.List;

public class UsageActivity extends BaseLatamActivity {
    private RecyclerView recyclerView;
    private UsageAdapter adapter;
    /**
     * The record list shared with the adapter. The instance initializer creates it at
     * construction, before initViews hands it to the adapter.
     */
    private List<UsageListEntity.UsageEntity> usages;
    /**
     * Paging cursor: "0" means no records have been received yet. After each response it becomes
     * the last record's id.
     */
    private String lastId = "0";
    /**
     * Set once a response contains no records. From then on, load-more requests end paging without
     * a request.
     */
    private boolean hasNoMore = false;

    {
        usages = new ArrayList<>();
    }

    /**
     * Shows the loading state and requests using the current lastId. It does not reset the cursor
     * or the list.
     */
    private void loadFirstPage() {
        loadUsages(true);
    }

    private void loadUsages(boolean isLoading) {
        if (isLoading) {
            loadMaster.showLoading();
        }

        RequestParams params = new RequestParams(ApiEndpoints.comsumRecordList);
        params.putParam("endId", lastId);
        // Reads the extra that start puts in; it defaults to false when the extra is absent.
        params.putParam("isCurrentCard", getIntent().getBooleanExtra("view_current_membership", false));
        DownloadRequests.post(params, new LacHttpCallback<String>(this, false) {
            @Override
            public void onSuccess(String s) {
                UsageListEntity entity = JSON.parseObject(s, UsageListEntity.class);
                List<UsageListEntity.UsageEntity> list = entity.getRecordList();
                if (list == null) {
                    list = new ArrayList<>();
                }
                // The load-more footer is reset on every successful response, before the list is
                // examined.
                adapter.loadMoreComplete();
                if (CollectionUtils2.isEmptyCollection(list)) {
                    hasNoMore = true;
                }
                for (int i = 0; i < list.size(); i++) {
                    UsageListEntity.UsageEntity usage = list.get(i);
                    usages.add(usage);
                }

                // The empty view is set only while nothing has ever been received: the cursor is
                // still "0" and the list is empty.
                if (lastId.equals("0") && usages.size() == 0) {
                    adapter.setEmptyView(new EmptyView(UsageActivity.this).
                            setIcon(R.drawable.empty_place)
                            .setMessage(LanguageManager.getString("you_have_no_visited_places")));
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                }
                // Guards the empty case. Example: if the last of 3 records has id 57, lastId
                // becomes "57" and the next request sends endId=57.
                if (usages.size() - 1 >= 0) {
                    lastId = "" + usages.get(usages.size() - 1).getId();
                }
                loadMaster.showContent();
                // A full rebind is needed because records were added directly to the shared list,
                // not through adapter methods.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable t, boolean isOnCallback) {
                super.onError(t, isOnCallback);
                loadMaster.showError();
            }
        });
    }

    /**
     * Launches this screen. toMembership is stored under the extra that loadUsages sends as
     * isCurrentCard.
     */
    public static void start(Context context, Boolean toMembership){
        Intent intent =new Intent(context, UsageActivity.class);
        intent.putExtra("view_current_membership", toMembership);
        context.startActivity(intent);
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_usage;
    }

    @Override
    public void onRetry(View v) {
        super.onRetry(v);
        loadFirstPage();
    }

    @Override
    protected boolean isLoadMasterEnabled() {
        return true;
    }

    @Override
    protected void loadData() {
        loadFirstPage();
    }

    /**
     * Called by the adapter when the footer is reached. After an empty response it ends paging
     * locally; otherwise it fetches the next page without the full-page loading state.
     */
    private BaseQuickAdapter.RequestLoadMoreListener loadMoreListener
            = new BaseQuickAdapter.RequestLoadMoreListener() {

        @Override
        public void onLoadMoreRequested() {
            Logger.debug("--------->onLoadMoreRequested");
            if (hasNoMore) {
                adapter.loadMoreEnd(true);
            } else {
                loadUsages(false);
            }
        }
    };

    @Override
    protected void initViews() {
        setTitleByKey("visited_places");
        recyclerView = (RecyclerView)findViewById(R.id.rv_usage);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Adds 20dp of bottom spacing under the last item only. Example: with 5 items,
                // only the view at layout position 4 gets the spacing.
                int currentPosition = ((RecyclerView.LayoutParams)view.getLayoutParams()).getViewLayoutPosition();
                if (currentPosition == state.getItemCount() - 1) { //最后一个位置
                    outRect.bottom = ViewUtils.dpToPx(view.getContext(), 20.0F);
                }
            }
        });
        adapter = new UsageAdapter(R.layout.item_usage_lounge, usages);
        recyclerView.setAdapter(adapter);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(loadMoreListener, recyclerView);
    }


    private class UsageAdapter extends BaseQuickAdapter<UsageListEntity.UsageEntity, BaseViewHolder> {

        public UsageAdapter(int layoutResId, List<UsageListEntity.UsageEntity> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, UsageListEntity.UsageEntity item) {
            // The lounge titles are the defaults. "dining" and "spa" records switch both titles
            // and clear usageFlag, which hides the paid-visit and charge rows.
            String usageTitle = LanguageManager.getString("UserCenter_ACTIVITY_loungeTitle");
            String visitsTitle = LanguageManager.getString("total_visits");
            boolean usageFlag = true; //是否使用贵宾厅
            boolean chargeFlag = false; //是否显示费用行

            String loungeClass = item.getLoungeClass();
            if (!TextUtils.isEmpty(loungeClass)) {
                if ("dining".equals(loungeClass)) {
                    usageTitle = LanguageManager.getString("dining");
                    visitsTitle = LanguageManager.getString("entitlement_used");
                    usageFlag = false;
                } else if ("spa".equals(loungeClass)) {
                    usageTitle = LanguageManager.getString("spa");
                    visitsTitle = LanguageManager.getString("entitlement_used");
                    usageFlag = false;
                }
            }
            helper.setText(R.id.tv_usage_lounge, usageTitle);
            helper.setText(R.id.tv_usage_visits, visitsTitle);
            helper.setText(R.id.tv_membership_no, FormatUtils.formatGrouped(item.getDragoncode()));

            helper.setText(R.id.tv_number, item.getNo());
            String airLabel = AppKTXKt.formatAirportName(item.getAirportName(), item.getIataCode());
            helper.setText(R.id.tv_airport,airLabel);
            helper.setText(R.id.tv_lounge, item.getRestroomName());
            helper.setText(R.id.tv_date, item.getDate());
            String charges = item.getTotalCharges();
            // Charges count as shown when they are non-empty and either parse to a nonzero number
            // or fail to parse. "0.00" is hidden, "12.5" is shown, and a non-numeric string is
            // shown.
            if (!TextUtils.isEmpty(charges)) {
                try {
                    double c = Double.parseDouble(charges);
                    if (c != 0) {
                        chargeFlag = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    chargeFlag = true;
                }
            }
            helper.setText(R.id.tv_visits, item.getPersonCount() + "");
            helper.setText(R.id.tv_paid, item.getBuyPoint() + "");
            helper.setText(R.id.tv_charges, item.getTotalCharges() + "");
            // The boolean is the visible state. Charge rows appear only for lounge records whose
            // charges passed the check above.
            helper.setGone(R.id.tv_charges, chargeFlag && usageFlag);
            helper.setGone(R.id.tv_total_charges, chargeFlag && usageFlag);
            helper.setGone(R.id.tv_paid_visit, usageFlag);
            helper.setGone(R.id.tv_paid, usageFlag);

            ImageView imageView = helper.getView(R.id.iv_head);
            GlideUtils.loadImageWithPlaceholder(UsageActivity.this, item.getImage(), imageView, R.drawable.empty_img);

            View lineTop = helper.getView(R.id.view_top_line);
            // The divider above the row is hidden for the first row only.
            if(helper.getAdapterPosition() == 0){
                lineTop.setVisibility(View.GONE);
            }else {
                lineTop.setVisibility(View.VISIBLE);
            }
        }
    }
}
