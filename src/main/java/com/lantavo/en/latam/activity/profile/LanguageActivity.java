/*
 * Shows the browsing-language list and, for a logged-in user, the email-language list in one
 * adapter, then applies the choice when the confirm button is pressed. loadData fills the adapter
 * from one or two network requests, and onClick picks the selected entries and calls
 * switchLanguage. switchLanguage shows a progress dialog and hands checkAndUpdateLanguage to
 * AsyncExecutor; that method uses cached agent data, airport data and a language pack file to
 * choose between switchLanguageAsync and downloadLanguagePack. Both paths go through
 * updateDefaultAirport and end by reporting the email language and restarting MainActivity, or by
 * dismissing the dialog and clearing fragments. The same dialog and start time are passed down
 * every path so it can be dismissed and the elapsed time logged.
 */
package com.lantavo.en.latam.activity.profile;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lantavo.en.latam.MyApplication;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.activity.MainActivity;
import com.lantavo.en.latam.adapter.LanguagesAdapter;
import com.lantavo.en.latam.manager.AirportManager;
import com.lantavo.en.latam.manager.LanguagePackManager;
import com.lantavo.en.latam.manager.LanguageSyncManager;
import com.lantavo.en.latam.net.entity.AirportEntity;
import com.lantavo.en.latam.net.entity.EmailLangEntity;
import com.lantavo.en.latam.net.entity.ErrorEntity;
import com.lantavo.en.latam.net.entity.LanguageEntity;
import com.lantavo.en.latam.net.entity.LanguageSettingItemEntity;
import com.lantavo.en.latam.net.entity.LanguageSettingListEntity;
import com.lantavo.en.latam.utils.AppHelper;
import com.lantavo.en.latam.utils.RegionStore;
import com.lantavo.en.latam.utils.RegionUtils;
import com.lantavo.en.latam.utils.UIHelper;
import com.lantavo.en.latam.utils.UserSession;
import com.lantavo.intlapp.dpviews.MyProgressDialog;
import com.lantavo.intlapp.utils.NetWorkUtils;
import com.example.dpnetword.entity.BaseResponseEntity;

import callback.ApiCallback;
import callback.JsonCallback;
import com.lantavo.en.latam.paperutil.BootUpCache;
import com.lantavo.en.latam.paperutil.NearbyAirportCache;
import com.lantavo.intlapp.utils.ActivityNavigator;
import common.AsyncExecutor;
import com.lantavo.intlapp.utils.CollectionUtils2;
import logging.Logger;
import api.ApiUrls;
import event.EventPoster;
import trace.MethodTrace;
import locale.LocaleStrings;
import guard.ClickGuard;
import helper.ViewUtils;
import com.example.dpnetword.HttpClient;
import http.RequestExecutor;
import app.http.RequestParams;
import cache.AirportLimitCache;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 语言设置
 */
public class LanguageActivity extends BaseLatamActivity {

    /**
     * Created lazily on the first onClick and reused, so every later click goes through the same
     * ClickGuard for fast-click filtering.
     */
    private ClickGuard clickInterceptor;

    /**
     * Built in initView; loadData's callbacks call replaceData on it, so initView must have run
     * before those callbacks arrive.
     */
    private LanguagesAdapter languagesAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_language;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    /**
     * Shows the loading state and requests the browsing-language list; the content or error state
     * is shown only after every request it depends on has finished.
     */
    @Override
    protected void loadData() {
        super.loadData();
        loadMaster.showLoading();
        HttpClient.get(new RequestParams(ApiUrls.LANGUAGE_LIST),
                new JsonCallback<LanguageSettingListEntity>(activity, false) {

                    @Override
                    public void onSuccess(final LanguageSettingListEntity settingList) {
                        // A logged-in user needs a second request for email languages; a guest
                        // gets only the browsing list, and no email entries exist for onClick to
                        // pick.
                        if (AppHelper.isLogin()) {
                            // 获取邮件语言
                            HttpClient.get(new RequestParams(ApiUrls.EMAIL_LANGUAGE_LIST),
                                    new ApiCallback<BaseResponseEntity<List<EmailLangEntity>>>(activity, false) {

                                        @Override
                                        public void onSuccess(BaseResponseEntity<List<EmailLangEntity>> response) {
                                            // Browsing entries come first and email entries are
                                            // appended after them in the same list, so the adapter
                                            // holds both groups in that order.
                                            List<LanguageEntity> list = buildLanguageList(settingList);
                                            List<EmailLangEntity> payload = response.getPayload();
                                            if (!CollectionUtils2.isEmpty(payload)) {
                                                EmailLangEntity entity;
                                                for (int i = 0; i < payload.size(); i++) {
                                                    entity = payload.get(i);
                                                    LanguageEntity item = new LanguageEntity();
                                                    item.setTitle(LocaleStrings.getString("email_language"));
                                                    item.setName(entity.getName());
                                                    item.setLanguage(entity.getValue());
                                                    // Tag 2 marks an email-language entry; onClick uses
                                                    // tags 1 and 2 to tell the two groups apart.
                                                    item.setTag(2);
                                                    boolean isSelected;
                                                    // With no saved email language, an entry is selected
                                                    // if its value equals DEFAULT_LANGUAGE or is a
                                                    // prefix of it, so more than one entry can be
                                                    // selected; if the default were "en_US", both
                                                    // "en_US" and "en" would match. The null check keeps
                                                    // startsWith from being called on a null value.
                                                    if (TextUtils.isEmpty(AppHelper.getUserInfo().getEmailLang())) {
                                                        // 若为空，则按默认语言选中
                                                        isSelected = Objects.equals(entity.getValue(), LocaleStrings.DEFAULT_LANGUAGE)
                                                                || entity.getValue() != null && LocaleStrings.DEFAULT_LANGUAGE.startsWith(entity.getValue());
                                                    } else {
                                                        isSelected = Objects.equals(AppHelper.getUserInfo()
                                                                .getEmailLang(), entity.getValue());
                                                    }
                                                    item.setSelected(isSelected);
                                                    list.add(item);
                                                }
                                            }
                                            languagesAdapter.replaceData(list);
                                            loadMaster.showContent();
                                        }

                                        // A failed email request shows the error state even though
                                        // the browsing list loaded, so onRetry repeats both
                                        // requests.
                                        @Override
                                        protected boolean onError(ErrorEntity error,
                                                                  @Nullable BaseResponseEntity<List<EmailLangEntity>> response) {
                                            loadMaster.showError();
                                            return super.onError(error, response);
                                        }
                                    });
                        } else {
                            languagesAdapter.replaceData(buildLanguageList(settingList));
                            loadMaster.showContent();
                        }
                    }

                    // A failure of the first request shows the error state; the email request is
                    // never made.
                    @Override
                    public boolean onRequestError(Throwable t, boolean errorResponse) {
                        loadMaster.showError();
                        return super.onRequestError(t, errorResponse);
                    }
                });
    }

    /**
     * 生成 浏览语言列表
     */
    @NonNull
    private List<LanguageEntity> buildLanguageList(LanguageSettingListEntity entity) {
        // Turns each setting item into a tag 1 entry whose language is the item's param, selected
        // only when it equals the current language; an empty settings list yields an empty,
        // non-null list.
        List<LanguageSettingItemEntity> settingList = entity.getList();
        List<LanguageEntity> list = new ArrayList<>();
        if (!CollectionUtils2.isEmpty(settingList)) {
            LanguageSettingItemEntity itemEntity;
            for (int i = 0; i < settingList.size(); i++) {
                itemEntity = settingList.get(i);
                LanguageEntity item = new LanguageEntity();
                item.setName(itemEntity.getName());
                item.setPath(itemEntity.getPath());
                item.setTag(1);
                item.setLanguage(itemEntity.getParam());
                item.setTitle(LocaleStrings.getString("app_browsing_language"));
                item.setSelected(Objects.equals(itemEntity.getParam(), LocaleStrings.getCurrentLanguage()));

                list.add(item);
            }
        }
        return list;
    }

    @Override
    protected void initView() {
        setToolbarTitle("languages");

        bindClickListener(R.id.btn_confirm, true);

        RecyclerView recyclerView = findViewById(R.id.rv_language);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Adds 18dp of horizontal inset to each row, converted to pixels from each row's own
        // context; top and bottom stay zero.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                Context context = view.getContext();
                outRect.left = ViewUtils.dipToPx(context, 18.0F);
                outRect.right = outRect.left;
            }
        });

        languagesAdapter = new LanguagesAdapter();
        languagesAdapter.setOnItemChildClickListener(this::onLanguageChildClick);
        recyclerView.setAdapter(languagesAdapter);
    }

    /**
     * Delegates the selection change for the tapped row to the adapter; the data it changes is
     * what onClick later reads through isSelected.
     */
    private void onLanguageChildClick(BaseQuickAdapter adapter, View view, int position) {
        languagesAdapter.select(position);
    }

    /**
     * Lazily builds the ClickGuard and drops a click it reports as too fast, before any base
     * handling runs.
     */
    @Override
    public void onClick(View v) {
        if (clickInterceptor == null) {
            clickInterceptor = new ClickGuard();
        }
        if (clickInterceptor.isFastClick(MethodTrace.create("com/lantavo/en/latam/activity/profile/LanguageActivity",
                "onClick", new Object[]{v}))) {
            return;
        }

        super.onClick(v);
        if (v.getId() == R.id.btn_confirm) {
            List<LanguageEntity> list = this.languagesAdapter.getData();
            LanguageEntity language = null;
            LanguageEntity emailLanguage = null;
            LanguageEntity emailLanguageTemp = null;
            LanguageEntity entity;
            // One pass finds the last selected tag 1 entry, the last selected tag 2 entry, and the
            // last tag 2 entry whose language equals DEFAULT_LANGUAGE to use as a fallback.
            for (int i = 0; i < list.size(); i++) {
                entity = list.get(i);
                if (entity.isSelected()) {
                    if (Objects.equals(1, entity.getTag())) {
                        language = entity;
                    } else if (Objects.equals(2, entity.getTag())) {
                        emailLanguage = entity;
                    }
                }
                if (Objects.equals(2, entity.getTag())) {
                    if (Objects.equals(entity.getLanguage(), LocaleStrings.DEFAULT_LANGUAGE)) {
                        emailLanguageTemp = entity;
                    }
                }
            }

            // 邮件语言未选择时，使用默认语言项
            if (emailLanguage == null) {
                emailLanguage = emailLanguageTemp;
            }

            // Without a selected browsing language the screen just finishes, so no email language
            // is reported even if one was chosen.
            if (language != null) {
                switchLanguage(language.getLanguage(), language.getPath(), emailLanguage);
            } else {
                finish();
            }
        }
    }

    /**
     * Reloads both lists after the base retry handling.
     */
    @Override
    public void onRetry(View view) {
        super.onRetry(view);
        loadData();
    }

    public static void start(Context context) {
        ActivityNavigator.navigate(context, LanguageActivity.class);
    }

    /**
     * Records the start time for the elapsed-time logs and shows a progress dialog with a 15_000L
     * timeout before the check starts.
     */
    public void switchLanguage(final String language, final String path, final LanguageEntity emailLanguage) {
        final long startNanos = System.nanoTime();
        final MyProgressDialog dialog = MyProgressDialog.create(this);
        dialog.setTimeout(15_000L);
        dialog.show();

        // The base path is read here, before the check is handed to AsyncExecutor, and is later
        // used by the exception and sync-done paths.
        final String basePath = ApiUrls.getDefaultLanguagePath();
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                checkAndUpdateLanguage(language, dialog, startNanos, path, basePath, emailLanguage);
            }
        });
    }

    /**
     * Chooses the fast path only when three checks pass in order: cached agent data exists,
     * airport data for the language updates, and a pack file exists. Example: an airport count of
     * 0 but a cached bootUp passes the first check, and if updateAirports then returns 0, the
     * language pack is downloaded.
     */
    private void checkAndUpdateLanguage(String language, final MyProgressDialog dialog, final long startNanos, final String path, final String basePath, final LanguageEntity emailLanguage) {
        try {
            boolean isExist = false;
            int limitAirportCount = AirportLimitCache.getInstance()
                    .countAirports(language, UserSession.getAgent());
            // Either a positive airport-limit count for this language and agent or a cached bootUp
            // entry for the agent is enough to count as existing.
            if (limitAirportCount > 0 || BootUpCache.getBootUp(UserSession.getAgent()) != null) {
                isExist = true;
            }
            Logger.info("本地" + (isExist ? "已" : "不") + "存在 [ " + UserSession.getAgent() + " ] 的bootUp数据, " + (isExist ? "异步更新" : "需要更新bootUp"));
            if (isExist) {
                // Replaces the result of the first check, so the value returned by updateAirports,
                // not the cached data, decides whether the next check runs.
                isExist = AirportLimitCache.getStorage().updateAirports(language) > 0;
                Logger.info("本地" + (isExist ? "已" : "不") + "存在 [ " + language + " ] 机场数据, " + (isExist ? "异步更新" : "需要更新机场数据"));
            }

            if (isExist) {
                // 包文件是否存在
                boolean packFileExists = isPackFileExists("已经下载了 [ ", language, LanguagePackManager.getPackFile(language));
                if (!packFileExists) {
                    packFileExists = isPackFileExists("本地存在 [ ", language, LocaleStrings.getStore().findLocalPack(LanguageActivity.this, language));
                }

                if (!packFileExists) {
                    Logger.info("本地语言包不存在，需要更新语言包");
                }
                isExist = packFileExists;
            }

            // True means all three checks passed.
            if (isExist) {
                // 异步更新
                switchLanguageAsync(language, dialog, startNanos, emailLanguage);
            } else {
                downloadLanguagePack(language, path, dialog, startNanos, basePath, emailLanguage);
            }
        } catch (Exception e) {
            // Any exception in the checks falls back to applying the base-path language and then
            // dismissing the dialog and clearing fragments.
            e.printStackTrace();
            applyLanguageAndDismiss(basePath, dialog);
        }
    }

    /**
     * Applies the language from the given base path before the dialog is dismissed and fragments
     * are cleared.
     */
    final void applyLanguageAndDismiss(final String basePath, final MyProgressDialog dialog) {
        LanguagePackManager.applyLanguage(basePath);
        dismissDialogAndReload(dialog);
    }

    /**
     * Ends a switch without restarting MainActivity: the dialog is closed and the fragments are
     * cleared through UIHelper.
     */
    final void dismissDialogAndReload(final MyProgressDialog dialog) {
        dialog.dismiss();
        dismissFragments();
    }

    /**
     * Returns whether the given file exists and logs a hit using the given message prefix.
     */
    private boolean isPackFileExists(String hintBeforeName, String language, File packFile) {
        if (packFile.exists()) {
            Logger.info(hintBeforeName + language + " ] 的语言包，异步更新语言包");
            return true;
        }

        return false;
    }

    private void dismissFragments() {
        UIHelper.clearFragments(getSupportFragmentManager());
    }

    /**
     * The download is started with the application instance, so its callbacks do not depend on
     * this activity's context.
     */
    public void downloadLanguagePack(final String language, final String path, final MyProgressDialog dialog, final long startNanos, final String basePath, final LanguageEntity emailLanguage) {
        LanguagePackManager.download(MyApplication.getInstance(), language, path, false, new LanguagePackManager.Callback() {
            // After a successful download, the email language is reported, then the dialog is
            // dismissed and fragments are cleared. No restart happens here.
            @Override
            public void onDownloadSuccess() {
                reportEmailLanguage(emailLanguage);
                // 下载资源包后，销毁全部 Fragment
                dismissDialogAndReload(dialog);
            }

            // When the download fails, the default airport is fetched instead; the fragments are
            // cleared on airport failure, and on success the result depends on which sync callback
            // fires.
            @Override
            public void onDownloadFailed() {
                updateDefaultAirport(MyApplication.getInstance(),
                        new AirportManager.AirportSwitchCallback() {
                            @Override
                            public void onAirportUpdated(AirportEntity entity) {
                                AirportManager.updateAirports(MyApplication.getInstance(), false, null);

                                // On sync done the base-path language is applied. On switch,
                                // MainActivity is restarted with the flag false, unlike the true
                                // passed by switchLanguageAsync.
                                LanguageSyncManager.startSync(MyApplication.getInstance(), new LanguageSyncManager.SyncListener() {
                                    @Override
                                    public void onSyncDone() {
                                        applyLanguageAndDismiss(basePath, dialog);
                                    }

                                    @Override
                                    public void onSyncSwitched() {
                                        NearbyAirportCache.clearCache();
                                        dialog.dismiss();
                                        Logger.info("切换语言[ 同步 ]，耗时: " +
                                                (System.nanoTime() - startNanos) / 1e9);
                                        EventPoster.post("msg_relocate");
                                        reportEmailLanguage(emailLanguage);
                                        MainActivity.startWithBootFlag(LanguageActivity.this, false);
                                    }

                                    // Does nothing, so this callback neither dismisses the dialog
                                    // nor restarts anything.
                                    @Override
                                    public void onSyncSkipped() {

                                    }
                                });

                                // Runs right after startSync returns, whichever sync callback
                                // fires; regions are refreshed only when a network connection is
                                // reported.
                                if (NetWorkUtils.isNetworkConnected(MyApplication.getInstance())) {
                                    RegionUtils.refreshRegions();
                                }
                            }

                            @Override
                            public void onAirportUpdateFailed() {
                                dismissDialogAndReload(dialog);
                            }
                        }
                );
            }
        });
    }

    /**
     * Logs the current agent and asks AirportManager for the default airport; the callback decides
     * how the language switch finishes.
     */
    final void updateDefaultAirport(Context context, final AirportManager.AirportSwitchCallback callback) {
        Logger.info("当前agent [" + UserSession.getAgent() + "] 默认机场为空，更新默认机场");
        AirportManager.fetchDefaultAirport(context, true, false, callback);
    }

    /**
     * Sets and reloads the strings first, so they already use the new language even if the airport
     * update fails and only the dialog and fragments are cleared.
     */
    public void switchLanguageAsync(String language, final MyProgressDialog dialog, final long startNanos, final LanguageEntity emailLanguage) {
        LocaleStrings.getStore().setLanguage(language);
        LocaleStrings.reloadStrings();

        updateDefaultAirport(this,
                new AirportManager.AirportSwitchCallback() {
                    @Override
                    public void onAirportUpdated(AirportEntity entity) {
                        // Prepares the language sync and airport update on the application
                        // instance before any cache is cleared or the dialog is dismissed.
                        LanguageSyncManager.prepareSync(MyApplication.getInstance(), null);
                        AirportManager.updateAirports(MyApplication.getInstance(), false, null);

                        if (NetWorkUtils.isNetworkConnected(MyApplication.getInstance())) {
                            RegionUtils.refreshRegions();
                        }

                        NearbyAirportCache.clearCache();

                        // The region is cleared after the dialog closes and before the email
                        // report and the MainActivity restart with the flag true.
                        dialog.dismiss();
                        RegionStore.clearRegion();

                        reportEmailLanguage(emailLanguage);

                        Logger.info("切换语言[ 异步 ]，耗时: " + (System.nanoTime() - startNanos) / 1e9);

                        MainActivity.startWithBootFlag(LanguageActivity.this, true);
                    }

                    // On failure the new strings stay in effect, but MainActivity is not restarted
                    // and only the dialog and fragments are cleared.
                    @Override
                    public void onAirportUpdateFailed() {
                        dismissDialogAndReload(dialog);
                    }
                });
    }

    /**
     * 上报邮件语言
     */
    final void reportEmailLanguage(LanguageEntity entity) {
        // A null entry means no email language was selected and no default fallback was found, so
        // no request is made.
        if (entity == null) {
            return;
        }

        RequestParams params = new RequestParams(ApiUrls.EMAIL_LANGUAGE_REPORT);
        params.put("emailLang", entity.getLanguage());
        // Posts the chosen language as emailLang; the response is ignored, and an empty success
        // handler leaves any error to ApiCallback's own handling.
        RequestExecutor.post(params, new ApiCallback<BaseResponseEntity<?>>(MyApplication.getInstance(), false) {
            @Override
            public void onSuccess(BaseResponseEntity<?> response) {

            }
        });
    }
}
