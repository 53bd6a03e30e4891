/*
 * Binds the home screen's multi-type list, where each row's view type picks one of three binders.
 * Notification rows get a horizontal ViewPager2 filled by NotificationAdapter. Benefit rows get a
 * three-column grid filled by BenefitsAdapter. Card rows fill a membership card with an image and
 * a login-dependent button. The nested adapters receive this adapter's click listeners, so
 * handlers set on HomeAdapter also serve clicks inside the pager and the grid. OffersAdapter is a
 * separate image-only adapter.
 */
package com.lantavo.en.latam.adapter;

import logging.Logger;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.entity.NewHomeMultipleEntity;
import com.lantavo.en.latam.net.entity.BenefitsEntity;
import com.lantavo.en.latam.net.entity.HomeBenefitsEntity;
import com.lantavo.en.latam.net.entity.IndexEntity;
import com.lantavo.en.latam.net.entity.NotificationsBean;
import com.lantavo.en.latam.utils.LoginUtils;
import com.lantavo.en.latam.widget.ActivateMembershipView;
import com.lantavo.intlapp.utils.DateFormatUtils;
import com.lantavo.intlapp.utils.GlideUtils;

import java.util.Date;
import java.util.List;

import app.locale.LanguageManager;
import helper.ViewUtils;

/**
 * 首页相关列表适配器
 */
public class HomeAdapter extends BaseMultiItemQuickAdapter<NewHomeMultipleEntity, BaseViewHolder> {

    /**
     * Protected, so only subclasses or same-package code can create it; passing null starts the
     * list with no rows.
     */
    protected HomeAdapter() {
        super(null);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, NewHomeMultipleEntity newHomeMultipleEntity) {
        // The holder's view type chooses both the binder and the cast. A type-3 row must be a
        // NotificationsBean, type 4 a HomeBenefitsEntity and type 5 a CardsBean, or the cast
        // throws ClassCastException. Any other type binds nothing.
        switch (holder.getItemViewType()) {
            case 3:
                bindNotification(holder, (NotificationsBean) newHomeMultipleEntity);
                break;
            case 4:
                bindBenefits(holder, (HomeBenefitsEntity) newHomeMultipleEntity);
                break;
            case 5:
                bindCard(holder, (IndexEntity.DataBeanX.CardsBean) newHomeMultipleEntity);
                break;
        }
    }

    /**
     * 绑定通知控件
     */
    private void bindNotification(BaseViewHolder holder, NotificationsBean item) {
        // Joins the localized "you_have" text, the total and a localized noun. The plural key is
        // used only when the total is above 1, so a total of 3 reads as plural while 0 and 1 both
        // take the singular.
        holder.setText(R.id.tv_notification_num, String.format("%s %s %s", LanguageManager.getString("you_have"), item.getTotal(), LanguageManager.getString(item.getTotal() > 1 ? "notifications" : "notification")));
        holder.setImageResource(R.id.iv_point, item.isUseRedColor() ? R.drawable.red_oval_r8 : R.drawable.btn_gold_selector);
        // A new adapter is built on every bind, so the pager always shows this item's current
        // list.
        NotificationAdapter notificationAdapter = new NotificationAdapter(item.getList());
        ViewPager2 viewPager = holder.getView(R.id.vp2_notifications);
        ViewUtils.setupViewPager(viewPager);
        viewPager.setOffscreenPageLimit(2);
        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        int baseSize = ViewUtils.dp2px(mContext, 15);
        // With a total of 1 the padding call gets 15, 15 and 20dp. With 2 or more it gets 15, 49
        // and 20dp.
        int padding = item.getTotal() > 1 ? ViewUtils.dp2px(mContext, 49) : baseSize;
        ViewUtils.setViewPagerClip(viewPager, false);
        ViewUtils.setPagePadding(viewPager, baseSize, padding, ViewUtils.dp2px(mContext, 20));

        // The listeners are read at bind time, so they must already be set on HomeAdapter; ones
        // set later never reach pagers that are already built. The library passes the inner
        // adapter to the handler, so a handler shared with HomeAdapter must check which adapter
        // fired.
        notificationAdapter.setOnItemChildClickListener(getOnItemChildClickListener());
        notificationAdapter.setOnItemClickListener(getOnItemClickListener());
        viewPager.setAdapter(notificationAdapter);
    }

    /**
     * 绑定权益列表
     *
     * @param holder 父item控件
     */
    private void bindBenefits(BaseViewHolder holder, HomeBenefitsEntity entity) {
        RecyclerView recyclerView = holder.getView(R.id.rv_benefits);

        // A new three-column layout manager and adapter are attached on every bind.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        // Stops the grid from scrolling on its own inside the outer home list.
        recyclerView.setNestedScrollingEnabled(false);
        BenefitsAdapter benefitsAdapter = new BenefitsAdapter(entity.getBenefits());
        // Only item clicks are forwarded; child-view clicks inside the grid are not.
        benefitsAdapter.setOnItemClickListener(getOnItemClickListener());
        recyclerView.setAdapter(benefitsAdapter);
        Logger.log("initBenefits");
    }

    /**
     * 绑定会员卡片
     *
     * @param holder 父item控件
     */
    private void bindCard(BaseViewHolder holder, IndexEntity.DataBeanX.CardsBean item) {
        // Registers the button with this adapter's child-click listener. It is labelled
        // "go_to_membership" when logged in and "sign_up_log_in" otherwise.
        holder.addOnClickListener(R.id.btn_go_membership)
                .setText(R.id.btn_go_membership, LanguageManager.getString(LoginUtils.isLoggedIn() ? "go_to_membership" : "sign_up_log_in"))
                .setText(R.id.tv_card_desc, item.getCardDesc());

        ImageView ivImage = holder.getView(R.id.iv_card);
        GlideUtils.loadImage(mContext, item.getCardSample(), ivImage);
    }

    /**
     * 通知控件适配器
     */
    public static class NotificationAdapter extends BaseMultiItemQuickAdapter<NotificationsBean.DataBean, BaseViewHolder> {

        /**
         * Type 0 uses item_home_notification_item, type 1 item_home_active_membership and type 2
         * item_common_notification. Each DataBean's own item type selects among them.
         */
        public NotificationAdapter(List<NotificationsBean.DataBean> notifications) {
            super(notifications);
            addItemType(0, R.layout.item_home_notification_item);
            addItemType(1, R.layout.item_home_active_membership);
            addItemType(2, R.layout.item_common_notification);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, NotificationsBean.DataBean item) {
            switch (holder.getItemViewType()) {
                case 0:
                    holder.setText(R.id.tv_notification_title, item.getTitle());
                    GlideUtils.loadIcon(mContext, item.getIcon(), holder.getView(R.id.iv_image));
                    // In this library, setGone's flag means visible, so the image shows only when
                    // an icon URL is present.
                    holder.setGone(R.id.iv_image, !TextUtils.isEmpty(item.getIcon()));
                    // Lets btn_view_rewards clicks reach the child-click listener that HomeAdapter
                    // forwarded.
                    holder.addOnClickListener(R.id.btn_view_rewards);

                    String itemType = item.getType();
                    TextView tvTitle = holder.getView(R.id.tv_notification_title);
                    TextView btnViewRewards = holder.getView(R.id.btn_view_rewards);

                    // Types "97" to "100" form one group that always shows the button with
                    // "view_detail" and anchors the title's bottom to the image.
                    boolean hasRewardOrVoucher = "97".equals(itemType) || "99".equals(itemType) || "98".equals(itemType) || "100".equals(itemType);
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tvTitle.getLayoutParams();
                    // -1 is ConstraintLayout's UNSET value, which removes the bottom constraint.
                    layoutParams.bottomToBottom = hasRewardOrVoucher ? R.id.iv_image : -1;
                    tvTitle.setLayoutParams(layoutParams);

                    if ("2".equals(itemType) || "3".equals(itemType) || hasRewardOrVoucher) {
                        holder.setGone(R.id.tv_expiry_date, false)
                                .setGone(R.id.btn_view_rewards, !TextUtils.isEmpty(item.getAdditionData()) || hasRewardOrVoucher);
                        tvTitle.setSingleLine(false);
                        tvTitle.setTextSize(12);

                        btnViewRewards.setText(LanguageManager.getString(hasRewardOrVoucher ? "view_detail" : "ViewNow"));
                    } else {
                        // For other types this overrides the anchor set above: a positive expiry
                        // date removes it, and no date anchors the title to the image.
                        layoutParams.bottomToBottom = item.getExpiryDate() > 0 ? -1 : R.id.iv_image;
                        // The expiry line shows only for a positive timestamp, which is read as
                        // epoch milliseconds and formatted dd/MM/yyyy after the "Valid_until"
                        // text. The button is always visible in this branch.
                        holder.setGone(R.id.tv_expiry_date, item.getExpiryDate() > 0)
                                .setGone(R.id.btn_view_rewards, true)
                                .setText(R.id.tv_expiry_date, String.format("%s %s ", LanguageManager.getString("Valid_until"), DateFormatUtils.formatDate("dd/MM/yyyy", new Date(item.getExpiryDate()))));

                        tvTitle.setSingleLine(true);
                        tvTitle.setTextSize(14);

                        btnViewRewards.setText(LanguageManager.getString("view_rewards"));
                    }
                    break;
                case 1:
                    ActivateMembershipView activateView = holder.getView(R.id.view_activate);
                    activateView.bind(item);
                    break;
                case 2:
                    // The item's content is a format template whose argument is the localized
                    // "membership_section" text.
                    holder.setText(R.id.tv_prompt, LanguageManager.formatString(item.getContent(), LanguageManager.getString("membership_section")));
                    break;
            }
        }
    }

    /**
     * 权益图标小控件适配器
     */
    public static class BenefitsAdapter extends BaseQuickAdapter<BenefitsEntity, BaseViewHolder> {

        public BenefitsAdapter() {
            this(null);
        }

        public BenefitsAdapter(@Nullable List<BenefitsEntity> data) {
            super(R.layout.item_home_benefits_square, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, BenefitsEntity item) {
            String nameText = item.getName();
            // Falls back to the title when the name is null or empty.
            holder.setText(R.id.tv_benefits, TextUtils.isEmpty(nameText) ? item.getTitle() : nameText);
            ImageView ivImage = holder.getView(R.id.iv_benefits);
            GlideUtils.loadImageWithPlaceholder(mContext, item.getLogo(), ivImage, R.drawable.placeholder_benefits);
        }
    }

    /**
     * Offers图标小控件适配器
     */
    public static class OffersAdapter extends BaseQuickAdapter<IndexEntity.DataBeanX.OffersBean, BaseViewHolder> {
        public OffersAdapter() {
            this(null);
        }

        public OffersAdapter(@Nullable List<IndexEntity.DataBeanX.OffersBean> data) {
            super(R.layout.item_home_offers, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, IndexEntity.DataBeanX.OffersBean item) {
            ImageView ivImage = holder.getView(R.id.iv_offer);
            // Offers show only an image, with empty_img passed as the default drawable.
            GlideUtils.loadImageWithDefault(mContext, item.getImgUrl(), ivImage, R.drawable.empty_img);
        }
    }
}
