/*
 * Binds a spa details view model to a detail screen with a banner, name and info texts, a
 * redemption view, a notice view, a footer and three buttons. Three LiveData sources from the view
 * model are observed under local field ids 0, 1 and 2: the description shown in the footer, a
 * Boolean pair for the share button's selected state, and the current SpaDetails that drives most
 * views. Each source's change callback only sets its own dirty bit. executeBindings snapshots and
 * clears the bits, re-reads only the sources whose own bit, view-model bit or full-rebind bit is
 * set, and then pushes the values to views. Clicks on the book, back and share buttons go through
 * handleClick to listeners fetched from the view model at click time.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.binding.AppBindingAdapters;
import app.ext.DistinctLiveData;
import app.vo.SpaDetails;
import binding.BindingAdapters;
import com.lantavo.en.latam.ktx.entity.RedemptionVO;
import com.lantavo.en.latam.ktx.ui.spa.SpaDetailsViewModel;
import com.lantavo.en.latam.net.entity.Notification;
import com.lantavo.en.latam.widget.AppBannerView;
import com.lantavo.en.latam.widget.AppMessageView;
import com.lantavo.en.latam.widget.RedemptionView;
import com.lantavo.intlapp.dpviews.DpButton;
import com.lantavo.intlapp.dpviews.DpTextView;
import com.lantavo.intlapp.modules.ktx.ui.DpViewModel;
import com.google.android.material.appbar.AppBarLayout;

import callback.BindingClickListener;
import java.util.List;

import kotlin.Pair;
import adapters.TextBindingAdapter;

public class SpaDetailsBinding extends SpaDetailsBindingBase implements BindingClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These ids fill slots 20 to 29 of the 30-slot array built by the public constructor.
        sViewsWithIds.put(com.lantavo.en.latam.R.id.refreshLayout, 20);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.coordinator, 21);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.appbar_layout, 22);
        sViewsWithIds.put(com.youth.banner.R.id.line1, 23);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.agree_tcs_prompt, 24);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.line2, 25);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.line6, 26);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.layout_back, 27);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.view_bg, 28);
        sViewsWithIds.put(com.lantavo.en.latam.R.id.tv_favour_tips, 29);
    }

    /**
     * Comes from slot 0 of the bindings array and, unlike the other views, is kept here rather
     * than handed to the superclass.
     */
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * The three click listeners carry source ids 3, 1 and 2, which handleClick maps to the
     * favourite, redeem and back-or-close listeners.
     */
    @Nullable
    private final View.OnClickListener clickCallback3;
    @Nullable
    private final View.OnClickListener clickCallback1;
    @Nullable
    private final View.OnClickListener clickCallback2;
    // 0x1: footer text, 0x2: favourite pair, 0x4: details, 0x8: view model, 0x10: rebind everything
    private long dirtyFlags = -1L;

    public SpaDetailsBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 30, sIncludes, sViewsWithIds));
    }

    private SpaDetailsBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // 3 is the count of locally observed fields: footer text, favourite pair and details,
        // under ids 0, 1 and 2.
        super(bindingComponent, view, 3
                , (DpTextView) bindings[24]
                , (AppBarLayout) bindings[22]
                , (AppBannerView) bindings[2]
                , (AppCompatImageButton) bindings[18]
                , (AppCompatImageButton) bindings[19]
                , (CoordinatorLayout) bindings[21]
                , (DpTextView) bindings[9]
                , (DpTextView) bindings[8]
                , (DpTextView) bindings[14]
                , (DpTextView) bindings[13]
                , (RelativeLayout) bindings[27]
                , (View) bindings[23]
                , (View) bindings[25]
                , (View) bindings[12]
                , (View) bindings[15]
                , (View) bindings[26]
                , (ConstraintLayout) bindings[1]
                , (AppMessageView) bindings[5]
                , (DpTextView) bindings[11]
                , (DpTextView) bindings[10]
                , (DpTextView) bindings[3]
                , (DpButton) bindings[7]
                , (FrameLayout) bindings[20]
                , (RedemptionView) bindings[6]
                , (DpTextView) bindings[17]
                , (DpTextView) bindings[16]
                , (DpTextView) bindings[29]
                , (DpTextView) bindings[4]
                , (View) bindings[28]
        );
        this.bannerView.setTag(null);
        this.backButton.setTag(null);
        this.shareButton.setTag(null);
        this.nameText.setTag(null);
        this.subtitleText.setTag(null);
        this.priceText.setTag(null);
        this.ratingText.setTag(null);
        this.dividerBottom.setTag(null);
        this.dividerLeft.setTag(null);
        this.contentLayout.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.messageView.setTag(null);
        this.hoursText.setTag(null);
        this.addressText.setTag(null);
        this.phoneText.setTag(null);
        this.bookButton.setTag(null);
        this.redemptionView.setTag(null);
        this.tipText.setTag(null);
        this.termsText.setTag(null);
        this.footerText.setTag(null);
        setRootTag(view);
        this.clickCallback3 = new BindingClickListener(this, 3);
        this.clickCallback1 = new BindingClickListener(this, 1);
        this.clickCallback2 = new BindingClickListener(this, 2);
        // invalidateAll replaces the -1 start value with only the full-rebind bit, and every mask
        // in executeBindings includes that bit.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    private boolean onTextChanged(androidx.lifecycle.MutableLiveData<CharSequence> LiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Only a change reported with field id 0 sets the footer bit. Returning true
                    // lets the base class schedule a rebind; other ids return false.
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onPairChanged(androidx.lifecycle.MutableLiveData<Pair<Boolean, Boolean>> LiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onStatusChanged(DistinctLiveData<SpaDetails> status, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local field id here must match the id its LiveData is registered under in
        // executeBindings, or the cast would receive the wrong LiveData type.
        switch (localFieldId) {
            case 0:
                return onTextChanged((androidx.lifecycle.MutableLiveData<CharSequence>) object, fieldId);
            case 1:
                return onPairChanged((androidx.lifecycle.MutableLiveData<Pair<Boolean, Boolean>>) object, fieldId);
            case 2:
                return onStatusChanged((DistinctLiveData<SpaDetails>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (39 == variableId) {
            setViewModel((SpaDetailsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable SpaDetailsViewModel ViewModel) {
        this.spaDetailsModel = ViewModel;
        synchronized (this) {
            // 0x8 falls inside all three masks (0x19, 0x1a and 0x1c), so a new view model
            // re-fetches every source and moves each registration to its LiveData.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and zeroing the bits in one lock keeps any bit set during this pass for the
            // next rebind.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Boolean favouriteNumDTO = null;
        SpaDetailsViewModel viewModel = this.spaDetailsModel;
        androidx.lifecycle.LiveData<CharSequence> footerObs = null;
        CharSequence footer = null;
        androidx.lifecycle.LiveData<Pair<Boolean, Boolean>> favouriteObs = null;
        Pair<Boolean, Boolean> favourite = null;
        androidx.lifecycle.LiveData<SpaDetails> statusObs = null;
        SpaDetails details = null;
        CharSequence subtitle = null;
        List<String> bannerList = null;
        Boolean bookable = null;
        boolean bookEnabled = false;
        String price = null;
        CharSequence nameText = null;
        CharSequence termsText = null;
        RedemptionVO redemption = null;
        CharSequence phone = null;
        Notification notification = null;
        boolean hasPrice = false;
        boolean hasSubtitle = false;
        boolean hasName = false;
        boolean hasFooter = false;
        boolean hasTerms = false;
        boolean show = false;

        // 0x19 means footer, view model or full rebind.
        if ((dirtyFlags & 0x19L) != 0) {
            if (viewModel != null) {
                footerObs = viewModel.getSpaDescription();
            }
            // A null view model passes null here, which drops any earlier registration for id 0.
            // LiveData changes are delivered only once a lifecycle owner has been set on the
            // binding.
            updateLiveDataRegistration(0, footerObs);
            if (footerObs != null) {
                footer = footerObs.getValue();
            }
            hasFooter = !TextUtils.isEmpty(footer);
        } else {
            hasFooter = false;
        }
        // 0x1a means favourite pair, view model or full rebind. Only the second element of the
        // pair is used.
        if ((dirtyFlags & 0x1aL) != 0) {
            if (viewModel != null) {
                favouriteObs = viewModel.getFavoriteState();
            }
            updateLiveDataRegistration(1, favouriteObs);
            if (favouriteObs != null) {
                favourite = favouriteObs.getValue();
            }
            if (favourite != null) {
                // A null pair leaves favouriteNumDTO null, and that null is what reaches
                // setViewSelected.
                favouriteNumDTO = favourite.getSecond();
            }
        }

        // 0x1c means details, view model or full rebind. A favourite-only change (0x2) skips this
        // block, so none of the details views are touched.
        if ((dirtyFlags & 0x1cL) != 0) {
            if (viewModel != null) {
                statusObs = viewModel.getCurrentSpa();
            }
            updateLiveDataRegistration(2, statusObs);
            if (statusObs != null) {
                details = statusObs.getValue();
            }

            if (details != null) {
                bookable = details.getRedeemAvailable();
                price = details.getOpenHours();
                nameText = details.getName();
                subtitle = details.getAddress();
                bannerList = details.getBannerImages();
                phone = details.getNote();
                redemption = details.getRedemptionVO();
                notification = details.getOfferTips();
                termsText = details.getTerms();
            }
            // show is false whenever details is null, whether from a null view model, a null
            // LiveData or an unset value, and that false goes to the content layout's visibility.
            show = details != null;
            // safeUnbox turns a null Boolean into false, so the book button ends up disabled when
            // details or its redeem flag is missing.
            bookEnabled = androidx.databinding.ViewDataBinding.safeUnbox(bookable);
            // Example: null and "" both give false here, while " " gives true, because
            // TextUtils.isEmpty checks only for null or zero length.
            hasPrice = !TextUtils.isEmpty(price);
            hasName = !TextUtils.isEmpty(nameText);
            hasSubtitle = !TextUtils.isEmpty(subtitle);
            hasTerms = !TextUtils.isEmpty(termsText);
        }

        if ((dirtyFlags & 0x1aL) != 0) {
            BindingAdapters.setViewSelected(this.shareButton, favouriteNumDTO);
        }
        // These listeners never change after construction, so they are attached only under the
        // full-rebind bit.
        if ((dirtyFlags & 0x10L) != 0) {
            this.backButton.setOnClickListener(this.clickCallback2);
            this.shareButton.setOnClickListener(this.clickCallback3);
            this.bookButton.setOnClickListener(this.clickCallback1);
        }

        if ((dirtyFlags & 0x1cL) != 0) {
            // When details is null, every view in this block receives null or false, not the
            // values of a previously shown spa.
            AppBindingAdapters.bindBannerList(this.bannerView, bannerList);

            TextBindingAdapter.setText(this.nameText, nameText);
            BindingAdapters.setVisibleGone(this.nameText, hasName);

            BindingAdapters.setVisibleGone(this.subtitleText, hasName);
            TextBindingAdapter.setText(this.priceText, price);

            BindingAdapters.setVisibleGone(this.ratingText, hasPrice);
            BindingAdapters.setVisibleGone(this.dividerBottom, hasPrice);

            BindingAdapters.setVisibleGone(this.dividerLeft, hasSubtitle);
            BindingAdapters.setVisibleGone(this.contentLayout, show);
            // The notice view and the redemption view take the details' offer tips and redemption
            // object, which are both null when details is missing.
            AppBindingAdapters.bindNotification(this.messageView, notification);

            TextBindingAdapter.setText(this.hoursText, termsText);
            BindingAdapters.setVisibleGone(this.addressText, hasTerms);
            TextBindingAdapter.setText(this.phoneText, phone);

            this.bookButton.setEnabled(bookEnabled);
            AppBindingAdapters.bindRedemption(this.redemptionView, redemption);
            TextBindingAdapter.setText(this.tipText, subtitle);
            BindingAdapters.setVisibleGone(this.termsText, hasSubtitle);
        }

        if ((dirtyFlags & 0x19L) != 0) {
            // Example: a description update sets 0x1. Because 0x1 & 0x19 is nonzero, only this
            // footer block runs, while 0x1 & 0x1a and 0x1 & 0x1c are zero.
            TextBindingAdapter.setText(this.footerText, footer);
            BindingAdapters.setVisibleGone(this.footerText, hasFooter);
        }

    }

    @Override
    public final void handleClick(int sourceId, View callbackArg_0) {
        // Source ids match the BindingClickListener instances: 1 is the book button, 2 the back
        // button and 3 the share button. Any other id does nothing.
        switch (sourceId) {
            case 1: {
                SpaDetailsViewModel viewModel = this.spaDetailsModel;
                if (viewModel != null) {
                    // The listener is looked up on each click, so a listener replaced in the view
                    // model takes effect without a rebind. A null view model or listener makes the
                    // click do nothing.
                    View.OnClickListener callback = viewModel.getRedeemClickListener();
                    if (callback != null) {
                        callback.onClick(callbackArg_0);
                    }
                }
                break;
            }
            case 2: {
                // Typed as DpViewModel because the back-or-close listener is read through that
                // type; the assignment is legal because SpaDetailsViewModel is a DpViewModel
                // subtype.
                DpViewModel viewModel = this.spaDetailsModel;
                if (viewModel != null) {
                    View.OnClickListener callback = viewModel.getOnBackOrCloseClickListener();
                    if (callback != null) {
                        callback.onClick(callbackArg_0);
                    }
                }
                break;
            }
            case 3: {
                SpaDetailsViewModel viewModel = this.spaDetailsModel;
                if (viewModel != null) {
                    // Same click-time lookup as the book case, using the favourite listener.
                    View.OnClickListener callback = viewModel.getFavoriteClickListener();
                    if (callback != null) {
                        callback.onClick(callbackArg_0);
                    }
                }
                break;
            }
        }
    }
}
