/*
 * Binds a home screen layout to a HomeViewModel through the data binding library, using a bit mask
 * that records which inputs changed since the last pass. Sixteen observable slots (LiveData values
 * and ObservableArrayList instances) call onFieldChange when they change, and each sets its own
 * bit. setViewModel and invalidateAll set two higher bits that force every slot to be re-read.
 * requestRebind later runs executeBindings, which takes and clears the mask under the object lock,
 * re-reads only the view-model values whose bits are set, re-registers observers for them, and
 * pushes the results into views through adapter helpers. Clicks on seven views go through
 * BindingClickListener callbacks numbered 1 to 7, which onClick routes to listeners fetched from
 * the current view model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.binding.AppBindingAdapters;
import app.vo.LoadingEffect;
import app.vo.MembershipCardVO;
import app.vo.TripVo;
import binding.BindingAdapters;
import callback.BindingClickListener;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.ktx.ui.home.FavoriteListener;
import com.lantavo.en.latam.ktx.ui.home.HomeViewModel;
import com.lantavo.en.latam.ktx.ui.home.ValueListener;
import com.lantavo.en.latam.net.entity.AirportEntity;
import com.lantavo.en.latam.net.entity.FavoriteEntity;
import com.lantavo.en.latam.net.entity.IndexEntity;
import com.lantavo.en.latam.net.entity.MainEquity;
import com.lantavo.en.latam.net.entity.Notification;
import com.lantavo.intlapp.dpviews.DpTextView;
import itembinding.ItemHolder;
import listbinding.AdapterFactory;
import listbinding.ListBindingAdapter;
import adapters.TextBindingAdapter;

/**
 * Holds the view references passed up to HomeFragmentBinding3, plus rootLayout and seven click
 * listeners. It implements ClickCallback so each listener can report its numeric id back to
 * onClick. Mask layout: bits 0x1 through 0x8000 belong to local field ids 0 through 15 in order,
 * 0x10000 marks a new view model, and 0x20000 marks a full invalidation, giving 18 bits in use.
 */
public class HomeActivityBindingImpl extends HomeFragmentBinding3 implements BindingClickListener.ClickCallback {

    /**
     * No included layouts are declared, so mapBindings creates no nested bindings for this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps layout view ids to slots 21 to 41 of the bindings array so mapBindings can find those
     * views by id. It is filled once by the static block below before any instance is built.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    /**
     * Starts as all ones, but the constructor's invalidateAll call overwrites it with 0x20000
     * before any pass runs. Every read and write is inside synchronized(this), because observers
     * may set bits while executeBindings is capturing and clearing them.
     */
    private long dirtyFlags = -1L;
    /**
     * Slot 18 of the bindings array. It is kept here because the base constructor is not handed
     * that slot. Its visibility follows whether the visa card value is non-null.
     */
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Each listener carries a fixed id that BindingClickListener passes to onClick. Id 3 is
     * attached to availableEntitlementView.
     */
    @Nullable
    private final View.OnClickListener clickListener3;
    /**
     * Id 7, attached to titleText, which onClick routes to getAllFavouritesClickListener.
     */
    @Nullable
    private final View.OnClickListener clickListener7;
    /**
     * Id 4, attached to searchAirportView, which onClick routes to getSearchAirportClickListener.
     */
    @Nullable
    private final View.OnClickListener clickListener4;
    /**
     * Id 5, attached to subtitleText, which onClick routes to getAllTripsClickListener.
     */
    @Nullable
    private final View.OnClickListener clickListener5;
    /**
     * Id 1, attached to topIcon, which onClick routes to getNotificationClickListener.
     */
    @Nullable
    private final View.OnClickListener clickListener1;
    /**
     * Id 6, attached to searchContainer, which onClick routes to getBiometricsSetupClickListener.
     */
    @Nullable
    private final View.OnClickListener clickListener6;
    /**
     * Id 2. It is never set with setOnClickListener; instead it is handed to bindMembershipCard
     * each time the membership card is rebound.
     */
    @Nullable
    private final View.OnClickListener clickListener2;

    static {
        // Each slot number must match the cast applied to that index in the private constructor.
        // For example, slot 27 is cast to Banner and slot 34 to MembershipGuideView. A mismatched
        // number would fail with ClassCastException when the binding is built.
        viewsWithIds.put(R.id.header, 21);
        viewsWithIds.put(R.id.logo, 22);
        viewsWithIds.put(R.id.welcome_msg, 23);
        viewsWithIds.put(R.id.entitlement_root, 24);
        viewsWithIds.put(R.id.main_content, 25);
        viewsWithIds.put(R.id.banner_root, 26);
        viewsWithIds.put(R.id.banner, 27);
        viewsWithIds.put(R.id.banner_sk1, 28);
        viewsWithIds.put(R.id.banner_sk2, 29);
        viewsWithIds.put(R.id.banner_sk3, 30);
        viewsWithIds.put(R.id.banner_skeleton, 31);
        viewsWithIds.put(R.id.trips_title, 32);
        viewsWithIds.put(R.id.upcoming_divider, 33);
        viewsWithIds.put(R.id.membership_guide, 34);
        viewsWithIds.put(R.id.biometrics_title, 35);
        viewsWithIds.put(R.id.biometrics_prompt, 36);
        viewsWithIds.put(R.id.biometrics_divider, 37);
        viewsWithIds.put(R.id.update_biometrics, 38);
        viewsWithIds.put(R.id.favourites_title, 39);
        viewsWithIds.put(R.id.favourites_divider, 40);
        // 41 is the highest slot used anywhere, which is why the public constructor asks
        // mapBindings for 42 entries.
        viewsWithIds.put(R.id.card_title, 41);
    }

    /**
     * mapBindings walks the root view tree and returns a 42-entry Object array. Slots 21 to 41 are
     * located through viewsWithIds; the lower slots come from the layout's binding tags. The
     * private constructor then unpacks the array.
     */
    public HomeActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 42, includes, viewsWithIds));
    }

    /**
     * Casts each array slot to the view type the base constructor expects. The literal 16 is the
     * count of observable local field ids, matching cases 0 to 15 in onFieldChange and the ids
     * passed to the registration calls in executeBindings.
     */
    private HomeActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 16
                , (DpTextView) (bindings[16]), (DpTextView) (bindings[12])
                , (com.youth.banner.Banner) bindings[27], (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
                , (android.view.View) bindings[28], (android.view.View) bindings[29], (android.view.View) bindings[30]
                , (androidx.constraintlayout.widget.Group) bindings[31], (androidx.recyclerview.widget.RecyclerView) bindings[10]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7], (android.view.View) bindings[37]
                , (DpTextView) (bindings[36]), (DpTextView) (bindings[35])
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14], (androidx.appcompat.widget.AppCompatImageView) bindings[19]
                , (DpTextView) (bindings[20]), (DpTextView) (bindings[41])
                , (com.lantavo.en.latam.widget.MembershipCardView) bindings[5], (androidx.constraintlayout.widget.ConstraintLayout) bindings[24], (com.lantavo.en.latam.widget.AvailableEntitlementView) bindings[6]
                , (android.widget.LinearLayout) bindings[17], (android.view.View) bindings[40]
                , (DpTextView) (bindings[39]), (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21], (DpTextView) (bindings[3])
                , (androidx.appcompat.widget.AppCompatImageView) bindings[22], (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
                , (com.lantavo.en.latam.widget.MembershipGuideView) bindings[34], (com.lantavo.en.latam.widget.AppMessageView) bindings[4]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[1], (androidx.appcompat.widget.AppCompatImageView) bindings[2]
                , (androidx.core.widget.NestedScrollView) bindings[0]
                , (com.lantavo.en.latam.widget.SearchAirportView) bindings[9], (DpTextView) (bindings[32])
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11], (android.view.View) bindings[33]
                , (android.widget.LinearLayout) bindings[13], (DpTextView) (bindings[38])
                , (DpTextView) (bindings[23]), (DpTextView) (bindings[8])
        );
        // Clears the tags mapBindings used to locate these views, so layout bookkeeping does not
        // stay on the views once they are held as fields.
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.entitlementList.setTag(null);
        this.entitlementContainer.setTag(null);
        this.searchContainer.setTag(null);
        this.searchIcon.setTag(null);
        this.searchHint.setTag(null);
        this.membershipCard.setTag(null);
        this.availableEntitlementView.setTag(null);
        this.guideContainer.setTag(null);
        this.guideItemContainer.setTag(null);
        this.appMessageTitle.setTag(null);
        // rootLayout is final, so it must be assigned here in the constructor, and before its tag
        // is cleared on the next line.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[18];
        this.rootLayout.setTag(null);
        this.appMessageView.setTag(null);
        this.topIcon.setTag(null);
        this.bottomIcon.setTag(null);
        this.contentScrollView.setTag(null);
        this.searchAirportView.setTag(null);
        this.airportContainer.setTag(null);
        this.airportList.setTag(null);
        this.airportCityText.setTag(null);
        // Stores this binding on the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // listeners
        this.clickListener3 = new BindingClickListener(this, 3);
        this.clickListener7 = new BindingClickListener(this, 7);
        this.clickListener4 = new BindingClickListener(this, 4);
        this.clickListener5 = new BindingClickListener(this, 5);
        this.clickListener1 = new BindingClickListener(this, 1);
        this.clickListener6 = new BindingClickListener(this, 6);
        this.clickListener2 = new BindingClickListener(this, 2);
        // Must run last. It sets bit 0x20000 and schedules the first executeBindings pass, which
        // attaches the listeners created above and reads every view-model value.
        invalidateAll();
    }

    /**
     * Returns true while any bit is set, including the 0x20000 bit the constructor leaves until
     * the first pass clears it. The read is done under the lock because observers write the mask
     * from their callbacks.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Overwrites the mask with 0x20000 rather than OR-ing bits in. That is enough, because every
     * read and update mask in executeBindings includes that bit, so all blocks run. It is also the
     * only bit that reattaches the click listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x20000L;
        }
        // requestRebind schedules executeBindings instead of running it immediately, so several
        // invalidations before the next pass collapse into one.
        requestRebind();
    }

    /**
     * Called by the observer registered under a local field id when its observable reports a
     * change. The id chooses which mask bit to set, and returning true asks the library to
     * schedule a rebind. Which observable owns an id is decided by the registration calls in
     * executeBindings; for example, id 0 is the LiveData returned by getBiometricEnabled. Unknown
     * ids return false and leave the mask untouched.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeHeaderVisible((MutableLiveData) object, fieldId);
            case 1:
                return onChangeWelcomeText((MutableLiveData) object, fieldId);
            case 2:
                return onChangeTripsSection((MutableLiveData) object, fieldId);
            case 3:
                return onChangeBiometricsEnabled((MutableLiveData) object, fieldId);
            case 4:
                return onChangeGuideVisible((MutableLiveData) object, fieldId);
            case 5:
                return onChangeCardBean((MutableLiveData) object, fieldId);
            case 6:
                return onChangeMessage((MutableLiveData) object, fieldId);
            case 7:
                // Ids 7, 9 and 14 are ObservableArrayList slots. Every other id is a LiveData
                // slot, hence the two different casts.
                return onChangeShortcutList((ObservableArrayList) object, fieldId);
            case 8:
                return onChangeBannerVisible((MutableLiveData) object, fieldId);
            case 9:
                return onChangeBannerList((ObservableArrayList) object, fieldId);
            case 10:
                return onChangeNotification((MutableLiveData) object, fieldId);
            case 11:
                return onChangeAirportEntity((MutableLiveData) object, fieldId);
            case 12:
                return onChangeLoadingVisible((MutableLiveData) object, fieldId);
            case 13:
                return onChangeEquity((MutableLiveData) object, fieldId);
            case 14:
                return onChangeFavorites((ObservableArrayList) object, fieldId);
            case 15:
                return onChangeEntitlementLoaded((MutableLiveData) object, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0, meaning the whole observable changed, sets bit 0x1; any other property id
     * returns false with no rebind. The handlers below repeat this shape for bits 0x2 to 0x8000.
     * Bit 0x1 drives searchContainer visibility from getBiometricEnabled.
     */
    private boolean onChangeHeaderVisible(MutableLiveData<Boolean> HeaderVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x2 drives the appMessageTitle text from getGreeting.
     */
    private boolean onChangeWelcomeText(MutableLiveData<String> WelcomeText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x4 drives bindMembershipCard on membershipCard from getMembershipState.
     */
    private boolean onChangeTripsSection(MutableLiveData<MembershipCardVO> TripsSection, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x8 drives bottomIcon visibility from getHasUnreadNotifications.
     */
    private boolean onChangeBiometricsEnabled(MutableLiveData<Boolean> BiometricsEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x10 drives searchAirportView visibility from getLoading.
     */
    private boolean onChangeGuideVisible(MutableLiveData<Boolean> GuideVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x20 drives the searchIcon image, the searchHint text and rootLayout visibility, all
     * from getVisaCard.
     */
    private boolean onChangeCardBean(MutableLiveData<IndexEntity.DataBeanX.CardsBean> CardBean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x40 drives bindLoadingEffect on airportCityText from getExploreBenefitsState.
     */
    private boolean onChangeMessage(MutableLiveData<LoadingEffect> Message, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x80 drives airportContainer visibility and the airportList contents from getTrips. List
     * mutations are reported with fieldId 0, so adds and removes set this bit too.
     */
    private boolean onChangeShortcutList(ObservableArrayList<TripVo> ShortcutList, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x100 drives titleText visibility from getHasMoreFavorites.
     */
    private boolean onChangeBannerVisible(MutableLiveData<Boolean> BannerVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x200 drives entitlementList visibility and its adapter from getHomeItems.
     */
    private boolean onChangeBannerList(ObservableArrayList<Object> BannerList, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x400 drives bindNotification on appMessageView from getNotification.
     */
    private boolean onChangeNotification(MutableLiveData<Notification> Notification, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x800 drives the searchAirportView text from the airport value's getAirportFullName.
     */
    private boolean onChangeAirportEntity(MutableLiveData<AirportEntity> AirportEntity, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x1000 drives subtitleText visibility from getHasTrips.
     */
    private boolean onChangeLoadingVisible(MutableLiveData<Boolean> LoadingVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x2000 drives bindEntitlements on availableEntitlementView from getMainEquity.
     */
    private boolean onChangeEquity(MutableLiveData<MainEquity> Equity, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x4000 drives bindFavourites on guideContainer and guideItemContainer visibility from
     * getFavorites.
     */
    private boolean onChangeFavorites(ObservableArrayList<FavoriteEntity> Favorites, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x8000 drives entitlementContainer visibility from getShowContent.
     */
    private boolean onChangeEntitlementLoaded(MutableLiveData<Boolean> EntitlementLoaded, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Accepts only variable id 39 and routes it through setViewModel, so the dirty bit and rebind
     * follow. Any other id returns false without storing anything, which tells the caller this
     * layout has no such variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (39 == variableId) {
            setViewModel((HomeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Receives the fixed id of the BindingClickListener that fired. The view model and its
     * listener are looked up at click time rather than captured at bind time, so a later
     * setViewModel or a changed listener takes effect without rebinding. If either is null the
     * click is dropped, and ids outside 1 to 7 do nothing.
     */
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                HomeViewModel viewModel = this.homeViewModel;
                if (viewModel != null) {
                    View.OnClickListener listener = viewModel.getNotificationClickListener();
                    if (listener != null) listener.onClick(callbackArg_0);
                }
                break;
            }
            // Id 2 comes from the listener handed to bindMembershipCard, so whether it fires
            // depends on how that adapter attaches it.
            case 2: {
                HomeViewModel viewModel = this.homeViewModel;
                if (viewModel != null) {
                    View.OnClickListener listener = viewModel.getAddOrSwitchClickListener();
                    if (listener != null) listener.onClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                HomeViewModel viewModel = this.homeViewModel;
                if (viewModel != null) {
                    View.OnClickListener listener = viewModel.getEntitlementsClickListener();
                    if (listener != null) listener.onClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                HomeViewModel viewModel = this.homeViewModel;
                if (viewModel != null) {
                    View.OnClickListener listener = viewModel.getSearchAirportClickListener();
                    if (listener != null) listener.onClick(callbackArg_0);
                }
                break;
            }
            case 5: {
                HomeViewModel viewModel = this.homeViewModel;
                if (viewModel != null) {
                    View.OnClickListener listener = viewModel.getAllTripsClickListener();
                    if (listener != null) listener.onClick(callbackArg_0);
                }
                break;
            }
            case 6: {
                HomeViewModel viewModel = this.homeViewModel;
                if (viewModel != null) {
                    View.OnClickListener listener = viewModel.getBiometricsSetupClickListener();
                    if (listener != null) listener.onClick(callbackArg_0);
                }
                break;
            }
            case 7: {
                HomeViewModel viewModel = this.homeViewModel;
                if (viewModel != null) {
                    View.OnClickListener listener = viewModel.getAllFavouritesClickListener();
                    if (listener != null) listener.onClick(callbackArg_0);
                }
                break;
            }
        }
    }

    /**
     * Applies pending changes in two phases. First, each read block whose mask overlaps the
     * captured bits fetches values and re-registers observers. Then each update block with the
     * same mask writes to its views, so a single changed slot touches only its own views.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and zeroed under the lock. A change arriving while views are being
        // updated then sets a fresh bit and causes another pass, instead of being erased at the
        // end of this one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once so every block in this pass works from the same view model, even if
        // setViewModel runs meanwhile.
        HomeViewModel homeViewModel = this.homeViewModel;
        // Each local starts as null, false or 0 and keeps that value when its view model or
        // LiveData is null. Each update block uses exactly the same mask as its read block, so
        // these defaults only reach views when the read actually ran and found nothing.
        LiveData homeViewModelBiometricEnabled = null;
        java.lang.Boolean homeViewModelBiometricEnabledValue = null;
        FavoriteListener homeViewModelFavoriteClickListener = null;
        ObservableArrayList<FavoriteEntity> homeViewModelFavorites = null;
        LiveData homeViewModelGreeting = null;
        java.lang.String homeViewModelGreetingValue = null;
        LiveData homeViewModelMembershipState = null;
        MembershipCardVO homeViewModelMembershipStateValue = null;
        LiveData homeViewModelHasUnreadNotifications = null;
        java.lang.Boolean homeViewModelHasUnreadNotificationsValue = null;
        LiveData homeViewModelLoading = null;
        java.lang.Boolean homeViewModelLoadingValue = null;
        LiveData homeViewModelVisaCard = null;
        int homeViewModelEmptyImageRes = 0;
        IndexEntity.DataBeanX.CardsBean homeViewModelVisaCardValue = null;
        java.lang.String homeViewModelVisaCardCardDesc = null;
        java.lang.String homeViewModelVisaCardCardSample = null;
        boolean homeViewModelVisaCardIsVisible = false;
        LiveData homeViewModelExploreBenefitsState = null;
        LoadingEffect homeViewModelExploreBenefitsStateValue = null;
        ValueListener homeViewModelTripClickListener = null;
        ObservableArrayList<TripVo> homeViewModelTrips = null;
        ItemHolder<Object> homeViewModelBuildItemTypes = null;
        ObservableArrayList homeViewModelHomeItems = null;
        LiveData homeViewModelHasMoreFavorites = null;
        java.lang.Boolean homeViewModelHasMoreFavoritesValue = null;
        LiveData homeViewModelNotification = null;
        Notification homeViewModelNotificationValue = null;
        LiveData homeViewModelAirport = null;
        AirportEntity homeViewModelAirportValue = null;
        java.lang.String homeViewModelAirportAirportFullName = null;
        LiveData homeViewModelHasTrips = null;
        java.lang.Boolean homeViewModelHasTripsValue = null;
        LiveData homeViewModelMainEquity = null;
        MainEquity homeViewModelMainEquityValue = null;
        LiveData homeViewModelShowContent = null;
        java.lang.Boolean homeViewModelShowContentValue = null;

        // 0x3ffff covers all 18 bits in use; with none set, the read phase is skipped. Each inner
        // mask is one slot bit plus 0x30000, so a new view model or a full invalidation re-reads
        // every slot. Example: after only the visa card LiveData changes, the mask is 0x20, which
        // passes only the 0x30020 block.
        if ((dirtyFlags & 0x3ffffL) != 0) {

            if ((dirtyFlags & 0x30001L) != 0) {

                    if (homeViewModel != null) {
                        // read homeViewModel.biometricEnabled
                        homeViewModelBiometricEnabled = homeViewModel.getBiometricEnabled();
                    }
                    // Re-registers slot 0 on whatever LiveData the current view model returns,
                    // replacing the previous observer. With a null view model, null is passed,
                    // which drops the observation for that slot.
                    updateLiveDataRegistration(0, homeViewModelBiometricEnabled);

                    if (homeViewModelBiometricEnabled != null) {
                        // read homeViewModel.biometricEnabled.getValue()
                        homeViewModelBiometricEnabledValue = (java.lang.Boolean) homeViewModelBiometricEnabled.getValue();
                    }
            }
            // The favourite click listener is read in the same block as the list, so
            // bindFavourites always gets both from the same view model.
            if ((dirtyFlags & 0x34000L) != 0) {

                    if (homeViewModel != null) {
                        // read homeViewModel.favoriteClickListener
                        homeViewModelFavoriteClickListener = homeViewModel.getFavoriteClickListener();
                        // read homeViewModel.favorites
                        homeViewModelFavorites = homeViewModel.getFavorites();
                    }
                    // List slots use updateRegistration instead of the LiveData variant, so
                    // mutations of the list itself, not only a new list, set bit 0x4000.
                    updateRegistration(14, homeViewModelFavorites);

            }
            if ((dirtyFlags & 0x30002L) != 0) {

                    if (homeViewModel != null) {
                        // read homeViewModel.greeting
                        homeViewModelGreeting = homeViewModel.getGreeting();
                    }
                    updateLiveDataRegistration(1, homeViewModelGreeting);


                    if (homeViewModelGreeting != null) {
                        // read homeViewModel.greeting.getValue()
                        homeViewModelGreetingValue = (java.lang.String) homeViewModelGreeting.getValue();
                    }


            }
            if ((dirtyFlags & 0x30004L) != 0) {

                    if (homeViewModel != null) {
                        // read homeViewModel.membershipState
                        homeViewModelMembershipState = homeViewModel.getMembershipState();
                    }
                    updateLiveDataRegistration(2, homeViewModelMembershipState);


                    if (homeViewModelMembershipState != null) {
                        // read homeViewModel.membershipState.getValue()
                        homeViewModelMembershipStateValue = (MembershipCardVO) homeViewModelMembershipState.getValue();
                    }
            }
            if ((dirtyFlags & 0x30008L) != 0) {

                    if (homeViewModel != null) {
                        // read homeViewModel.hasUnreadNotifications
                        homeViewModelHasUnreadNotifications = homeViewModel.getHasUnreadNotifications();
                    }
                    updateLiveDataRegistration(3, homeViewModelHasUnreadNotifications);


                    if (homeViewModelHasUnreadNotifications != null) {
                        // read homeViewModel.hasUnreadNotifications.getValue()
                        homeViewModelHasUnreadNotificationsValue = (java.lang.Boolean) homeViewModelHasUnreadNotifications.getValue();
                    }


            }
            if ((dirtyFlags & 0x30010L) != 0) {

                    if (homeViewModel != null) {
                        // read homeViewModel.loading
                        homeViewModelLoading = homeViewModel.getLoading();
                    }
                    updateLiveDataRegistration(4, homeViewModelLoading);


                    if (homeViewModelLoading != null) {
                        // read homeViewModel.loading.getValue()
                        homeViewModelLoadingValue = (java.lang.Boolean) homeViewModelLoading.getValue();
                    }


            }
            // getEmptyImageRes is read only here. It is refreshed when the card changes or the
            // view model is replaced, and stays 0 when there is no view model.
            if ((dirtyFlags & 0x30020L) != 0) {

                    if (homeViewModel != null) {
                        // read homeViewModel.visaCard
                        homeViewModelVisaCard = homeViewModel.getVisaCard();
                        // read homeViewModel.getEmptyImageRes
                        homeViewModelEmptyImageRes = homeViewModel.getEmptyImageRes();
                    }
                    updateLiveDataRegistration(5, homeViewModelVisaCard);


                    if (homeViewModelVisaCard != null) {
                        // read homeViewModel.visaCard.getValue()
                        homeViewModelVisaCardValue = (IndexEntity.DataBeanX.CardsBean) homeViewModelVisaCard.getValue();
                    }

                    // read homeViewModel.visaCard.getValue() != null
                    homeViewModelVisaCardIsVisible = homeViewModelVisaCardValue != null;

                    // With no card value, the description and sample stay null and isVisible is
                    // false. The update phase then passes nulls to searchIcon and searchHint and
                    // false for rootLayout.
                    if (homeViewModelVisaCardValue != null) {
                        // read homeViewModel.visaCard.getValue().getCardDesc()
                        homeViewModelVisaCardCardDesc = homeViewModelVisaCardValue.getCardDesc();
                        // read homeViewModel.visaCard.getValue().getCardSample()
                        homeViewModelVisaCardCardSample = homeViewModelVisaCardValue.getCardSample();
                    }
            }
            if ((dirtyFlags & 0x30040L) != 0) {

                    if (homeViewModel != null) {
                        // read homeViewModel.exploreBenefitsState
                        homeViewModelExploreBenefitsState = homeViewModel.getExploreBenefitsState();
                    }
                    updateLiveDataRegistration(6, homeViewModelExploreBenefitsState);


                    if (homeViewModelExploreBenefitsState != null) {
                        // read homeViewModel.exploreBenefitsState.getValue()
                        homeViewModelExploreBenefitsStateValue = (LoadingEffect) homeViewModelExploreBenefitsState.getValue();
                    }
            }
            // The trip click listener is only re-read with the trips list, under bit 0x80 or the
            // two full-refresh bits.
            if ((dirtyFlags & 0x30080L) != 0) {

                    if (homeViewModel != null) {
                        // read homeViewModel.trips
                        homeViewModelTrips = homeViewModel.getTrips();
                        // read homeViewModel.tripClickListener
                        homeViewModelTripClickListener = homeViewModel.getTripClickListener();
                    }
                    updateRegistration(7, homeViewModelTrips);


            }
            // buildItemTypes() is called again on every pass that includes bit 0x200, so each
            // homeItems change also rebuilds the item type holder passed to AdapterFactory.create.
            if ((dirtyFlags & 0x30200L) != 0) {

                    if (homeViewModel != null) {
                        // read homeViewModel.buildItemTypes()
                        homeViewModelBuildItemTypes = homeViewModel.buildItemTypes();
                        // read homeViewModel.homeItems
                        homeViewModelHomeItems = homeViewModel.getHomeItems();
                    }
                    updateRegistration(9, homeViewModelHomeItems);

            }
            if ((dirtyFlags & 0x30100L) != 0) {

                    if (homeViewModel != null) {
                        // read homeViewModel.hasMoreFavorites
                        homeViewModelHasMoreFavorites = homeViewModel.getHasMoreFavorites();
                    }
                    updateLiveDataRegistration(8, homeViewModelHasMoreFavorites);


                    if (homeViewModelHasMoreFavorites != null) {
                        // read homeViewModel.hasMoreFavorites.getValue()
                        homeViewModelHasMoreFavoritesValue = (java.lang.Boolean) homeViewModelHasMoreFavorites.getValue();
                    }
            }
            if ((dirtyFlags & 0x30400L) != 0) {

                    if (homeViewModel != null) {
                        // read homeViewModel.notification
                        homeViewModelNotification = homeViewModel.getNotification();
                    }
                    updateLiveDataRegistration(10, homeViewModelNotification);


                    if (homeViewModelNotification != null) {
                        // read homeViewModel.notification.getValue()
                        homeViewModelNotificationValue = (Notification) homeViewModelNotification.getValue();
                    }
            }
            if ((dirtyFlags & 0x30800L) != 0) {

                    if (homeViewModel != null) {
                        // read homeViewModel.airport
                        homeViewModelAirport = homeViewModel.getAirport();
                    }
                    updateLiveDataRegistration(11, homeViewModelAirport);


                    if (homeViewModelAirport != null) {
                        // read homeViewModel.airport.getValue()
                        homeViewModelAirportValue = (AirportEntity) homeViewModelAirport.getValue();
                    }


                    // The full name is read only when an airport value exists; otherwise null is
                    // passed to setText.
                    if (homeViewModelAirportValue != null) {
                        // read homeViewModel.airport.getValue().getAirportFullName()
                        homeViewModelAirportAirportFullName = homeViewModelAirportValue.getAirportFullName();
                    }
            }
            if ((dirtyFlags & 0x31000L) != 0) {

                    if (homeViewModel != null) {
                        // read homeViewModel.hasTrips
                        homeViewModelHasTrips = homeViewModel.getHasTrips();
                    }
                    updateLiveDataRegistration(12, homeViewModelHasTrips);


                    if (homeViewModelHasTrips != null) {
                        // read homeViewModel.hasTrips.getValue()
                        homeViewModelHasTripsValue = (java.lang.Boolean) homeViewModelHasTrips.getValue();
                    }
            }
            if ((dirtyFlags & 0x32000L) != 0) {

                    if (homeViewModel != null) {
                        // read homeViewModel.mainEquity
                        homeViewModelMainEquity = homeViewModel.getMainEquity();
                    }
                    updateLiveDataRegistration(13, homeViewModelMainEquity);


                    if (homeViewModelMainEquity != null) {
                        // read homeViewModel.mainEquity.getValue()
                        homeViewModelMainEquityValue = (MainEquity) homeViewModelMainEquity.getValue();
                    }
            }
            // Slot 15 watches getShowContent; the result later controls entitlementContainer
            // visibility.
            if ((dirtyFlags & 0x38000L) != 0) {

                    if (homeViewModel != null) {
                        // read homeViewModel.showContent
                        homeViewModelShowContent = homeViewModel.getShowContent();
                    }
                    updateLiveDataRegistration(15, homeViewModelShowContent);


                    if (homeViewModelShowContent != null) {
                        // read homeViewModel.showContent.getValue()
                        homeViewModelShowContentValue = (java.lang.Boolean) homeViewModelShowContent.getValue();
                    }
            }
        }
        // Only invalidateAll sets 0x20000, so click listeners are attached only on those passes. A
        // new view model sets 0x10000, which leaves them alone because the listener objects never
        // change and resolve the view model at click time.
        if ((dirtyFlags & 0x20000) != 0) {

            this.titleText.setOnClickListener(this.clickListener7);
            this.subtitleText.setOnClickListener(this.clickListener5);
            this.searchContainer.setOnClickListener(this.clickListener6);
            this.availableEntitlementView.setOnClickListener(this.clickListener3);
            this.topIcon.setOnClickListener(this.clickListener1);
            this.searchAirportView.setOnClickListener(this.clickListener4);
        }
        if ((dirtyFlags & 0x30100L) != 0) {

            BindingAdapters.setVisibleGone(this.titleText, homeViewModelHasMoreFavoritesValue);
        }
        if ((dirtyFlags & 0x31000L) != 0) {

            BindingAdapters.setVisibleGone(this.subtitleText, homeViewModelHasTripsValue);
        }
        if ((dirtyFlags & 0x30200L) != 0) {

            // The same homeItems list drives both visibility and adapter contents.
            // AdapterFactory.create runs on each such pass, even when the item type holder is null
            // because there is no view model.
            BindingAdapters.setVisibleGoneIfNotEmpty(this.entitlementList, homeViewModelHomeItems);
            ListBindingAdapter.setAdapter(this.entitlementList, AdapterFactory.create(homeViewModelBuildItemTypes), homeViewModelHomeItems, null, null, null, null);
        }
        if ((dirtyFlags & 0x38000L) != 0) {

            BindingAdapters.setVisibleGone(this.entitlementContainer, homeViewModelShowContentValue);
        }
        if ((dirtyFlags & 0x30001L) != 0) {

            BindingAdapters.setVisibleGone(this.searchContainer, homeViewModelBiometricEnabledValue);
        }
        if ((dirtyFlags & 0x30020L) != 0) {

            // The empty-image resource fills both integer arguments after the literal 0. With no
            // view model, all three integers are 0.
            AppBindingAdapters.bindImage(this.searchIcon, homeViewModelVisaCardCardSample, 0, homeViewModelEmptyImageRes, homeViewModelEmptyImageRes, null, null);
            TextBindingAdapter.setText(this.searchHint, homeViewModelVisaCardCardDesc);
            // rootLayout visibility depends only on whether a card value exists, not on its
            // description or sample.
            BindingAdapters.setVisibleGone(this.rootLayout, homeViewModelVisaCardIsVisible);
        }
        if ((dirtyFlags & 0x30004L) != 0) {

            // clickListener2 is passed on every membership rebind; how it is attached is up to
            // bindMembershipCard.
            AppBindingAdapters.bindMembershipCard(this.membershipCard, homeViewModelMembershipStateValue, clickListener2);
        }
        if ((dirtyFlags & 0x32000L) != 0) {

            AppBindingAdapters.bindEntitlements(this.availableEntitlementView, homeViewModelMainEquityValue);
        }
        if ((dirtyFlags & 0x34000L) != 0) {

            // Both the listener and the list come from the block guarded by 0x34000, so they are
            // always from the same view model.
            AppBindingAdapters.bindFavourites(this.guideContainer, homeViewModelFavorites, homeViewModelFavoriteClickListener);
            BindingAdapters.setVisibleGoneIfNotEmpty(this.guideItemContainer, homeViewModelFavorites);
        }
        if ((dirtyFlags & 0x30002L) != 0) {

            TextBindingAdapter.setText(this.appMessageTitle, homeViewModelGreetingValue);
        }
        if ((dirtyFlags & 0x30400L) != 0) {

            AppBindingAdapters.bindNotification(this.appMessageView, homeViewModelNotificationValue);
        }
        if ((dirtyFlags & 0x30008L) != 0) {

            BindingAdapters.setVisibleGone(this.bottomIcon, homeViewModelHasUnreadNotificationsValue);
        }
        if ((dirtyFlags & 0x30800L) != 0) {

            // searchAirportView takes its text from bit 0x800 and its visibility from bit 0x10. A
            // loading change updates visibility without rewriting the text, and vice versa.
            TextBindingAdapter.setText(this.searchAirportView, homeViewModelAirportAirportFullName);
        }
        if ((dirtyFlags & 0x30010L) != 0) {

            BindingAdapters.setVisibleGone(this.searchAirportView, homeViewModelLoadingValue);
        }
        if ((dirtyFlags & 0x30080L) != 0) {

            BindingAdapters.setVisibleGoneIfNotEmpty(this.airportContainer, homeViewModelTrips);
            // airportContainer visibility and the airportList contents come from one trips
            // reference, so they cannot disagree within a pass.
            AppBindingAdapters.bindTrips(this.airportList, homeViewModelTrips, homeViewModelTripClickListener);
        }
        if ((dirtyFlags & 0x30040L) != 0) {

            // Reached on bit 0x40 or a full refresh; the LoadingEffect value may be null when the
            // LiveData or view model is absent.
            AppBindingAdapters.bindLoadingEffect(this.airportCityText, homeViewModelExploreBenefitsStateValue);
        }
    }

    /**
     * Old observers stay registered until the next pass. Bit 0x10000 is in every read mask, so
     * that pass swaps each slot to the new view model's observable, or to null if the model is
     * null. notifyPropertyChanged(39) reports the variable change to callbacks on this binding,
     * and requestRebind schedules the pass.
     */
    public void setViewModel(@Nullable HomeViewModel viewModel) {
        this.homeViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }
}
