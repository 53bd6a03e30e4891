/*
 * Country picker screen plus the static helpers around it. A caller starts it through
 * startCountrySearch with the list packed under the "countries" extra, and the screen hands typed
 * text to its view model for filtering. A chosen country goes back as the "country" extra via
 * returnCountry, and the caller unpacks it with getCountryResult. setCountries and getCountries
 * read and write the same "countries" key on an activity's own intent, so the key names must stay
 * in step across all these helpers.
 */
package com.lantavo.en.latam.ktx.ui.country

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.lantavo.en.latam.R
import com.lantavo.en.latam.ktx.ui.VACArchActivity
import com.lantavo.en.latam.net.entity.CountryDTO
import com.lantavo.intlapp.dpviews.SimpleTextWatcher
import com.lantavo.intlapp.dpviews.utils.anim.ActivityAnim
import com.lantavo.intlapp.dpviews.utils.anim.ActivityAnims
import com.lantavo.intlapp.utils.IntentHelper
import com.lantavo.intlapp.utils.PermissionHelper
import app.databinding.SearchCountryBinding
import app.ext.getParcelableArrayListExtraCompat
import app.ext.getParcelableExtraCompat
import app.ext.toMutableArrayList
import app.locale.LanguageManager

class SearchCountryActivity : VACArchActivity<SearchCountryBinding, SearchCountryViewModel>() {

    companion object {
        /**
         * 获取选择的国家结果
         */
        @JvmStatic
        fun getCountryResult(requestCode: Int, resultCode: Int, data: Intent?): CountryDTO? {
            // A null intent gives null. Otherwise the "country" extra is read without looking at
            // requestCode or resultCode.
            return if (data != null) {
                data.getParcelableExtraCompat("country", CountryDTO::class.java)
            } else null
        }

        /**
         * 将指定国家信息返回到上个调用页面
         */
        @JvmStatic
        fun returnCountry(activity: FragmentActivity, countryDTO: CountryDTO?) {
            val bundle = Bundle()
            bundle.putParcelable("country", countryDTO)
            // Hands the bundle to IntentHelper.finishOk. The "country" key must match the one
            // getCountryResult reads.
            IntentHelper.finishOk(activity, bundle)
        }

        /**
         * 设置国家列表
         */
        @JvmStatic
        fun setCountries(activity: Activity, list: List<CountryDTO>?) {
            activity.intent.putParcelableArrayListExtra("countries", list.toMutableArrayList())
        }

        /**
         * 获取国家列表
         */
        @JvmStatic
        fun getCountries(activity: Activity): ArrayList<CountryDTO> {
            return activity.intent.getParcelableArrayListExtraCompat("countries", CountryDTO::class.java)
                .toMutableArrayList()
        }

        /**
         * 启动国家选择页
         */
        @JvmStatic
        fun startCountrySearch(
            context: FragmentActivity,
            list: List<CountryDTO?>?,
            requestCallBack: PermissionHelper.ActivityResultCallback
        ) {
            val bundle = Bundle()
            bundle.putParcelableArrayList("countries", list.toMutableArrayList())
            // Starts the picker for a result with request code 111 and passes the callback's
            // onActivityResult as the result handler.
            IntentHelper.startActivityForResultWithBundle(
                context,
                SearchCountryActivity::class.java,
                bundle,
                111,
                requestCallBack::onActivityResult
            )
        }
    }

    /**
     * select country
     */
    fun selectCountry(countryItem: CountryDTO?) {
        // A null item, a null code and an empty code all return here without finishing, so tapping
        // an item whose countryCode is empty leaves the screen open.
        if (countryItem?.countryCode.isNullOrEmpty()) {
            return
        }
        returnCountry(this, countryItem)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_search_country
    }

    override fun initStatusBar() {
        super.initStatusBar()
        getStatusBar()
            .statusBarColorInt(ContextCompat.getColor(this, R.color.colorPrimary))
            .titleBarMarginTop(R.id.cl_content)
            .init()
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // The view model is initialized before the text watcher is added, so its setup is in place
        // before the first search call.
        viewModel.initialize(this)
        getBinding().searchInput.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                // Each text change starts a new search with the current text and the localized "no
                // results" message.
                viewModel.search(this@SearchCountryActivity, s, LanguageManager.getString("no_results_found"))
            }
        })
    }


    override fun getActivityAnim(): ActivityAnim {
        return ActivityAnims.getPushAnim()
    }
}
