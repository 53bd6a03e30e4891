/*
 * Binds a home screen layout to a HomeViewModel: it fills a 44-slot view array once, pushes
 * view-model values into those views, and routes six clicks back to listeners on the view model.
 * Fifteen observed LiveData or ObservableArrayList sources each own one bit in mDirtyFlags.
 * onFieldChange sets that bit, and executeBindings takes and clears the flags, re-reads only the
 * sources whose bits are set, re-registers observers on them and updates the views that depend on
 * them. setViewModel and invalidateAll set wider bits that make every section run. Click listeners
 * are installed only on a full invalidation, and each one looks up its target listener on the view
 * model at click time.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.ktx.ui.home.FavoriteListener;
import com.lantavo.en.latam.ktx.ui.home.HomeViewModel;
import com.lantavo.en.latam.ktx.ui.home.ValueListener;
import com.lantavo.en.latam.net.entity.AirportEntity;
import com.lantavo.en.latam.net.entity.FavoriteEntity;
import com.lantavo.en.latam.net.entity.IndexEntity;
import com.lantavo.en.latam.net.entity.MainEquity;
import com.lantavo.en.latam.net.entity.Notification;
import com.lantavo.en.latam.widget.AppMessageView;
import com.lantavo.en.latam.widget.AvailableEntitlementView;
import com.lantavo.en.latam.widget.MembershipGuideView;
import com.lantavo.en.latam.widget.SearchAirportView;
import com.lantavo.intlapp.dpviews.DpTextView;
import com.youth.banner.Banner;

import app.binding.AppBindingAdapters;
import app.vo.HeaderState;
import app.vo.TripVo;
import app.vo.VisaBenefits;
import binding.BindingAdapters;
import callback.BindingClickListener;
import itembinding.ItemHolder;
import listbinding.AdapterFactory;
import collection.ItemBinder;
import listbinding.ListBindingAdapter;
import adapters.TextBindingAdapter;

import java.util.List;

/**
 * Generated-style binding that also acts as the click callback for its own BindingClickListener
 * instances, so all six click sources end in handleClick.
 */
public class HomeFragmentBinding2 extends HomeBinding implements BindingClickListener.ClickCallback {

  /**
   * Null because the layout binds no included layouts, so mapBindings gets nothing to resolve for
   * includes.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps view ids to slots 23 to 43 of the bindings array; these views have ids but carry no
   * binding expressions, while slots 0 to 22 are found through their layout tags.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.header, 23);
    sViewsWithIds.put(R.id.logo, 24);
    sViewsWithIds.put(R.id.welcome_msg, 25);
    sViewsWithIds.put(R.id.main_content, 26);
    sViewsWithIds.put(R.id.banner_root, 27);
    sViewsWithIds.put(R.id.banner, 28);
    sViewsWithIds.put(R.id.banner_sk1, 29);
    sViewsWithIds.put(R.id.banner_sk2, 30);
    sViewsWithIds.put(R.id.banner_sk3, 31);
    sViewsWithIds.put(R.id.banner_skeleton, 32);
    sViewsWithIds.put(R.id.benefits_root, 33);
    sViewsWithIds.put(R.id.trips_title, 34);
    sViewsWithIds.put(R.id.upcoming_divider, 35);
    sViewsWithIds.put(R.id.membership_guide, 36);
    sViewsWithIds.put(R.id.biometrics_title, 37);
    sViewsWithIds.put(R.id.biometrics_prompt, 38);
    sViewsWithIds.put(R.id.biometrics_divider, 39);
    sViewsWithIds.put(R.id.update_biometrics, 40);
    sViewsWithIds.put(R.id.favourites_title, 41);
    sViewsWithIds.put(R.id.favourites_divider, 42);
    sViewsWithIds.put(R.id.card_title, 43);
  }

  // listeners
  @Nullable
  private final android.view.View.OnClickListener mCallback2;
  @Nullable
  private final android.view.View.OnClickListener mCallback3;
  @Nullable
  private final android.view.View.OnClickListener mCallback1;
  @Nullable
  private final android.view.View.OnClickListener mCallback6;
  @Nullable
  private final android.view.View.OnClickListener mCallback4;
  @Nullable
  private final android.view.View.OnClickListener mCallback5;
  // One bit per observed field; 0x8000 marks the view model, 0x10000 the click listeners
  private long mDirtyFlags = -1L;

  @NonNull
  private final ConstraintLayout mRootLayout;

  /**
   * mapBindings walks the inflated tree once and returns a 44-element array whose slots the
   * private constructor casts to each view's type.
   */
  public HomeFragmentBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 44, sIncludes, sViewsWithIds));
  }

  /**
   * Takes the array from mapBindings; each slot index is fixed by the layout, so moving a cast to
   * another index would hand a view of the wrong type to the superclass.
   */
  private HomeFragmentBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 15 is the number of local observed fields, matching cases 0 to 14 in onFieldChange and the
    // registration indices used in executeBindings.
    super(bindingComponent, root, 15
        , (DpTextView) bindings[18]
        , (DpTextView) bindings[14]
        , (Banner) bindings[28]
        , (ConstraintLayout) bindings[27]
        , (View) bindings[29]
        , (View) bindings[30]
        , (View) bindings[31]
        , (Group) bindings[32]
        , (RecyclerView) bindings[8]
        , (ConstraintLayout) bindings[33]
        , (View) bindings[39]
        , (DpTextView) bindings[38]
        , (DpTextView) bindings[37]
        , (ConstraintLayout) bindings[16]
        , (AppCompatImageView) bindings[21]
        , (DpTextView) bindings[22]
        , (DpTextView) bindings[43]
        , (DpTextView) bindings[11]
        , (AvailableEntitlementView) bindings[5]
        , (LinearLayout) bindings[19]
        , (View) bindings[42]
        , (DpTextView) bindings[41]
        , (ConstraintLayout) bindings[17]
        , (ConstraintLayout) bindings[23]
        , (DpTextView) bindings[3]
        , (AppCompatImageView) bindings[24]
        , (ConstraintLayout) bindings[26]
        , (MembershipGuideView) bindings[36]
        , (AppMessageView) bindings[4]
        , (AppCompatImageView) bindings[1]
        , (AppCompatImageView) bindings[2]
        , (NestedScrollView) bindings[0]
        , (SearchAirportView) bindings[7]
        , (DpTextView) bindings[10]
        , (DpTextView) bindings[34]
        , (ConstraintLayout) bindings[13]
        , (View) bindings[35]
        , (LinearLayout) bindings[15]
        , (DpTextView) bindings[40]
        , (RecyclerView) bindings[12]
        , (ConstraintLayout) bindings[9]
        , (DpTextView) bindings[25]
        , (DpTextView) bindings[6]
    );

    // mapBindings located these expression-bearing views by their layout tags; the tags are
    // cleared afterwards so they do not stay on the views.
    this.titleText.setTag(null);
    this.subtitleText.setTag(null);
    this.recyclerView.setTag(null);
    this.cardLayout.setTag(null);
    this.iconImage.setTag(null);
    this.descriptionText.setTag(null);
    this.bottomActionText.setTag(null);
    this.entitlementView.setTag(null);
    this.benefitsLayout.setTag(null);
    this.firstCardLayout.setTag(null);
    this.footerText.setTag(null);
    // Slot 20 is not passed to the superclass, so this binding keeps its own reference;
    // executeBindings toggles its visibility from the visa card state.
    this.mRootLayout = (ConstraintLayout) bindings[20];
    this.mRootLayout.setTag(null);
    this.appMessageView.setTag(null);
    this.leftIcon.setTag(null);
    this.rightIcon.setTag(null);
    this.scrollView.setTag(null);
    this.searchAirportView.setTag(null);
    this.rewardText.setTag(null);
    this.rewardLayout.setTag(null);
    this.extraLayout.setTag(null);
    this.extraRecyclerView.setTag(null);
    this.bottomLayout.setTag(null);
    this.statusText.setTag(null);
    // Links this binding object to the root view so it can be looked up from the view later.
    setRootTag(root);
    // listeners
    mCallback2 = new BindingClickListener(this, 2);
    // Each listener carries a fixed source id from 1 to 6 that handleClick switches on; the ids
    // must stay in step with the cases there and with the views they are attached to in
    // executeBindings.
    mCallback3 = new BindingClickListener(this, 3);
    mCallback1 = new BindingClickListener(this, 1);
    mCallback6 = new BindingClickListener(this, 6);
    mCallback4 = new BindingClickListener(this, 4);
    mCallback5 = new BindingClickListener(this, 5);
    // Sets the full-invalidation bit and schedules the first pass, so every section and every
    // click listener is applied once before any data arrives.
    invalidateAll();
  }

  /**
   * Local field 3, bit 0x8, tied to getAirport and the text of searchAirportView. Like every
   * onChange handler here, only field id 0, the whole-object change that LiveData and list changes
   * report, marks the bit dirty and returns true; any other id returns false and causes no rebind.
   */
  private boolean onChangeAirportEntity(androidx.lifecycle.MutableLiveData<AirportEntity> observable, int idx) {
    if (idx == 0) {
      synchronized (this) {
        mDirtyFlags |= 8L;
      }
      return true;
    }
    return false;
  }

  /**
   * Local field 10, bit 0x400, tied to getLoading and the visibility of searchAirportView.
   */
  private boolean onChangeLoading(androidx.lifecycle.MutableLiveData<Boolean> observable, int idx) {
    if (idx == 0) {
      synchronized (this) {
        mDirtyFlags |= 1024L;
      }
      return true;
    }
    return false;
  }

  /**
   * Local field 13, bit 0x2000, tied to getRefreshing and the visibility of titleText.
   */
  private boolean onChangeRefreshing(androidx.lifecycle.MutableLiveData<Boolean> observable, int idx) {
    if (idx == 0) {
      synchronized (this) {
        mDirtyFlags |= 8192L;
      }
      return true;
    }
    return false;
  }

  /**
   * Local field 4, bit 0x10, which executeBindings registers on getHasTrips and uses for the
   * visibility of subtitleText.
   */
  private boolean onChangeBiometricsFlag(androidx.lifecycle.MutableLiveData<Boolean> observable, int idx) {
    if (idx == 0) {
      synchronized (this) {
        mDirtyFlags |= 16L;
      }
      return true;
    }
    return false;
  }

  /**
   * Local field 14, bit 0x4000, tied to getHomeItems and the adapter on recyclerView.
   */
  private boolean onChangeCardsList(ObservableArrayList<Object> observable, int idx) {
    if (idx == 0) {
      synchronized (this) {
        mDirtyFlags |= 16384L;
      }
      return true;
    }
    return false;
  }

  /**
   * Local field 0, bit 0x1, tied to getHeaderState and statusText.
   */
  private boolean onChangeHeaderState(androidx.lifecycle.MutableLiveData<HeaderState> observable, int idx) {
    if (idx == 0) {
      synchronized (this) {
        mDirtyFlags |= 1L;
      }
      return true;
    }
    return false;
  }

  /**
   * Local field 7, bit 0x80, tied to getMembershipGuide and the visibility of cardLayout.
   */
  private boolean onChangeMembershipGuide(androidx.lifecycle.MutableLiveData<Boolean> observable, int idx) {
    if (idx == 0) {
      synchronized (this) {
        mDirtyFlags |= 128L;
      }
      return true;
    }
    return false;
  }

  /**
   * Local field 5, bit 0x20, tied to getMainEquity and entitlementView.
   */
  private boolean onChangeMainEquity(androidx.lifecycle.MutableLiveData<MainEquity> observable, int idx) {
    if (idx == 0) {
      synchronized (this) {
        mDirtyFlags |= 32L;
      }
      return true;
    }
    return false;
  }

  /**
   * Local field 6, bit 0x40, tied to getFavorites and to both benefitsLayout and firstCardLayout.
   */
  private boolean onChangeFavorites(ObservableArrayList<FavoriteEntity> observable, int idx) {
    if (idx == 0) {
      synchronized (this) {
        mDirtyFlags |= 64L;
      }
      return true;
    }
    return false;
  }

  /**
   * Local field 8, bit 0x100, tied to getGreeting and footerText.
   */
  private boolean onChangeGreeting(androidx.lifecycle.MutableLiveData<String> observable, int idx) {
    if (idx == 0) {
      synchronized (this) {
        mDirtyFlags |= 256L;
      }
      return true;
    }
    return false;
  }

  /**
   * Local field 11, bit 0x800, tied to getVisaCard, which feeds iconImage, descriptionText and the
   * visibility of the root layout.
   */
  private boolean onChangeCardEntity(androidx.lifecycle.MutableLiveData<IndexEntity.DataBeanX.CardsBean> observable, int idx) {
    if (idx == 0) {
      synchronized (this) {
        mDirtyFlags |= 2048L;
      }
      return true;
    }
    return false;
  }

  /**
   * Local field 2, bit 0x4, tied to getNotification and appMessageView.
   */
  private boolean onChangeNotification(androidx.lifecycle.MutableLiveData<Notification> observable, int idx) {
    if (idx == 0) {
      synchronized (this) {
        mDirtyFlags |= 4L;
      }
      return true;
    }
    return false;
  }

  /**
   * Local field 9, bit 0x200, which executeBindings registers on getHasUnreadNotifications and
   * uses for the visibility of rightIcon.
   */
  private boolean onChangeSearchVisible(androidx.lifecycle.MutableLiveData<Boolean> observable, int idx) {
    if (idx == 0) {
      synchronized (this) {
        mDirtyFlags |= 512L;
      }
      return true;
    }
    return false;
  }

  /**
   * Local field 1, bit 0x2, tied to getTrips and to rewardLayout and extraLayout.
   */
  private boolean onChangeUpcomingTrips(ObservableArrayList<TripVo> observable, int idx) {
    if (idx == 0) {
      synchronized (this) {
        mDirtyFlags |= 2L;
      }
      return true;
    }
    return false;
  }

  /**
   * Local field 12, bit 0x1000, tied to getBenefitsSummary, which feeds bottomActionText,
   * rewardText, extraRecyclerView and bottomLayout.
   */
  private boolean onChangeCardSection(androidx.lifecycle.MutableLiveData<VisaBenefits> observable, int idx) {
    if (idx == 0) {
      synchronized (this) {
        mDirtyFlags |= 4096L;
      }
      return true;
    }
    return false;
  }

  /**
   * Called by the binding base class when a registered observable changes; localFieldId is the
   * index given to updateRegistration or updateLiveDataRegistration. An id outside 0 to 14 returns
   * false, so nothing is marked dirty.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onChangeHeaderState((androidx.lifecycle.MutableLiveData) object, fieldId);
      case 1:
        return onChangeUpcomingTrips((ObservableArrayList) object, fieldId);
      case 2:
        return onChangeNotification((androidx.lifecycle.MutableLiveData) object, fieldId);
      case 3:
        return onChangeAirportEntity((androidx.lifecycle.MutableLiveData) object, fieldId);
      case 4:
        return onChangeBiometricsFlag((androidx.lifecycle.MutableLiveData) object, fieldId);
      case 5:
        return onChangeMainEquity((androidx.lifecycle.MutableLiveData) object, fieldId);
      case 6:
        return onChangeFavorites((ObservableArrayList) object, fieldId);
      case 7:
        return onChangeMembershipGuide((androidx.lifecycle.MutableLiveData) object, fieldId);
      case 8:
        return onChangeGreeting((androidx.lifecycle.MutableLiveData) object, fieldId);
      case 9:
        return onChangeSearchVisible((androidx.lifecycle.MutableLiveData) object, fieldId);
      case 10:
        return onChangeLoading((androidx.lifecycle.MutableLiveData) object, fieldId);
      case 11:
        return onChangeCardEntity((androidx.lifecycle.MutableLiveData) object, fieldId);
      case 12:
        return onChangeCardSection((androidx.lifecycle.MutableLiveData) object, fieldId);
      case 13:
        return onChangeRefreshing((androidx.lifecycle.MutableLiveData) object, fieldId);
      case 14:
        return onChangeCardsList((ObservableArrayList) object, fieldId);
    }
    return false;
  }

  /**
   * 39 is the variable id for the view model; any other id returns false so the caller knows this
   * binding did not accept that variable.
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
   * The view model is read on each click rather than captured at bind time, so a later
   * setViewModel takes effect without reinstalling listeners. A null view model or a null listener
   * makes the click do nothing. Source ids map to views as follows: 1 leftIcon, 2 entitlementView,
   * 3 searchAirportView, 4 subtitleText, 5 cardLayout, 6 titleText.
   */
  @Override
  public final void handleClick(int sourceId, View view) {
    HomeViewModel viewModel1 = viewModel;
    switch (sourceId) {
      case 1:
        if (viewModel1 != null) {
          View.OnClickListener notificationClickListener = viewModel1.getNotificationClickListener();

          if (notificationClickListener != null) {
            notificationClickListener.onClick(view);
          }
        }
        break;
      case 2:
        if (viewModel1 != null) {
          View.OnClickListener entitlementsClickListener = viewModel1.getEntitlementsClickListener();

          if (entitlementsClickListener != null) {
            entitlementsClickListener.onClick(view);
          }
        }
        break;
      case 3:
        if (viewModel1 != null) {
          View.OnClickListener searchAirportClickListener = viewModel1.getSearchAirportClickListener();

          if (searchAirportClickListener != null) {
            searchAirportClickListener.onClick(view);
          }
        }
        break;
      case 4:
        if (viewModel1 != null) {
          View.OnClickListener allTripsClickListener = viewModel1.getAllTripsClickListener();

          if (allTripsClickListener != null) {
            allTripsClickListener.onClick(view);
          }
        }
        break;
      case 5:
        if (viewModel1 != null) {
          View.OnClickListener biometricsSetupClickListener = viewModel1.getBiometricsSetupClickListener();

          if (biometricsSetupClickListener != null) {
            biometricsSetupClickListener.onClick(view);
          }
        }
        break;
      case 6:
        if (viewModel1 != null) {
          View.OnClickListener allFavouritesClickListener = viewModel1.getAllFavouritesClickListener();

          if (allFavouritesClickListener != null) {
            allFavouritesClickListener.onClick(view);
          }
        }
        break;
      default:
        break;
    }
  }

  /**
   * The view model field is assigned before the dirty bit is set, so the next executeBindings pass
   * sees the new model. Bit 0x8000 is in every section mask, so a new model re-reads all fifteen
   * sources and moves every observer registration to the new model's objects.
   */
  public void setViewModel(@Nullable HomeViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 32768L;
    }
    // Notifies observers of this binding that variable 39 changed, then schedules a rebind instead
    // of running it immediately.
    notifyPropertyChanged(39);
    super.requestRebind();
  }

  /**
   * Every source uses the same mask pattern: its own bit, plus 0x8000 for a new view model, plus
   * 0x10000 for a full invalidation. For example, a greeting change sets only 0x100. Of all the
   * masks only 0x18100 then matches, so footerText is the only view updated, while the other
   * locals stay null and their views are left alone.
   */
  @Override
  protected void executeBindings() {
    long dirtyFlags;
    // The flags are taken and zeroed under the lock, so a change that arrives while views are
    // being updated sets a fresh bit for the next pass instead of being lost.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    HomeViewModel viewModel1 = viewModel;
    ItemHolder<Object> homeItemHolder;
    Boolean hasTrips;
    MainEquity mainEquity;
    ObservableArrayList<FavoriteEntity> favorites;
    FavoriteListener favoriteClickListener;
    String cardDesc;
    String cardSample;
    boolean hasCard;
    boolean hasCardSection;
    HeaderState headerState;
    String airportFullName;
    ValueListener tripClickListener;
    Boolean hasUnread;
    Boolean loading;
    RecyclerView.ItemDecoration cardSectionLayout;
    String cardSectionSummary;
    me.tatarka.bindingcollectionadapter2.ItemBinding cardSectionItemBinder;
    Boolean refreshing;
    Boolean showMembershipGuide;
    List cardSectionItems;
    String sectionTitle;
    ObservableArrayList homeItems;
    int cardImageSize;
    Notification notification;
    String greeting;
    ObservableArrayList<TripVo> trips;

    // 0x1ffff covers bits 0 through 16. When no bit is set, the else branch gives every local a
    // default so the view-update blocks below compile, and none of them run.
    if ((dirtyFlags & 0x1ffffL) != 0L) {
      if ((dirtyFlags & 0x18001L) != 0L) {
        androidx.lifecycle.LiveData headerStateLiveData;
        if (viewModel1 != null) {
          headerStateLiveData = viewModel1.getHeaderState();
        } else {
          headerStateLiveData = null;
        }
        // Moves observer slot 0 to the current LiveData, or clears it when the view model is null.
        // This must happen on every matching pass, or a replaced LiveData would go on driving this
        // binding while the new one is ignored.
        updateLiveDataRegistration(0, headerStateLiveData);
        if (headerStateLiveData != null) {
          headerState = (HeaderState) headerStateLiveData.getValue();
        } else {
          headerState = null;
        }
      } else {
        headerState = null;
      }
      // The list and its click listener are read together because both feed bindTrips; only the
      // list is observed, so a changed trip click listener shows up only after a view-model or
      // full rebind.
      if ((dirtyFlags & 0x18002L) != 0L) {
        if (viewModel1 != null) {
          trips = viewModel1.getTrips();
          tripClickListener = viewModel1.getTripClickListener();
        } else {
          trips = null;
          tripClickListener = null;
        }
        updateRegistration(1, trips);
      } else {
        trips = null;
        tripClickListener = null;
      }
      // 0x1c000 is 0x4000 plus 0x8000 plus 0x10000. A change to the home item list also rebuilds
      // the item holder, so the adapter created from it is replaced whenever the list changes.
      if ((dirtyFlags & 0x1c000L) != 0L) {
        if (viewModel1 != null) {
          homeItemHolder = viewModel1.buildItemTypes();
          homeItems = viewModel1.getHomeItems();
        } else {
          homeItems = null;
          homeItemHolder = null;
        }
        updateRegistration(14, homeItems);
      } else {
        homeItems = null;
        homeItemHolder = null;
      }
      if ((dirtyFlags & 0x18004L) != 0L) {
        androidx.lifecycle.LiveData notificationLiveData;
        if (viewModel1 != null) {
          notificationLiveData = viewModel1.getNotification();
        } else {
          notificationLiveData = null;
        }
        updateLiveDataRegistration(2, notificationLiveData);
        if (notificationLiveData != null) {
          notification = (Notification) notificationLiveData.getValue();
        } else {
          notification = null;
        }
      } else {
        notification = null;
      }
      // Only the airport's full name is kept. A null LiveData, a null value or a null entity all
      // end as a null name passed to the text adapter.
      if ((dirtyFlags & 0x18008L) != 0L) {
        androidx.lifecycle.LiveData airportLiveData;
        if (viewModel1 != null) {
          airportLiveData = viewModel1.getAirport();
        } else {
          airportLiveData = null;
        }
        updateLiveDataRegistration(3, airportLiveData);
        AirportEntity airportEntity;
        if (airportLiveData != null) {
          airportEntity = (AirportEntity) airportLiveData.getValue();
        } else {
          airportEntity = null;
        }
        if (airportEntity != null) {
          airportFullName = airportEntity.getAirportFullName();
        } else {
          airportFullName = null;
        }
      } else {
        airportFullName = null;
      }
      if ((dirtyFlags & 0x18010L) != 0L) {
        androidx.lifecycle.LiveData hasTripsLiveData;
        if (viewModel1 != null) {
          hasTripsLiveData = viewModel1.getHasTrips();
        } else {
          hasTripsLiveData = null;
        }
        updateLiveDataRegistration(4, hasTripsLiveData);
        if (hasTripsLiveData != null) {
          hasTrips = (Boolean) hasTripsLiveData.getValue();
        } else {
          hasTrips = null;
        }
      } else {
        hasTrips = null;
      }
      if ((dirtyFlags & 0x18020L) != 0L) {
        androidx.lifecycle.LiveData mainEquityLiveData;
        if (viewModel1 != null) {
          mainEquityLiveData = viewModel1.getMainEquity();
        } else {
          mainEquityLiveData = null;
        }
        updateLiveDataRegistration(5, mainEquityLiveData);
        if (mainEquityLiveData != null) {
          mainEquity = (MainEquity) mainEquityLiveData.getValue();
        } else {
          mainEquity = null;
        }
      } else {
        mainEquity = null;
      }
      // As with trips, only the favorites list is observed; its click listener is picked up
      // whenever the list, the view model or everything is invalidated.
      if ((dirtyFlags & 0x18040L) != 0L) {
        if (viewModel1 != null) {
          favorites = viewModel1.getFavorites();
          favoriteClickListener = viewModel1.getFavoriteClickListener();
        } else {
          favorites = null;
          favoriteClickListener = null;
        }
        updateRegistration(6, favorites);
      } else {
        favorites = null;
        favoriteClickListener = null;
      }
      if ((dirtyFlags & 0x18080L) != 0L) {
        androidx.lifecycle.LiveData membershipGuideLiveData;
        if (viewModel1 != null) {
          membershipGuideLiveData = viewModel1.getMembershipGuide();
        } else {
          membershipGuideLiveData = null;
        }
        updateLiveDataRegistration(7, membershipGuideLiveData);
        if (membershipGuideLiveData != null) {
          showMembershipGuide = (Boolean) membershipGuideLiveData.getValue();
        } else {
          showMembershipGuide = null;
        }
      } else {
        showMembershipGuide = null;
      }
      if ((dirtyFlags & 0x18100L) != 0L) {
        androidx.lifecycle.LiveData greetingLiveData;
        if (viewModel1 != null) {
          greetingLiveData = viewModel1.getGreeting();
        } else {
          greetingLiveData = null;
        }
        updateLiveDataRegistration(8, greetingLiveData);
        if (greetingLiveData != null) {
          greeting = (String) greetingLiveData.getValue();
        } else {
          greeting = null;
        }
      } else {
        greeting = null;
      }
      if ((dirtyFlags & 0x18200L) != 0L) {
        androidx.lifecycle.LiveData hasUnreadLiveData;
        if (viewModel1 != null) {
          hasUnreadLiveData = viewModel1.getHasUnreadNotifications();
        } else {
          hasUnreadLiveData = null;
        }
        updateLiveDataRegistration(9, hasUnreadLiveData);
        if (hasUnreadLiveData != null) {
          hasUnread = (Boolean) hasUnreadLiveData.getValue();
        } else {
          hasUnread = null;
        }
      } else {
        hasUnread = null;
      }
      if ((dirtyFlags & 0x18400L) != 0L) {
        androidx.lifecycle.LiveData loadingLiveData;
        if (viewModel1 != null) {
          loadingLiveData = viewModel1.getLoading();
        } else {
          loadingLiveData = null;
        }
        updateLiveDataRegistration(10, loadingLiveData);
        if (loadingLiveData != null) {
          loading = (Boolean) loadingLiveData.getValue();
        } else {
          loading = null;
        }
      } else {
        loading = null;
      }
      // The image size is read on the same bits as the card. With no view model it falls back to
      // 0, and that value is passed as both width and height to bindImage.
      if ((dirtyFlags & 0x18800L) != 0L) {
        androidx.lifecycle.LiveData visaCardLiveData;
        if (viewModel1 != null) {
          visaCardLiveData = viewModel1.getVisaCard();
          cardImageSize = viewModel1.getCardImageSize();
        } else {
          visaCardLiveData = null;
          cardImageSize = 0;
        }
        updateLiveDataRegistration(11, visaCardLiveData);
        IndexEntity.DataBeanX.CardsBean cardBean;
        if (visaCardLiveData != null) {
          cardBean = (IndexEntity.DataBeanX.CardsBean) visaCardLiveData.getValue();
        } else {
          cardBean = null;
        }
        if (cardBean != null) {
          cardDesc = cardBean.getCardDesc();
          cardSample = cardBean.getCardSample();
        } else {
          cardDesc = null;
          cardSample = null;
        }
        // True only when the LiveData holds a card, so a null view model, a null LiveData and a
        // null value all hide the root layout the same way.
        hasCard = cardBean != null;
      } else {
        hasCard = false;
        cardDesc = null;
        cardImageSize = 0;
        cardSample = null;
      }
      // All five benefit values come from one VisaBenefits object, so the decoration, item binding
      // and items handed to extraRecyclerView always belong to the same summary, or are all null
      // together.
      if ((dirtyFlags & 0x19000L) != 0L) {
        androidx.lifecycle.LiveData cardSectionLiveData;
        if (viewModel1 != null) {
          cardSectionLiveData = viewModel1.getBenefitsSummary();
        } else {
          cardSectionLiveData = null;
        }
        updateLiveDataRegistration(12, cardSectionLiveData);
        VisaBenefits visaBenefits;
        if (cardSectionLiveData != null) {
          visaBenefits = (VisaBenefits) cardSectionLiveData.getValue();
        } else {
          visaBenefits = null;
        }
        if (visaBenefits != null) {
          cardSectionItems = visaBenefits.getBenefits();
          cardSectionLayout = visaBenefits.getItemDecoration();
          sectionTitle = visaBenefits.getTitle();
          cardSectionSummary = visaBenefits.getDesc();
          cardSectionItemBinder = visaBenefits.getItemBinding();
        } else {
          cardSectionItems = null;
          cardSectionLayout = null;
          sectionTitle = null;
          cardSectionSummary = null;
          cardSectionItemBinder = null;
        }
        hasCardSection = visaBenefits != null;
      } else {
        cardSectionItems = null;
        hasCardSection = false;
        cardSectionLayout = null;
        sectionTitle = null;
        cardSectionSummary = null;
        cardSectionItemBinder = null;
      }
      // 0x1a000 is 0x2000 plus 0x8000 plus 0x10000, matching only the refreshing source.
      if ((dirtyFlags & 0x1a000L) != 0L) {
        androidx.lifecycle.LiveData refreshingLiveData;
        if (viewModel1 != null) {
          refreshingLiveData = viewModel1.getRefreshing();
        } else {
          refreshingLiveData = null;
        }
        updateLiveDataRegistration(13, refreshingLiveData);
        if (refreshingLiveData != null) {
          refreshing = (Boolean) refreshingLiveData.getValue();
        } else {
          refreshing = null;
        }
      } else {
        refreshing = null;
      }
    } else {
      showMembershipGuide = null;
      cardSectionSummary = null;
      sectionTitle = null;
      cardSectionLayout = null;
      cardImageSize = 0;
      refreshing = null;
      greeting = null;
      notification = null;
      hasTrips = null;
      mainEquity = null;
      favorites = null;
      favoriteClickListener = null;
      cardDesc = null;
      cardSectionItems = null;
      cardSectionItemBinder = null;
      hasCardSection = false;
      homeItemHolder = null;
      cardSample = null;
      hasCard = false;
      homeItems = null;
      hasUnread = null;
      airportFullName = null;
      loading = null;
      trips = null;
      tripClickListener = null;
      headerState = null;
    }

    // Only a full invalidation reinstalls the click listeners. A view-model change does not need
    // to, because handleClick reads the view model at click time.
    if ((dirtyFlags & 0x10000L) != 0L) {
      titleText.setOnClickListener(mCallback6);
      subtitleText.setOnClickListener(mCallback4);
      cardLayout.setOnClickListener(mCallback5);
      entitlementView.setOnClickListener(mCallback2);
      leftIcon.setOnClickListener(mCallback1);
      searchAirportView.setOnClickListener(mCallback3);
    }
    // Each update block below tests exactly the same mask as the section that computed its values,
    // so a local set to null because its section was skipped never reaches a view.
    if ((dirtyFlags & 0x1a000L) != 0L) {
      BindingAdapters.setVisibleGone(titleText, refreshing);
    }
    if ((dirtyFlags & 0x18010L) != 0L) {
      BindingAdapters.setVisibleGone(subtitleText, hasTrips);
    }
    if ((dirtyFlags & 0x1c000L) != 0L) {
      // A new adapter is made from the item holder on each matching pass, together with the
      // observed home item list.
      ListBindingAdapter.setAdapter(recyclerView, AdapterFactory.create(homeItemHolder), homeItems, null, null, null, null);
    }
    if ((dirtyFlags & 0x18080L) != 0L) {
      BindingAdapters.setVisibleGone(cardLayout, showMembershipGuide);
    }
    if ((dirtyFlags & 0x18800L) != 0L) {
      AppBindingAdapters.bindImage(iconImage, cardSample, 0, cardImageSize, cardImageSize, null, null);
      TextBindingAdapter.setText(descriptionText, cardDesc);
      // Toggles the private root layout held in slot 20 from the card's presence, in the same
      // block that fills the card's image and description.
      BindingAdapters.setVisibleGone(mRootLayout, hasCard);
    }
    if ((dirtyFlags & 0x19000L) != 0L) {
      TextBindingAdapter.setText(bottomActionText, cardSectionSummary);
      TextBindingAdapter.setText(rewardText, sectionTitle);
      // The item decoration is applied before the adapter is set, both from the same benefits
      // object.
      BindingAdapters.setItemDecoration(extraRecyclerView, cardSectionLayout);
      ListBindingAdapter.setAdapter(extraRecyclerView, cardSectionItemBinder, cardSectionItems, null, null, null, null);
      BindingAdapters.setVisibleGone(bottomLayout, hasCardSection);
    }
    if ((dirtyFlags & 0x18020L) != 0L) {
      AppBindingAdapters.bindEntitlements(entitlementView, mainEquity);
    }
    if ((dirtyFlags & 0x18040L) != 0L) {
      AppBindingAdapters.bindFavourites(benefitsLayout, favorites, favoriteClickListener);
      // Visibility of firstCardLayout follows whether the favorites list has items, and is handled
      // by the same block that fills benefitsLayout.
      BindingAdapters.setVisibleGoneIfNotEmpty(firstCardLayout, favorites);
    }
    if ((dirtyFlags & 0x18100L) != 0L) {
      TextBindingAdapter.setText(footerText, greeting);
    }
    if ((dirtyFlags & 0x18004L) != 0L) {
      AppBindingAdapters.bindNotification(appMessageView, notification);
    }
    if ((dirtyFlags & 0x18200L) != 0L) {
      BindingAdapters.setVisibleGone(rightIcon, hasUnread);
    }
    if ((dirtyFlags & 0x18008L) != 0L) {
      // searchAirportView gets its text from the airport source and its visibility from the
      // loading source, which use separate bits, so either can update without touching the other.
      TextBindingAdapter.setText(searchAirportView, airportFullName);
    }
    if ((dirtyFlags & 0x18400L) != 0L) {
      BindingAdapters.setVisibleGone(searchAirportView, loading);
    }
    if ((dirtyFlags & 0x18002L) != 0L) {
      // Visibility of rewardLayout follows whether the trip list has items, while extraLayout
      // receives the trips and their click listener.
      BindingAdapters.setVisibleGoneIfNotEmpty(rewardLayout, trips);
      AppBindingAdapters.bindTrips(extraLayout, trips, tripClickListener);
    }
    if ((dirtyFlags & 0x18001L) != 0L) {
      AppBindingAdapters.setHeaderState(statusText, headerState);
    }
  }

  /**
   * Any set bit, including one still left from the constructor's invalidation, counts as pending
   * work until executeBindings clears it.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags == 0L) {
        return false;
      }
    }
    return true;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 65536L;
    }
    requestRebind();
  }
}
