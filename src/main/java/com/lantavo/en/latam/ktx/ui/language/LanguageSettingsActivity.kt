/*
 * Screen for picking languages; it is also the LanguageSettingsView that its view model calls back
 * into. On start it hands itself to the view model, prepares the language list and then asks for
 * the languages to load. The view model later reports a changed pair, which is passed back to
 * update the app and email languages, or it asks the screen to restart the main screen or to show
 * the error dialog.
 */
package com.lantavo.en.latam.ktx.ui.language

import android.os.Bundle
import androidx.core.content.ContextCompat
import app.databinding.LanguageBinding
import app.vo.Language
import com.lantavo.en.latam.R
import com.lantavo.en.latam.activity.MainActivity
import com.lantavo.en.latam.ktx.ui.VACArchActivity
import com.lantavo.en.latam.utils.UIHelper
import com.lantavo.intlapp.dpviews.utils.anim.ActivityAnim
import com.lantavo.intlapp.dpviews.utils.anim.ActivityAnims
import helper.ViewUtils
import bus.MessageBus

class LanguageSettingsActivity : VACArchActivity<LanguageBinding, LanguageViewModel>(),
    LanguageSettingsView {

    override fun isSwipeBackEnabled(): Boolean = true

    override fun getLayoutId() = R.layout.activity_language_settings

    override fun initStatusBar() {
        super.initStatusBar()

        statusBar()
            .barColorInt(ContextCompat.getColor(this, R.color.colorPrimary))
            .titleBar(R.id.cl_content)
            .init()
    }

    override fun pageAnim(): ActivityAnim = ActivityAnims.getPushAnim()

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        // Registers this activity as the callback target before any loading starts.
        viewModel().initialize(this)

        binding().languageList.run {
            ViewUtils.prepare(this)
            itemAnimator = null
        }

        // Runs only after initialize and list setup, so results have a view and list to reach.
        viewModel().loadLanguages()
    }

    override fun onLanguagePairChanged(pair: Pair<Language?, Language?>) {
        viewModel().updateAppAndEmailLanguage(this, pair.first, pair.second)
    }

    override fun goToMain(async: Boolean) {
        // Posts the bus message, closes this screen and then starts the main screen with the boot
        // flag, passing async through unchanged.
        MessageBus.post("msg_only_finish_main")
        finish()
        MainActivity.startWithBootFlag(this, async)
    }

    override fun showDialog() {
        UIHelper.showNetworkAwareErrorDialog(this.supportFragmentManager)
    }

}
