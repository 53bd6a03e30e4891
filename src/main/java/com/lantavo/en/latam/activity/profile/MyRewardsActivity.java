package com.lantavo.en.latam.activity.profile;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiEndpoints;
import app.http.DownloadRequests;
import app.http.RequestParams;
import app.locale.LanguageManager;

import com.alibaba.fastjson2.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.activity.MainActivity;
import com.lantavo.en.latam.manager.RegisterPageLauncher;
import com.lantavo.en.latam.net.LacHttpCallback;
import com.lantavo.en.latam.net.entity.MyRewardsEntity;
import com.lantavo.en.latam.widget.EmptyView;
import com.lantavo.intlapp.utils.ColorClickableSpan;
import com.lantavo.intlapp.utils.DateFormatUtils;
import com.lantavo.intlapp.utils.FormatUtils;
import com.lantavo.intlapp.utils.GlideUtils;
import com.lantavo.intlapp.utils.SpanUtils;
import com.lantavo.intlapp.utils.font.Fonts;

import trace.ClickTrace;
import guard.ClickGuard;

import java.sql.Date;
import java.util.List;

/**
 * Lists the user's rewards from the REDEEM_REWARD endpoint. The entitlements button switches to
 * main tab "605" and closes this screen.
 */
public class MyRewardsActivity extends BaseLatamActivity {

    RecyclerView rewardsRecycler;
    RewardsAdapter adapter;

    private ClickGuard clickFilter;

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void initData() {
        super.initData();
        loadRewards();
    }

    @Override
    protected void initView() {
        setTitleByKey("My_Rewards");
        rewardsRecycler = findViewById(R.id.recyclerView);
        findViewAndSetClick(R.id.btn_entitlements, true);
        rewardsRecycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RewardsAdapter();
        rewardsRecycler.setAdapter(adapter);

    }

    private void loadRewards() {
        // The loading state is replaced by content before the reply is parsed, so an empty list
        // shows the adapter's empty view inside the content area, not the state layout's error
        // view.
        loadMaster.showLoading();
        RequestParams params = new RequestParams(ApiEndpoints.redeemReward);
        DownloadRequests.post(params, new LacHttpCallback<String>(this, false) {
            @Override
            public void onSuccess(String s) {
                loadMaster.showContent();
                MyRewardsEntity entity = JSON.parseObject(s, MyRewardsEntity.class);

                List<MyRewardsEntity.DataBean> datas = entity.getData();
                // A null or empty list sets the empty view and skips setNewData.
                if (datas == null || datas.size() == 0) {
                    adapter.setEmptyView(new EmptyView(MyRewardsActivity.this).setIcon(R.drawable.empty_rewards).setMessage(LanguageManager.getString("no_rewards")));
                    return;
                }
                adapter.setNewData(entity.getData());
            }

            @Override
            public void onError(Throwable e, boolean isOnCallback) {
                super.onError(e, isOnCallback);
                // Only a failed request shows the error state; its retry action reruns the same
                // request through onRetry.
                loadMaster.showError();
            }
        });
    }

    @Override
    public void onRetry(View v) {
        super.onRetry(v);
        loadRewards();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_rewards;
    }

    @Override
    protected boolean isTitleBarVisible() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // The guard is created on first click, then reused for every later click.
        if (this.clickFilter == null) {
            this.clickFilter = new ClickGuard();
        }



        // Clicks the guard rejects are dropped before any handling, including super.onClick.
        if (this.clickFilter.shouldIgnore(ClickTrace.of("com/lantavo/en/latam/activity/profile/MyRewardsActivity", "onClick", new Object[]{v}))) {
            return;
        }

        super.onClick(v);
        if (v.getId() == R.id.btn_entitlements) {
            MainActivity.startWithTab(this, "605");
            // Finishing after the tab switch means Back does not return to this list.
            finish();
        }
    }

    // ===========================================================
    // Inner and Anonymous Classes
    // ===========================================================

    static class RewardsAdapter extends BaseQuickAdapter<MyRewardsEntity.DataBean, BaseViewHolder> {

        public RewardsAdapter() {
            super(R.layout.item_my_rewards);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, MyRewardsEntity.DataBean bean) {
            ImageView ivIcon = helper.getView(R.id.iv_icon);
            // The description is chosen in this order: type "lounge_third_party" gives the
            // gained-benefits prompt, then an empty dragoncode gives the entitlements text,
            // otherwise the formatted dragoncode fills the membership template.
            helper.setText(R.id.tv_title, bean.getRewardNumDesc())
                    .setText(R.id.tv_updated, LanguageManager.getString("updated") + " " + DateFormatUtils.formatDate("dd/MM/yyyy", new Date(bean.getUpdateDate())))
                    .setText(R.id.tv_des, "lounge_third_party".equals(bean.getType()) ? LanguageManager.getString("gained_benefits_prompt")
                            : TextUtils.isEmpty(bean.getDragoncode()) ? LanguageManager.getString("reward_added_entitlements") :
                            LanguageManager.format(LanguageManager.getString("dev_underMembership"), FormatUtils.formatGrouped(bean.getDragoncode())))
            ;

            final boolean noTips = TextUtils.isEmpty(bean.getNote());
            TextView tvValidUntil = helper.getView(R.id.tv_valid_until);
            // An expire date of 0 means no date, so a fixed label is shown instead of a formatted
            // date.
            tvValidUntil.setText(bean.getExpireDate() == 0 ? LanguageManager.getString("myrewards_valid_until") :
                    LanguageManager.getString("Valid_until") + " " + DateFormatUtils.formatDate("dd/MM/yyyy", new Date(bean.getExpireDate())));
            TextView tvLoungeUse = helper.getView(R.id.tv_reward_prompt);
            tvLoungeUse.setVisibility(noTips ? View.GONE : View.VISIBLE);
            if (!noTips) {
                // The note is followed by the "apply" text. Only the terms span is gold and
                // clickable, and it opens the terms-and-conditions register page.
                SpanUtils.setClickableText(tvLoungeUse, bean.getNote() + LanguageManager.getString("dev_apply"),
                        SpanUtils.SpanConfig.create().setText(LanguageManager.getString("myrewards_TC")).setTypeface(Fonts.getTypefaceByStyle(15, Typeface.NORMAL))
                                .setColorRes(R.color.color_gold)
                                .setClickSpan(new ColorClickableSpan(true) {
                                    @Override
                                    public void onClick(@NonNull View widget) {
                                        RegisterPageLauncher.openRegisterPage(mContext, "termsAndConditions");
                                    }
                                }));
            }
            // The transparent placeholder keeps a recycled row from showing the previous icon
            // while the new one loads.
            GlideUtils.loadImageWithPlaceholder(mContext, bean.getIcon(), ivIcon, R.drawable.transparent);
            // The valid-until line is hidden for third-party lounge rewards whatever its text.
            tvValidUntil.setVisibility("lounge_third_party".equals(bean.getType()) ? View.GONE : View.VISIBLE);
        }

    }

}
