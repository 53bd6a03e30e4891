/*
 * Displays one notification passed in by the caller and marks it as read on the server. init reads
 * the Parcelable extra, initView looks up the views, and initData binds them and sends the
 * read-status update. bindNotification also decides which action button, if any, appears. Clicks
 * on the button route by view type to an order screen, a booking intro or a web page, and clicks
 * on the content text route membership notifications by link to one of four screens. Static
 * helpers let other screens test for membership notifications and mark items as read, optionally
 * running a callback afterwards.
 */
package com.lantavo.en.latam.activity.profile;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.ApiEndpoints;
import app.http.DownloadRequests;
import app.http.RequestParams;
import app.locale.LanguageManager;

import com.bumptech.glide.Glide;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.activity.card.DragonCardActivity;
import com.lantavo.en.latam.activity.common.WebWithoutTitleBarActivity;
import com.lantavo.en.latam.activity.limousine.gete.GeteIntroActivity;
import com.lantavo.en.latam.activity.membership.MembershipChangesActivity;
import com.lantavo.en.latam.activity.order.GeteOrderDetailsActivity;
import com.lantavo.en.latam.activity.user.MembershipUpdatesActivity;
import com.lantavo.en.latam.net.LacHttpCallback;
import com.lantavo.en.latam.net.entity.Notification;
import com.lantavo.intlapp.utils.CollectionUtils2;
import com.lantavo.intlapp.utils.IntentHelper;
import com.lantavo.intlapp.utils.SpanUtils;
import com.lantavo.intlapp.utils.ThreadPoolHelper;
import com.gyf.immersionbar.ImmersionBar;

import trace.ClickTrace;
import guard.ClickGuard;
import event.EventMessage;

public class NotificationDetailActivity extends BaseLatamActivity {

    // views
    private ImageView iconView;
    private TextView contentView;
    private Button actionButton;
    private TextView timeView;
    private TextView titleView;

    // params
    private Notification notification;
    // other
    private ClickGuard clickFilter;

    /**
     * Maps the limousine view type to the button label: "reorder" gives the new-booking text,
     * "driverDetail" gives the driver-details text, and any other value, null included, gives the
     * order-details text. handleViewType uses the same view types to pick the destination.
     */
    private String getLimoActionText(String type) {
        return "reorder".equals(type)
                ? LanguageManager.getString("notifications_detail_limo_place_new_booking")
                : "driverDetail".equals(type)
                ? LanguageManager.getString("notifications_detail_limo_view_driver_details")
                : LanguageManager.getString("notifications_detail_limo_view_order_details");
    }

    /**
     * Packs the URL and the close flag under the keys "url" and "isClose" and opens the web screen
     * with them. handleViewType always passes true for the flag.
     */
    private void openWebUrl(String url, boolean isClose) {
        Bundle b = new Bundle();
        b.putString("url", url);
        b.putBoolean("isClose", isClose);

        IntentHelper.openActivityWithBundle(this, WebWithoutTitleBarActivity.class, b);
    }

    /**
     * 判断这一条消息列表是否是 membership更新消息
     *
     * @return true：是
     */
    public static boolean isMembershipNotification(Notification notification) {
        // A null notification counts as not membership, so callers can pass unchecked values.
        if (notification == null) {
            return false;
        }
        // The link is matched against six membership link keys, and a result of -1 is treated as
        // no match. Any other link, null included, therefore returns false.
        int strIndex = CollectionUtils2.indexOfString(new String[]{
                "membership_homePage_section",
                "membership_homePage_migrate_alert",
                "my_reward_point_change",
                "membership_homePage_point_change_alert",
                "activate_membership",
                "xp_membership_change",
        }, notification.getLink());
        return strIndex != -1;
    }

    /**
     * The reorder path passes a null orderNo, so the key is present with a null value.
     */
    private void openOrderDetail(Class<?> cls, String orderNo) {
        Bundle b = new Bundle();
        b.putString("orderNo", orderNo);

        IntentHelper.openActivityWithBundle(this, cls, b);
    }

    public static void markAsRead(Context context, String id) {
        // Same as markAsReadThen, with no follow-up action.
        markAsReadThen(context, id, null);
    }

    public static void markAsReadThen(Context context, String id, final Runnable callback) {
        // An empty or null id sends no request, but the callback still runs on the main thread, so
        // callers get their follow-up in this case too.
        if (TextUtils.isEmpty(id)) {
            if (callback != null)
                ThreadPoolHelper.runOnMainThread(callback);
            return;
        }
        RequestParams params = new RequestParams(ApiEndpoints.notificationUpdateReadStatus);
        params.putParam("id", id);
        // Here the callback runs only from onSuccess, posted to the main thread, so a failed
        // request does not run it.
        DownloadRequests.post(params, new LacHttpCallback<String>(context, false) {
            @Override
            public void onSuccess(String s) {
                if (callback != null)
                    ThreadPoolHelper.runOnMainThread(callback);
            }
        });
    }

    private void handleViewType() {
        boolean isGete = "GET_E".equals(notification.getProvider());
        String viewType = notification.getViewType();
        // A null view type is treated as empty, because switching on a null String throws
        // NullPointerException.
        switch (viewType == null ? "" : viewType) {
            // Both order-related types open the order details screen with the notification's order
            // number. "reorder" opens the booking intro without one, and every other type,
            // including empty, falls back to opening the click URL in the web screen.
            case "detail":
            case "driverDetail":
                openOrderDetail(GeteOrderDetailsActivity.class, notification.getOrderNo());
                break;
            case "reorder":
                openOrderDetail(GeteIntroActivity.class, null);
                break;
            default:
                openWebUrl(notification.getBtnClickUrl(), true);
                break;
        }
    }

    private void bindNotification() {

        // The large icon is preferred, an empty or null value falls back to the small icon, and a
        // failed load shows the promotion placeholder.
        String iconUrl = TextUtils.isEmpty(notification.getLargeIcon()) ? notification.getIcon() : notification.getLargeIcon();
        Glide.with(this).load(iconUrl).error(R.drawable.icon_notifications_details_promotion).dontAnimate().into(iconView);

        // Only membership links make the content partly clickable, and the click itself is handled
        // in onClick for tv_notification.
        if (isMembershipNotification(notification)) {

            // membership
            if ("activate_membership".equals(notification.getLink())) {
                SpanUtils.setClickableText(contentView, notification.getContent(), SpanUtils.SpanConfig.create()
                        .setText(LanguageManager.getString("activate_your_replacement_membership")).setTextSize(14).setColorRes(R.color.color_031d40).setStyle(Typeface.BOLD));
            } else if ("xp_membership_change".equals(notification.getLink())) {
                // Unlike the other two branches, this one appends "%@" to the content and sets no
                // text size on the span.
                SpanUtils.setClickableText(contentView, notification.getContent() + "%@", SpanUtils.SpanConfig.create()
                        .setText(LanguageManager.getString("view_membership_changed")).setColorRes(R.color.color_031d40).setStyle(Typeface.BOLD));
            } else {
                SpanUtils.setClickableText(contentView, notification.getContent(), SpanUtils.SpanConfig.create()
                        .setText(LanguageManager.getString("membership_section")).setTextSize(14).setColorRes(R.color.color_031d40).setStyle(Typeface.BOLD));
            }
        } else {
            contentView.setText(notification.getContent());
        }

        timeView.setText(notification.getCreateTimeStr());
        titleView.setText(notification.getTitle());

        // An empty type skips the switch, and a type that is not listed leaves the button and
        // content visibility as the layout defines them.
        if (!TextUtils.isEmpty(notification.getType())) {
            switch (notification.getType()) {
                case "promotion":
                case "lounge":
                    // Promotion and lounge notifications show the button only when there is a URL,
                    // because handleViewType falls back to opening that URL.
                    if (!TextUtils.isEmpty(notification.getBtnClickUrl())) {
                        setupActionButton(true, notification.getBtnTitle());
                    } else {
                        setupActionButton(false, "");
                    }
                    break;
                case "notice":
                    setupActionButton(false, "");
                    break;
                case "limousine":
                    // Limousine notifications always show the button, labelled by view type; for
                    // example, "reorder" yields the new-booking label.
                    setupActionButton(true, getLimoActionText(notification.getViewType()));
                    break;
                case "vvip":
                    setupActionButton(false, "");
                    if (notification.getItemList() != null && notification.getItemList().size() > 0) {
                        vvipDetailLayout.setVisibility(View.VISIBLE);
                        // Old rows are cleared before new ones are added, so a repeated bind does
                        // not duplicate them. Each item adds one label and value row.
                        if (vvipListLayout != null)
                            vvipListLayout.removeAllViews();
                        for (int i = 0; i < notification.getItemList().size(); i++) {
                            // The row is inflated without a parent and attached by addView below.
                            View itemView = getLayoutInflater().inflate(R.layout.item_notification_detail, null);
                            TextView tvLabel = itemView.findViewById(R.id.tv_label);
                            TextView tvValue = itemView.findViewById(R.id.tv_value);
                            tvLabel.setText(notification.getItemList().get(i).getTitle());
                            tvValue.setText(notification.getItemList().get(i).getValue());
                            vvipListLayout.addView(itemView);
                        }
                    } else {
                        // With no items, the whole detail block is hidden.
                        vvipDetailLayout.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

    private LinearLayout vvipDetailLayout;
    private LinearLayout vvipListLayout;

    private void setupActionButton(boolean visible, String text) {
        // Every call makes the content and time visible, whether the button is shown or hidden.
        contentView.setVisibility(View.VISIBLE);
        timeView.setVisibility(View.VISIBLE);
        if (!visible) {
            actionButton.setVisibility(View.GONE);
        } else {
            actionButton.setVisibility(View.VISIBLE);
            // An empty or null title falls back to the localized "Gobal_alert_OK" text.
            actionButton.setText(TextUtils.isEmpty(text) ? LanguageManager.getString("Gobal_alert_OK") : text);
            actionButton.setOnClickListener(this);
        }
    }

    private void markCurrentAsRead() {
        // Uses the form without a callback, so nothing here waits for the server reply.
        markAsRead(this, notification.getId());
    }

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification_detail;
    }



    @Override
    public void onClick(View v) {
        if (this.clickFilter == null) {
            this.clickFilter = new ClickGuard();
        }



        if (this.clickFilter.shouldIgnore(ClickTrace.of("com/lantavo/en/latam/activity/profile/NotificationDetailActivity", "onClick", new Object[]{v}))) {
            return;
        }

        // Dispatch by view id happens only after the click guard lets the event through.
        int id = v.getId();
        if (id == R.id.btn_back) {
            onBackPressed();
        } else if (id == R.id.btn_notification) {// 进入相应页面
            handleViewType();
        } else if (id == R.id.tv_notification) {// 进入membership相关页面
            // Content clicks do nothing for non-membership notifications. "my_reward_point_change"
            // opens rewards, "activate_membership" opens membership updates,
            // "xp_membership_change" opens membership changes, and the remaining three membership
            // links open the card screen with the title and content params.
            if (isMembershipNotification(notification)) {
                if ("my_reward_point_change".equals(notification.getLink())) {
                    IntentHelper.openActivity(this, MyRewardsActivity.class);
                } else if ("activate_membership".equals(notification.getLink())) {
                    IntentHelper.openActivity(this, MembershipUpdatesActivity.class);
                } else if ("xp_membership_change".equals(notification.getLink())) {
                    MembershipChangesActivity.start(this);
                } else {
                    DragonCardActivity.start(this, notification.getTitleParams(), notification.getContentParams());
                }
            }
        }
    }

    @Override
    public void onEventMainThread(EventMessage msg) {
        // Either booking-success message closes this screen, and any other message is ignored.
        switch (msg.getMessage()) {
            case "MSG_CABIFY_LIMOUSINE_BOOKING_SUCCESS":
            case "msg_gete_booking_success":
                finish();
                break;
        }
    }

    @Override
    protected void init() {
        super.init();
        // Later methods dereference this without a null check, so callers must supply a
        // Notification under the "notification" key.
        notification = getIntent().getParcelableExtra("notification");
    }

    @Override
    protected void initData() {
        // Binding runs before the read update, and the update's result is not awaited.
        bindNotification();
        markCurrentAsRead();
    }

    @Override
    protected void initView() {
        iconView = findViewById(R.id.icon_notification);
        contentView = (TextView) findViewAndSetClick(R.id.tv_notification, true);

        timeView = findViewById(R.id.tv_notification_time);
        titleView = findViewById(R.id.tv_notification_title);
        actionButton = (Button) findViewAndSetClick(R.id.btn_notification, true);

        findViewAndSetClick(R.id.btn_back, true);

        vvipDetailLayout = findViewById(R.id.ll_vvip_detail);
        vvipListLayout = findViewById(R.id.ll_vvip_list);
    }

    @Override
    protected boolean isImmersiveEnabled() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        // Pads the view with id layout_title below the status bar so the immersive layout does not
        // draw under it.
        ImmersionBar.with(this).titleBar(R.id.layout_title).init();
    }

}
