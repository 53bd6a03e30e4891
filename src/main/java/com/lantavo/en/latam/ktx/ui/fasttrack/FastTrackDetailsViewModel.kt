/*
 * Loads a fast-track service's details from the repository and turns them into display state: a
 * FastTrackDetails value, a type line with an optional badge, and favorite and booking state.
 * loadDetails hands each result to onDetailsLoaded, which builds the rule texts and publishes
 * details. The favorite and book click handlers read that details value, so before a successful
 * load the favorite requests return early and booking forwards nulls. Favorite and booking changes
 * reach a view only after initialize is called with a view that is also a LifecycleOwner. Favorite
 * add and remove go through the repository with a dialog loading indicator and update
 * favoriteState and the repository flag only on success.
 */
package com.lantavo.en.latam.ktx.ui.fasttrack

import android.text.SpannableStringBuilder
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.lantavo.en.latam.R
import com.lantavo.en.latam.ktx.entity.FastTrackDetailsEntity
import com.lantavo.en.latam.ktx.repository.FastTrackRepository
import com.lantavo.en.latam.ktx.util.EventTracker
import fonts.FontUtils.getDefaultTypeface
import com.lantavo.intlapp.modules.ktx.ui.AppViewModel
import com.lantavo.intlapp.modules.ktx.vo.Status
import com.example.dpnetword.entity.BaseResponseEntity
import app.ext.DistinctLiveData
import app.ext.formatAsCharSequenceArgs
import app.ext.drawableSpanText
import ext.formatBadgeSpan
import app.ext.lookupString
import app.ext.isPositiveNumber
import app.ext.nonLoadingResource
import app.ext.toHtmlWithLineBreaks
import app.ext.successResource
import guard.ClickGuard
import app.state.LoadingInterceptor
import app.state.LoadingParams
import app.state.Resource
import trace.ClickTrace
import app.vo.FastTrackDetails
import app.vo.FastTrackRule
import javax.inject.Inject

class FastTrackDetailsViewModel @Inject constructor(
    private var repo: FastTrackRepository
) : AppViewModel() {
    /**
     * Holds one ClickGuard for every instance of this view model, created on the first book or
     * favorite click and then shared by both handlers.
     */
    private companion object {
        var clickGuard: ClickGuard? = null
    }

    /**
     * Set only by onDetailsLoaded; the click handlers and the loading interceptor read it, and it
     * stays null until a load succeeds.
     */
    val details = DistinctLiveData<FastTrackDetails>()
    val typeText = MutableLiveData<CharSequence?>()
    /**
     * A first value of true marks a state from a details load, which the observer in initialize
     * skips; false marks an add or remove result, whose second value is passed to setFavorite.
     */
    val favoriteState = MutableLiveData<Pair<Boolean, Boolean>>()

    /**
     * Holds code and child charges read from details at click time; initialize's observer forwards
     * each value to showCodes, nulls included if details never loaded.
     */
    private val bookingState = MutableLiveData<Pair<String?, String?>?>()
    val favoriteClickListener = View.OnClickListener { onFavoriteClick(it) }
    val bookClickListener = View.OnClickListener { onBookClick(it) }

    /**
     * Sends the add request for the loaded code with the same fixed second argument removeFavorite
     * uses; does nothing before details is loaded.
     */
    private fun addFavorite() {
        val d = details.value ?: return
        observeResourceWithParams(
            repo.addFavorite(d.code, "5"),
            LoadingParams.Factory.dialog(),
            Observer { onAddFavoriteResult(it) }
        )
    }

    /**
     * Continues only when successResource yields a value, so a failed request leaves favoriteState
     * and the repository flag untouched.
     */
    private fun onAddFavoriteResult(it: Resource<*>) {
        it.successResource() ?: return
        favoriteState.value = false to true
        repo.setFavorite(true)
    }

    /**
     * False for null, empty or "-1"; any other text, such as "24", counts as a valid cancel hour.
     */
    private fun isValidCancelHr(cancelHr: String?): Boolean {
        cancelHr ?: return false
        return cancelHr.isNotEmpty() && cancelHr != "-1"
    }

    /**
     * dpType "2", "1", or anything else including null picks the prompt key; null airport name or
     * terminal is filled in as an empty string.
     */
    private fun buildLocationPrompt(entity: FastTrackDetailsEntity): CharSequence {
        val promptRes = when (entity.dpType) {
            "2" -> "dev_ft_location_arr_prompt"
            "1" -> "dev_ft_location_dep_prompt"
            else -> "dev_ft_location_prompt"
        }
        return promptRes.lookupString().formatAsCharSequenceArgs(
            entity.airportName ?: "",
            entity.terminal ?: ""
        )
    }

    /**
     * Stores the loaded code and child charges for the view and logs a booking event, unless the
     * shared guard blocks the click.
     */
    private fun onBookClick(view: View) {
        // Lets the click guard veto this click
        if (clickGuard == null) {
            clickGuard = ClickGuard()
        }
        val trace = ClickTrace.create(
            "com/lantavo/en/latam/ktx/ui/fasttrack/FastTrackDetailsViewModel",
            "onBookClickListener\$lambda\$19",
            arrayOf<Any?>(view)
        )
        if (clickGuard!!.shouldBlock(trace)) return
        bookingState.value = details.value?.code to details.value?.childCharges
        val params = hashMapOf<String, Any>(
            "fastTrackDetail_Booking_Airport" to (details.value?.airportName ?: ""),
            "fastTrackDetail_Booking_Code" to (details.value?.code ?: "")
        )
        // Airport and code fall back to empty strings in the event parameters when details is
        // missing.
        EventTracker.logEvent("fastTrackDetail_Booking", params)
    }

    /**
     * The view's selected state picks the request: selected removes the favorite, unselected adds
     * it; favoriteState changes only after the request succeeds.
     */
    private fun onFavoriteClick(view: View) {
        // Lets the click guard veto this click
        if (clickGuard == null) {
            clickGuard = ClickGuard()
        }
        val trace = ClickTrace.create(
            "com/lantavo/en/latam/ktx/ui/fasttrack/FastTrackDetailsViewModel",
            "onFavoriteClickListener\$lambda\$11",
            arrayOf<Any?>(view)
        )
        if (clickGuard!!.shouldBlock(trace)) return
        if (view.isSelected) {
            removeFavorite()
        } else {
            addFavorite()
        }
    }

    /**
     * Mirrors addFavorite with the cancel request.
     */
    private fun removeFavorite() {
        val d = details.value ?: return
        observeResourceWithParams(
            repo.cancelFavorite(d.code, "5"),
            LoadingParams.Factory.dialog(),
            Observer { onRemoveFavoriteResult(it) }
        )
    }

    private fun onRemoveFavoriteResult(it: Resource<*>) {
        it.successResource() ?: return
        favoriteState.value = false to false
        repo.setFavorite(false)
    }

    /**
     * Initializes the view model with the given FastTrack view.
     *
     * When the view is a [LifecycleOwner], this method observes the favorite
     * and booking state of the view model and updates the view accordingly.
     *
     * @param fastTrackView The FastTrack view to initialize with.
     */
    fun initialize(fastTrackView: FastTrackView) {
        // Views that are not LifecycleOwners get no observers and the call returns silently; the
        // observers end with the owner's lifecycle.
        val owner = fastTrackView as? LifecycleOwner ?: return
        favoriteState.observe(owner) { (isAddFavorite, isFavorite) ->
            if (isAddFavorite) return@observe
            fastTrackView.setFavorite(isFavorite)
        }
        bookingState.observe(owner) { pair ->
            fastTrackView.showCodes(pair?.first, pair?.second)
        }
    }

    /**
     * Fetches details for code, which may be null, and hands each emitted resource to
     * onDetailsLoaded.
     */
    fun loadDetails(code: String?) {
        observeResourceWithParams(
            repo.fetchFastTrackDetails(code),
            LoadingParams(loadingInterceptor = object : LoadingInterceptor {
                // True only for ERROR once details already holds a value; a failure on the first
                // load, and every other status, is not intercepted.
                override fun shouldIntercept(status: Status): Boolean {
                    return status == Status.ERROR && details.value != null
                }
            }),
            Observer { onDetailsLoaded(it) }
        )
    }

    /**
     * Returns early if any step of the chain yields null, leaving every LiveData unchanged.
     */
    private fun onDetailsLoaded(it: Resource<BaseResponseEntity<FastTrackDetailsEntity>>) {
        val entity = it
            .nonLoadingResource()
            ?.successResource()
            ?.data
            ?.payload ?: return

        val isFavorite = entity.isFavorite == true
        // Marked as coming from a load, so initialize's observer does not call setFavorite for it;
        // a null isFavorite counts as false.
        favoriteState.value = true to isFavorite

        val refundable = isValidCancelHr(entity.cancelHr)
        // The badge needs showOpen true and data not flagged as cached; a null isCache counts as
        // not cached.
        val isShowOpen = entity.showOpen == true && it.data?.isCache != true
        typeText.value = SpannableStringBuilder(entity.type ?: "").apply {
            if (!isShowOpen) return@apply
            // The separator appears only after a non-empty type: "VIP" gives "VIP • " plus the
            // badge, while a null type gives the badge alone.
            if (isNotEmpty()) append(" • ")
            append(
                "open".lookupString()
                    .formatBadgeSpan(
                        R.color.color_ecfdf3,
                        4f,
                        12,
                        R.color.color_067647,
                        getDefaultTypeface()
                    )
            )
        }

        val code = entity.code
        val terminal = entity.terminal

        val price = entity.priceDisplay.toHtmlWithLineBreaks()
        val loctionPrompt = buildLocationPrompt(entity)

        val freeEntryText = "dev_free_entry_prompt"
            .lookupString()
            .formatAsCharSequenceArgs(entity.childCharges ?: "")
        // Needs childCharges non-empty and positive per isPositiveNumber; the text is formatted
        // either way.
        val hasFreeEntry = entity.run {
            val c = childCharges
            !c.isNullOrEmpty() && c.isPositiveNumber
        }
        val freeEntryRule = FastTrackRule(
            R.drawable.icon_check.drawableSpanText(freeEntryText),
            hasFreeEntry
        )

        val bookingText = "dev_book_ahead_of_visit"
            .lookupString()
            .formatAsCharSequenceArgs(entity.bookingHr ?: "")
        // Needs prebook equal to 1 and a non-empty, positive bookingHr; otherwise the rule falls
        // back to the instant-use text.
        val isBookable = entity.run {
            val b = prebook
            val h = bookingHr
            b == 1 && !h.isNullOrEmpty() && h.isPositiveNumber
        }
        val bookableRule = FastTrackRule(
            R.drawable.icon_check.drawableSpanText(
                bookingText.takeIf { isBookable } ?: "buy_and_use_instantly".lookupString()
            )
        )

        // Raises the hour count to at least 48: "24" becomes 48 and "72" stays 72; non-numeric
        // text fails toInt, getOrNull then gives null, and the raw cancelHr is shown.
        val refundRuleTextResult = kotlin.runCatching {
            entity.cancelHr?.toInt()?.coerceAtLeast(48)
        }
        // Refundable entries get the check icon and the refundable prompt with the hours above;
        // others get the cross icon and the non-refundable text, so the hour value is used only
        // when refundable.
        val refundableRule = FastTrackRule(
            (if (refundable) R.drawable.icon_check else R.drawable.icon_x).drawableSpanText(
                (if (refundable) null else "non_refundable_prompt".lookupString())
                    ?: "dev_refundable_prompt"
                        .lookupString()
                        .formatAsCharSequenceArgs(
                            refundRuleTextResult.getOrNull() ?: entity.cancelHr ?: ""
                        )
            )
        )

        val businessHours = entity.businesshours.toHtmlWithLineBreaks()
        val location = entity.location
        // Joins fair-usage rules and rule with a blank line, skipping null or empty ones; when
        // both are skipped the result is null rather than an empty string.
        val rules = mutableListOf<CharSequence?>().apply {
            entity.fairUsageRules
                .takeIf { !it.isNullOrEmpty() }
                ?.let(this::add)
            entity.rule
                .takeIf { !it.isNullOrEmpty() }
                ?.let(this::add)
        }.joinToString("\n\n").takeIf { it.isNotEmpty() }

        // Arguments are positional, so their order must match the FastTrackDetails constructor.
        details.value = FastTrackDetails(
            code, terminal, price, loctionPrompt,
            freeEntryRule, bookableRule, refundableRule,
            businessHours, location, rules,
            entity.howItWorksList,
            entity.topImageUrl, entity.howItWorksImageUrl, entity.childCharges,
            entity.airportName
        )
    }
}
