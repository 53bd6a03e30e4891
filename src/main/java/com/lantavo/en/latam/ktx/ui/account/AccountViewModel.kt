/*
 * Builds the ordered rows of the account screen and keeps them current: a logo row, a user row,
 * then function rows whose integer type doubles as the event posted on click. buildFunctionList
 * replaces the whole list from user info, boot-up settings and login state. The update paths patch
 * rows in place and rebuild only when a conditional row, rewards or purchase history, must appear
 * or disappear. Listeners attached through createItemBinding post row types to eventLiveData,
 * which bindAccountView connects to the view.
 */
package com.lantavo.en.latam.ktx.ui.account

import android.graphics.Typeface
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.lantavo.en.latam.R
import com.lantavo.en.latam.entity.UserInfo
import com.lantavo.en.latam.ktx.repository.AppRepository
import com.lantavo.en.latam.ktx.util.getBootUpEntity
import com.lantavo.en.latam.ktx.util.getCurrentUserInfo
import com.lantavo.en.latam.net.entity.DragonImageEntity
import com.lantavo.en.latam.net.entity.UpdateUserInfoEntity
import com.lantavo.en.latam.paperutil.DragonLogoCache
import com.lantavo.en.latam.utils.LoginUtils
import com.lantavo.en.latam.utils.RegionManager
import com.lantavo.intlapp.modules.ktx.ui.AppViewModel
import com.lantavo.intlapp.utils.SpanUtils
import com.example.dpnetword.entity.BaseResponseEntity
import app.ext.lookupString
import app.ext.joinWithSeparator
import app.ext.replaceContents
import itembinding.ItemHolder
import app.binding.AdapterState
import app.locale.LanguageManager
import logging.Logger
import app.state.Resource
import app.vo.AccountFunctionVo
import app.vo.AccountUserVo
import app.vo.LogoVo
import javax.inject.Inject

class AccountViewModel @Inject constructor(
    accountRepo: AppRepository
) : AppViewModel() {
    private var repository = accountRepo

    /**
     * Carries row types from the click listeners to the observing view. Because postValue is used,
     * several posts made before delivery can collapse into the last value.
     */
    private val eventLiveData = MutableLiveData<Int>()

    /**
     * Holds the mixed row objects in display order. The update methods find rows here by class and
     * type, and each type is added at most once.
     */
    val items = ObservableArrayList<Any>()

    /**
     * A null user, a null count, or any exception during the conversion all yield 0.
     */
    private fun getUnReadCount(userInfo: UserInfo?) =
        runCatching { userInfo?.unReadNum?.toInt() ?: 0 }.getOrDefault(0)

    /**
     * Joins firstName and lastName with a space, so Ana and Ruiz give "Ana Ruiz". Falls back to
     * realName when firstName is null or the joined text is empty.
     */
    private fun getUserName(userInfo: UserInfo?): String? {
        var full: String? = null
        userInfo?.firstName?.let {
            full = it.joinWithSeparator(userInfo.lastName, " ").takeIf(String::isNotEmpty)
        }
        return full ?: userInfo?.realName
    }

    private fun buildFunctionList(userInfo: UserInfo?) {
        val functionVoList = ArrayList<Any>()
        // logo
        val logoEntity = DragonLogoCache.getDragonImage()
        // The logo URL comes from the cache first, and updateLogo replaces it when the network
        // result arrives.
        functionVoList.add(LogoVo(logoEntity?.topLogo))
        // user
        val userName = getUserName(userInfo)
        val email = userInfo?.email
        val phoneEx = userInfo?.phoneEx
        val phone = userInfo?.phone
        val regionText = SpanUtils.buildSpanned(
            LanguageManager.getString("dev_region"),
            SpanUtils.SpanConfig.create()
                .setText(RegionManager.getRegionString() ?: "")
                .setStyle(Typeface.BOLD)
                .setColorRes(R.color.color_525d68)
        )
        // The region text is passed only when a region string exists, so null or empty regions
        // give a null region.
        val region = regionText.takeIf { !RegionManager.getRegionString().isNullOrEmpty() }
        functionVoList.add(AccountUserVo(userName, email, phoneEx, phone, region))
        // Rewards
        if (getBootUpEntity()?.isShowRewards == true) {
            Logger.d("showRewards")
            functionVoList.add(
                AccountFunctionVo(
                    R.drawable.icon_more_rewards, lookupString("My_Rewards"), 2
                )
            )
        } else Logger.d("don't showRewards")
        // end
        val unReadCount = getUnReadCount(userInfo)
        val notification = lookupString("V2.4_userCenter_Notifications")
        functionVoList.add(
            AccountFunctionVo(
                R.drawable.icon_more_notificaiton, notification, 3, unReadCount.takeIf {
                    it > 0
                }?.toString()
            )
        )
        functionVoList.add(
            AccountFunctionVo(
                R.drawable.icon_more_favourites, lookupString("favourites"), 4
            )
        )
        // Purchase history (type 5) appears only when isChPointed is true; updateUserInfo rebuilds
        // the list when this changes.
        if (userInfo?.isChPointed == true) {
            functionVoList.add(
                AccountFunctionVo(
                    R.drawable.icon_more_order_history, lookupString("purchase_history"), 5
                )
            )
        }
        functionVoList.add(
            AccountFunctionVo(
                R.drawable.icon_more_visited_places, lookupString("visited_places"), 6
            )
        )
        functionVoList.add(
            AccountFunctionVo(R.drawable.icon_more_security, lookupString("security"), 7)
        )
        functionVoList.add(AccountFunctionVo(R.drawable.icon_more_faqs, lookupString("faqs"), 8))
        functionVoList.add(
            AccountFunctionVo(R.drawable.icon_privacy, lookupString("privacy_settings"), 9)
        )
        functionVoList.add(
            AccountFunctionVo(R.drawable.icon_more_language, lookupString("languages"), 10)
        )
        functionVoList.add(
            AccountFunctionVo(R.drawable.icon_more_contact, lookupString("contact"), 11)
        )
        functionVoList.add(
            AccountFunctionVo(R.drawable.icon_more_about, lookupString("about"), 12)
        )
        functionVoList.add(
            AccountFunctionVo(
                R.drawable.icon_more_termsofservice, lookupString("program_terms_&_conditions"), 13
            )
        )
        if (LoginUtils.isLoggedIn()) {
            functionVoList.add(
                AccountFunctionVo(R.drawable.icon_more_logout, lookupString("log_out"), 14)
            )
        }
        // The whole list is swapped in one step, so row objects held from earlier are no longer
        // displayed.
        items.replaceContents(functionVoList)
    }

    /**
     * 绑定多布局AdapterState
     * (numbers are data binding variable ids)
     */
    private fun bindLogoItem(itemBinding: AdapterState, position: Int, item: LogoVo) {
        itemBinding.clearExtras().set(19, R.layout.item_account_logo)
    }

    private fun bindUserItem(itemBinding: AdapterState, position: Int, item: AccountUserVo) {
        // The header listener always posts event 1, which the fragment maps to the profile editor.
        itemBinding.clearExtras().set(38, R.layout.item_account_user).bindExtra(16, HeaderClickListener(this))
    }

    private fun bindFunctionItem(itemBinding: AdapterState, position: Int, item: AccountFunctionVo) {
        // Each bound row posts its own type, so the row types and the handleEvent cases must
        // match.
        itemBinding.clearExtras().set(13, R.layout.item_account_function).bindExtra(16, FunctionClickListener(this))
    }

    /**
     * This runs on every refreshData call, so each resume starts both loads again.
     */
    private fun observeRepository() {
        observeResource(repository.loadDragonImage()) {
            updateLogo(it)
        }
        observeResource(repository.loadUpdateUserInfo()) {
            onUserInfoUpdated(it)
        }
    }

    private fun updateLogo(t: Resource<BaseResponseEntity<DragonImageEntity>>) {
        // Only a payload with data changes the logo. The URL is set on the existing row instead of
        // rebuilding the list.
        t.data?.data?.let { dragonImageEntity ->
            items.filterIsInstance<LogoVo>().firstOrNull()?.let {
                it.url = dragonImageEntity.topLogo
            }
        }
    }

    private fun onUserInfoUpdated(t: Resource<UpdateUserInfoEntity>) {
        t.data?.let {
            updateUserInfo(it.userInfo)
        }
    }

    private fun updateUserInfo(userInfo: UserInfo?) {
        val userInfoVO = items.filterIsInstance<AccountUserVo>().firstOrNull()
        // Name and contact details are patched in place; the region is not touched here.
        userInfoVO?.updateUser(
            getUserName(userInfo),
            userInfo?.email,
            userInfo?.phoneEx,
            userInfo?.phone
        )
        val unReadCount = getUnReadCount(userInfo)
        items.filterIsInstance<AccountFunctionVo>().firstOrNull { it.type == 3 }?.let {
            it.count = unReadCount.takeIf { count -> count > 0 }?.toString()
        }
        val orderHistoryItemVO =
            items.filterIsInstance<AccountFunctionVo>().firstOrNull { it.type == 5 }
        // Rebuilds only when the presence of purchase history disagrees with isChPointed: the row
        // is missing but the flag is true, or the row is present but the flag is false or the user
        // is null.
        if ((orderHistoryItemVO == null && userInfo?.isChPointed == true) || (orderHistoryItemVO != null && userInfo?.isChPointed != true)) {
            buildFunctionList(userInfo)
        }
    }

    fun bindAccountView(accountView: AccountView) {
        // A view that is not a LifecycleOwner receives no events.
        if (accountView is LifecycleOwner) {
            eventLiveData.observe(accountView) { accountView.handleEvent(it) }
        }
    }

    fun createItemBinding(): ItemHolder<Any> {
        return ItemHolder<Any>().apply {
            map(LogoVo::class.java, ::bindLogoItem)
                .map(AccountUserVo::class.java, ::bindUserItem)
                .map(AccountFunctionVo::class.java, ::bindFunctionItem)
        }
    }

    fun refreshData() {
        // Uses the locally stored user first, then starts the network loads that patch it.
        buildFunctionList(getCurrentUserInfo())
        observeRepository()
    }

    fun refreshRewards() {
        val rewardsVO = items.filterIsInstance<AccountFunctionVo>().firstOrNull { it.type == 2 }
        val bootUp = getBootUpEntity()
        // Rebuilds only on a mismatch: an absent row with the flag true adds rewards, and a
        // present row with the flag false or boot-up missing removes it.
        if ((rewardsVO == null && bootUp != null && bootUp.isShowRewards) || (rewardsVO != null && bootUp?.isShowRewards != true)) {
            buildFunctionList(getCurrentUserInfo())
        }
    }

    class HeaderClickListener(private val model: AccountViewModel) : AccountFunctionListener {
        override fun onHeaderClick() {
            model.eventLiveData.postValue(1)
        }
    }

    class FunctionClickListener(private val model: AccountViewModel) : AccountFunctionListener {
        override fun onFunctionClick(accountFunctionVO: AccountFunctionVo) {
            model.eventLiveData.postValue(accountFunctionVO.type)
        }
    }

    companion object {
    }
}
