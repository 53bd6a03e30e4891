/*
 * Keeps the app's language pack in step with the server and lets the user switch languages.
 * switchLanguage drops to LanguageConfig.DEFAULT_LANG when the server's supported list lacks the
 * current language. checkLanguagePackUpdate throttles updateLanguagePack to one run per two hours
 * per language. That update fetches the language list and downloads a pack whose version differs
 * from the stored one. downloadLanguagePack writes the pack to a per-language .tmp file, parses it
 * as JSON and applies it on the main thread, then reports through a LanguageUpdateListener.
 * setupLanguageView opens a selection dialog, caching the loaded list in the activity's intent,
 * and a successful selection restarts the activity stack.
 */
package com.lantavo.en.latam.manager

import android.content.Context
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lantavo.en.latam.R
import com.lantavo.en.latam.VACApp
import com.lantavo.en.latam.net.LacHttpCallback2
import com.lantavo.en.latam.net.entity.CountryDTO
import com.lantavo.en.latam.net.entity.ErrorEntity
import com.lantavo.en.latam.net.entity.LanguageSettingItemEntity
import com.lantavo.en.latam.net.entity.LanguageSettingListEntity
import com.lantavo.en.latam.net.entity.RegionEntity
import com.lantavo.en.latam.utils.RegionUtils
import com.lantavo.en.latam.utils.UIHelper
import com.lantavo.en.latam.widget.dialog.LanguageDialog
import com.lantavo.intlapp.dpviews.MyProgressDialog
import com.lantavo.intlapp.manager.CacheManager
import com.lantavo.intlapp.utils.ActivityStackTracker
import com.lantavo.intlapp.utils.CollectionUtils2
import com.lantavo.intlapp.utils.FileUtils
import com.lantavo.intlapp.utils.IntentHelper
import com.lantavo.intlapp.utils.SafeFileUtils
import com.lantavo.intlapp.utils.ThreadPoolHelper
import com.example.dpnetword.callback.HttpCallBack
import app.ext.toMutableArrayList
import guard.ClickGuard
import app.http.HttpRequests
import app.http.HttpTask
import app.http.RequestParams
import locale.LanguageConfig
import logging.Logger
import app.download.FileDownloader
import network.RequestUtils
import okhttp3.Call
import okhttp3.Response
import org.json.JSONObject
import app.api.AppDirectories
import trace.ClickTrace
import java.io.File
import java.io.IOException

object LanguageManager {
    /**
     * The in-flight list request from fetchLanguageList, kept only so the next call can cancel it.
     */
    private var listRequest: HttpTask? = null

    /**
     * 语言包刷新回调
     */
    interface LanguageUpdateListener {
        /**
         * Called when the current pack already matches the server version or a downloaded pack was
         * applied.
         */
        fun onUpdateSuccess()

        /**
         * Called on a request error, an unreadable or non-JSON download, or a failure to start the
         * download. With a null listener nothing is reported.
         */
        fun onUpdateFailed()
    }

    /**
     * 是否支持此语言  如果不支持  切换到默认语言
     */
    @JvmStatic
    fun switchLanguage(
        context: Context,
        supportLang: List<LanguageSettingItemEntity?>?
    ) {
        var isSupportLanguage = false
        // A null or empty supported list also forces the default language.
        if (!CollectionUtils2.isEmptyCollection(supportLang)) {
            for (i in supportLang!!.indices) {
                val entity = supportLang[i]
                // Entries are matched by param against the current language name, and the first
                // match ends the search.
                if (entity!!.param == LanguageConfig.getLanguageName()) {
                    isSupportLanguage = true
                    Logger.debug("用户支持当前语种，无需切换")
                    Logger.debug("用户支持当前语种，无需切换")
                    break
                }
            }
            if (!isSupportLanguage) {
                Logger.debug(
                    "用户不支持{%s}，切换为支持语言{%s}",
                    LanguageConfig.getLanguageName(),
                    LanguageConfig.DEFAULT_LANG
                )
                applyLanguage(context, LanguageConfig.DEFAULT_LANG)
            }
        } else {
            Logger.debug("支持语种为空，切换为默认语言：" + LanguageConfig.DEFAULT_LANG)
            applyLanguage(context, LanguageConfig.DEFAULT_LANG)
        }
    }

    /**
     * Any exception is printed and swallowed, so if saveLanguage throws, the preload and region
     * refresh are skipped.
     */
    private fun applyLanguage(
        context: Context?,
        language: String
    ) {
        try {
            saveLanguage(language)
            PreloadManager.preloadAll(context, null)
            RegionUtils.refreshRegions()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 是否需要检查更新语言
     */
    @JvmStatic
    fun checkLanguagePackUpdate(context: Context) {
        try {
            // The timestamp is stored per language name, so a language that has never been updated
            // reads 0 and updates at once.
            val lastUpdateTime = getLastUpdateTime(context)
            if (lastUpdateTime == 0L) {
                Logger.info(
                    String.format(
                        "语种{%s}无上次语言包更新时间,开始更新语言包",
                        LanguageConfig.getLanguageName()
                    )
                )
                updateLanguagePack(context, false, null)
                return
            }
            val interval = System.currentTimeMillis() - lastUpdateTime
            // 1800000 * 4 = 7,200,000 ms, which is two hours; the log shows 1800 * 4 / 60f = 120.0
            // minutes. For example, a last update three hours ago gives 10,800,000 ms, so an
            // update runs.
            if (interval >= 1800000 * 4) {
                Logger.info(
                    String.format(
                        "距离上次语种{%s}语言包更新时间已超过%s分钟，开始检查是否有更新",
                        LanguageConfig.getLanguageName(),
                        1800 * 4 / 60f
                    )
                )
                updateLanguagePack(context, false, null)
            } else {
                Logger.info(
                    String.format(
                        "距离上次语种{%s}语言包更新时间未超过%s分钟，无须更新",
                        LanguageConfig.getLanguageName(),
                        1800 * 4 / 60f
                    )
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun fetchLanguageList(context: HttpCallBack.CallBackBuilder, callback: LanguageListCallback?) {
        // Cancelling first leaves at most one list request from this method in flight, and the
        // stored task is replaced by the new one.
        RequestUtils.cancelRequest(listRequest, "LanguageManager")
        listRequest = requestLanguageList(context, null, callback)
    }

    @JvmStatic
    fun setupLanguageView(activity: AppCompatActivity) {
        // The extra is cleared on every setup, so the first dialog opened here gets a null list.
        // LanguageDialogListener.onLanguagesLoaded later stores the loaded list back in this extra
        // for reuse.
        activity.intent.removeExtra("extra_language_list")
        val tvLang = activity.findViewById<TextView>(R.id.tv_language)
        tvLang?.setOnClickListener {
            // The guard is created lazily and, being a field of the singleton object, is shared by
            // every activity set up here.
            if (clickGuard == null) {
                clickGuard = ClickGuard()
            }
            // When the guard's check returns true, the click is dropped and no dialog opens.
            if (clickGuard!!.check(
                    ClickTrace.of(
                        "com/lantavo/en/latam/manager/LanguageManager",
                        "setupLanguageView\$lambda\$4",
                        arrayOf<Any?>(it)
                    )
                )
            ) return@setOnClickListener
            showLanguageDialog(
                activity.intent.getSerializableExtra("extra_language_list") as ArrayList<LanguageSettingItemEntity?>?,
                activity
            )
        }
    }

    private var clickGuard: ClickGuard? = null

    private fun showLanguageDialog(
        list: List<LanguageSettingItemEntity?>?,
        activity: AppCompatActivity
    ) {
        // The cast only changes the element type's nullability, and the listener keeps a reference
        // to this activity.
        val languageDialog = LanguageDialog.newInstance(list as List<LanguageSettingItemEntity>?)
            .setLanguageListener(LanguageDialogListener(activity))
        languageDialog.show(
            activity.supportFragmentManager,
            LanguageDialog::class.java.simpleName
        )
    }

    @JvmStatic
    fun getLanguageFile(language: String?): File {
        // A null language yields the file name "null.tmp", following Kotlin string templates.
        return SafeFileUtils.getSafeChildFile(
            AppDirectories.languageDir,
            "$language.tmp"
        )
    }

    fun getLanguageFilePath(language: String): String {
        // Uses the same directory and file name as getLanguageFile, but builds the File directly
        // instead of through SafeFileUtils.
        return File(AppDirectories.languageDir, "$language.tmp").absolutePath
    }

    private fun getLastUpdateTime(context: Context?): Long {
        // The key is "LanguageManager" plus the current language name, and 0 means no update has
        // been recorded.
        return CacheManager.getLong("LanguageManager" + LanguageConfig.getLanguageName(), 0)
    }

    /**
     * The in-flight update request, cancelled whenever updateLanguagePack is called again.
     */
    private var pendingUpdateRequest: HttpTask? = null

    @JvmStatic
    fun updateLanguagePack(
        context: Context,
        showLoading: Boolean,
        listener: LanguageUpdateListener?
    ) {
        Logger.info("开始更新语言")
        RequestUtils.cancelRequest(pendingUpdateRequest, "LanguageManager")
        // The path is relative with no region host or header, unlike requestLanguageList when it
        // is given a region.
        val params = RequestParams("visa/latam/langeSetting/list/v2")
        pendingUpdateRequest = HttpRequests.post(params, object : LacHttpCallback2<LanguageSettingListEntity?>(
            context,
            showLoading
        ) {
            override fun onSuccess(result: LanguageSettingListEntity?) {
                // The time is saved as soon as the list arrives, before any download, so the
                // two-hour wait in checkLanguagePackUpdate starts even if the download then fails.
                saveLastUpdateTime(context, System.currentTimeMillis())
                val curLanguage = LanguageConfig.getLanguageName()
                if (result?.list != null) {
                    for (languageEntity in result.list) {
                        val language = languageEntity.param
                        val version = languageEntity.version
                        val path = languageEntity.path
                        if (curLanguage == language) {
                            // Any difference from the version recorded in the stored JSON triggers
                            // a download, whether the server's version is higher or lower.
                            if (version != LanguageConfig.getVersionFromJson(curLanguage)) {
                                downloadLanguagePack(
                                    context,
                                    curLanguage,
                                    path,
                                    showLoading,
                                    listener
                                )
                            } else {
                                dispatchResult(true, listener)
                            }
                            // Only the current language's entry is used. If the list is null or
                            // lacks that language, the listener gets no callback.
                            break
                        }
                    }
                }
            }

            override fun shouldHandleError(
                entity: ErrorEntity?,
                result: LanguageSettingListEntity?
            ): Boolean {
                // The listener hears of the failure before the base class decides how the error is
                // handled, and that decision is returned unchanged.
                dispatchResult(false, listener)
                return super.shouldHandleError(entity, result)
            }
        })
    }

    @JvmStatic
    fun downloadLanguagePack(
        context: Context?,
        lang: String?,
        path: String?,
        showLoading: Boolean,
        listener: LanguageUpdateListener?
    ) {
        // runCatching covers only failures while starting the download, such as resolving the
        // target file. Those are reported on the caller's thread, while download results go to the
        // main thread.
        runCatching {
            val target = getLanguageFile(lang)
            FileDownloader.downloadFile(path, target, object : FileDownloader.DownloadCallback {
                override fun onStart() {}
                override fun onDownloadSuccess(file: File?, call: Call, response: Response) {
                    try {
                        // The file is read back from disk and parsed once only to check that it is
                        // valid JSON. A parse or read error moves to the failure branch, so the
                        // pack is not applied.
                        val json = FileUtils.readTextFromPath(target.absolutePath)
                        JSONObject(json)
                        ThreadPoolHelper.runOnMainThread { applyDownloadedLanguage(lang, json, listener) }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        ThreadPoolHelper.runOnMainThread { notifyDownloadFailed(listener) }
                    }
                }

                override fun onDownloadFailed(call: Call, e: IOException) {
                    // As on the success path, the result is reported on the main thread.
                    ThreadPoolHelper.runOnMainThread { notifyDownloadFailed(listener) }
                }
            })
        }.onFailure {
            it.printStackTrace()
            dispatchResult(false, listener)
        }
    }

    private fun dispatchResult(success: Boolean, listener: LanguageUpdateListener?) {
        if (success) {
            listener?.onUpdateSuccess()
        } else {
            listener?.onUpdateFailed()
        }
    }

    private fun applyDownloadedLanguage(
        lang: String?,
        json: String,
        listener: LanguageUpdateListener?,
    ) {
        // The JSON text read from disk goes to LanguageConfig together with the language code, and
        // success is reported only after that call returns.
        LanguageConfig.updateLanguage(lang, json)
        dispatchResult(true, listener)
    }

    private fun notifyDownloadFailed(listener: LanguageUpdateListener?) {
        dispatchResult(false, listener)
    }

    /**
     * @param lastUpdateTime 上次语言包更新时间戳
     */
    private fun saveLastUpdateTime(context: Context?, lastUpdateTime: Long) {
        CacheManager.putLong("LanguageManager" +
                LanguageConfig.getLanguageName(), lastUpdateTime)
    }

    @JvmStatic
    fun saveLanguage(lang: String) {
        // Only records the path of the language's .tmp file with LanguageConfig. It starts no
        // download.
        LanguageConfig.updateLanguageFile(lang, getLanguageFilePath(lang))
    }

    /**
     * Links a dialog selection to its progress dialog, which is dismissed on both outcomes.
     */
    private class LanguageUpdateCallback(
        private val activity: AppCompatActivity,
        private val dialog: MyProgressDialog,
        private val entity: LanguageSettingItemEntity
    ) : LanguageUpdateListener {
        override fun onUpdateSuccess() {
            // Clearing the cached list makes the next dialog load its list again rather than reuse
            // the old one.
            activity.intent.removeExtra("extra_language_list")
            dialog.dismiss()
            // All tracked activities are finished, then the same activity class is reopened from
            // the application context.
            ActivityStackTracker.getInstance().finishAllActivities()
            IntentHelper.openActivity(
                VACApp.getApp(),
                activity.javaClass
            )
            // A null param becomes an empty string, and regions are fetched for the chosen
            // language.
            RegionManager.fetchRegions(entity.param.orEmpty(), true, RegionListCallback())
        }

        override fun onUpdateFailed() {
            dialog.dismiss()
            UIHelper.showNetworkAwareErrorDialog(activity.supportFragmentManager)
        }

        private class RegionListCallback : RegionManager.CountryListCallback {
            override fun onSuccess(
                regions: List<RegionEntity>,
                list: List<CountryDTO>
            ) {
                // The fetched regions override the host list, and a failed fetch changes nothing.
                RegionManager.applyHostOverride(regions.toMutableArrayList())
            }

            override fun onFailure() {}
        }
    }

    private class LanguageDialogListener(private val activity: AppCompatActivity) :
        LanguageDialog.OnLanguageSelectedListener {
        override fun onLanguagesLoaded(list: List<LanguageSettingItemEntity>) {
            // The list is copied into an ArrayList so it can be stored as a Serializable extra and
            // cast back in setupLanguageView.
            activity.intent.putExtra("extra_language_list", list.toMutableArrayList())
        }

        override fun onLanguageSelected(langItemEntity: LanguageSettingItemEntity?) {
            // A null selection is ignored, and no progress dialog is shown.
            if (langItemEntity == null) return
            val dialog = MyProgressDialog.create(activity)
            // Back cannot dismiss the dialog, so it stays up until LanguageUpdateCallback closes
            // it on success or failure.
            dialog.setBackCancelable(false)
            dialog.show()
            val code = langItemEntity.param
            // showLoading is false because this progress dialog already covers the wait.
            downloadLanguagePack(
                activity,
                code.orEmpty(),
                langItemEntity.path,
                false,
                LanguageUpdateCallback(
                    activity,
                    dialog,
                    langItemEntity
                )
            )
        }
    }

    interface LanguageListCallback {
        fun onSuccess(result: LanguageSettingListEntity?)
        /**
         * Failure is optional to handle and defaults to doing nothing.
         */
        fun onFailure(entity: ErrorEntity?, result: LanguageSettingListEntity?) {}
    }

    @JvmStatic
    fun requestLanguageList(
        context: HttpCallBack.CallBackBuilder,
        region: RegionEntity?,
        callback: LanguageListCallback?
    ): HttpTask {
        // A null region or empty host leaves the URL relative. A host "h" becomes "h/", giving
        // "h/visa/latam/langeSetting/list/v2", and a trailing slash is never doubled.
        var baseUrl = region?.host.orEmpty()
        if (baseUrl.isNotEmpty() && !baseUrl.endsWith("/")) {
            baseUrl += "/"
        }
        val params = RequestParams(baseUrl + "visa/latam/langeSetting/list/v2")
        if (region != null) {
            // The region header is sent only when a region is given.
            params.putHeader("X-Visa-Region", region.regionCode)
        }
        // The task is returned so callers such as fetchLanguageList can cancel it later.
        return HttpRequests.post(params, object : LacHttpCallback2<LanguageSettingListEntity?>(context) {
            override fun onSuccess(result: LanguageSettingListEntity?) {
                callback?.onSuccess(result)
            }

            override fun shouldHandleError(
                entity: ErrorEntity?,
                result: LanguageSettingListEntity?
            ): Boolean {
                callback?.onFailure(entity, result)
                return super.shouldHandleError(entity, result)
            }
        })
    }
}
