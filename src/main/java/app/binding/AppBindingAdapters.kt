/*
 * Data-binding adapters that turn view-model values into view content. Many of them clear a
 * LinearLayout and rebuild it with one row per list item, either inflated or built in code, and
 * space the rows with top margins. The others set up a single view from one value. Every click
 * handler here passes its tap through the one ClickGuard held in clickDebouncer, and drops any tap
 * it reports as debounced before calling the bound listener. bindTransactions alone inflates
 * asynchronously, and it uses transactionBindTokens so rows from an older bind never reach the
 * container. Where requireAll = false, data binding may call an adapter with only some attributes
 * set, passing null or the type's default value for the rest.
 */
package app.binding

import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.LinearLayout.LayoutParams
import android.widget.TextView
import java.util.WeakHashMap
import androidx.annotation.DrawableRes
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.BindingAdapter
import androidx.lifecycle.MutableLiveData
import app.ext.dpToPx
import app.ext.formatSpans
import app.ext.isLastIndex
import app.ext.joinWithSeparator
import app.ext.loadImage
import app.ext.loadImageWithOptions
import app.ext.toMutableArrayList
import guard.ClickGuard
import app.locale.LanguageManager
import app.text.setBold
import trace.ClickTrace
import app.vo.FacilityVO
import app.vo.HeaderState
import com.lantavo.intlapp.dpviews.DpTextView
import app.vo.LoadingEffect
import app.vo.MembershipCardVO
import app.vo.MembershipQRVO
import app.vo.TripVo
import com.lantavo.en.latam.R
import com.lantavo.en.latam.activity.common.ContactFeedbackActivity
import com.lantavo.en.latam.ktx.entity.BusinessTimeEntity
import com.lantavo.en.latam.ktx.entity.LoungeNetworkDetailsEntity
import com.lantavo.en.latam.ktx.entity.RedemptionVO
import com.lantavo.en.latam.ktx.ui.explore.AirportServiceCallback
import com.lantavo.en.latam.ktx.ui.home.FavoriteListener
import com.lantavo.en.latam.ktx.ui.home.ValueListener
import com.lantavo.en.latam.ktx.ui.membership.BenefitClickListener
import com.lantavo.en.latam.ktx.ui.membership.ConsumedRecordListener
import com.lantavo.en.latam.ktx.util.toServiceProductType
import com.lantavo.en.latam.ktx.util.setHighlightText
import com.lantavo.en.latam.manager.RegisterPageLauncher
import com.lantavo.en.latam.net.entity.AirportServiceEntity
import com.lantavo.en.latam.net.entity.ConsumedRecordEntity
import com.lantavo.en.latam.net.entity.EquityEntity
import com.lantavo.en.latam.net.entity.FavoriteEntity
import com.lantavo.en.latam.net.entity.LocalBenefitEntity
import com.lantavo.en.latam.net.entity.MainEquity
import com.lantavo.en.latam.net.entity.MembershipBenefitEntity
import com.lantavo.en.latam.net.entity.Notification
import com.lantavo.en.latam.net.entity.TitleContentEntity
import com.lantavo.en.latam.widget.AppBannerView
import com.lantavo.en.latam.widget.AppMessageView
import com.lantavo.en.latam.widget.AvailableEntitlementView
import com.lantavo.en.latam.widget.BannerIndicatorView
import com.lantavo.en.latam.widget.FacilityView
import com.lantavo.en.latam.widget.LoungeAccessViewV2
import com.lantavo.en.latam.widget.LoungeTimeView
import com.lantavo.en.latam.widget.MembershipCardView
import com.lantavo.en.latam.widget.MembershipQRView
import com.lantavo.en.latam.widget.NumbersView
import com.lantavo.en.latam.widget.RedemptionView
import com.lantavo.intlapp.utils.GlideUtils
import com.lantavo.intlapp.utils.IntentHelper
import com.lantavo.intlapp.utils.QrCodeUtils
import com.lantavo.intlapp.utils.SpanUtils
import com.fullstory.FS

object AppBindingAdapters {

    /**
     * One guard shared by every click handler in this object, created lazily by the first click
     * that needs it. Any tap for which isDebounced returns true is ignored.
     */
    private var clickDebouncer: ClickGuard? = null

    /** Latest bind token per transactions container; rows inflated for an older bind are dropped. */
    private val transactionBindTokens = WeakHashMap<LinearLayout, Any>()



    /**
     * Rebuilds the list from scratch on every bind: old rows are removed, then one
     * item_home_favourite row is inflated per entry and appended. A row whose id is "fakeId" is
     * drawn differently: it has no trailing arrow, its name is pinned to the parent's bottom and
     * may wrap, its location is hidden, and it shows a gray favourite icon instead of the cover
     * image. A null list leaves the container empty.
     */
    @JvmStatic
    @BindingAdapter(
        value = ["favourites", "onItemClickListener"],
        requireAll = false
    )
    fun LinearLayout.bindFavourites(
        list: List<FavoriteEntity>?,
        onFavouriteItemClickListener: FavoriteListener?
    ) {
        this.removeAllViews()
        this.orientation = LinearLayout.VERTICAL
        // One inflater serves all rows. Rows are inflated with attachToRoot false, so the parent
        // only supplies layout parameters and each row is added below with its own margin params.
        val inflater = LayoutInflater.from(this.context)
        list?.forEachIndexed { index, favoriteEntity ->
            val favourite = inflater.inflate(R.layout.item_home_favourite, this, false)
            // The !! throws if the layout lacks tv_product_name, so this id and the layout must
            // stay in step; the same holds for tv_product_location.
            favourite.findViewById<TextView>(R.id.tv_product_name)!!.let {
                // Only a product type that toServiceProductType maps to "3" gets the terminal
                // joined on with ", ". Every other type, and any null join result, falls back to
                // the bare name.
                it.text = when (favoriteEntity.type.toServiceProductType()) {
                    "3" -> favoriteEntity.name.joinWithSeparator(favoriteEntity.terminal, ", ")
                    else -> null
                } ?: favoriteEntity.name
                // An end drawable of 0 removes the arrow for the fakeId row, while other rows show
                // the right arrow. The start, top and bottom drawables are always cleared.
                it.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0, 0, when (favoriteEntity.id) {
                        "fakeId" -> 0
                        else -> R.drawable.icon_arrow_right_light_gray
                    }, 0
                )
                (it.layoutParams as ConstraintLayout.LayoutParams).bottomToBottom = when (favoriteEntity.id) {
                    "fakeId" -> ConstraintLayout.LayoutParams.PARENT_ID
                    else -> ConstraintLayout.LayoutParams.UNSET
                }
                // The fakeId row may wrap over several lines; real rows stay single-line. The
                // layout params are changed before the row is attached, so the first layout pass
                // already uses them.
                it.isSingleLine = favoriteEntity.id != "fakeId"
            }
            favourite.findViewById<TextView>(R.id.tv_product_location)!!.let {
                it.visibility = when (favoriteEntity.id) {
                    "fakeId" -> View.GONE
                    else -> View.VISIBLE
                }
                it.text = buildString {
                    if (!favoriteEntity.airportName.isNullOrEmpty()) {
                        append(favoriteEntity.airportName)
                    }
                    if (!favoriteEntity.iataCode.isNullOrEmpty()) {
                        // the code is wrapped in parentheses only when it follows the airport name
                        val wrapCode = !this.isNullOrEmpty()
                        if (wrapCode) {
                            append(" (")
                        }
                        append(favoriteEntity.iataCode)
                        if (wrapCode) {
                            append(")")
                        }
                    }
                }
            }
            // The fakeId row gets a fixed drawable through FS. Other rows load coverImg, with
            // empty_img as both the placeholder and the error image.
            favourite.findViewById<ImageView>(R.id.iv_favourite).run {
                when (favoriteEntity.id) {
                    "fakeId" -> FS.Resources_setImageResource(this, R.drawable.icon_favourite_gray)
                    else -> loadImageWithOptions(context, favoriteEntity.coverImg, R.drawable.empty_img, R.drawable.empty_img, 111)
                }
            }
            // Every row, the fakeId row included, forwards its entity once the debounce check
            // passes. A null listener makes the tap do nothing.
            favourite.setOnClickListener { v ->
                if ((clickDebouncer ?: ClickGuard().also { clickDebouncer = it }).isDebounced(ClickTrace.create("com/lantavo/en/latam/ktx/binding/AppBindingAdapters", "favourites\$lambda\$14\$lambda\$13\$lambda\$11", v))) {
                    return@setOnClickListener
                }
                onFavouriteItemClickListener?.onFavoriteSelected(favoriteEntity)
            }
            // Margins go only between rows: the first row gets none and each later row gets 12 dp
            // from dpToPx. Three rows therefore produce two 12 dp gaps.
            val layoutParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            if (index != 0) {
                layoutParams.topMargin = 12.dpToPx()
            }
            this.addView(favourite, layoutParams)
        }
    }


    /**
     * Uses the same row layout and rebuild cycle as bindFavourites, driven by TripVo. An orderNo
     * of "fakeId" marks the row drawn with no arrow, a wrapping title, a hidden location and the
     * icon_no_trips image. Title and location come straight from orderTitle and location, with no
     * formatting.
     */
    @JvmStatic
    @BindingAdapter(
        value = ["trips", "onTripsItemClickListener"],
        requireAll = false
    )
    fun LinearLayout.bindTrips(
        list: List<TripVo>?,
        onTripsItemClickListener: ValueListener?
    ) {
        this.removeAllViews()
        this.orientation = LinearLayout.VERTICAL
        val inflater = LayoutInflater.from(this.context)
        list?.forEachIndexed { index, item ->
            val favourite = inflater.inflate(R.layout.item_home_favourite, this, false)
            favourite.findViewById<TextView>(R.id.tv_product_name)!!.let {
                it.text = item.orderTitle
                it.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0, 0, when(item.orderNo) {
                        "fakeId" -> 0
                        else -> R.drawable.icon_arrow_right_light_gray
                    }, 0
                )
                (it.layoutParams as ConstraintLayout.LayoutParams).bottomToBottom = when(item.orderNo) {
                    "fakeId" -> ConstraintLayout.LayoutParams.PARENT_ID
                    else -> ConstraintLayout.LayoutParams.UNSET
                }
                // Only real trips stay single-line; together with bottomToBottom above, this
                // mirrors the fakeId handling in bindFavourites.
                it.isSingleLine = item.orderNo != "fakeId"
            }
            favourite.findViewById<TextView>(R.id.tv_product_location)!!.let {
                it.visibility = when(item.orderNo) {
                    "fakeId" -> View.GONE
                    else -> View.VISIBLE
                }
                it.text = item.location
            }
            favourite.findViewById<ImageView>(R.id.iv_favourite).run {
                when(item.orderNo) {
                    "fakeId" -> FS.Resources_setImageResource(this, R.drawable.icon_no_trips)
                    else -> loadImageWithOptions(context, item.imageUrl, R.drawable.empty_img, R.drawable.empty_img, 111)
                }
            }
            favourite.setOnClickListener { v ->
                if ((clickDebouncer ?: ClickGuard().also { clickDebouncer = it }).isDebounced(ClickTrace.create("com/lantavo/en/latam/ktx/binding/AppBindingAdapters", "trips\$lambda\$71\$lambda\$70\$lambda\$68", v))) {
                    return@setOnClickListener
                }
                // Unlike bindFavourites, the fakeId row swallows its tap here, so the listener
                // only ever receives real trips.
                if (item.orderNo != "fakeId") {
                    onTripsItemClickListener?.onValueChanged(item)
                }
            }
            // Gives the same 12 dp gaps between rows, with none above the first row.
            val layoutParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            if (index != 0) {
                layoutParams.topMargin = 12.dpToPx()
            }
            this.addView(favourite, layoutParams)
        }
    }

    /**
     * Rows are inflated off the main thread by AsyncLayoutInflater, and each one is added when its
     * callback arrives, so the container fills in after this method returns. A rebind can happen
     * before all callbacks of the previous bind have run, so each call stores a fresh token and
     * every callback checks it first.
     */
    @JvmStatic
    @BindingAdapter(
        value = ["transactions", "onTransactionItemClickListener"],
        requireAll = false
    )
    fun LinearLayout.bindTransactions(
        list: List<ConsumedRecordEntity>?,
        onTransactionItemClickListener: ConsumedRecordListener?
    ) {
        this.removeAllViews()
        // A new identity object is made per call. The !== comparison below makes only the latest
        // call's callbacks current, whatever the list contents.
        val bindToken = Any()
        // The token is stored even when list is null, so a null rebind still cancels rows pending
        // from the previous bind. Example: bind A with 3 rows, then bind B before A's callbacks
        // run; A's callbacks find B's token and return, leaving only B's rows.
        transactionBindTokens[this] = bindToken
        this.orientation = LinearLayout.VERTICAL
        // A new inflater is made per bind. The container is passed as the parent only to generate
        // layout parameters; the callback adds the view itself.
        val inflater: AsyncLayoutInflater = AsyncLayoutInflater(context)
        list?.forEachIndexed { index, item ->
            inflater.inflate(R.layout.item_transactions, this) { view, _, _ ->
                if (transactionBindTokens[this] !== bindToken) {
                    return@inflate
                }
                // A transsequNo of "-999999" pins the lounge name to the parent's bottom and lets
                // it wrap. Every other record keeps the name single-line.
                view.findViewById<TextView>(R.id.tv_lounge)!!.let {
                    it.text = item.loungeName
                    (it.layoutParams as ConstraintLayout.LayoutParams).bottomToBottom = when (item.transsequNo) {
                        "-999999" -> ConstraintLayout.LayoutParams.PARENT_ID
                        else -> ConstraintLayout.LayoutParams.UNSET
                    }
                    it.isSingleLine = item.transsequNo != "-999999"
                }
                // The ticket group is hidden for that same "-999999" record and shown for all
                // others.
                view.findViewById<View>(R.id.gp_ticket).run {
                    visibility = when (item.transsequNo) {
                        "-999999" -> View.GONE
                        else -> View.VISIBLE
                    }
                }
                view.findViewById<TextView>(R.id.tv_product_location)!!.let {
                    it.visibility = when (item.transsequNo) {
                        "-999999" -> View.GONE
                        else -> View.VISIBLE
                    }
                    it.text = item.airportName
                    // This later assignment decides the final visibility: the location shows only
                    // when airportName is non-empty, whatever transsequNo is.
                    it.visibility = if (!item.airportName.isNullOrEmpty()) View.VISIBLE else View.GONE
                }
                view.findViewById<ImageView>(R.id.iv_transaction).run {
                    when (item.transsequNo) {
                        "-999999" -> FS.Resources_setImageResource(this, R.drawable.icon_transactions_gray)
                        else -> loadImageWithOptions(context, item.loungePicUrl, R.drawable.empty_img, R.drawable.empty_img, 111)
                    }
                }
                // point_num is read with ?., so a layout without it is tolerated. The ids read
                // with !! throw if they are missing.
                view.findViewById<TextView>(R.id.point_num)?.let {
                    it.text = item.pointNum
                }
                view.setOnClickListener { v ->
                    if ((clickDebouncer ?: ClickGuard().also { clickDebouncer = it }).isDebounced(ClickTrace.create("com/lantavo/en/latam/ktx/binding/AppBindingAdapters", "transactions\$lambda\$35\$lambda\$34\$lambda\$33\$lambda\$31", v))) {
                        return@setOnClickListener
                    }
                    onTransactionItemClickListener?.onRecordSelected(item)
                }
                val layoutParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                // Spacing uses the index from the original list, not the order in which callbacks
                // arrive. Only the row for index 0 lacks the 12 dp gap, even if it is added later.
                if (index != 0) {
                    layoutParams.topMargin = 12.dpToPx()
                }
                this.addView(view, layoutParams)
            }
        }
    }

    /**
     * Rebuilds a list of item_airport_services rows, one per AirportServiceEntity, and each row
     * reports its entity to the AirportServiceCallback when tapped. Orientation is not set here,
     * so the container's own orientation applies. Every row, the first included, gets a 16 dp top
     * margin.
     */
    @JvmStatic
    @BindingAdapter(
        value = ["airportLocalBenefits", "onLocalBenefitItemClickListener"],
        requireAll = false
    )
    fun LinearLayout.bindAirportLocalBenefits(
        list: List<AirportServiceEntity>?,
        onLocalBenefitItemClickListener: AirportServiceCallback?
    ) {
        this.removeAllViews()
        list?.forEachIndexed { _, item ->
            val airportService = LayoutInflater.from(this.context).inflate(R.layout.item_airport_services, this, false).apply {
                findViewById<TextView>(R.id.tv_service_name)?.let {
                    it.text = item.name
                }
                findViewById<ImageView>(R.id.iv_service)?.run {
                    loadImageWithOptions(context, item.imageUrl, R.drawable.empty_img, R.drawable.empty_img)
                }
                setOnClickListener { v ->
                    if ((clickDebouncer ?: ClickGuard().also { clickDebouncer = it }).isDebounced(ClickTrace.create("com/lantavo/en/latam/ktx/binding/AppBindingAdapters", "airportLocalBenefits\$lambda\$61\$lambda\$60\$lambda\$57\$lambda\$56", v))) {
                        return@setOnClickListener
                    }
                    onLocalBenefitItemClickListener?.onAirportService(item)
                }
            }
            val layoutParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                topMargin = 16.dpToPx()
            }
            this.addView(airportService, layoutParams)
        }
    }

    /**
     * The Notification, null included, is handed to the view unchanged.
     */
    @JvmStatic
    @BindingAdapter("notification")
    fun AppMessageView.bindNotification(
        notificationEntity: Notification?
    ) {
        this.showNotification(notificationEntity)
    }


    @JvmStatic
    @BindingAdapter(
        value = ["bannerIndicatorSize"],
        requireAll = false
    )
    /**
     * The indicator appears only for two or more banners. For 0 or 1 it is GONE and setCounts is
     * skipped, so any earlier count stays in the view. For 3 banners it is shown with
     * setCounts(3).
     */
    fun BannerIndicatorView.bindBannerIndicatorSize(list: List<String>?) {
        val bannerList = list.toMutableArrayList()
        this.visibility = when {
            bannerList.size > 1 -> View.VISIBLE
            else -> View.GONE
        }
        if (bannerList.size > 1) {
            this.setCounts(bannerList.size)
        }
    }

    @JvmStatic
    @BindingAdapter(
        value = ["bannerList"],
        requireAll = false
    )
    /**
     * The list, null included, goes to setBannerList unchanged.
     */
    fun AppBannerView.bindBannerList(list: List<String>?) {
        this.setBannerList(list)
    }


    // ---------------------------------------------- Membership Function ---------------------------------------------- //


    @JvmStatic
    @BindingAdapter(
        value = ["membershipCard", "onActionClickListener"],
        requireAll = false
    )
    /**
     * In Kotlin, a member function of MembershipCardView with this signature takes precedence over
     * this extension, so the call below resolves to such a member when the view declares one.
     */
    fun MembershipCardView.bindMembershipCard(
        membershipCardVO: MembershipCardVO?,
        onClickListener: View.OnClickListener?
    ) {
        this.bindMembershipCard(membershipCardVO, onClickListener)
    }


    @JvmStatic
    @BindingAdapter(
        value = ["membershipQR", "qrCodeListener"],
        requireAll = false
    )
    /**
     * Reads only the LiveData's current value at bind time; this adapter does not observe the
     * LiveData itself.
     */
    fun MembershipQRView.bindMembershipQR(
        membershipQR: MutableLiveData<MembershipQRVO>?,
        qrCodeListener: QrCodeUtils.QrCodeCallback
    ) {
        setQrData(membershipQR?.value, qrCodeListener)
    }


    @JvmStatic
    @BindingAdapter(
        value = ["entitlements"],
        requireAll = false
    )
    fun AvailableEntitlementView.bindEntitlements(
        entitlement: MainEquity?
    ) {
        // The MainEquity, possibly null, is passed straight to the view.
        this.showEntitlements(entitlement)
    }

    @JvmStatic
    @BindingAdapter(
        value = ["redemption"],
        requireAll = false
    )
    fun RedemptionView.bindRedemption(redemption: RedemptionVO?) {
        this.setRedemptionData(redemption)
    }

    @JvmStatic
    @BindingAdapter(
        value = ["redemptions"],
        requireAll = false
    )
    /**
     * Builds one RedemptionView per entry in code rather than from a layout, and hides the
     * container when the list is null or empty. Only entries whose enabled is exactly true get a
     * click handler. Disabled and null-enabled entries are still added, so child positions always
     * match list indexes. A click selects that child and clears isSelected on all the others,
     * giving a single selection.
     */
    fun LinearLayout.bindRedemptions(redemptions: List<RedemptionVO>?) {
        this.removeAllViews()
        this.visibility = when {
            redemptions.isNullOrEmpty() -> View.GONE
            else -> View.VISIBLE
        }
        redemptions.toMutableArrayList().forEachIndexed { index, redemptionVO ->
            val redemptionView = RedemptionView(context).apply {
                setRedemptionData(redemptionVO)
                if (redemptionVO.enabled == true) {
                    // The index is captured when the view is created and equals the child's
                    // position in this container, which onRedemptionClick relies on.
                    setOnClickListener { this@bindRedemptions.onRedemptionClick(index, it) }
                }
            }
            val layoutParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                // Cards are 16 dp apart, with none above the first.
                topMargin = when {
                    index == 0 -> 0
                    else -> 16.dpToPx()
                }
            }
            addView(redemptionView, layoutParams)
        }
    }

    /**
     * Single-choice selection across all children. For index 2 in a 4-child container, child 2
     * becomes selected and children 0, 1 and 3 are cleared. A debounced tap changes nothing.
     */
    private fun LinearLayout.onRedemptionClick(index: Int, v: View) {
        if ((clickDebouncer ?: ClickGuard().also { clickDebouncer = it }).isDebounced(ClickTrace.create("com/lantavo/en/latam/ktx/binding/AppBindingAdapters", "redemptions\$lambda\$89\$lambda\$86\$lambda\$85", v))) {
            return
        }
        (0 until this.childCount).forEach {
            this.getChildAt(it).isSelected = index == it
        }
    }


    @JvmStatic
    @BindingAdapter(
        value = ["maxNumber", "minNumber", "currentNumber", "showActionButton", "numberChangeListener"],
        requireAll = false
    )
    /**
     * With requireAll = false, any unset Int attribute arrives as 0 and showActionButton as false.
     * A layout that omits maxNumber therefore passes 0 to setMaxNumber. The listener is replaced
     * on every bind, and cleared when the bound value is null.
     */
    fun NumbersView.bindNumbers(
        maxNumber: Int,
        minNumber: Int,
        currentNumber: Int,
        showActionButton: Boolean,
        numberChangeListener: NumbersView.OnNumberChangeListener?
    ) {
        setMaxNumber(maxNumber)
        setMinNumber(minNumber)
        this.number = currentNumber
        setShowActionButton(showActionButton)
        this.onNumberChangeListener = numberChangeListener
    }


    @JvmStatic
    @BindingAdapter(
        value = ["loungeTime"],
        requireAll = false
    )
    fun LoungeTimeView.bindLoungeTime(loungeTime: BusinessTimeEntity?) {
        // The BusinessTimeEntity, possibly null, goes to setupTimeView unchanged.
        this.setupTimeView(loungeTime)
    }

    @JvmStatic
    @BindingAdapter(
        value = ["imageQrCode"],
        requireAll = false
    )
    fun ImageView.bindImageQrCode(
        imageQrCode: String?
    ) {
        // A null string skips loading and leaves whatever the ImageView already shows. Any other
        // value is loaded with empty_img as both the placeholder and the error image.
        imageQrCode?.let { v ->
            loadImageWithOptions(context, v, R.drawable.empty_img, R.drawable.empty_img)
        }
    }

    @JvmStatic
    @BindingAdapter(
        value = ["benefits", "onBenefitsItemClickListener"],
        requireAll = false
    )
    /**
     * Sorts entries by sort before building item_membership_benefit rows. sortBy is stable, so
     * entries with equal sort keys keep their incoming order. The container's visibility is left
     * alone, unlike bindRedemptions.
     */
    fun LinearLayout.bindBenefits(
        list: List<MembershipBenefitEntity>?,
        onBenefitsItemClickListener: BenefitClickListener?
    ) {
        this.removeAllViews()
        val data = list.toMutableArrayList()
        // Only two or more entries are sorted; a list of 0 or 1 is used in its given order.
        if (data.size > 1) {
            data.sortBy { it.sort }
        }
        data.forEachIndexed { index, item ->
            val benefit = LayoutInflater.from(this.context).inflate(R.layout.item_membership_benefit, this, false).apply {
                findViewById<TextView>(R.id.benefit_title)?.let {
                    it.text = item.title
                }
                findViewById<TextView>(R.id.benefit_desc)?.let {
                    it.text = item.desc
                    it.visibility = when(item.desc) {
                        null, "" -> View.GONE
                        else -> View.VISIBLE
                    }
                }
                findViewById<ImageView>(R.id.benefit_icon)?.let { view ->
                    view.loadImageWithOptions(context, item.iconUrl, R.drawable.empty_img, R.drawable.empty_img)
                }
                findViewById<View>(R.id.line)?.let {
                    // The divider goes INVISIBLE, keeping its space, on the entry that isLastIndex
                    // reports as the last of list. list and data hold the same number of entries,
                    // so the last position is the same in both.
                    it.visibility = when(index.isLastIndex(list)) {
                        true -> View.INVISIBLE
                        else -> View.VISIBLE
                    }
                }
                // A tap passes the debounce check, then sends this row's entity to the
                // BenefitClickListener, if one is bound.
                setOnClickListener { v ->
                    if ((clickDebouncer ?: ClickGuard().also { clickDebouncer = it }).isDebounced(ClickTrace.create("com/lantavo/en/latam/ktx/binding/AppBindingAdapters", "benefits\$lambda\$53\$lambda\$50\$lambda\$49", v))) {
                        return@setOnClickListener
                    }
                    onBenefitsItemClickListener?.onBenefitClick(item)
                }
            }
            val layoutParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

            // There is no gap above the first benefit and 14 dp above each later one.
            layoutParams.topMargin = if (index == 0) 0 else 14.dpToPx()
            this.addView(benefit, layoutParams)
        }
    }

    /**
     * Each LocalBenefitEntity becomes a padded vertical card stacking item_membership_equity rows.
     * The first row is built from the benefit's own title and desc, and the equityList follows.
     * Entries are sorted by sort first, and the container is GONE for a null or empty list. Cards
     * are 16 dp apart and rows inside a card 12 dp apart, with nothing above the first in either
     * case.
     */
    @JvmStatic
    @BindingAdapter("localBenefits")
    fun LinearLayout.bindLocalBenefits(list: List<LocalBenefitEntity>?) {
        this.removeAllViews()
        this.orientation = LinearLayout.VERTICAL
        this.visibility = when {
            list.isNullOrEmpty() -> View.GONE
            else -> View.VISIBLE
        }
        val data = list.toMutableArrayList()
        if (data.size > 1) {
            data.sortBy { it.sort }
        }
        data.forEachIndexed { index, item ->
            val localBenefit = LinearLayout(this.context).apply {
                orientation = LinearLayout.VERTICAL
                setPaddingRelative(16.dpToPx(), 16.dpToPx(), 16.dpToPx(), 16.dpToPx())
                setBackgroundResource(R.drawable.bg_full_white_r12_s1_d8dee1)
            }

            // The entry built from the benefit itself always comes first in the card, so a benefit
            // with 2 equities yields a card of 3 rows.
            val equities = mutableListOf<EquityEntity>().apply {
                add(EquityEntity(null, item.title, 0, item.desc, true))
                // titleBold is assigned on each equity from the parent's productType: true only
                // when it equals "limousine", false otherwise. This overwrites any value the
                // entity carried.
                item.equityList.toMutableArrayList().onEach { it.titleBold = "limousine" == item.productType }.let { addAll(it) }
            }
            equities.forEachIndexed { index1, equity ->
                LayoutInflater.from(this.context).inflate(R.layout.item_membership_equity, localBenefit, false).apply {
                    findViewById<TextView>(R.id.title)?.run {
                        // An equity without a title shows desc alone, bold according to titleBold.
                        // One with a title has formatSpans fill the two %@ slots, so the title
                        // (bold according to titleBold) sits on the first line and desc follows on
                        // a second line in its own color.
                        when (equity.title.isNullOrEmpty()) {
                            true -> {
                                text = equity.desc
                                setBold(equity.titleBold)
                            }

                            else -> {
                                text = "%@\n%@".formatSpans(
                                    SpanUtils.SpanConfig.create().setText(equity.title).setColorRes(R.color.color_111927).setStyle(if (equity.titleBold) Typeface.BOLD else Typeface.NORMAL),
                                    SpanUtils.SpanConfig.create().setText(equity.desc).setColorRes(R.color.color_667077)
                                )
                            }
                        }
                    }
                    findViewById<TextView>(R.id.value)?.run {
                        // The value column shows only when pointNum is non-empty.
                        visibility = when (equity.pointNum.isNullOrEmpty()) {
                            true -> View.GONE
                            else -> View.VISIBLE
                        }
                        text = equity.pointNum
                    }
                }.let {
                    // index1 counts rows within this card, separate from the card index. Rows get
                    // no gap above the first and 12 dp between the rest.
                    LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                        topMargin = when {
                            index1 == 0 -> 0
                            else -> 12.dpToPx()
                        }
                    }.let { params ->
                        localBenefit.addView(it, params)
                    }
                }
            }

            // Gaps between cards use the outer index: none above the first card and 16 dp above
            // each later one.
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                topMargin = when {
                    index == 0 -> 0
                    else -> 16.dpToPx()
                }
            }.let {
                this.addView(localBenefit, it)
            }
        }
    }

    /**
     * Sorted by sort, then each entry becomes an item_title_content row. Its title and content
     * both pass through bindClickableText with the entry's type, so either line can carry a
     * highlighted link. The divider shows under every row but the last, and rows are 12 dp apart.
     * The container's visibility is not changed.
     */
    @JvmStatic
    @BindingAdapter("titleContents")
    fun LinearLayout.bindTitleContents(list: List<TitleContentEntity>?) {
        removeAllViews()

        val data = list.toMutableArrayList()
        if (data.size > 1) {
            data.sortBy { it.sort }
        }

        data.forEachIndexed { index, item ->
            val itemView = LayoutInflater.from(context).inflate(R.layout.item_title_content, this, false)
            itemView.findViewById<TextView>(R.id.title)?.run {
                bindClickableText(item.title, item.type)
            }
            itemView.findViewById<TextView>(R.id.content)?.run {
                bindClickableText(item.content, item.type)
            }
            itemView.findViewById<View>(R.id.line)?.visibility = when (index.isLastIndex(data)) {
                false -> View.VISIBLE
                else -> View.GONE
            }

            this.addView(itemView, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                topMargin = when (index) {
                    0 -> 0
                    else -> 12.dpToPx()
                }
            })
        }
    }

    /**
     * type decides how the text is set. Type 2 highlights the string LanguageManager returns for
     * "program_terms_&_conditions" within the text and sends its taps to onTermsClick. Type 3 does
     * the same with "get_in_touch_form" and onContactClick. Any other type sets plain text. For
     * every type, the view is then GONE when the text is null or empty.
     */
    private fun TextView.bindClickableText(textToSet: String?, type: Int) {
        when (type) {
            2 -> {
                setHighlightText(textToSet, LanguageManager.getString("program_terms_&_conditions")) { onTermsClick(this, it) }
            }
            3 -> {
                setHighlightText(textToSet, LanguageManager.getString("get_in_touch_form")) { onContactClick(this, it) }
            }
            else -> text = textToSet
        }
        visibility = when {
            textToSet.isNullOrEmpty() -> View.GONE
            else -> View.VISIBLE
        }
    }

    /**
     * Debounced like the row clicks, then opens the register page with "termsAndConditions". The
     * text view supplies the context, and v only feeds the click trace.
     */
    private fun onTermsClick(view: TextView, v: View) {
        if ((clickDebouncer ?: ClickGuard().also { clickDebouncer = it }).isDebounced(ClickTrace.create("com/lantavo/en/latam/ktx/binding/AppBindingAdapters", "setClickableText\$lambda\$43", v))) {
            return
        }
        RegisterPageLauncher.openRegisterPage(view.context, "termsAndConditions")
    }

    /**
     * Follows the same pattern, opening ContactFeedbackActivity from the text view's context.
     */
    private fun onContactClick(view: TextView, v: View) {
        if ((clickDebouncer ?: ClickGuard().also { clickDebouncer = it }).isDebounced(ClickTrace.create("com/lantavo/en/latam/ktx/binding/AppBindingAdapters", "setClickableText\$lambda\$44", v))) {
            return
        }
        IntentHelper.openActivity(view.context, ContactFeedbackActivity::class.java)
    }

    // ---------------------------------------------- Payment Function ---------------------------------------------- //

    @JvmStatic
    @BindingAdapter(
        value = ["paymentSummary"],
        requireAll = false
    )
    /**
     * Renders label/description pairs as item_payment_summary rows and hides the container for
     * null or empty input. A pair whose second part is empty becomes a label-only row: the
     * description and dash are hidden, and the label width is set to 0 instead of WRAP_CONTENT.
     * Example: ("Total", "") shows only the label, while ("Fee", "5.00") shows the label, dash and
     * description.
     */
    fun LinearLayout.bindPaymentSummary(paySummary: List<Pair<CharSequence, CharSequence>>?) {
        this.removeAllViews()
        this.visibility = when {
            paySummary.isNullOrEmpty() -> View.GONE
            else -> View.VISIBLE
        }
        val inflater = LayoutInflater.from(this.context)
        paySummary.toMutableArrayList().forEachIndexed { index, pair ->
            val itemPaySummary = inflater.inflate(R.layout.item_payment_summary, this, false).apply {
                findViewById<TextView>(R.id.tv_summary)?.run {
                    text = pair.first
                }
                findViewById<TextView>(R.id.tv_summary_desc)?.run {
                    visibility = when {
                        TextUtils.isEmpty(pair.second) -> View.GONE
                        else -> View.VISIBLE
                    }
                    // An empty second part leaves the description text untouched; that view is
                    // hidden in this case anyway.
                    if (!TextUtils.isEmpty(pair.second)) {
                        text = pair.second
                    }
                }
                findViewById<View>(R.id.view_dash)?.run {
                    visibility = when {
                        TextUtils.isEmpty(pair.second) -> View.GONE
                        else -> View.VISIBLE
                    }
                }
                // The width is changed on the params before addView, so the first layout pass
                // already uses it.
                findViewById<TextView>(R.id.tv_summary)?.run {
                    layoutParams?.width = when {
                        TextUtils.isEmpty(pair.second) -> 0
                        else -> ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                }
            }
            val layoutParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                topMargin = when {
                    index == 0 -> 0
                    else -> 14.dpToPx()
                }
            }
            this.addView(itemPaySummary, layoutParams)
        }
    }

    @JvmStatic
    @BindingAdapter(
        value = ["ftPayDetails"],
        requireAll = false
    )
    /**
     * Works like bindPaymentSummary but uses item_ft_pay_details. Both halves of each pair are
     * always set, an empty second part included, and rows are 12 dp apart rather than 14.
     */
    fun LinearLayout.bindFtPayDetails(payDetails: List<Pair<CharSequence, CharSequence>>?) {
        this.removeAllViews()
        this.visibility = when {
            payDetails.isNullOrEmpty() -> View.GONE
            else -> View.VISIBLE
        }
        val inflater = LayoutInflater.from(this.context)
        payDetails.toMutableArrayList().forEachIndexed { index, pair ->
            val itemPaySummary = inflater.inflate(R.layout.item_ft_pay_details, this, false).apply {
                findViewById<TextView>(R.id.ft_item)?.run {
                    text = pair.first
                }
                findViewById<TextView>(R.id.ft_price)?.run {
                    text = pair.second
                }
            }
            val layoutParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                topMargin = when {
                    index == 0 -> 0
                    else -> 12.dpToPx()
                }
            }
            this.addView(itemPaySummary, layoutParams)
        }
    }

    // ---------------------------------------------- Lounge Function ---------------------------------------------- //

    /**
     * Dynamically adds "how it works" steps to a LinearLayout based on the provided data.
     *
     * @param howItWorks List of strings representing the steps of "how it works".
     */
    @JvmStatic
    @BindingAdapter("howItWorks")
    fun LinearLayout.bindHowItWorks(howItWorks: List<String>?) {
        removeAllViews()
        visibility = when {
            howItWorks.isNullOrEmpty() -> View.GONE
            else -> View.VISIBLE
        }
        // Visibility serves as the switch because it was set from the same null-or-empty check
        // just above, so an empty list never reaches the loop.
        if (visibility != View.VISIBLE) {
            return
        }
        val inflater = LayoutInflater.from(context)
        for ((index, step) in howItWorks.toMutableArrayList().withIndex()) {
            val itemView = inflater.inflate(R.layout.item_how_it_works, this, false)

            itemView.findViewById<TextView>(R.id.step_number)?.run {
                // Steps are numbered from 1, so three steps show "1", "2" and "3".
                text = "${index + 1}"
            }

            itemView.findViewById<TextView>(R.id.step_text)?.run {
                text = step
            }

            itemView.findViewById<View>(R.id.line)?.run {
                visibility = when (index.isLastIndex(howItWorks)) {
                    false -> View.VISIBLE
                    else -> View.GONE
                }
            }

            // Dashes join consecutive steps. The first row has no top dash, and the last row has
            // neither a bottom dash nor a line, so a single step shows none of them.
            itemView.findViewById<View>(R.id.dash_top)?.run {
                visibility = when (index) {
                    0 -> View.GONE
                    else -> View.VISIBLE
                }
            }

            itemView.findViewById<View>(R.id.dash_bottom)?.run {
                visibility = when (index.isLastIndex(howItWorks)) {
                    false -> View.VISIBLE
                    else -> View.GONE
                }
            }

            // Rows are added with no margins, unlike the other lists in this object.
            addView(itemView, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
    }

    /**
     * Sets the facilities to be displayed in the FacilityView.
     *
     * @param facilities the facilities to show.
     */
    @JvmStatic
    @BindingAdapter(
        value = ["facilities"],
        requireAll = false
    )
    /**
     * The list, null included, is handed to setFacilities unchanged.
     */
    fun FacilityView.bindFacilities(facilities: List<FacilityVO>?) {
        setFacilities(facilities)
    }


    @JvmStatic
    @BindingAdapter(
        value = ["loungeRuleOfUse"],
        requireAll = false
    )
    /**
     * The LoungeNetworkDetailsEntity, possibly null, is handed to setup unchanged.
     */
    fun LoungeAccessViewV2.bindLoungeAccess(loungeRuleOfUse: LoungeNetworkDetailsEntity?) {
        this.setup(loungeRuleOfUse)
    }

    // ---------------------------------------------- Base Function ---------------------------------------------- //

    /**
     * 通用的图片加载
     */
    @JvmStatic
    @BindingAdapter(
        "imgUrl",
        "glideScaleType",
        "placeholder",
        "error",
        "imgOverrideSize",
        "glideConfig",
        requireAll = false
    )
    /**
     * A supplied glideConfig wins: it is loaded as it is and every other attribute is ignored.
     * Otherwise a builder is made from imgUrl (null becomes ""), placeholder and error (empty_img
     * when null), glideScaleType (0 when unset, given requireAll = false), with cross-fade turned
     * on.
     */
    fun ImageView.bindImage(
        imgUrl: String?,
        glideScaleType: Int,
        @DrawableRes placeholder: Int?,
        @DrawableRes error: Int?,
        imgOverrideSize: String?,
        glideConfig: GlideUtils.ImageLoadBuilder?,
    ) {

        var glideUtilsImageLoadBuilder = glideConfig

        if (null == glideUtilsImageLoadBuilder) {
            glideUtilsImageLoadBuilder =
                GlideUtils.ImageLoadBuilder(context, imgUrl ?: "", this)
                    .setPlaceholderRes(placeholder ?: R.drawable.empty_img)
                    .setErrorRes(error ?: R.drawable.empty_img)
                    .setScaleType(glideScaleType)
                    .setCrossFadeEnabled(true)

            if (null != imgOverrideSize) {
                // imgOverrideSize is "width,height" in dp, so "48,32" gives an override of
                // 48.dpToPx() by 32.dpToPx(). A malformed value such as "48" (no second part) or
                // "a,32" throws inside runCatching; the stack trace is printed and the image loads
                // with no override.
                val sizeArray = imgOverrideSize.split(",")
                kotlin.runCatching {
                    glideUtilsImageLoadBuilder.setOverrideSize(
                        GlideUtils.ImageLoadBuilder.Size(
                            sizeArray[0].toInt().dpToPx(),
                            sizeArray[1].toInt().dpToPx()
                        )
                    )
                }.exceptionOrNull()?.printStackTrace()
            }
        }

        // loadImage receives either the caller's builder or the one built above.
        loadImage(glideUtilsImageLoadBuilder)
    }


    /** The home header's greeting: the member's first name, hidden while it cannot show. */
    @JvmStatic
    @BindingAdapter("headerState")
    fun setHeaderState(view: DpTextView, headerState: HeaderState?) {
        // A null headerState clears the text and hides the view. A showName that is null or false
        // also leaves the view GONE, though the name text is still set.
        view.text = headerState?.name
        view.visibility = if (headerState?.showName == true) View.VISIBLE else View.GONE
    }

    @JvmStatic
    @BindingAdapter("loadingEffect")
    fun View.bindLoadingEffect(
        loadingEffectVo: LoadingEffect?
    ) {
        // A null LoadingEffect leaves the view untouched. A TextView is blanked while loading and
        // shows it.text otherwise, with effectDrawableRes as its background in both states. An
        // ImageView gets the drawable as its image resource, leaving its background alone. Any
        // other view gets the drawable as its background.
        loadingEffectVo?.let {
            when(this) {
                is TextView -> {
                    text = when {
                        it.loading -> ""
                        else -> it.text
                    }
                    setBackgroundResource(it.effectDrawableRes)
                }

                is ImageView -> {
                    FS.Resources_setImageResource(this, it.effectDrawableRes)
                }

                else -> {
                    setBackgroundResource(it.effectDrawableRes)
                }
            }
        }
    }
}
