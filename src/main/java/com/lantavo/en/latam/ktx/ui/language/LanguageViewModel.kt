/*
 * Drives a language settings screen: it loads one list of app languages (tag 1) and one of email
 * languages (tag 2), merges them into the bindable items list, and applies the user's choice. A
 * click folds the selected pair out of items and posts it to a LiveData that the view observes
 * once initialize has run. updateAppAndEmailLanguage runs prepareLanguageSwitch on the IO
 * dispatcher. That either switches at once when boot-up data, airports and a language pack are
 * already on disk, or downloads the pack first. Both paths refresh airport and region data, send
 * the email language and call goToMain; failures end loading and show a dialog.
 */
package com.lantavo.en.latam.ktx.ui.language

import android.text.TextUtils
import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import itembinding.ItemHolder
import app.binding.AdapterState
import bus.MessageBus
import app.db.AirportDataSource
import app.ext.replaceContents
import guard.ClickGuard
import app.http.HttpRequests
import app.http.RequestParams
import app.i18n.I18nManager
import logging.Logger
import app.state.LoadingVO
import trace.ClickTrace
import app.vo.Language
import com.lantavo.en.latam.R
import com.lantavo.en.latam.VACApp
import com.lantavo.en.latam.ktx.repository.LanguageSettingRepository
import com.lantavo.en.latam.ktx.vo.TitleContentVO
import com.lantavo.en.latam.manager.AirportManager
import com.lantavo.en.latam.manager.LanguageManager
import com.lantavo.en.latam.manager.PreloadManager
import com.lantavo.en.latam.net.LacHttpCallback2
import com.lantavo.en.latam.net.entity.AirportEntity
import com.lantavo.en.latam.paperutil.BootUpCache
import com.lantavo.en.latam.utils.LoginUtils
import com.lantavo.en.latam.utils.OfflineMembershipUtils
import com.lantavo.en.latam.utils.RegionManager
import com.lantavo.intlapp.modules.ktx.ui.AppViewModel
import com.lantavo.intlapp.modules.ktx.vo.Status
import com.example.dpnetword.entity.BaseResponseEntity
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import java.io.File
import javax.inject.Inject

class LanguageViewModel @Inject constructor(private var repository: LanguageSettingRepository) :
    AppViewModel() {

    /**
     * 初始化，监听选中的语言
     */
    fun initialize(languageView: LanguageSettingsView) {
        // The observer is added only when the view is a LifecycleOwner; for any other view the
        // selected pair is never delivered and the click has no visible effect.
        if (languageView is LifecycleOwner) languageView.apply {
            selectedLanguages.observe(this) { onLanguagePairChanged(it) }
        }
    }

    /**
     * 已选择的语言，<App语言，邮件语言>
     */
    private val selectedLanguages = MutableLiveData<Pair<Language?, Language?>>()

    /**
     * 点击监听，选择语言
     */
    val clickListener = View.OnClickListener { view ->
        if (aspect == null) aspect = ClickGuard()
        // The guard sits in the companion object, so every instance of this view model shares one
        // ClickGuard.
        val trace = ClickTrace.of(
            "com/lantavo/en/latam/ktx/ui/language/LanguageViewModel",
            "applyClickListener\$lambda\$0",
            view
        )
        // When the guard's check returns true, the click is dropped and nothing is posted.
        if (aspect!!.check(trace)) return@OnClickListener
        // postValue hands the pair to the main thread later; if two clicks post before delivery,
        // observers receive only the last pair.
        selectedLanguages.postValue(findSelectedLanguages())
    }

    /**
     * 为集合添加标题头
     */
    private fun addTitleHeader(list: ArrayList<Any>): List<Any> {
        // The check keeps repeated calls from stacking headers, so the list holds at most one
        // leading TitleContentVO.
        if (list.firstOrNull() !is TitleContentVO) {
            list.add(0, TitleContentVO(""))
        }
        return list
    }

    /**
     * 合并App语言 和 邮件语言到同一个集合
     */
    private fun mergeLanguageLists(
        appLanguageList: ArrayList<Language>, emailLanguageList: ArrayList<Language>,
    ) {
        // Both loads in loadLanguages call this when they finish, in either order, so the list is
        // filled only by whichever finishes second. While either list is empty, items keep their
        // old contents and this method posts no status.
        if (appLanguageList.isNotEmpty() && emailLanguageList.isNotEmpty()) {
            items.replaceContents(
                addTitleHeader(
                    arrayListOf<Any>().apply {
                        // App languages go before email languages, so after the header the order
                        // is all tag 1 items, then all tag 2 items.
                        addAll(appLanguageList)
                        addAll(emailLanguageList)
                    })
            )
            postStatus(Status.SUCCESS)
        }
    }

    /**
     * 找出选择的语言
     */
    private fun findSelectedLanguages(): Pair<Language?, Language?> {
        // A later match replaces an earlier one, so if two tag 2 items are selected the last in
        // the list wins. With app item A selected and no email item selected the result is Pair(A,
        // null).
        return items.asSequence().filterIsInstance<Language>()
            .fold(Pair<Language?, Language?>(null, null)) { acc, it ->
                if (it.tag == 1 && it.isSelected() == true) {
                    acc.copy(first = it)
                } else if (it.tag == 2 && it.isSelected() == true) {
                    acc.copy(second = it)
                } else acc
            }
    }

    private fun isLanguagePackDownloaded(prefix: String, targetLang: String?, file: File): Boolean {
        // Only existence is checked, so an empty or partly written file at this path still counts
        // as downloaded.
        if (file.exists()) {
            Logger.log("已经下载了 [ ${targetLang} ] 的语言包，异步更新语言包")
            return true
        }
        return false
    }

    /**
     * 恢复原语言，结束加载
     */
    private fun onSwitchFinished(formerLang: String?, languageView: LanguageSettingsView) {
        // A null formerLang leaves the stored language unchanged; otherwise the language in use
        // before the switch is saved back.
        formerLang?.also { LanguageManager.saveLanguage(it) }
        // Posting success ends the loading state begun in updateAppAndEmailLanguage before the
        // dialog is shown.
        getLoadingLiveData().postValue(LoadingVO.success())
        languageView.showDialog()
    }

    fun loadLanguages() {
        // The two requests below run independently and share the two local lists;
        // mergeLanguageLists posts SUCCESS once both are non-empty.
        postStatus(Status.LOADING)

        val appLanguageList = arrayListOf<Language>()
        val emailLanguageList = arrayListOf<Language>()
        /**
         * 获取App语言列表
         */
        observeResource(repository.loadLanguageSettings()) {
            it.data?.also { data ->
                data.list?.forEachIndexed { index, it ->
                    appLanguageList.add(Language().apply {
                        name = it.name
                        langName = it.langName
                        path = it.path
                        tag = 1
                        language = it.param
                        // Only the first item of each group gets a title, which the item layout
                        // can show as a group heading.
                        title = if (index == 0) I18nManager.getString("app_browsing_language")
                        else null
                        // An app language is selected when its param equals the language
                        // I18nManager currently reports.
                        setSelected(it.param == I18nManager.getLanguageName())
                    })
                }
                mergeLanguageLists(appLanguageList, emailLanguageList)
            }
        }

        /**
         * 获取邮件语言列表
         */
        observeResource(repository.loadEmailLanguages()) {
            it.data?.also { data ->
                data.payload?.forEachIndexed { index, it ->
                    emailLanguageList.add(Language().apply {
                        title = if (index == 0) I18nManager.getString("email_language")
                        else null
                        name = it.name
                        langName = it.langName
                        language = it.value
                        tag = 2
                        // With no stored email language for the user, an entry is selected when
                        // its value equals DEFAULT_LANG or is a prefix of it, so "en" would match
                        // a default of "en-US". More than one entry can then be selected, and
                        // findSelectedLanguages keeps the last.
                        setSelected(if (TextUtils.isEmpty(LoginUtils.getCurrentUser().emailLang)) {
                            it.value == I18nManager.DEFAULT_LANG ||
                                    (it.value != null && I18nManager.DEFAULT_LANG.startsWith(it.value))
                        } else LoginUtils.getCurrentUser().emailLang == it.value)
                    })
                }
                mergeLanguageLists(appLanguageList, emailLanguageList)
            }
        }
    }

    private fun switchLanguage(
        languageView: LanguageSettingsView,
        language: String?,
        startTime: Long,
        formerLang: String?,
        emailLanguageVo: Language?,
    ) {
        // 保存语言到本地，并重新载入
        I18nManager.instance.saveLanguage(language)
        // The map is reloaded right after saving, so strings read from here on use the new
        // language.
        I18nManager.loadLanguageMap()

        ensureDefaultAirport(object : AirportManager.DefaultAirportListener {
            override fun onResult(entity: AirportEntity?) {
                PreloadManager.preloadWithoutFlag318(VACApp.getApp(), null)
                AirportManager.refreshRetailAirports(VACApp.getApp(), false)
                AirportManager.refreshAllAirports()
                RegionManager.refreshRegions()
                uploadEmailLanguage(emailLanguageVo)
                // nanoTime differences are in nanoseconds; dividing by 1,000,000,000 gives
                // seconds, so 2,500,000,000 ns logs 2.5.
                Logger.log("切换语言[ 异步 ]，耗时: ${(System.nanoTime() - startTime) / 1000000_000.0}")
                // true marks this as the path taken without a download; downloadAndSwitchLanguage
                // passes false.
                languageView.goToMain(true)
            }
        })
    }

    private fun ensureDefaultAirport(onDefaultAirportListener: AirportManager.DefaultAirportListener) {
        Logger.log("当前agent [${OfflineMembershipUtils.getAgentId()}] 默认机场为空，更新默认机场")
        // The listener runs only after the default airport request completes, so every refresh in
        // the callers happens after it.
        AirportManager.requestDefaultAirport(
            VACApp.getApp(), true, false,
            onDefaultAirportListener
        )
    }

    /**
     * 本地数据齐全时直接切换，否则先下载语言包
     */
    private fun prepareLanguageSwitch(
        languageView: LanguageSettingsView, language: String?, startTime: Long,
        path: String?, formerLang: String?, emailLanguageVo: Language?,
    ) = try {
        // Three checks in turn can clear this flag: boot-up data for the current agent, airports
        // stored for the target language, and a language pack file.
        var canUpdateAsync = true

        var bootUp = BootUpCache.getBootUp(OfflineMembershipUtils.getAgentId())
        Logger.log("本地${if (bootUp != null) "已" else "不"}存在 [ ${OfflineMembershipUtils.getAgentId()} ] 的bootUp数据, ${if (bootUp != null) "异步更新" else "需要更新bootUp"}")
        if (bootUp == null) {
            canUpdateAsync = false
        } else {
            // This count is read only when boot-up data exists, because a null bootUp already
            // forces the download path.
            val airports = AirportDataSource.getInstance().countAirports(language)
            Logger.log("本地${if (airports > 0) "已" else "不"}存在 [ $language ] 机场数据, ${if (airports > 0) "异步更新" else "需要更新机场数据"}")
            if (airports <= 0) {
                canUpdateAsync = false
            }
        }

        if (canUpdateAsync) {
            val localLanguagePack = LanguageManager.getLanguageFile(language)
            // The pack counts as present when either the file from LanguageManager or the local
            // JSON file from I18nManager exists.
            if (!isLanguagePackDownloaded("已经下载了 [ ", language, localLanguagePack)
                && !isLanguagePackDownloaded(
                    "本地存在 [ ", language,
                    I18nManager.instance.getLocalLangJsonFile(VACApp.getApp(), language)
                )
            ) {
                canUpdateAsync = false
                Logger.log("本地语言包不存在，需要更新语言包")
            }
        }

        if (canUpdateAsync) {
            switchLanguage(languageView, language, startTime, formerLang, emailLanguageVo)
        } else {
            downloadAndSwitchLanguage(
                languageView,
                language,
                path,
                startTime,
                formerLang,
                emailLanguageVo
            )
        }
    } catch (ex: Exception) {
        // Any exception thrown while choosing or starting a path restores the former language and
        // ends loading instead of leaving the screen in its loading state.
        ex.printStackTrace()
        onSwitchFinished(formerLang, languageView)
    }

    private fun uploadEmailLanguage(emailLanguageVo: Language?) {
        // Nothing is sent when no email language was chosen.
        emailLanguageVo?.also {
            val requestParams = RequestParams("visa/latam/user/updateEmailLang")
            requestParams.putParam("emailLang", it.language)
            HttpRequests.post(requestParams, object : LacHttpCallback2<BaseResponseEntity<*>>(
                VACApp.getApp(), false
            ) {
                // The response is not used, so a failed upload does not stop the switch or reach
                // the view.
                override fun onSuccess(result: BaseResponseEntity<*>) {
                }
            })
        }
    }

    /**
     * 列表数据
     */
    val items = ObservableArrayList<Any>()

    /**
     * TitleContentVO rows use the title layout; Language rows get the item layout together with a
     * listener that keeps one selection per group.
     */
    fun createItemAdapter(): ItemHolder<Any> = ItemHolder<Any>()
        .map(
            TitleContentVO::class.java,
            0,
            R.layout.item_lang_settings_title
        )
        .map(Language::class.java) { itemBinding: AdapterState, i: Int, item: Language? ->
            itemBinding.binding.setLayout(
                15,
                R.layout.item_language_settings,
            ).setVariable(16, object : LanguageSelectListener {
                override fun onLanguageSelected(languageVo: Language?) {
                    /**
                     * 同类型的语言中只选中当前语言
                     */
                    items.forEachIndexed { index, item ->
                        if (item is Language && languageVo != null && languageVo.tag == item.tag) {
                            // Only items with the same tag as the chosen one are touched. Picking
                            // app language X selects X and clears the other tag 1 items, while the
                            // email selection stays as it was; a null choice changes nothing.
                            item.setSelected(item.language == languageVo.language)
                        }
                    }
                }
            })
        }

    fun updateAppAndEmailLanguage(languageView: LanguageSettingsView, appLanguageVo: Language?,
                                  emailLanguageVo: Language?) {
        // With no app language chosen, the call does nothing, and the email choice alone is not
        // applied.
        if (appLanguageVo != null) {
            getLoadingLiveData().postValue(LoadingVO.loading(false))
            // The coroutine runs in the lifecycle owner's scope, so it is cancelled when that
            // lifecycle is destroyed; the blocking file and database checks run on the IO
            // dispatcher.
            lifecycleOwner.lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    // formerLang is read here, before any save, so a failed switch can restore the
                    // language the user had.
                    prepareLanguageSwitch(
                        languageView,
                        appLanguageVo.language,
                        System.nanoTime(),
                        appLanguageVo.path,
                        I18nManager.getLanguageName(),
                        emailLanguageVo
                    )
                }
            }
        }
    }

    /**
     * 下载语言包，然后更新语言包
     */
    fun downloadAndSwitchLanguage(
        languageView: LanguageSettingsView,
        language: String?,
        path: String?,
        startTime: Long,
        formerLang: String?,
        emailLanguageVo: Language?,
    ) {
        LanguageManager.downloadLanguagePack(
            VACApp.getApp(),
            language,
            path,
            false,
            object : LanguageManager.LanguageUpdateListener {
                // This path runs only after a successful download, then needs the default airport
                // before it preloads data.
                override fun onUpdateSuccess() {
                    ensureDefaultAirport(object : AirportManager.DefaultAirportListener {
                        override fun onResult(entity: AirportEntity?) {
                            AirportManager.refreshRetailAirports(VACApp.getApp(), false)
                            PreloadManager.preloadWithoutFlag366(
                                VACApp.getApp(), object : PreloadManager.PreloadCallback {
                                    override fun onStart() {
                                    }

                                    override fun onCompleted() {
                                        AirportManager.refreshAllAirports()
                                        RegionManager.refreshRegions()
                                        Logger.log("切换语言[ 同步 ]，耗时: ${(System.nanoTime() - startTime) / 1000000_000.0}")
                                        // The "msg_relocate" message is posted only on this
                                        // download path, not in switchLanguage.
                                        MessageBus.post("msg_relocate")
                                        uploadEmailLanguage(emailLanguageVo)
                                        languageView.goToMain(false)
                                    }

                                    // A cancelled preload saves the former language back and shows
                                    // the dialog instead of moving to the main screen.
                                    override fun onCancelled() = onSwitchFinished(
                                        formerLang, languageView
                                    )
                                })
                        }
                    })
                }

                // A failed download passes null, so it ends loading and shows the dialog without
                // writing any stored language.
                override fun onUpdateFailed() = onSwitchFinished(null, languageView)
            })
    }

    /**
     * Implemented inline in createItemAdapter and given to each language row, which reports the
     * tapped Language through it.
     */
    interface LanguageSelectListener{
        fun onLanguageSelected(languageVo: Language?)
    }

    /**
     * The companion object holds the ClickGuard that clickListener creates lazily on its first
     * click.
     */
    companion object {
        // 点击拦截
        private var aspect: ClickGuard? = null
    }
}
