/*
 * Shows the user's notifications as a paged list with pull-to-refresh and scroll-to-load-more,
 * both driven through loadNotifications. A refresh sets page back to 1 and replaces the rows. A
 * load-more appends the next page. The page number advances only while the rows received so far
 * are fewer than the server's total. The activity keeps its own notifications list in step with
 * the adapter rows, because clicks look items up by adapter position. A click opens either a web
 * page or the detail screen, then marks the item read in place. The screen closes itself when a
 * specific event-bus message arrives.
 */
package com.lantavo.en.latam.activity.profile;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.ApiEndpoints;
import app.http.DownloadRequests;
import app.http.RequestParams;
import app.locale.LanguageManager;

import event.EventMessage;
import helper.ViewUtils;

import com.alibaba.fastjson2.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.activity.common.WebWithoutTitleBarActivity;
import com.lantavo.en.latam.net.LacHttpCallback;
import com.lantavo.en.latam.net.entity.Notification;
import com.lantavo.en.latam.net.entity.NotificationListEntity;
import com.lantavo.en.latam.widget.EmptyView;
import com.lantavo.en.latam.widget.LoadMoreFooterView;
import com.lantavo.intlapp.utils.IntentHelper;
import com.lantavo.intlapp.utils.SpanUtils;
import com.lantavo.intlapp.utils.font.Fonts;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NotificationsActivity extends BaseLatamActivity
    implements BaseQuickAdapter.OnItemClickListener {

  /**
   * Next page number to request. It is reset to 1 on refresh and incremented only after a page
   * that leaves more items to fetch.
   */
  private int page = 1;
  private RecyclerView recyclerView;
  private SwipeRefreshLayout refreshLayout;
  private NotificationAdapter adapter;
  /**
   * Every notification received since the last refresh, in display order. onItemClick indexes it
   * by adapter position, so it must stay aligned with the adapter rows.
   */
  private List<Notification> notifications;

  @Override
  protected boolean isBackEnabled() {
    return true;
  }

  /**
   * With refresh set, this restarts at page 1 and replaces all rows; otherwise it appends the
   * current page. showLoading additionally switches the screen to its full-page loading state.
   */
  public void loadNotifications(final boolean refresh, boolean showLoading) {
    if (refresh) {
      // The spinner is shown even for the initial load and is cleared in onFinished.
      refreshLayout.setRefreshing(true);
      page = 1;
    }
    if (showLoading) {
      loadMaster.showLoading();
    }
    RequestParams params = new RequestParams(ApiEndpoints.notificationList);
    params.putParam("pageNum", String.valueOf(page));
    DownloadRequests.post(
        params,
        new LacHttpCallback<String>(this, false) {
          @Override
          public void onError(Exception e) {
            super.onError(e);
            // Marks the load-more as failed so the footer can offer a retry, and hides the list.
            adapter.loadMoreFail();
            recyclerView.setVisibility(View.GONE);
          }

          @Override
          public void onSuccess(String result) {
            loadMaster.showContent();
            recyclerView.setVisibility(View.VISIBLE);
            NotificationListEntity entity = JSON.parseObject(result, NotificationListEntity.class);
            // A null body, a null list or an empty list all count as "no more data".
            if (entity == null
                || entity.getList() == null
                || entity.getList().size() <= 0) {
              // Only a refresh clears the rows and shows the empty view. On load-more, an empty
              // page just ends paging and keeps the existing rows.
              if (refresh) {
                notifications.clear();
                adapter.setNewData(new ArrayList<Notification>());
                adapter.setEmptyView(
                    new EmptyView(NotificationsActivity.this)
                        .setIcon(R.drawable.empty_notificaiton)
                        .setMessage(LanguageManager.getString("no_notifications")));
              }
              adapter.loadMoreEnd();
            } else {
              // The server sends the total as a string. A value that is not a decimal integer
              // throws NumberFormatException inside this callback.
              int total = Integer.parseInt(entity.getTotal());
              if (refresh) {
                notifications.clear();
                adapter.setNewData((List) entity.getList());
              } else {
                adapter.addData((Collection) entity.getList());
              }
              notifications.addAll(entity.getList());
              // Example with a total of 25 and pages of 10: after page 1 the size is 10, which is
              // below 25, so page becomes 2. After page 3 the size is 25, so loadMoreEnd is called
              // and page stays 3.
              if (notifications.size() >= total) {
                adapter.loadMoreEnd();
              } else {
                adapter.loadMoreComplete();
                page++;
              }
            }
          }

          @Override
          public void onFinished() {
            super.onFinished();
            // Runs after success and after failure, so a refresh spinner stops in both cases.
            refreshLayout.setRefreshing(false);
          }

          @Override
          public void onError(Throwable t, boolean isOnCallback) {
            super.onError(t, isOnCallback);
            // This overload also switches the whole screen to its error state, which offers retry
            // through onRetry.
            loadMaster.showError();
            adapter.loadMoreFail();
            recyclerView.setVisibility(View.GONE);
          }
        });
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_notifications;
  }

  @Override
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(EventMessage event) {
    // Only the booking-success message closes this screen; every other message is ignored.
    // ThreadMode.MAIN delivers it on the main thread, where finish must run.
    switch (event.getMessage()) {
      case "MSG_CABIFY_LIMOUSINE_BOOKING_SUCCESS":
        finish();
        break;
      default:
        break;
    }
  }

  @Override
  public void onItemClick(BaseQuickAdapter ada, View view, int position) {
    // The position comes from the adapter and is used to index the activity's list, which relies
    // on the two lists matching.
    Notification notification = notifications.get(position);
    openNotification(notification);
    // The item is opened first, then updated in place; rebinding just that row hides its unread
    // dot.
    markAsRead(position, notification);
  }

  private void openWebPage(String url, boolean isClose) {
    Bundle bundle = new Bundle();
    bundle.putString("url", url);
    bundle.putBoolean("isClose", isClose);
    IntentHelper.openActivityWithBundle(this, WebWithoutTitleBarActivity.class, bundle);
  }

  /**
   * A pull gesture reloads page 1 without the full-page loading state.
   */
  private void initRefreshLayout() {
    ViewUtils.setColorScheme(refreshLayout, R.color.all_tab);
    refreshLayout.setOnRefreshListener(
        new SwipeRefreshLayout.OnRefreshListener() {
          @Override
          public void onRefresh() {
            refreshLayout.setRefreshing(true);
            loadNotifications(true, false);
          }
        });
  }

  private void openNotification(Notification notification) {
    // The type "web" opens the item's link in the web screen with isClose set. Any other type,
    // including null, passes the whole Parcelable notification to the detail screen.
    if ("web".equals(notification.getType())) {
      openWebPage(notification.getLink(), true);
    } else {
      Bundle bundle = new Bundle();
      bundle.putParcelable("notification", notification);
      IntentHelper.openActivityWithBundle(this, NotificationDetailActivity.class, bundle);
    }
  }

  private void markAsRead(int position, Notification notification) {
    // The read flag is the string "0" or "1". Only an item that is exactly "0" is changed and
    // rebound.
    if ("0".equals(notification.getRead())) {
      notification.setRead("1");
      adapter.notifyItemChanged(position);
    }
  }

  @Override
  public void onRetry(View v) {
    super.onRetry(v);
    // A retry repeats the initial load: page 1 with the full-page loading state.
    loadData();
  }

  @Override
  protected boolean isLoadMasterEnabled() {
    return true;
  }

  @Override
  protected void loadData() {
    loadNotifications(true, true);
  }

  @Override
  protected void initViews() {
    setTitleByKey("V2.4_userCenter_Notifications");
    refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
    recyclerView = (RecyclerView) findViewById(R.id.rv_notifications);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    // The adapter is built on this same list instance.
    notifications = new ArrayList<>();
    adapter = new NotificationAdapter(notifications);
    adapter.setOnItemClickListener(this);
    adapter.setLoadMoreView(new LoadMoreFooterView());
    recyclerView.setAdapter(adapter);
    // Bound to recyclerView, so the adapter requests the next page when the user scrolls to the
    // footer, with neither refresh nor full-page loading.
    adapter.setOnLoadMoreListener(
        new BaseQuickAdapter.RequestLoadMoreListener() {
          @Override
          public void onLoadMoreRequested() {
            loadNotifications(false, false);
          }
        },
        recyclerView);
    initRefreshLayout();
  }

  @Override
  protected boolean isTitleBarVisible() {
    return true;
  }

  private class NotificationAdapter extends BaseQuickAdapter<Notification, BaseViewHolder> {

    public NotificationAdapter(List<Notification> data) {
      super(R.layout.item_notification, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Notification item) {
      // The description is preferred; the content is used only when the description is empty or
      // null.
      CharSequence content = item.getDescription();
      if (TextUtils.isEmpty(content)) {
        content = item.getContent();
      }

      // Membership notifications with text are rebuilt as styled text: the content plus a bold,
      // size-11 localized label. The link selects the label. "activate_membership" uses the
      // activation text; every other link uses the membership-section label.
      if (!TextUtils.isEmpty(content) && NotificationDetailActivity.isMembershipNotification(item)) {
        if ("activate_membership".equals(item.getLink())) {
          content =
              SpanUtils.buildSpanned(
                  content.toString(),
                  SpanUtils.SpanConfig.create()
                      .setText(LanguageManager.getString("activate_your_replacement_membership"))
                      .setTextSize(11)
                      .setTypeface(Fonts.getTypefaceByStyle(6, Typeface.BOLD))
                      .setColorRes(R.color.color_4a5561));
        } else if ("my_reward_point_change".equals(item.getLink())) {
          content =
              SpanUtils.buildSpanned(
                  content.toString(),
                  SpanUtils.SpanConfig.create()
                      .setText(LanguageManager.getString("membership_section"))
                      .setTextSize(11)
                      .setTypeface(Fonts.getTypefaceByStyle(6, Typeface.BOLD))
                      .setColorRes(R.color.color_4a5561));
        } else if ("membership_homePage_point_change_alert".equals(item.getLink())) {
          content =
              SpanUtils.buildSpanned(
                  content.toString(),
                  SpanUtils.SpanConfig.create()
                      .setText(LanguageManager.getString("membership_section"))
                      .setTextSize(11)
                      .setTypeface(Fonts.getTypefaceByStyle(6, Typeface.BOLD))
                      .setColorRes(R.color.color_4a5561));
        } else {
          content =
              SpanUtils.buildSpanned(
                  content.toString(),
                  SpanUtils.SpanConfig.create()
                      .setText(LanguageManager.getString("membership_section"))
                      .setTextSize(11)
                      .setTypeface(Fonts.getTypefaceByStyle(6, Typeface.BOLD))
                      .setColorRes(R.color.color_4a5561));
        }
      }

      helper.setText(R.id.tv_content, content).setText(R.id.tv_title, item.getTitle());
      // Any read value other than "1", including null, shows the unread dot.
      boolean read = "1".equals(item.getRead());
      helper.getView(R.id.view_dot).setVisibility(read ? View.GONE : View.VISIBLE);
      ImageView iv = helper.itemView.findViewById(R.id.icon_notification);
      // If the icon fails to load, the promotion drawable is shown instead.
      Glide.with(NotificationsActivity.this)
          .load(item.getIcon())
          .error(R.drawable.icon_notifications_details_promotion)
          .dontAnimate()
          .into(iv);
    }
  }
}
