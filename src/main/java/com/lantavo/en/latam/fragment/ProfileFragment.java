/*
 * Runs the profile screen as one RecyclerView list: an image entry at position 0, a user entry at
 * position 1, then function rows built from the cached boot-up data and the current login state.
 * initViews seeds the two top entries and appends the function rows. Event-bus messages then
 * either patch the user and notification rows in place or rebuild every row through DiffUtil.
 * Child clicks lead to pages, login, an offline card flow with an optional biometric check, or the
 * logout dialog. Logout goes dialog, then progress, then background clearing, then finishLogout on
 * the main thread, which restarts the main activity.
 */
package com.lantavo.en.latam.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lantavo.en.latam.MyApplication;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.MainActivity;
import com.lantavo.en.latam.activity.card.DragonCardActivity;
import com.lantavo.en.latam.activity.order.MyOrderHistoryActivity;
import com.lantavo.en.latam.activity.payment.MyVisaCardActivity;
import com.lantavo.en.latam.activity.profile.AboutActivity;
import com.lantavo.en.latam.activity.profile.ContactActivity;
import com.lantavo.en.latam.activity.profile.EditProfileActivity;
import com.lantavo.en.latam.activity.profile.FaqsLauncher;
import com.lantavo.en.latam.activity.profile.FavourActivity;
import com.lantavo.en.latam.activity.profile.LanguageActivity;
import com.lantavo.en.latam.activity.profile.MyRewardsActivity;
import com.lantavo.en.latam.activity.profile.NotificationsActivity;
import com.lantavo.en.latam.activity.profile.UsageActivity;
import com.lantavo.en.latam.activity.register.RegisterActivateActivity;
import com.lantavo.en.latam.activity.user.SecurityActivity;
import com.lantavo.en.latam.adapter.ProfileAdapter;
import com.lantavo.en.latam.entity.UserInfo;
import com.lantavo.en.latam.manager.AirportManager;
import com.lantavo.intlapp.manager.CacheManager;
import com.lantavo.en.latam.manager.SessionManager;
import com.lantavo.en.latam.manager.UserInfoSyncManager;
import com.lantavo.en.latam.manager.RegisterPageLauncher;
import com.lantavo.en.latam.net.entity.BootUpEntity;
import com.lantavo.en.latam.net.entity.DragonImageEntity;
import com.lantavo.en.latam.net.entity.ProfileFunctionEntity;
import com.lantavo.en.latam.net.entity.ProfileMultiItemEntity;
import com.lantavo.en.latam.net.entity.ProfileUserEntity;
import com.lantavo.en.latam.utils.UserSession;
import com.lantavo.en.latam.utils.AppHelper;
import com.lantavo.en.latam.utils.EventObserverUtils;
import com.lantavo.en.latam.utils.LoginHelper;
import com.lantavo.en.latam.utils.analytics.AnalyticsTracker;
import com.lantavo.intlapp.dpviews.MyProgressDialog;
import com.lantavo.intlapp.dpviews.dialogs.DialogCommon;
import com.lantavo.intlapp.utils.NetWorkUtils;

import com.lantavo.en.latam.paperutil.BootUpCache;
import com.lantavo.intlapp.utils.ActivityNavigator;
import common.AsyncExecutor;

import app.diff.ListDiffCallback;
import diff.AdapterUpdateCallback;

import helper.ViewUtils;

import logging.Logger;

import java.util.ArrayList;
import java.util.List;

import event.EventPoster;
import event.MessageEvent;

import dialogs.DialogHelper;

import locale.LocaleStrings;

import org.jetbrains.annotations.NotNull;

public class ProfileFragment extends BaseLatamFragment implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Created in initViews, so every method that reads it must run after that. Its data list is
     * mutated in place by this class, and the adapter is then notified by hand.
     */
    private ProfileAdapter profileAdapter;

    /**
     * The event data is cast to UserInfo. The purchase-history row is added or removed whenever
     * its presence disagrees with isChPointed; otherwise only the user and notification rows are
     * rebound.
     */
    private void refreshUserInfo(MessageEvent event) {
        UserInfo userInfo = (UserInfo) event.getData();
        int purchaseHistoryIndex = findFunctionIndex(R.drawable.icon_more_order_history);
        // Because && binds tighter than ||, this is true in two cases: the row is missing but the
        // flag is set, so it needs inserting, or the row is present but the flag is cleared, so it
        // needs removing.
        boolean isSwitchFunction = purchaseHistoryIndex == -1 && userInfo.isChPointed() || (purchaseHistoryIndex != -1 && !userInfo.isChPointed());
        Logger.info("purchaseHistoryChanged:" + isSwitchFunction);
        // Position 1 is expected to hold the ProfileUserEntity placed by initViews; the instanceof
        // checks guard the cast.
        ProfileMultiItemEntity entity = profileAdapter.getData().get(1);
        if (isSwitchFunction) {
            // 切换了购买记录标记位，需要刷新所有数据
            if (entity instanceof ProfileUserEntity) {
                ((ProfileUserEntity) entity).setUserInfo(userInfo);
            }
            // This index is taken before the list changes. The notification row comes before
            // purchase history in buildProfileItems, so removing the purchase-history row cannot
            // shift it.
            int notificationIndex = findNotificationIndex();
            if (notificationIndex != -1) {
                ((ProfileFunctionEntity) profileAdapter.getData().get(notificationIndex)).setCount(parseUnreadCount(userInfo));
            }
            if (purchaseHistoryIndex != -1) {
                profileAdapter.getData().remove(purchaseHistoryIndex);
            } else {
                // Two past Notifications is right after Favourites, matching buildProfileItems
                // order. With no rewards row, Notifications sits at 3 and Favourites at 4, so the
                // row goes to 5. Position 3 is the fallback when no notification row exists.
                int indexTmp = notificationIndex != -1 ? notificationIndex + 2 : 3;
                profileAdapter.getData().add(indexTmp, new ProfileFunctionEntity("purchase_history", R.drawable.icon_more_order_history, true, MyOrderHistoryActivity.class));
            }
            // The list length changed and rows were updated, so the whole list is rebound rather
            // than single positions.
            profileAdapter.notifyDataSetChanged();
        } else {
            if (entity instanceof ProfileUserEntity) {
                ProfileUserEntity userEntity = (ProfileUserEntity) entity;
                userEntity.setUserInfo(userInfo);
                // The list shape is unchanged here, so only position 1 is rebound, with the entity
                // passed as payload.
                profileAdapter.refreshNotifyItemChanged(1, userEntity);
            }
            int notificationIndex = findNotificationIndex();
            if (notificationIndex != -1) {
                ProfileFunctionEntity functionEntity = (ProfileFunctionEntity) profileAdapter.getData().get(notificationIndex);
                functionEntity.setCount(parseUnreadCount(userInfo));
                profileAdapter.refreshNotifyItemChanged(notificationIndex, functionEntity);
            }
        }
    }

    /**
     * Integer.parseInt throws NumberFormatException for both null and non-numeric text, so either
     * case shows a count of 0.
     */
    private static int parseUnreadCount(UserInfo userInfo) {
        try {
            return Integer.parseInt(userInfo.getUnReadNum());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The row is added only when boot-up data exists and enables rewards; a null entity simply
     * skips it.
     */
    private void addRewardsItem(BootUpEntity bootUpEntity, List<ProfileMultiItemEntity> multiItemEntities) {
        if (bootUpEntity != null && bootUpEntity.isShowRewards()) {
            multiItemEntities.add(new ProfileFunctionEntity("My_Rewards", R.drawable.icon_more_rewards, true, MyRewardsActivity.class));
        }
    }

    /**
     * 打开龙通行卡。
     */
    private void openDragonCard() {
        // The card cache is read off the main thread. UI work, including the cast and the prompt,
        // is posted back with runOnUiThread.
        AsyncExecutor.runInBackground(new Runnable() {
            @Override
            public void run() {
                // Null or empty cached card data means there is nothing to show offline, so the
                // user is sent to login instead.
                if (TextUtils.isEmpty(CacheManager.getCardData())) {
                    AppHelper.navigateToLogin(activity);
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Assumes the host activity is MainActivity; any other host would
                            // throw ClassCastException here.
                            MainActivity mainActivity = (MainActivity) activity;
                            if (!mainActivity.isBiometricEnabled()) {
                                ActivityNavigator.startActivity(activity, DragonCardActivity.class);
                            } else {
                                // Only a successful authentication opens the card; it also clears
                                // the biometric flag first. Failure and error use the callback's
                                // default empty methods, so nothing opens.
                                UserSession.showBiometricPrompt(mainActivity, new BiometricPrompt.AuthenticationCallback() {
                                    @Override
                                    public void onAuthenticationSucceeded(@NonNull @NotNull BiometricPrompt.AuthenticationResult result) {
                                        super.onAuthenticationSucceeded(result);
                                        MainActivity.setBiometricEnabled(mainActivity, false);
                                        ActivityNavigator.startActivity(activity, DragonCardActivity.class);
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 系列功能点击事件处理。
     */
    private void onFunctionItemClicked(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The position indexes the adapter's data list directly, so it must match the list as
        // currently bound.
        ProfileMultiItemEntity multiItemEntity = profileAdapter.getData().get(position);
        if (multiItemEntity instanceof ProfileFunctionEntity) {
            ProfileFunctionEntity functionEntity = (ProfileFunctionEntity) multiItemEntity;
            // Rows are told apart by their drawable resource id, not their label. Changing a row's
            // icon therefore changes how its click is handled.
            int drawableStartResId = functionEntity.getDrawableStart();
            if (drawableStartResId == R.drawable.icon_more_dufry) {
                LoginHelper.launch(activity, 123);
            } else if (drawableStartResId == R.drawable.icon_more_logout) {
                showLogoutDialog(activity, getChildFragmentManager());
            } else if (drawableStartResId == R.drawable.icon_more_language) {
                openLanguageSettings();
            } else if (drawableStartResId == R.drawable.icon_more_termsofservice) {
                openTermsOfService();
            } else if (drawableStartResId == R.drawable.icon_more_faqs) {
                openFaqs();
            } else {
                // Every row not matched above opens its own class, with its extras, gated by the
                // row's require-login flag.
                startActivityIfLoggedIn(functionEntity.getIntentClass(), functionEntity.getExtras(), functionEntity.isRequireLogin());
            }
        }
    }

    private void openLanguageSettings() {
        LanguageActivity.start(activity);
    }

    private int findNotificationIndex() {
        return findFunctionIndex(R.drawable.icon_more_notificaiton);
    }

    /**
     * Linear scan that returns the first function row with this icon, or -1 when there is none.
     */
    private int findFunctionIndex(int iconRid) {
        List<ProfileMultiItemEntity> entities = profileAdapter.getData();
        for (int i = 0; i < entities.size(); i++) {
            ProfileMultiItemEntity multiItemEntity = entities.get(i);
            if (multiItemEntity instanceof ProfileFunctionEntity) {
                if (((ProfileFunctionEntity) multiItemEntity).getDrawableStart() == iconRid) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Appends to the list it is given and returns that same list. initViews passes the adapter's
     * own list, and refreshUserInfo's index math depends on the order added here.
     */
    private List<ProfileMultiItemEntity> buildProfileItems(BootUpEntity bootUpEntity, List<ProfileMultiItemEntity> multiItems) {
        multiItems.add(new ProfileMultiItemEntity() {
            @Override
            public int getItemType() {
                // A fixed type value from getUserHeaderType. The diff in refreshProfileItems
                // compares entries only by this type.
                return ProfileFragment.getUserHeaderType();
            }
        });
        addRewardsItem(bootUpEntity, multiItems);
        int unReadCount;
        try {
            // Any exception, including a non-numeric count or missing user info, is logged and
            // treated as zero unread.
            unReadCount = AppHelper.isLoggedIn() ? Integer.parseInt(AppHelper.getUserInfo().getUnReadNum()) : 0;
        } catch (Exception e) {
            e.printStackTrace();
            unReadCount = 0;
        }
        multiItems.add(new ProfileFunctionEntity("V2.4_userCenter_Notifications", R.drawable.icon_more_notificaiton, unReadCount, true, NotificationsActivity.class));
        multiItems.add(new ProfileFunctionEntity("Favourites", R.drawable.icon_more_favourites, true, FavourActivity.class));
        // Same condition refreshUserInfo checks, so a rebuild and an in-place update agree on
        // whether this row exists.
        if (AppHelper.getUserInfo() != null && AppHelper.getUserInfo().isChPointed()) {
            multiItems.add(new ProfileFunctionEntity("purchase_history", R.drawable.icon_more_order_history, true, MyOrderHistoryActivity.class));
        }
        multiItems.add(new ProfileFunctionEntity("Visited_Places", R.drawable.icon_more_visited_places, true, UsageActivity.class));
        multiItems.add(new ProfileFunctionEntity("security", R.drawable.icon_more_security, true, SecurityActivity.class, "Security"));
        multiItems.add(new ProfileFunctionEntity("v3_userCenter_Faqs", R.drawable.icon_more_faqs));
        multiItems.add(new ProfileFunctionEntity("languages", R.drawable.icon_more_language));
        multiItems.add(new ProfileFunctionEntity("v3_userCenter_hotline", R.drawable.icon_more_contact, false, ContactActivity.class));
        multiItems.add(new ProfileFunctionEntity("v3_userCenter_About", R.drawable.icon_more_about, false, AboutActivity.class));
        multiItems.add(new ProfileFunctionEntity("terms_and_conditions", R.drawable.icon_more_termsofservice));
        // The logout row exists only for a logged-in user.
        if (AppHelper.isLoggedIn()) {
            multiItems.add(new ProfileFunctionEntity("UserCenter_Logout_Confirm_BtnV3.0", R.drawable.icon_more_logout));
        }
        return multiItems;
    }

    private static int getUserHeaderType() {
        return 395;
    }

    /**
     * 更新顶部Logo图片。
     */
    private void updateTopLogo(DragonImageEntity imageEntity){
        // Position 0 is expected to hold the DragonImageEntity from initViews. The stored entity
        // gets the new logo, and the incoming entity is passed as the payload.
        ProfileMultiItemEntity entity = profileAdapter.getData().get(0);
        if (entity instanceof DragonImageEntity) {
            ((DragonImageEntity) profileAdapter.getData().get(0)).setTopLogo(imageEntity.getTopLogo());
            profileAdapter.refreshNotifyItemChanged(0, imageEntity);
        }
    }

    /**
     * Called on a background thread from showLogoutProgress. It uses the overload that finishes
     * the current activity.
     */
    private static void logoutWithDialog(Context c, MyProgressDialog dialog) {
        logout(c, dialog);
    }

    /**
     * 退出登录完成时，关闭Loading框，按需关闭当前页面。
     */
    private static void finishLogout(MyProgressDialog dialog, Bundle bundle, Context logoutActivity, boolean finishingActivity) {
        // 关闭 dialog
        DialogHelper.dismiss(dialog);
        // Copying keeps the added keys out of the caller's bundle; a null bundle starts empty.
        Bundle mainActivityBundle = bundle != null ? new Bundle(bundle) : new Bundle();
        // 标明是logout触发
        mainActivityBundle.putString("from", "logout");
        // 默认跳转到登陆页面
        if (!mainActivityBundle.containsKey("route")) {
            mainActivityBundle.putString("route", "navigate_to_login");
        }
        AppHelper.startMainActivity(logoutActivity, mainActivityBundle, "logout");
        // The activity is finished only when asked and when the context really is a
        // FragmentActivity; a plain Context just launches the main activity.
        if (finishingActivity && logoutActivity instanceof FragmentActivity) {
            ((FragmentActivity) logoutActivity).finish();
        }
    }

    /**
     * The dialog is always closed. Only action id 407 goes on to the logout progress; any other id
     * ends here.
     */
    private static void onLogoutDialogResult(Context c, DialogFragment dialog, int resId) {
        dialog.dismiss();
        if (resId == 407) {
            showLogoutProgress(c);
        }
    }

    /**
     * The progress dialog is shown on the calling thread before the work moves to the background.
     * It is then handed down to finishLogout, which dismisses it.
     */
    private static void showLogoutProgress(Context c) {
        MyProgressDialog progressDialog = new MyProgressDialog(c);
        progressDialog.show();
        AsyncExecutor.runInBackground(() -> logoutWithDialog(c, progressDialog));
    }

    /**
     * 退出登录，并关闭当前页面。
     */
    public static void logout(Context c, MyProgressDialog dialog) {
        logout(c, dialog, null, true);
    }

    /**
     * 退出登录，不关闭当前页面。
     */
    public static void logout(Context c, MyProgressDialog dialog, Bundle bundle) {
        logout(c, dialog, bundle, false);
    }

    /**
     * Login state is read before user info is cleared, and that earlier value decides whether the
     * sync and airport refresh run.
     */
    public static void logout(Context c, MyProgressDialog dialog, Bundle bundle, boolean finishingActivity) {
        boolean userLogin = AppHelper.isLoggedIn();
        // 退出登录清除数据
        AppHelper.clearUserInfo();
        EventPoster.post("logout_clear_user_info");
        if (userLogin) {
            // MSG_LOGOUT_REFRESH is posted on completion whether or not the sync succeeded.
            UserInfoSyncManager.sync(MyApplication.getInstance(), false, new UserInfoSyncManager.SyncCallback() {
                @Override
                public void onComplete(boolean success) {
                    EventPoster.post("MSG_LOGOUT_REFRESH");
                }
            });
            AirportManager.updateAirports(MyApplication.getInstance(), false, null);
            AirportManager.getDefaultAirportWithClear(MyApplication.getInstance(), false, null);
        }
        // Runs for every logout, logged in or not, so the dialog is dismissed and the main
        // activity restarted on the main thread.
        AsyncExecutor.runOnMainThread(() -> finishLogout(dialog, bundle, c, finishingActivity));
    }

    private void openFaqs() {
        FaqsLauncher.start(activity);
    }

    private void openTermsOfService() {
        RegisterPageLauncher.openRegisterPage(activity, "termsAndConditions");
    }

    /**
     * Keeps the existing image and user entries, rebuilds every other row from the cache and login
     * state, then applies only the differences to the adapter.
     */
    private void refreshProfileItems() {
        BootUpEntity bootUpEntity = BootUpCache.getBootUp(UserSession.getBootUpKey());
        List<ProfileMultiItemEntity> currentData = profileAdapter.getData();
        List<ProfileMultiItemEntity> multiItemEntities = new ArrayList<>();
        for (int i = 0; i < currentData.size(); i++) {
            ProfileMultiItemEntity multiItemEntity = currentData.get(i);
            // The anonymous type-395 entry is neither class, so it is rebuilt each time rather
            // than kept.
            if (multiItemEntity instanceof ProfileUserEntity || multiItemEntity instanceof DragonImageEntity) {
                multiItemEntities.add(multiItemEntity);
            }
            // Stops once both top entries are kept; any further matches are ignored.
            if (multiItemEntities.size() >= 2) {
                break;
            }
        }
        List<ProfileMultiItemEntity> allItemEntities = buildProfileItems(bootUpEntity, multiItemEntities);

        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new ListDiffCallback(currentData, allItemEntities) {
            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                // Items count as the same purely by type. Any two function rows therefore match,
                // and areContentsTheSame decides whether they need rebinding.
                boolean equals = currentData.get(oldItemPosition).getItemType() == allItemEntities.get(newItemPosition).getItemType();
                Logger.debug("areItemsTheSame, equals: " + equals + ", old: " + currentData.size() + ", new: " + allItemEntities.size());
                return equals;
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                boolean equals = currentData.get(oldItemPosition).equals(allItemEntities.get(newItemPosition));
                Logger.debug("areContentsTheSame, equals: " + equals + ", old: " + currentData.size() + ", new: " + allItemEntities.size());
                return equals;
            }
        });
        // This must come after calculateDiff, because the diff callback reads currentData by
        // reference. The adapter's list is refilled in place, not replaced.
        currentData.clear();
        currentData.addAll(allItemEntities);
        // Updates are sent through AdapterUpdateCallback, with insertions overridden to call
        // notifyItemRangeInserted directly on the adapter.
        result.dispatchUpdatesTo(new AdapterUpdateCallback(profileAdapter) {
            @Override
            public void onInserted(int position, int count) {
                profileAdapter.notifyItemRangeInserted(position, count);
            }
        });
    }

    /**
     * Static, so other screens can show it with just a context and a fragment manager. The chosen
     * button id goes to onLogoutDialogResult.
     */
    public static void showLogoutDialog(Context context, FragmentManager fm) {
        DialogCommon.newInstance()
                .setLayoutId(R.layout.dialog_latam_common)
                .setViewCreateListener((window, decorView, titleView, messageView, leftBtn, rightBtn, rootView) -> {
                    // 隐藏title
                    titleView.setVisibility(View.GONE);
                    // 设置message
                    messageView.setText(LocaleStrings.getString("UserCenter_Logout_question"));
                    // 设置左右按钮文字
                    leftBtn.setText(LocaleStrings.getString("UserCenter_Logout_Cancel_BtnV3.0"));
                    // The confirm button uses the same text key as the logout row.
                    rightBtn.setText(LocaleStrings.getString("UserCenter_Logout_Confirm_BtnV3.0"));
                })
                .setOnActionListener((dialog, which) -> onLogoutDialogResult(context, dialog, which))
                .show(fm, DialogCommon.class.getSimpleName());
    }

    /**
     * 打开指定类型的页面。
     *
     * @param cls 指定类
     */
    private void openActivity(Class<?> cls) {
        // Always requires login.
        startActivityIfLoggedIn(cls, null, true);
    }

    /**
     * 跳转指定页面
     *
     * @param cls     要跳转到的页面
     * @param bundle  跳转的数据
     * @param isLogin 是否需要登录
     */
    private void startActivityIfLoggedIn(Class<?> cls, Bundle bundle, boolean isLogin) {
        // When login is required, checkLogin decides whether the page opens at all; otherwise the
        // page opens directly.
        if (isLogin) {
            // 需要登录的情况下，判断用户是否登录
            if (AppHelper.checkLogin(activity, true)) {
                // 已登录，跳转页面
                ActivityNavigator.startActivityWithExtras(activity, cls, bundle);
            }
        } else {
            ActivityNavigator.startActivityWithExtras(activity, cls, bundle);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_profile;
    }

    @Override
    protected void initData() {
        super.initData();
        // Image updates observed through the activity are applied to the top row by updateTopLogo.
        EventObserverUtils.observeDragonImage(activity, this::updateTopLogo);
    }

    @Override
    protected void initViews() {
        RecyclerView recyclerView = (RecyclerView) findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                // Compares the view's adapter position with the total item count, so only the
                // final row gets the 30dp bottom spacing.
                boolean isLast = params.getBindingAdapterPosition() == state.getItemCount() - 1;
                // 最后一个item底部加30高度
                if (isLast) {
                    outRect.bottom = ViewUtils.dp2px(view.getContext(), 30.0F);
                }
            }
        });
        // Becomes the adapter's backing list and grows beyond this capacity when buildProfileItems
        // appends to it.
        List<ProfileMultiItemEntity> multiItemEntities = new ArrayList<>(2);
        multiItemEntities.add(new DragonImageEntity());
        ProfileUserEntity userEntity = new ProfileUserEntity();
        boolean userIsLogin = AppHelper.isLoggedIn();
        userEntity.setLogin(userIsLogin);
        userEntity.setUserInfo(AppHelper.getUserInfo());
        multiItemEntities.add(userEntity);
        profileAdapter = new ProfileAdapter(multiItemEntities);
        profileAdapter.setOnItemChildClickListener(this);
        // Change animations are turned off so that payload rebinds from refreshNotifyItemChanged
        // do not crossfade the row.
        SimpleItemAnimator itemAnimator = (DefaultItemAnimator) recyclerView.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.setSupportsChangeAnimations(false);
        }
        recyclerView.setAdapter(profileAdapter);

        BootUpEntity bootUpEntity = BootUpCache.getBootUp(UserSession.getBootUpKey());
        // This is 2, the two top entries. For example, logged out with no rewards or purchase
        // history, ten rows are appended, the size becomes 12, and 10 insertions are reported from
        // position 2.
        int beginIndex = profileAdapter.getData().size();
        List<ProfileMultiItemEntity> multiItemList = buildProfileItems(bootUpEntity, profileAdapter.getData());
        profileAdapter.notifyItemRangeInserted(beginIndex, multiItemList.size() - beginIndex);
    }

    @Override
    protected boolean isEventBusEnabled() {
        // Turns on event delivery so that onEventMainThread receives messages.
        return true;
    }

    @Override
    public void onEventMainThread(MessageEvent event) {
        super.onEventMainThread(event);
        // Dispatches by message text; any other message only reaches the superclass.
        if ("msg_user_info_updated".equals(event.getMessage())) {
            // 更新用户信息项
            refreshUserInfo(event);
        } else if ("msg_boot_up_refresh".equals(event.getMessage())) {
            refreshProfileItems();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // 点击头像不处理
        if (view.getId() == R.id.iv_head) {
            // Taps on the avatar are ignored on purpose.
            return;
        }
        // 登录、注册
        else if (view.getId() == R.id.btn_login) {
            AppHelper.navigateToLogin(activity);
        } else if (view.getId() == R.id.btn_sign_up) {
            ActivityNavigator.startActivity(activity, RegisterActivateActivity.class);
            EventPoster.post("login_goto_register");
        }
        // 会员卡：未登录且无网络时走离线流程
        else if (view.getId() == R.id.ll_memberships) {
            // Logged-in or online users get the regular card page, which requires login. Only a
            // logged-out, offline user takes the cached-card path.
            if (AppHelper.isLoggedIn() || NetWorkUtils.isNetworkAvailable(activity)) {
                openActivity(DragonCardActivity.class);
            } else {
                openDragonCard();
            }
        }
        // 支付卡
        else if (view.getId() == R.id.ll_payment_cards) {
            openActivity(MyVisaCardActivity.class);
        }
        // 功能项点击
        else if (view.getId() == R.id.tv_function) {
            onFunctionItemClicked(adapter, view, position);
        }
        // 编辑
        else if (view.getId() == R.id.iv_edit) {
            ActivityNavigator.startActivity(activity, EditProfileActivity.class);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The session is refreshed only for a logged-in user, while the page view is tracked on
        // every resume.
        if (AppHelper.isLoggedIn()) {
            SessionManager.refresh();
        }
        AnalyticsTracker.trackPage(getClass().getSimpleName(), "Profile page");
    }
}
