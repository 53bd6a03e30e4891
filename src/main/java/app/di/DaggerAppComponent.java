/*
 * Builds the application's object graph in Dagger's generated form: the Builder takes the
 * Application, creates AppComponentImpl with a fresh NetworkModule, and injecting VACApp hands it
 * a DispatchingAndroidInjector. That injector maps each screen class to a provider of its
 * subcomponent factory; when a screen is injected, the factory creates a subcomponent whose inject
 * sets the screen's view model factory. All providers are SwitchingProvider objects that dispatch
 * on an integer id to build the requested object, and only the API service, the executors and the
 * two view model factories are cached through DoubleCheck. Repositories are built anew for each
 * view model, sharing the cached API and executors.
 */
package app.di;

import android.app.Application;
import androidx.lifecycle.ViewModel;
import app.net.LatamApi;
import app.prebook.ui.PrebookBannerViewModel;
import app.viewmodel.AppViewModelFactory;
import app.viewmodel.FlowViewModelFactory;
import app.viewmodel.PassengerCounterViewModel;
import com.lantavo.en.latam.VACApp;
import com.lantavo.en.latam.VACAppMembersInjector;
import com.lantavo.en.latam.ktx.repository.AccountRepository;
import com.lantavo.en.latam.ktx.repository.ApiDependencies;
import com.lantavo.en.latam.ktx.repository.AppRepository;
import com.lantavo.en.latam.ktx.repository.DiningRepository;
import com.lantavo.en.latam.ktx.repository.DragonCardRepository;
import com.lantavo.en.latam.ktx.repository.ExploreRepository;
import com.lantavo.en.latam.ktx.repository.FastTrackRepository;
import com.lantavo.en.latam.ktx.repository.FlowRepo;
import com.lantavo.en.latam.ktx.repository.HomeIndexRepository;
import com.lantavo.en.latam.ktx.repository.HomeRepository;
import com.lantavo.en.latam.ktx.repository.LanguageSettingRepository;
import com.lantavo.en.latam.ktx.repository.LoungeDetailsRepository;
import com.lantavo.en.latam.ktx.repository.MembershipRepository;
import com.lantavo.en.latam.ktx.repository.PrivacyRepository;
import com.lantavo.en.latam.ktx.repository.RatingRepository;
import com.lantavo.en.latam.ktx.repository.SpaRepository;
import com.lantavo.en.latam.ktx.repository.TrackingRepository;
import com.lantavo.en.latam.ktx.repository.TripRepository;
import com.lantavo.en.latam.ktx.repository.TripsFilterRepository;
import com.lantavo.en.latam.ktx.ui.account.AccountFragment;
import com.lantavo.en.latam.ktx.ui.account.AccountViewModel;
import com.lantavo.en.latam.ktx.ui.airport.AirportFilterActivity;
import com.lantavo.en.latam.ktx.ui.airport.AirportFilterViewModel;
import com.lantavo.en.latam.ktx.ui.airport.AirportSearchActivityKt;
import com.lantavo.en.latam.ktx.ui.airport.AirportSearchViewModel;
import com.lantavo.en.latam.ktx.ui.contact.ContactActivityKt;
import com.lantavo.en.latam.ktx.ui.contact.ContactViewModel;
import com.lantavo.en.latam.ktx.ui.country.SearchCountryActivity;
import com.lantavo.en.latam.ktx.ui.country.SearchCountryViewModel;
import com.lantavo.en.latam.ktx.ui.creditcard.VerifyCardActivity;
import com.lantavo.en.latam.ktx.ui.creditcard.VerifyCardViewModel;
import com.lantavo.en.latam.ktx.ui.dialog.dining.DiningDiscountDialogFragment;
import com.lantavo.en.latam.ktx.ui.dialog.dining.DiningQRDialogFragment;
import com.lantavo.en.latam.ktx.ui.dialog.fasttrack.FTDateDialogFragment;
import com.lantavo.en.latam.ktx.ui.dialog.fasttrack.FTNoAvailabilityDialogFragment;
import com.lantavo.en.latam.ktx.ui.dialog.fasttrack.FTPassengerDialogFragment;
import com.lantavo.en.latam.ktx.ui.dialog.fasttrack.FTTimeDialogFragment;
import com.lantavo.en.latam.ktx.ui.dialog.lounge.LoungeQRDialogFragment;
import com.lantavo.en.latam.ktx.ui.dialog.lounge.LoungeQRViewModel;
import com.lantavo.en.latam.ktx.ui.dialog.membership.RemoveMembershipDialogFragment;
import com.lantavo.en.latam.ktx.ui.dialog.membership.RemoveMembershipViewModel;
import com.lantavo.en.latam.ktx.ui.dialog.rating.AppRatingDialogFragment;
import com.lantavo.en.latam.ktx.ui.dialog.rating.AppRatingViewModel;
import com.lantavo.en.latam.ktx.ui.dialog.region.ChangeRegionDialogFragment;
import com.lantavo.en.latam.ktx.ui.dialog.spa.SpaQRDialogFragment;
import com.lantavo.en.latam.ktx.ui.dialog.terminal.TerminalDialogFragment;
import com.lantavo.en.latam.ktx.ui.dialog.terminal.TerminalViewModel;
import com.lantavo.en.latam.ktx.ui.dining.DiningDetailsActivityKt;
import com.lantavo.en.latam.ktx.ui.dining.DiningDetailsViewModel;
import com.lantavo.en.latam.ktx.ui.explore.ExploreFragmentV2;
import com.lantavo.en.latam.ktx.ui.explore.ExploreViewModelV2;
import com.lantavo.en.latam.ktx.ui.explore.filter.ExploreFilterActivity;
import com.lantavo.en.latam.ktx.ui.explore.filter.ExploreFilterViewModel;
import com.lantavo.en.latam.ktx.ui.fasttrack.FTAuthorisePaymentActivity;
import com.lantavo.en.latam.ktx.ui.fasttrack.FTAuthorisePaymentViewModel;
import com.lantavo.en.latam.ktx.ui.fasttrack.FTBookingDetailsActivity;
import com.lantavo.en.latam.ktx.ui.fasttrack.FTBookingDetailsViewModel;
import com.lantavo.en.latam.ktx.ui.fasttrack.FTBookingSuccessActivity;
import com.lantavo.en.latam.ktx.ui.fasttrack.FTCancelBookingActivity;
import com.lantavo.en.latam.ktx.ui.fasttrack.FTCancelBookingViewModel;
import com.lantavo.en.latam.ktx.ui.fasttrack.FTNetworkDetailsActivity;
import com.lantavo.en.latam.ktx.ui.fasttrack.FTNetworkDetailsViewModel;
import com.lantavo.en.latam.ktx.ui.fasttrack.FTOrderSummaryActivity;
import com.lantavo.en.latam.ktx.ui.fasttrack.FTOrderSummaryViewModel;
import com.lantavo.en.latam.ktx.ui.fasttrack.FTPassengerDetailsActivity;
import com.lantavo.en.latam.ktx.ui.fasttrack.FTPassengerDetailsViewModel;
import com.lantavo.en.latam.ktx.ui.fasttrack.FastTrackBaseViewModel;
import com.lantavo.en.latam.ktx.ui.fasttrack.FastTrackDetailsActivity;
import com.lantavo.en.latam.ktx.ui.fasttrack.FastTrackDetailsViewModel;
import com.lantavo.en.latam.ktx.ui.home.HomeContainerFragment;
import com.lantavo.en.latam.ktx.ui.home.HomeFragment;
import com.lantavo.en.latam.ktx.ui.home.HomeViewModel;
import com.lantavo.en.latam.ktx.ui.home.HomeViewModel2;
import com.lantavo.en.latam.ktx.ui.home.PegasusHomeFragment;
import com.lantavo.en.latam.ktx.ui.language.LanguageSettingsActivity;
import com.lantavo.en.latam.ktx.ui.language.LanguageViewModel;
import com.lantavo.en.latam.ktx.ui.lounge.LoungeDetailsActivityKt;
import com.lantavo.en.latam.ktx.ui.lounge.LoungeDetailsViewModel;
import com.lantavo.en.latam.ktx.ui.membership.AllMembershipsActivity;
import com.lantavo.en.latam.ktx.ui.membership.AllMembershipsViewModel;
import com.lantavo.en.latam.ktx.ui.membership.MembershipFragment;
import com.lantavo.en.latam.ktx.ui.membership.MembershipGuidesActivity;
import com.lantavo.en.latam.ktx.ui.membership.MembershipGuidesViewModel;
import com.lantavo.en.latam.ktx.ui.membership.MembershipRemovedActivity;
import com.lantavo.en.latam.ktx.ui.membership.MembershipRemovedViewModel;
import com.lantavo.en.latam.ktx.ui.membership.MembershipViewModel;
import com.lantavo.en.latam.ktx.ui.network.NetworkBusyActivity;
import com.lantavo.en.latam.ktx.ui.prebook.PrebookBannerDetailsActivity;
import com.lantavo.en.latam.ktx.ui.preferences.AllowBiometricsActivity;
import com.lantavo.en.latam.ktx.ui.preferences.BiometricsPreferencesActivity;
import com.lantavo.en.latam.ktx.ui.preferences.PreferencesViewModel;
import com.lantavo.en.latam.ktx.ui.privacy.PrivacyActivity;
import com.lantavo.en.latam.ktx.ui.privacy.PrivacyViewModel;
import com.lantavo.en.latam.ktx.ui.rating.AppRatingFeedbackActivity;
import com.lantavo.en.latam.ktx.ui.rating.AppRatingFeedbackCompleteActivity;
import com.lantavo.en.latam.ktx.ui.rating.AppRatingFeedbackCompleteViewModel;
import com.lantavo.en.latam.ktx.ui.rating.AppRatingFeedbackViewModel;
import com.lantavo.en.latam.ktx.ui.retail.RetailDetailsActivity;
import com.lantavo.en.latam.ktx.ui.retail.RetailDetailsViewModel;
import com.lantavo.en.latam.ktx.ui.spa.SpaDetailsActivity;
import com.lantavo.en.latam.ktx.ui.spa.SpaDetailsViewModel;
import com.lantavo.en.latam.ktx.ui.tcs.TCSActivity;
import com.lantavo.en.latam.ktx.ui.tcs.TCSViewModel;
import com.lantavo.en.latam.ktx.ui.test.FlowActivity;
import com.lantavo.en.latam.ktx.ui.test.FlowViewModelImpl;
import com.lantavo.en.latam.ktx.ui.tracking.AllowTrackingActivity;
import com.lantavo.en.latam.ktx.ui.tracking.AllowTrackingViewModel;
import com.lantavo.en.latam.ktx.ui.trips.MyTripsFragmentV2;
import com.lantavo.en.latam.ktx.ui.trips.MyTripsViewModel;
import com.lantavo.en.latam.ktx.ui.trips.TripListingFragment;
import com.lantavo.en.latam.ktx.ui.trips.TripListingViewModel;
import com.lantavo.en.latam.ktx.ui.dialog.trips.TripsFilterDialogFragment;
import com.lantavo.en.latam.ktx.ui.dialog.trips.TripsFilterViewModel;
import com.lantavo.intlapp.modules.ktx.ui.DpArchActivityMembersInjector;
import com.lantavo.intlapp.modules.ktx.ui.DpArchDialogFragmentMembersInjector;
import com.lantavo.intlapp.modules.ktx.ui.DpArchFragmentMembersInjector;
import com.lantavo.intlapp.modules.ktx.ui.flow.FlowArchActivityMembersInjector;
import executor.AppExecutors;
import fasttrack.FTDateViewModel;
import membership.viewmodel.MembershipDragonCardViewModel;
import provider.InstanceProvider;
import viewmodel.DefaultAppViewModel;
import viewmodel.DiningDiscountViewModel;
import viewmodel.DiningQrViewModel;
import viewmodel.ListViewModel;
import viewmodel.NoAvailabilityViewModel;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import java.util.Collections;
import java.util.Map;
import javax.inject.Provider;

/**
 * The component AppComponent declares, in Dagger's generated form. Each arch screen has its own
 * subcomponent, whose factory is bound in the dispatching injector's map under the screen's class;
 * the subcomponent sets the screen's view model factory. Both view model factories share one map
 * of view model providers.
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerAppComponent {
  // Not instantiable; builder() is the only way in.
  private DaggerAppComponent() {
  }

  // Each call returns a new Builder, so separate builds yield separate graphs, each with its own
  // cached API service, executors and view model factories.
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  // Its one required input is the Application; build() fails without it.
  private static final class Builder implements AppComponent.Builder {
    private Application setApplication;

    @Override
    public Builder setApplication(Application application) {
      // A null application throws NullPointerException here rather than surfacing later inside the
      // graph.
      this.setApplication = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public AppComponent build() {
      // Throws IllegalStateException when setApplication was never called.
      Preconditions.checkBuilderRequirement(setApplication, Application.class);
      // A new NetworkModule per build; its provideApiService is reached only through
      // SwitchingProvider case 52.
      return new AppComponentImpl(new NetworkModule(), setApplication);
    }
  }

  // dagger.android's entry for AccountFragment: SwitchingProvider case 0 returns a new one on each
  // get(), and it carries only the parent component into the subcomponents it creates.
  private static final class AccountSubcomponentFactory implements AccountSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private AccountSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public AccountSubcomponent create(AccountFragment arg0) {
      // The dispatching injector passes the fragment being injected; a null throws
      // NullPointerException before any subcomponent is made.
      Preconditions.checkNotNull(arg0);
      return new AccountSubcomponentImpl(appComponentImpl, arg0);
    }
  }

  // A new instance for each create() call; it keeps the parent and discards the fragment argument,
  // so the parent's providers are all it can draw on.
  private static final class AccountSubcomponentImpl implements AccountSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final AccountSubcomponentImpl accountSubcomponentImpl = this;

    private AccountSubcomponentImpl(AppComponentImpl appComponentImpl, AccountFragment arg0Param) {
      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(AccountFragment arg0) {
      injectAccountFragment(arg0);
    }

    private AccountFragment injectAccountFragment(AccountFragment instance) {
      // Fragments use DpArchFragmentMembersInjector; the factory comes from a DoubleCheck
      // provider, so every screen given the app factory gets this same object. Its map includes
      // AccountViewModel, which case 55 builds with a new AppRepository.
      DpArchFragmentMembersInjector.injectViewModelFactory(instance, appComponentImpl.appViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Filed under AirportFilterActivity.class in the injector map and produced by case 1; it holds
  // nothing but the parent component.
  private static final class AirportFilterSubcomponentFactory implements AirportFilterSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private AirportFilterSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public AirportFilterSubcomponent create(AirportFilterActivity arg0) {
      // A null activity is rejected here with NullPointerException.
      Preconditions.checkNotNull(arg0);
      return new AirportFilterSubcomponentImpl(appComponentImpl, arg0);
    }
  }

  private static final class AirportFilterSubcomponentImpl implements AirportFilterSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final AirportFilterSubcomponentImpl airportFilterSubcomponentImpl = this;

    /**
     * Keeps no activity reference after construction; each injection gets a subcomponent of its
     * own.
     */
    private AirportFilterSubcomponentImpl(AppComponentImpl appComponentImpl, AirportFilterActivity arg0Param) {
      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(AirportFilterActivity arg0) {
      injectAirportFilterActivity(arg0);
    }

    private AirportFilterActivity injectAirportFilterActivity(AirportFilterActivity instance) {
      // Activities go through DpArchActivityMembersInjector instead of the fragment variant. The
      // shared factory can build AirportFilterViewModel through case 56, which needs no
      // repository.
      DpArchActivityMembersInjector.injectViewModelFactory(instance, appComponentImpl.appViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Case 2 of SwitchingProvider builds this factory for the AirportSearchActivityKt key.
  private static final class AirportSearchSubcomponentFactory implements AirportSearchSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private AirportSearchSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public AirportSearchSubcomponent create(AirportSearchActivityKt arg0) {
      // Null check on the activity passed in by the dispatching injector.
      Preconditions.checkNotNull(arg0);
      return new AirportSearchSubcomponentImpl(appComponentImpl, arg0);
    }
  }

  private static final class AirportSearchSubcomponentImpl implements AirportSearchSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final AirportSearchSubcomponentImpl airportSearchSubcomponentImpl = this;

    private AirportSearchSubcomponentImpl(AppComponentImpl appComponentImpl, AirportSearchActivityKt arg0Param) {
      this.appComponentImpl = appComponentImpl;

    }

    /**
     * dagger.android calls this right after create(); the instance the helper returns is ignored.
     */
    @Override
    public void inject(AirportSearchActivityKt arg0) {
      injectAirportSearchActivityKt(arg0);
    }

    private AirportSearchActivityKt injectAirportSearchActivityKt(AirportSearchActivityKt instance) {
      // Sets the cached AppViewModelFactory; the AirportSearchViewModel in its map comes from case
      // 57 with no arguments.
      DpArchActivityMembersInjector.injectViewModelFactory(instance, appComponentImpl.appViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Id 3's factory, mapped to AllMembershipsActivity.class; the provider is not cached, so each
  // lookup yields a new factory object.
  private static final class AllMembershipsSubcomponentFactory implements AllMembershipsSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private AllMembershipsSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public AllMembershipsSubcomponent create(AllMembershipsActivity arg0) {
      // A null activity throws NullPointerException instead of reaching the subcomponent.
      Preconditions.checkNotNull(arg0);
      return new AllMembershipsSubcomponentImpl(appComponentImpl, arg0);
    }
  }

  // Built per create(); the activity parameter is accepted but not stored.
  private static final class AllMembershipsSubcomponentImpl implements AllMembershipsSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final AllMembershipsSubcomponentImpl allMembershipsSubcomponentImpl = this;

    private AllMembershipsSubcomponentImpl(AppComponentImpl appComponentImpl, AllMembershipsActivity arg0Param) {
      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(AllMembershipsActivity arg0) {
      injectAllMembershipsActivity(arg0);
    }

    private AllMembershipsActivity injectAllMembershipsActivity(AllMembershipsActivity instance) {
      // Activity injector with the shared factory, whose map makes AllMembershipsViewModel in case
      // 58 with a new AccountRepository each time.
      DpArchActivityMembersInjector.injectViewModelFactory(instance, appComponentImpl.appViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Case 4 builds this for the AllowBiometricsActivity.class key.
  private static final class AllowBiometricsSubcomponentFactory implements AllowBiometricsSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private AllowBiometricsSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public AllowBiometricsSubcomponent create(AllowBiometricsActivity arg0) {
      // Rejects a null activity with NullPointerException.
      Preconditions.checkNotNull(arg0);
      return new AllowBiometricsSubcomponentImpl(appComponentImpl, arg0);
    }
  }

  // One per injection, holding only the parent component.
  private static final class AllowBiometricsSubcomponentImpl implements AllowBiometricsSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final AllowBiometricsSubcomponentImpl allowBiometricsSubcomponentImpl = this;

    private AllowBiometricsSubcomponentImpl(AppComponentImpl appComponentImpl, AllowBiometricsActivity arg0Param) {
      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(AllowBiometricsActivity arg0) {
      injectAllowBiometricsActivity(arg0);
    }

    private AllowBiometricsActivity injectAllowBiometricsActivity(AllowBiometricsActivity instance) {
      // Sets the same cached AppViewModelFactory that the other activity screens receive, through
      // the activity members injector.
      DpArchActivityMembersInjector.injectViewModelFactory(instance, appComponentImpl.appViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Case 5 factory, keyed by AllowTrackingActivity.class in the dispatching map.
  private static final class AllowTrackingSubcomponentFactory implements AllowTrackingSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private AllowTrackingSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public AllowTrackingSubcomponent create(AllowTrackingActivity arg0) {
      // The activity being injected must be non-null or this throws.
      Preconditions.checkNotNull(arg0);
      return new AllowTrackingSubcomponentImpl(appComponentImpl, arg0);
    }
  }

  // Fresh for each create(); the activity argument is dropped once the constructor returns.
  private static final class AllowTrackingSubcomponentImpl implements AllowTrackingSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final AllowTrackingSubcomponentImpl allowTrackingSubcomponentImpl = this;

    private AllowTrackingSubcomponentImpl(AppComponentImpl appComponentImpl, AllowTrackingActivity arg0Param) {
      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(AllowTrackingActivity arg0) {
      injectAllowTrackingActivity(arg0);
    }

    private AllowTrackingActivity injectAllowTrackingActivity(AllowTrackingActivity instance) {
      // The shared factory can make AllowTrackingViewModel through case 59, with a new
      // TrackingRepository over the cached API and executors.
      DpArchActivityMembersInjector.injectViewModelFactory(instance, appComponentImpl.appViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Case 6 factory for AppRatingDialogFragment.class, a dialog fragment screen.
  private static final class AppRatingDialogSubcomponentFactory implements AppRatingDialogSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private AppRatingDialogSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public AppRatingDialogSubcomponent create(AppRatingDialogFragment arg0) {
      // A null dialog fragment stops here with NullPointerException.
      Preconditions.checkNotNull(arg0);
      return new AppRatingDialogSubcomponentImpl(appComponentImpl, arg0);
    }
  }

  // One subcomponent per dialog injection; it stores only the parent.
  private static final class AppRatingDialogSubcomponentImpl implements AppRatingDialogSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final AppRatingDialogSubcomponentImpl appRatingDialogSubcomponentImpl = this;

    private AppRatingDialogSubcomponentImpl(AppComponentImpl appComponentImpl, AppRatingDialogFragment arg0Param) {
      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(AppRatingDialogFragment arg0) {
      injectAppRatingDialogFragment(arg0);
    }

    private AppRatingDialogFragment injectAppRatingDialogFragment(AppRatingDialogFragment instance) {
      // Dialog fragments have their own members injector, DpArchDialogFragmentMembersInjector, but
      // get the same cached factory; AppRatingViewModel in its map is built by case 62 with no
      // arguments.
      DpArchDialogFragmentMembersInjector.injectViewModelFactory(instance, appComponentImpl.appViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Case 7 factory, keyed by AppRatingFeedbackActivity.class.
  private static final class AppRatingFeedbackSubcomponentFactory implements AppRatingFeedbackSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private AppRatingFeedbackSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public AppRatingFeedbackSubcomponent create(AppRatingFeedbackActivity arg0) {
      // Null check on the injected activity.
      Preconditions.checkNotNull(arg0);
      return new AppRatingFeedbackSubcomponentImpl(appComponentImpl, arg0);
    }
  }

  // A new instance per create(); the activity parameter is not kept.
  private static final class AppRatingFeedbackSubcomponentImpl implements AppRatingFeedbackSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final AppRatingFeedbackSubcomponentImpl appRatingFeedbackSubcomponentImpl = this;

    private AppRatingFeedbackSubcomponentImpl(AppComponentImpl appComponentImpl, AppRatingFeedbackActivity arg0Param) {
      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(AppRatingFeedbackActivity arg0) {
      injectAppRatingFeedbackActivity(arg0);
    }

    private AppRatingFeedbackActivity injectAppRatingFeedbackActivity(AppRatingFeedbackActivity instance) {
      // AppRatingFeedbackViewModel, reachable through this factory, is built by case 61 with a
      // fresh RatingRepository.
      DpArchActivityMembersInjector.injectViewModelFactory(instance, appComponentImpl.appViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Case 8 factory for AppRatingFeedbackCompleteActivity.class.
  private static final class AppRatingFeedbackCompleteSubcomponentFactory implements AppRatingFeedbackCompleteSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private AppRatingFeedbackCompleteSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public AppRatingFeedbackCompleteSubcomponent create(AppRatingFeedbackCompleteActivity arg0) {
      // Throws NullPointerException for a null activity.
      Preconditions.checkNotNull(arg0);
      return new AppRatingFeedbackCompleteSubcomponentImpl(appComponentImpl, arg0);
    }
  }

  // Stores the parent component alone; nothing from the activity survives construction.
  private static final class AppRatingFeedbackCompleteSubcomponentImpl implements AppRatingFeedbackCompleteSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final AppRatingFeedbackCompleteSubcomponentImpl appRatingFeedbackCompleteSubcomponentImpl = this;

    private AppRatingFeedbackCompleteSubcomponentImpl(AppComponentImpl appComponentImpl, AppRatingFeedbackCompleteActivity arg0Param) {
      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(AppRatingFeedbackCompleteActivity arg0) {
      injectAppRatingFeedbackCompleteActivity(arg0);
    }

    private AppRatingFeedbackCompleteActivity injectAppRatingFeedbackCompleteActivity(AppRatingFeedbackCompleteActivity instance) {
      // The factory's map yields AppRatingFeedbackCompleteViewModel from case 60, which takes no
      // repository.
      DpArchActivityMembersInjector.injectViewModelFactory(instance, appComponentImpl.appViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Case 9 factory for the BiometricsPreferencesActivity.class key.
  private static final class BiometricsPreferencesSubcomponentFactory implements BiometricsPreferencesSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private BiometricsPreferencesSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public BiometricsPreferencesSubcomponent create(BiometricsPreferencesActivity arg0) {
      // Rejects a null activity.
      Preconditions.checkNotNull(arg0);
      return new BiometricsPreferencesSubcomponentImpl(appComponentImpl, arg0);
    }
  }

  // Built anew for every injection of the activity.
  private static final class BiometricsPreferencesSubcomponentImpl implements BiometricsPreferencesSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final BiometricsPreferencesSubcomponentImpl biometricsPreferencesSubcomponentImpl = this;

    private BiometricsPreferencesSubcomponentImpl(AppComponentImpl appComponentImpl, BiometricsPreferencesActivity arg0Param) {
      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(BiometricsPreferencesActivity arg0) {
      injectBiometricsPreferencesActivity(arg0);
    }

    private BiometricsPreferencesActivity injectBiometricsPreferencesActivity(BiometricsPreferencesActivity instance) {
      // Receives the shared app factory through the activity members injector, the same object
      // handed to AllowBiometricsActivity.
      DpArchActivityMembersInjector.injectViewModelFactory(instance, appComponentImpl.appViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Case 10 factory for ChangeRegionDialogFragment.class.
  private static final class ChangeRegionDialogSubcomponentFactory implements ChangeRegionDialogSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private ChangeRegionDialogSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ChangeRegionDialogSubcomponent create(ChangeRegionDialogFragment arg0) {
      // A null dialog fragment throws NullPointerException here.
      Preconditions.checkNotNull(arg0);
      return new ChangeRegionDialogSubcomponentImpl(appComponentImpl, arg0);
    }
  }

  // One per create(); the fragment argument is discarded.
  private static final class ChangeRegionDialogSubcomponentImpl implements ChangeRegionDialogSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final ChangeRegionDialogSubcomponentImpl changeRegionDialogSubcomponentImpl = this;

    private ChangeRegionDialogSubcomponentImpl(AppComponentImpl appComponentImpl, ChangeRegionDialogFragment arg0Param) {
      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(ChangeRegionDialogFragment arg0) {
      injectChangeRegionDialogFragment(arg0);
    }

    private ChangeRegionDialogFragment injectChangeRegionDialogFragment(ChangeRegionDialogFragment instance) {
      // Dialog fragment injector with the shared cached AppViewModelFactory.
      DpArchDialogFragmentMembersInjector.injectViewModelFactory(instance, appComponentImpl.appViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Case 11 factory, keyed by ContactActivityKt.class.
  private static final class ContactSubcomponentFactory implements ContactSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private ContactSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ContactSubcomponent create(ContactActivityKt arg0) {
      // Null check on the activity handed over by the dispatching injector.
      Preconditions.checkNotNull(arg0);
      return new ContactSubcomponentImpl(appComponentImpl, arg0);
    }
  }

  // Keeps only the parent; each contact screen injection makes a new one.
  private static final class ContactSubcomponentImpl implements ContactSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final ContactSubcomponentImpl contactSubcomponentImpl = this;

    private ContactSubcomponentImpl(AppComponentImpl appComponentImpl, ContactActivityKt arg0Param) {
      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(ContactActivityKt arg0) {
      injectContactActivityKt(arg0);
    }

    private ContactActivityKt injectContactActivityKt(ContactActivityKt instance) {
      // The shared factory's map includes ContactViewModel, which case 63 builds with no
      // arguments, so each request gets a new one.
      DpArchActivityMembersInjector.injectViewModelFactory(instance, appComponentImpl.appViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Case 12 factory, keyed by DiningDetailsActivityKt.class.
  private static final class DiningDetailsSubcomponentFactory implements DiningDetailsSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private DiningDetailsSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public DiningDetailsSubcomponent create(DiningDetailsActivityKt arg0) {
      // Throws NullPointerException for a null activity.
      Preconditions.checkNotNull(arg0);
      return new DiningDetailsSubcomponentImpl(appComponentImpl, arg0);
    }
  }

  // Fresh per create(); the activity parameter is not stored.
  private static final class DiningDetailsSubcomponentImpl implements DiningDetailsSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final DiningDetailsSubcomponentImpl diningDetailsSubcomponentImpl = this;

    private DiningDetailsSubcomponentImpl(AppComponentImpl appComponentImpl, DiningDetailsActivityKt arg0Param) {
      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(DiningDetailsActivityKt arg0) {
      injectDiningDetailsActivityKt(arg0);
    }

    private DiningDetailsActivityKt injectDiningDetailsActivityKt(DiningDetailsActivityKt instance) {
      // Through this factory DiningDetailsViewModel is built by case 65, each time with its own
      // DiningRepository.
      DpArchActivityMembersInjector.injectViewModelFactory(instance, appComponentImpl.appViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Case 13 factory for DiningDiscountDialogFragment.class.
  private static final class DiningDiscountDialogSubcomponentFactory implements DiningDiscountDialogSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private DiningDiscountDialogSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public DiningDiscountDialogSubcomponent create(DiningDiscountDialogFragment arg0) {
      // A null dialog fragment is rejected here.
      Preconditions.checkNotNull(arg0);
      return new DiningDiscountDialogSubcomponentImpl(appComponentImpl, arg0);
    }
  }

  // One per injection; holds only the parent component.
  private static final class DiningDiscountDialogSubcomponentImpl implements DiningDiscountDialogSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final DiningDiscountDialogSubcomponentImpl diningDiscountDialogSubcomponentImpl = this;

    private DiningDiscountDialogSubcomponentImpl(AppComponentImpl appComponentImpl, DiningDiscountDialogFragment arg0Param) {
      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(DiningDiscountDialogFragment arg0) {
      injectDiningDiscountDialogFragment(arg0);
    }

    private DiningDiscountDialogFragment injectDiningDiscountDialogFragment(DiningDiscountDialogFragment instance) {
      // Dialog injector; the map of the shared factory makes DiningDiscountViewModel in case 66
      // with no arguments.
      DpArchDialogFragmentMembersInjector.injectViewModelFactory(instance, appComponentImpl.appViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Case 14 factory for DiningQRDialogFragment.class.
  private static final class DiningQRDialogSubcomponentFactory implements DiningQRDialogSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private DiningQRDialogSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public DiningQRDialogSubcomponent create(DiningQRDialogFragment arg0) {
      // Null check on the dialog fragment.
      Preconditions.checkNotNull(arg0);
      return new DiningQRDialogSubcomponentImpl(appComponentImpl, arg0);
    }
  }

  // New per create(); the fragment argument is dropped.
  private static final class DiningQRDialogSubcomponentImpl implements DiningQRDialogSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final DiningQRDialogSubcomponentImpl diningQRDialogSubcomponentImpl = this;

    private DiningQRDialogSubcomponentImpl(AppComponentImpl appComponentImpl, DiningQRDialogFragment arg0Param) {
      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(DiningQRDialogFragment arg0) {
      injectDiningQRDialogFragment(arg0);
    }

    private DiningQRDialogFragment injectDiningQRDialogFragment(DiningQRDialogFragment instance) {
      // Sets the shared factory through the dialog fragment injector; DiningQrViewModel comes from
      // case 67 without dependencies.
      DpArchDialogFragmentMembersInjector.injectViewModelFactory(instance, appComponentImpl.appViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Case 15 factory, keyed by ExploreFilterActivity.class.
  private static final class ExploreFilterSubcomponentFactory implements ExploreFilterSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private ExploreFilterSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ExploreFilterSubcomponent create(ExploreFilterActivity arg0) {
      // Throws NullPointerException for a null activity.
      Preconditions.checkNotNull(arg0);
      return new ExploreFilterSubcomponentImpl(appComponentImpl, arg0);
    }
  }

  // One subcomponent per injection; it keeps only the parent.
  private static final class ExploreFilterSubcomponentImpl implements ExploreFilterSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final ExploreFilterSubcomponentImpl exploreFilterSubcomponentImpl = this;

    private ExploreFilterSubcomponentImpl(AppComponentImpl appComponentImpl, ExploreFilterActivity arg0Param) {
      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(ExploreFilterActivity arg0) {
      injectExploreFilterActivity(arg0);
    }

    private ExploreFilterActivity injectExploreFilterActivity(ExploreFilterActivity instance) {
      // ExploreFilterViewModel, available from this factory, is made by case 68 with no arguments.
      DpArchActivityMembersInjector.injectViewModelFactory(instance, appComponentImpl.appViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Case 16 factory, keyed by ExploreFragmentV2.class.
  private static final class ExploreV2SubcomponentFactory implements ExploreV2Subcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private ExploreV2SubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ExploreV2Subcomponent create(ExploreFragmentV2 arg0) {
      // A null fragment stops here.
      Preconditions.checkNotNull(arg0);
      return new ExploreV2SubcomponentImpl(appComponentImpl, arg0);
    }
  }

  // Built per create(); the fragment is not stored.
  private static final class ExploreV2SubcomponentImpl implements ExploreV2Subcomponent {
    private final AppComponentImpl appComponentImpl;

    private final ExploreV2SubcomponentImpl exploreV2SubcomponentImpl = this;

    private ExploreV2SubcomponentImpl(AppComponentImpl appComponentImpl, ExploreFragmentV2 arg0Param) {
      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(ExploreFragmentV2 arg0) {
      injectExploreFragmentV2(arg0);
    }

    private ExploreFragmentV2 injectExploreFragmentV2(ExploreFragmentV2 instance) {
      // Fragment injector with the shared factory; ExploreViewModelV2 in its map comes from case
      // 69 with a new ExploreRepository each time.
      DpArchFragmentMembersInjector.injectViewModelFactory(instance, appComponentImpl.appViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Case 17 factory for FTAuthorisePaymentActivity.class.
  private static final class FTAuthorisePaymentSubcomponentFactory implements FTAuthorisePaymentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private FTAuthorisePaymentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public FTAuthorisePaymentSubcomponent create(FTAuthorisePaymentActivity arg0) {
      // Rejects a null activity with NullPointerException.
      Preconditions.checkNotNull(arg0);
      return new FTAuthorisePaymentSubcomponentImpl(appComponentImpl, arg0);
    }
  }

  // One per injection; nothing but the parent is kept.
  private static final class FTAuthorisePaymentSubcomponentImpl implements FTAuthorisePaymentSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final FTAuthorisePaymentSubcomponentImpl fTAuthorisePaymentSubcomponentImpl = this;

    private FTAuthorisePaymentSubcomponentImpl(AppComponentImpl appComponentImpl, FTAuthorisePaymentActivity arg0Param) {
      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(FTAuthorisePaymentActivity arg0) {
      injectFTAuthorisePaymentActivity(arg0);
    }

    private FTAuthorisePaymentActivity injectFTAuthorisePaymentActivity(FTAuthorisePaymentActivity instance) {
      // The shared factory builds FTAuthorisePaymentViewModel through case 70, passing a new
      // FastTrackRepository.
      DpArchActivityMembersInjector.injectViewModelFactory(instance, appComponentImpl.appViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Case 18 factory for FTBookingDetailsActivity.class.
  private static final class FTBookingDetailsSubcomponentFactory implements FTBookingDetailsSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private FTBookingDetailsSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public FTBookingDetailsSubcomponent create(FTBookingDetailsActivity arg0) {
      // Null check on the activity being injected.
      Preconditions.checkNotNull(arg0);
      return new FTBookingDetailsSubcomponentImpl(appComponentImpl, arg0);
    }
  }

  // New for every create(); the activity argument is dropped.
  private static final class FTBookingDetailsSubcomponentImpl implements FTBookingDetailsSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final FTBookingDetailsSubcomponentImpl fTBookingDetailsSubcomponentImpl = this;

    private FTBookingDetailsSubcomponentImpl(AppComponentImpl appComponentImpl, FTBookingDetailsActivity arg0Param) {
      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(FTBookingDetailsActivity arg0) {
      injectFTBookingDetailsActivity(arg0);
    }

    private FTBookingDetailsActivity injectFTBookingDetailsActivity(FTBookingDetailsActivity instance) {
      // FTBookingDetailsViewModel comes from case 71 with its own FastTrackRepository, separate
      // from the one any other fast-track view model holds.
      DpArchActivityMembersInjector.injectViewModelFactory(instance, appComponentImpl.appViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Case 19 factory for FTBookingSuccessActivity.class.
  private static final class FTBookingSuccessSubcomponentFactory implements FTBookingSuccessSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private FTBookingSuccessSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public FTBookingSuccessSubcomponent create(FTBookingSuccessActivity arg0) {
      // Throws NullPointerException for a null activity.
      Preconditions.checkNotNull(arg0);
      return new FTBookingSuccessSubcomponentImpl(appComponentImpl, arg0);
    }
  }

  // Holds the parent component only.
  private static final class FTBookingSuccessSubcomponentImpl implements FTBookingSuccessSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final FTBookingSuccessSubcomponentImpl fTBookingSuccessSubcomponentImpl = this;

    private FTBookingSuccessSubcomponentImpl(AppComponentImpl appComponentImpl, FTBookingSuccessActivity arg0Param) {
      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(FTBookingSuccessActivity arg0) {
      injectFTBookingSuccessActivity(arg0);
    }

    private FTBookingSuccessActivity injectFTBookingSuccessActivity(FTBookingSuccessActivity instance) {
      // Gets the shared cached factory through the activity members injector, like the other
      // fast-track activities.
      DpArchActivityMembersInjector.injectViewModelFactory(instance, appComponentImpl.appViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Case 20 factory for FTCancelBookingActivity.class.
  private static final class FTCancelBookingSubcomponentFactory implements FTCancelBookingSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private FTCancelBookingSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public FTCancelBookingSubcomponent create(FTCancelBookingActivity arg0) {
      // A null activity is rejected here.
      Preconditions.checkNotNull(arg0);
      return new FTCancelBookingSubcomponentImpl(appComponentImpl, arg0);
    }
  }

  // Created per injection; the activity parameter is unused after construction.
  private static final class FTCancelBookingSubcomponentImpl implements FTCancelBookingSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final FTCancelBookingSubcomponentImpl fTCancelBookingSubcomponentImpl = this;

    private FTCancelBookingSubcomponentImpl(AppComponentImpl appComponentImpl, FTCancelBookingActivity arg0Param) {
      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(FTCancelBookingActivity arg0) {
      injectFTCancelBookingActivity(arg0);
    }

    private FTCancelBookingActivity injectFTCancelBookingActivity(FTCancelBookingActivity instance) {
      // FTCancelBookingViewModel is built by case 72 with a fresh FastTrackRepository.
      DpArchActivityMembersInjector.injectViewModelFactory(instance, appComponentImpl.appViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Case 21 factory for FTDateDialogFragment.class.
  private static final class FTDateDialogSubcomponentFactory implements FTDateDialogSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private FTDateDialogSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public FTDateDialogSubcomponent create(FTDateDialogFragment arg0) {
      // Null check on the dialog fragment.
      Preconditions.checkNotNull(arg0);
      return new FTDateDialogSubcomponentImpl(appComponentImpl, arg0);
    }
  }

  // One per create(), storing only the parent.
  private static final class FTDateDialogSubcomponentImpl implements FTDateDialogSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final FTDateDialogSubcomponentImpl fTDateDialogSubcomponentImpl = this;

    private FTDateDialogSubcomponentImpl(AppComponentImpl appComponentImpl, FTDateDialogFragment arg0Param) {
      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(FTDateDialogFragment arg0) {
      injectFTDateDialogFragment(arg0);
    }

    private FTDateDialogFragment injectFTDateDialogFragment(FTDateDialogFragment instance) {
      // Dialog fragment injector; FTDateViewModel in the shared map comes from case 73 with no
      // arguments.
      DpArchDialogFragmentMembersInjector.injectViewModelFactory(instance, appComponentImpl.appViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Case 22 factory for FTNetworkDetailsActivity.class.
  private static final class FTNetworkDetailsSubcomponentFactory implements FTNetworkDetailsSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private FTNetworkDetailsSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public FTNetworkDetailsSubcomponent create(FTNetworkDetailsActivity arg0) {
      // Throws NullPointerException for a null activity.
      Preconditions.checkNotNull(arg0);
      return new FTNetworkDetailsSubcomponentImpl(appComponentImpl, arg0);
    }
  }

  // Fresh per injection; the activity argument is discarded.
  private static final class FTNetworkDetailsSubcomponentImpl implements FTNetworkDetailsSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final FTNetworkDetailsSubcomponentImpl fTNetworkDetailsSubcomponentImpl = this;

    private FTNetworkDetailsSubcomponentImpl(AppComponentImpl appComponentImpl, FTNetworkDetailsActivity arg0Param) {
      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(FTNetworkDetailsActivity arg0) {
      injectFTNetworkDetailsActivity(arg0);
    }

    private FTNetworkDetailsActivity injectFTNetworkDetailsActivity(FTNetworkDetailsActivity instance) {
      // FTNetworkDetailsViewModel is made by case 74 with its own FastTrackRepository.
      DpArchActivityMembersInjector.injectViewModelFactory(instance, appComponentImpl.appViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Case 23 factory for FTNoAvailabilityDialogFragment.class.
  private static final class FTNoAvailabilityDialogSubcomponentFactory implements FTNoAvailabilityDialogSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private FTNoAvailabilityDialogSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public FTNoAvailabilityDialogSubcomponent create(FTNoAvailabilityDialogFragment arg0) {
      // A null dialog fragment is rejected with NullPointerException.
      Preconditions.checkNotNull(arg0);
      return new FTNoAvailabilityDialogSubcomponentImpl(appComponentImpl, arg0);
    }
  }

  // Built per create(); only the parent is kept.
  private static final class FTNoAvailabilityDialogSubcomponentImpl implements FTNoAvailabilityDialogSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final FTNoAvailabilityDialogSubcomponentImpl fTNoAvailabilityDialogSubcomponentImpl = this;

    private FTNoAvailabilityDialogSubcomponentImpl(AppComponentImpl appComponentImpl, FTNoAvailabilityDialogFragment arg0Param) {
      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(FTNoAvailabilityDialogFragment arg0) {
      injectFTNoAvailabilityDialogFragment(arg0);
    }

    private FTNoAvailabilityDialogFragment injectFTNoAvailabilityDialogFragment(FTNoAvailabilityDialogFragment instance) {
      // Sets the shared factory through the dialog fragment injector; its map includes
      // NoAvailabilityViewModel, built by case 90 with no arguments.
      DpArchDialogFragmentMembersInjector.injectViewModelFactory(instance, appComponentImpl.appViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Case 24 factory for FTOrderSummaryActivity.class.
  private static final class FTOrderSummarySubcomponentFactory implements FTOrderSummarySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private FTOrderSummarySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public FTOrderSummarySubcomponent create(FTOrderSummaryActivity arg0) {
      // Null check on the activity.
      Preconditions.checkNotNull(arg0);
      return new FTOrderSummarySubcomponentImpl(appComponentImpl, arg0);
    }
  }

  // One per injection; holds the parent component alone.
  private static final class FTOrderSummarySubcomponentImpl implements FTOrderSummarySubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final FTOrderSummarySubcomponentImpl fTOrderSummarySubcomponentImpl = this;

    private FTOrderSummarySubcomponentImpl(AppComponentImpl appComponentImpl, FTOrderSummaryActivity arg0Param) {
      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(FTOrderSummaryActivity arg0) {
      injectFTOrderSummaryActivity(arg0);
    }

    private FTOrderSummaryActivity injectFTOrderSummaryActivity(FTOrderSummaryActivity instance) {
      // FTOrderSummaryViewModel comes from case 75, each with a new FastTrackRepository.
      DpArchActivityMembersInjector.injectViewModelFactory(instance, appComponentImpl.appViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Case 25 factory for FTPassengerDetailsActivity.class.
  private static final class FTPassengerDetailsSubcomponentFactory implements FTPassengerDetailsSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private FTPassengerDetailsSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public FTPassengerDetailsSubcomponent create(FTPassengerDetailsActivity arg0) {
      // Throws NullPointerException for a null activity.
      Preconditions.checkNotNull(arg0);
      return new FTPassengerDetailsSubcomponentImpl(appComponentImpl, arg0);
    }
  }

  // Fresh per create(); the activity is not stored.
  private static final class FTPassengerDetailsSubcomponentImpl implements FTPassengerDetailsSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final FTPassengerDetailsSubcomponentImpl fTPassengerDetailsSubcomponentImpl = this;

    private FTPassengerDetailsSubcomponentImpl(AppComponentImpl appComponentImpl, FTPassengerDetailsActivity arg0Param) {
      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(FTPassengerDetailsActivity arg0) {
      injectFTPassengerDetailsActivity(arg0);
    }

    private FTPassengerDetailsActivity injectFTPassengerDetailsActivity(FTPassengerDetailsActivity instance) {
      // FTPassengerDetailsViewModel is made by case 76 with its own FastTrackRepository.
      DpArchActivityMembersInjector.injectViewModelFactory(instance, appComponentImpl.appViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Case 26 factory for FTPassengerDialogFragment.class.
  private static final class FTPassengerDialogSubcomponentFactory implements FTPassengerDialogSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private FTPassengerDialogSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public FTPassengerDialogSubcomponent create(FTPassengerDialogFragment arg0) {
      // A null dialog fragment stops here.
      Preconditions.checkNotNull(arg0);
      return new FTPassengerDialogSubcomponentImpl(appComponentImpl, arg0);
    }
  }

  // One per injection; nothing from the fragment is kept.
  private static final class FTPassengerDialogSubcomponentImpl implements FTPassengerDialogSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final FTPassengerDialogSubcomponentImpl fTPassengerDialogSubcomponentImpl = this;

    private FTPassengerDialogSubcomponentImpl(AppComponentImpl appComponentImpl, FTPassengerDialogFragment arg0Param) {
      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(FTPassengerDialogFragment arg0) {
      injectFTPassengerDialogFragment(arg0);
    }

    private FTPassengerDialogFragment injectFTPassengerDialogFragment(FTPassengerDialogFragment instance) {
      // Dialog fragment injector with the shared factory; its map includes
      // PassengerCounterViewModel from case 91, built without arguments.
      DpArchDialogFragmentMembersInjector.injectViewModelFactory(instance, appComponentImpl.appViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Case 27 factory for FTTimeDialogFragment.class.
  private static final class FTTimeDialogSubcomponentFactory implements FTTimeDialogSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private FTTimeDialogSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public FTTimeDialogSubcomponent create(FTTimeDialogFragment arg0) {
      // Null check on the dialog fragment.
      Preconditions.checkNotNull(arg0);
      return new FTTimeDialogSubcomponentImpl(appComponentImpl, arg0);
    }
  }

  // Built anew for each create().
  private static final class FTTimeDialogSubcomponentImpl implements FTTimeDialogSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final FTTimeDialogSubcomponentImpl fTTimeDialogSubcomponentImpl = this;

    private FTTimeDialogSubcomponentImpl(AppComponentImpl appComponentImpl, FTTimeDialogFragment arg0Param) {
      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(FTTimeDialogFragment arg0) {
      injectFTTimeDialogFragment(arg0);
    }

    private FTTimeDialogFragment injectFTTimeDialogFragment(FTTimeDialogFragment instance) {
      // Receives the same cached app factory as the other fast-track dialogs, through the dialog
      // fragment injector.
      DpArchDialogFragmentMembersInjector.injectViewModelFactory(instance, appComponentImpl.appViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Case 28 factory for FastTrackDetailsActivity.class.
  private static final class FastTrackDetailsSubcomponentFactory implements FastTrackDetailsSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private FastTrackDetailsSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public FastTrackDetailsSubcomponent create(FastTrackDetailsActivity arg0) {
      // Throws NullPointerException for a null activity.
      Preconditions.checkNotNull(arg0);
      return new FastTrackDetailsSubcomponentImpl(appComponentImpl, arg0);
    }
  }

  // One per injection; only the parent is stored.
  private static final class FastTrackDetailsSubcomponentImpl implements FastTrackDetailsSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final FastTrackDetailsSubcomponentImpl fastTrackDetailsSubcomponentImpl = this;

    private FastTrackDetailsSubcomponentImpl(AppComponentImpl appComponentImpl, FastTrackDetailsActivity arg0Param) {
      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(FastTrackDetailsActivity arg0) {
      injectFastTrackDetailsActivity(arg0);
    }

    private FastTrackDetailsActivity injectFastTrackDetailsActivity(FastTrackDetailsActivity instance) {
      // FastTrackDetailsViewModel comes from case 78 with a fresh FastTrackRepository.
      DpArchActivityMembersInjector.injectViewModelFactory(instance, appComponentImpl.appViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Case 29 factory for FlowActivity.class, the one screen whose subcomponent sets a
  // FlowViewModelFactory instead of the app factory.
  private static final class FlowSubcomponentFactory implements FlowSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private FlowSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public FlowSubcomponent create(FlowActivity arg0) {
      // A null activity is rejected here.
      Preconditions.checkNotNull(arg0);
      return new FlowSubcomponentImpl(appComponentImpl, arg0);
    }
  }

  // Fresh per create(); the activity argument is dropped.
  private static final class FlowSubcomponentImpl implements FlowSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final FlowSubcomponentImpl flowSubcomponentImpl = this;

    private FlowSubcomponentImpl(AppComponentImpl appComponentImpl, FlowActivity arg0Param) {
      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(FlowActivity arg0) {
      injectFlowActivity(arg0);
    }

    private FlowActivity injectFlowActivity(FlowActivity instance) {
      // Uses FlowArchActivityMembersInjector and the flow factory from id 104, cached by
      // DoubleCheck; that factory's map includes FlowViewModelImpl, built by case 79 with a
      // FlowRepo.
      FlowArchActivityMembersInjector.injectViewModelFactory(instance, appComponentImpl.flowViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Case 30 factory for HomeContainerFragment.class.
  private static final class HomeContainerSubcomponentFactory implements HomeContainerSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private HomeContainerSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public HomeContainerSubcomponent create(HomeContainerFragment arg0) {
      // Null check on the fragment.
      Preconditions.checkNotNull(arg0);
      return new HomeContainerSubcomponentImpl(appComponentImpl, arg0);
    }
  }

  // One per injection; holds the parent component alone.
  private static final class HomeContainerSubcomponentImpl implements HomeContainerSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final HomeContainerSubcomponentImpl homeContainerSubcomponentImpl = this;

    private HomeContainerSubcomponentImpl(AppComponentImpl appComponentImpl, HomeContainerFragment arg0Param) {
      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(HomeContainerFragment arg0) {
      injectHomeContainerFragment(arg0);
    }

    private HomeContainerFragment injectHomeContainerFragment(HomeContainerFragment instance) {
      // Fragment injector with the shared cached AppViewModelFactory.
      DpArchFragmentMembersInjector.injectViewModelFactory(instance, appComponentImpl.appViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Case 31 factory for HomeFragment.class.
  private static final class HomeSubcomponentFactory implements HomeSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private HomeSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public HomeSubcomponent create(HomeFragment arg0) {
      // Throws NullPointerException for a null fragment.
      Preconditions.checkNotNull(arg0);
      return new HomeSubcomponentImpl(appComponentImpl, arg0);
    }
  }

  // Built per create(); the fragment is not kept.
  private static final class HomeSubcomponentImpl implements HomeSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final HomeSubcomponentImpl homeSubcomponentImpl = this;

    private HomeSubcomponentImpl(AppComponentImpl appComponentImpl, HomeFragment arg0Param) {
      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(HomeFragment arg0) {
      injectHomeFragment(arg0);
    }

    private HomeFragment injectHomeFragment(HomeFragment instance) {
      // HomeViewModel, reachable from the shared factory, is made by case 80 with a new
      // HomeRepository.
      DpArchFragmentMembersInjector.injectViewModelFactory(instance, appComponentImpl.appViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Case 32 factory for LanguageSettingsActivity.class.
  private static final class LanguageSettingsSubcomponentFactory implements LanguageSettingsSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private LanguageSettingsSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public LanguageSettingsSubcomponent create(LanguageSettingsActivity arg0) {
      // A null activity stops here.
      Preconditions.checkNotNull(arg0);
      return new LanguageSettingsSubcomponentImpl(appComponentImpl, arg0);
    }
  }

  // Fresh per injection, storing only the parent.
  private static final class LanguageSettingsSubcomponentImpl implements LanguageSettingsSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final LanguageSettingsSubcomponentImpl languageSettingsSubcomponentImpl = this;

    private LanguageSettingsSubcomponentImpl(AppComponentImpl appComponentImpl, LanguageSettingsActivity arg0Param) {
      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(LanguageSettingsActivity arg0) {
      injectLanguageSettingsActivity(arg0);
    }

    private LanguageSettingsActivity injectLanguageSettingsActivity(LanguageSettingsActivity instance) {
      // LanguageViewModel comes from case 82 with its own LanguageSettingRepository.
      DpArchActivityMembersInjector.injectViewModelFactory(instance, appComponentImpl.appViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Case 33 factory for LoungeDetailsActivityKt.class.
  private static final class LoungeDetailsSubcomponentFactory implements LoungeDetailsSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private LoungeDetailsSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public LoungeDetailsSubcomponent create(LoungeDetailsActivityKt arg0) {
      // Null check on the activity.
      Preconditions.checkNotNull(arg0);
      return new LoungeDetailsSubcomponentImpl(appComponentImpl, arg0);
    }
  }

  // One per create(); the activity argument is discarded.
  private static final class LoungeDetailsSubcomponentImpl implements LoungeDetailsSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final LoungeDetailsSubcomponentImpl loungeDetailsSubcomponentImpl = this;

    private LoungeDetailsSubcomponentImpl(AppComponentImpl appComponentImpl, LoungeDetailsActivityKt arg0Param) {
      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(LoungeDetailsActivityKt arg0) {
      injectLoungeDetailsActivityKt(arg0);
    }

    private LoungeDetailsActivityKt injectLoungeDetailsActivityKt(LoungeDetailsActivityKt instance) {
      // LoungeDetailsViewModel is built by case 84 with a fresh LoungeDetailsRepository.
      DpArchActivityMembersInjector.injectViewModelFactory(instance, appComponentImpl.appViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Case 34 factory for LoungeQRDialogFragment.class.
  private static final class LoungeQRDialogSubcomponentFactory implements LoungeQRDialogSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private LoungeQRDialogSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public LoungeQRDialogSubcomponent create(LoungeQRDialogFragment arg0) {
      // Throws NullPointerException for a null dialog fragment.
      Preconditions.checkNotNull(arg0);
      return new LoungeQRDialogSubcomponentImpl(appComponentImpl, arg0);
    }
  }

  // Built per injection; keeps the parent only.
  private static final class LoungeQRDialogSubcomponentImpl implements LoungeQRDialogSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final LoungeQRDialogSubcomponentImpl loungeQRDialogSubcomponentImpl = this;

    private LoungeQRDialogSubcomponentImpl(AppComponentImpl appComponentImpl, LoungeQRDialogFragment arg0Param) {
      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(LoungeQRDialogFragment arg0) {
      injectLoungeQRDialogFragment(arg0);
    }

    private LoungeQRDialogFragment injectLoungeQRDialogFragment(LoungeQRDialogFragment instance) {
      // Dialog fragment injector; LoungeQRViewModel in the shared map comes from case 85 with a
      // new DragonCardRepository.
      DpArchDialogFragmentMembersInjector.injectViewModelFactory(instance, appComponentImpl.appViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Case 35 factory for MembershipFragment.class.
  private static final class MembershipSubcomponentFactory implements MembershipSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private MembershipSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public MembershipSubcomponent create(MembershipFragment arg0) {
      // A null fragment is rejected here.
      Preconditions.checkNotNull(arg0);
      return new MembershipSubcomponentImpl(appComponentImpl, arg0);
    }
  }

  // One per create(); holds nothing from the fragment.
  private static final class MembershipSubcomponentImpl implements MembershipSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final MembershipSubcomponentImpl membershipSubcomponentImpl = this;

    private MembershipSubcomponentImpl(AppComponentImpl appComponentImpl, MembershipFragment arg0Param) {
      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(MembershipFragment arg0) {
      injectMembershipFragment(arg0);
    }

    private MembershipFragment injectMembershipFragment(MembershipFragment instance) {
      // Fragment injector; MembershipViewModel comes from case 88 with its own AccountRepository,
      // not shared with AllMembershipsViewModel's.
      DpArchFragmentMembersInjector.injectViewModelFactory(instance, appComponentImpl.appViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Case 36 factory for MembershipGuidesActivity.class.
  private static final class MembershipGuidesSubcomponentFactory implements MembershipGuidesSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private MembershipGuidesSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public MembershipGuidesSubcomponent create(MembershipGuidesActivity arg0) {
      // Null check on the activity.
      Preconditions.checkNotNull(arg0);
      return new MembershipGuidesSubcomponentImpl(appComponentImpl, arg0);
    }
  }

  // Fresh per injection; the activity is not stored.
  private static final class MembershipGuidesSubcomponentImpl implements MembershipGuidesSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final MembershipGuidesSubcomponentImpl membershipGuidesSubcomponentImpl = this;

    private MembershipGuidesSubcomponentImpl(AppComponentImpl appComponentImpl, MembershipGuidesActivity arg0Param) {
      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(MembershipGuidesActivity arg0) {
      injectMembershipGuidesActivity(arg0);
    }

    private MembershipGuidesActivity injectMembershipGuidesActivity(MembershipGuidesActivity instance) {
      // MembershipGuidesViewModel is made by case 86 with a new MembershipRepository.
      DpArchActivityMembersInjector.injectViewModelFactory(instance, appComponentImpl.appViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Case 37 factory for MembershipRemovedActivity.class.
  private static final class MembershipRemovedSubcomponentFactory implements MembershipRemovedSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private MembershipRemovedSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public MembershipRemovedSubcomponent create(MembershipRemovedActivity arg0) {
      // Throws NullPointerException for a null activity.
      Preconditions.checkNotNull(arg0);
      return new MembershipRemovedSubcomponentImpl(appComponentImpl, arg0);
    }
  }

  // One per create(); only the parent is kept.
  private static final class MembershipRemovedSubcomponentImpl implements MembershipRemovedSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final MembershipRemovedSubcomponentImpl membershipRemovedSubcomponentImpl = this;

    private MembershipRemovedSubcomponentImpl(AppComponentImpl appComponentImpl, MembershipRemovedActivity arg0Param) {
      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(MembershipRemovedActivity arg0) {
      injectMembershipRemovedActivity(arg0);
    }

    private MembershipRemovedActivity injectMembershipRemovedActivity(MembershipRemovedActivity instance) {
      // MembershipRemovedViewModel in the shared map comes from case 87 without arguments.
      DpArchActivityMembersInjector.injectViewModelFactory(instance, appComponentImpl.appViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Case 38 factory for MyTripsFragmentV2.class.
  private static final class MyTripsV2SubcomponentFactory implements MyTripsV2Subcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private MyTripsV2SubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public MyTripsV2Subcomponent create(MyTripsFragmentV2 arg0) {
      // A null fragment stops here.
      Preconditions.checkNotNull(arg0);
      return new MyTripsV2SubcomponentImpl(appComponentImpl, arg0);
    }
  }

  // Built per injection; the fragment argument is dropped.
  private static final class MyTripsV2SubcomponentImpl implements MyTripsV2Subcomponent {
    private final AppComponentImpl appComponentImpl;

    private final MyTripsV2SubcomponentImpl myTripsV2SubcomponentImpl = this;

    private MyTripsV2SubcomponentImpl(AppComponentImpl appComponentImpl, MyTripsFragmentV2 arg0Param) {
      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(MyTripsFragmentV2 arg0) {
      injectMyTripsFragmentV2(arg0);
    }

    private MyTripsFragmentV2 injectMyTripsFragmentV2(MyTripsFragmentV2 instance) {
      // Fragment injector; MyTripsViewModel comes from case 89 with a new TripsFilterRepository.
      DpArchFragmentMembersInjector.injectViewModelFactory(instance, appComponentImpl.appViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Case 39 factory for NetworkBusyActivity.class.
  private static final class NetworkBusySubcomponentFactory implements NetworkBusySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private NetworkBusySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public NetworkBusySubcomponent create(NetworkBusyActivity arg0) {
      // Null check on the activity.
      Preconditions.checkNotNull(arg0);
      return new NetworkBusySubcomponentImpl(appComponentImpl, arg0);
    }
  }

  // One per create(), holding the parent alone.
  private static final class NetworkBusySubcomponentImpl implements NetworkBusySubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final NetworkBusySubcomponentImpl networkBusySubcomponentImpl = this;

    private NetworkBusySubcomponentImpl(AppComponentImpl appComponentImpl, NetworkBusyActivity arg0Param) {
      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(NetworkBusyActivity arg0) {
      injectNetworkBusyActivity(arg0);
    }

    private NetworkBusyActivity injectNetworkBusyActivity(NetworkBusyActivity instance) {
      // Gets the shared cached factory through the activity members injector.
      DpArchActivityMembersInjector.injectViewModelFactory(instance, appComponentImpl.appViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Case 40 factory for PegasusHomeFragment.class.
  private static final class PegasusHomeSubcomponentFactory implements PegasusHomeSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private PegasusHomeSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PegasusHomeSubcomponent create(PegasusHomeFragment arg0) {
      // Throws NullPointerException for a null fragment.
      Preconditions.checkNotNull(arg0);
      return new PegasusHomeSubcomponentImpl(appComponentImpl, arg0);
    }
  }

  // Fresh per injection; the fragment is not kept.
  private static final class PegasusHomeSubcomponentImpl implements PegasusHomeSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final PegasusHomeSubcomponentImpl pegasusHomeSubcomponentImpl = this;

    private PegasusHomeSubcomponentImpl(AppComponentImpl appComponentImpl, PegasusHomeFragment arg0Param) {
      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(PegasusHomeFragment arg0) {
      injectPegasusHomeFragment(arg0);
    }

    private PegasusHomeFragment injectPegasusHomeFragment(PegasusHomeFragment instance) {
      // Fragment injector with the same AppViewModelFactory object that HomeFragment and
      // HomeContainerFragment receive.
      DpArchFragmentMembersInjector.injectViewModelFactory(instance, appComponentImpl.appViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Case 41 factory for PrebookBannerDetailsActivity.class.
  private static final class PrebookBannerDetailsSubcomponentFactory implements PrebookBannerDetailsSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private PrebookBannerDetailsSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PrebookBannerDetailsSubcomponent create(PrebookBannerDetailsActivity arg0) {
      // A null activity is rejected here.
      Preconditions.checkNotNull(arg0);
      return new PrebookBannerDetailsSubcomponentImpl(appComponentImpl, arg0);
    }
  }

  // One per create(); stores only the parent.
  private static final class PrebookBannerDetailsSubcomponentImpl implements PrebookBannerDetailsSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final PrebookBannerDetailsSubcomponentImpl prebookBannerDetailsSubcomponentImpl = this;

    private PrebookBannerDetailsSubcomponentImpl(AppComponentImpl appComponentImpl, PrebookBannerDetailsActivity arg0Param) {
      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(PrebookBannerDetailsActivity arg0) {
      injectPrebookBannerDetailsActivity(arg0);
    }

    private PrebookBannerDetailsActivity injectPrebookBannerDetailsActivity(PrebookBannerDetailsActivity instance) {
      // PrebookBannerViewModel in the shared map comes from case 92 with no arguments.
      DpArchActivityMembersInjector.injectViewModelFactory(instance, appComponentImpl.appViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Case 42 factory for PrivacyActivity.class.
  private static final class PrivacySubcomponentFactory implements PrivacySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private PrivacySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PrivacySubcomponent create(PrivacyActivity arg0) {
      // Null check on the activity.
      Preconditions.checkNotNull(arg0);
      return new PrivacySubcomponentImpl(appComponentImpl, arg0);
    }
  }

  // Built per injection; the activity argument is discarded.
  private static final class PrivacySubcomponentImpl implements PrivacySubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final PrivacySubcomponentImpl privacySubcomponentImpl = this;

    private PrivacySubcomponentImpl(AppComponentImpl appComponentImpl, PrivacyActivity arg0Param) {
      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(PrivacyActivity arg0) {
      injectPrivacyActivity(arg0);
    }

    private PrivacyActivity injectPrivacyActivity(PrivacyActivity instance) {
      // PrivacyViewModel is made by case 94 with a fresh PrivacyRepository.
      DpArchActivityMembersInjector.injectViewModelFactory(instance, appComponentImpl.appViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Case 43 factory for RemoveMembershipDialogFragment.class.
  private static final class RemoveMembershipDialogSubcomponentFactory implements RemoveMembershipDialogSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private RemoveMembershipDialogSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public RemoveMembershipDialogSubcomponent create(RemoveMembershipDialogFragment arg0) {
      // Throws NullPointerException for a null dialog fragment.
      Preconditions.checkNotNull(arg0);
      return new RemoveMembershipDialogSubcomponentImpl(appComponentImpl, arg0);
    }
  }

  // One per create(); keeps the parent only.
  private static final class RemoveMembershipDialogSubcomponentImpl implements RemoveMembershipDialogSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final RemoveMembershipDialogSubcomponentImpl removeMembershipDialogSubcomponentImpl = this;

    private RemoveMembershipDialogSubcomponentImpl(AppComponentImpl appComponentImpl, RemoveMembershipDialogFragment arg0Param) {
      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(RemoveMembershipDialogFragment arg0) {
      injectRemoveMembershipDialogFragment(arg0);
    }

    private RemoveMembershipDialogFragment injectRemoveMembershipDialogFragment(RemoveMembershipDialogFragment instance) {
      // Dialog fragment injector; RemoveMembershipViewModel comes from case 95 with its own
      // AccountRepository.
      DpArchDialogFragmentMembersInjector.injectViewModelFactory(instance, appComponentImpl.appViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Case 44 factory for RetailDetailsActivity.class.
  private static final class RetailDetailsSubcomponentFactory implements RetailDetailsSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private RetailDetailsSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public RetailDetailsSubcomponent create(RetailDetailsActivity arg0) {
      // A null activity stops here.
      Preconditions.checkNotNull(arg0);
      return new RetailDetailsSubcomponentImpl(appComponentImpl, arg0);
    }
  }

  // Fresh per injection; nothing from the activity is stored.
  private static final class RetailDetailsSubcomponentImpl implements RetailDetailsSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final RetailDetailsSubcomponentImpl retailDetailsSubcomponentImpl = this;

    private RetailDetailsSubcomponentImpl(AppComponentImpl appComponentImpl, RetailDetailsActivity arg0Param) {
      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(RetailDetailsActivity arg0) {
      injectRetailDetailsActivity(arg0);
    }

    private RetailDetailsActivity injectRetailDetailsActivity(RetailDetailsActivity instance) {
      // RetailDetailsViewModel is built by case 96 with a new HomeIndexRepository.
      DpArchActivityMembersInjector.injectViewModelFactory(instance, appComponentImpl.appViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Case 45 factory for SearchCountryActivity.class.
  private static final class SearchCountrySubcomponentFactory implements SearchCountrySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private SearchCountrySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public SearchCountrySubcomponent create(SearchCountryActivity arg0) {
      // Null check on the activity.
      Preconditions.checkNotNull(arg0);
      return new SearchCountrySubcomponentImpl(appComponentImpl, arg0);
    }
  }

  // One per create(), holding only the parent.
  private static final class SearchCountrySubcomponentImpl implements SearchCountrySubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final SearchCountrySubcomponentImpl searchCountrySubcomponentImpl = this;

    private SearchCountrySubcomponentImpl(AppComponentImpl appComponentImpl, SearchCountryActivity arg0Param) {
      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(SearchCountryActivity arg0) {
      injectSearchCountryActivity(arg0);
    }

    private SearchCountryActivity injectSearchCountryActivity(SearchCountryActivity instance) {
      // SearchCountryViewModel in the shared map comes from case 97 with no arguments.
      DpArchActivityMembersInjector.injectViewModelFactory(instance, appComponentImpl.appViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Case 46 factory for SpaDetailsActivity.class.
  private static final class SpaDetailsSubcomponentFactory implements SpaDetailsSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private SpaDetailsSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public SpaDetailsSubcomponent create(SpaDetailsActivity arg0) {
      // Throws NullPointerException for a null activity.
      Preconditions.checkNotNull(arg0);
      return new SpaDetailsSubcomponentImpl(appComponentImpl, arg0);
    }
  }

  // Built per injection; the activity is dropped.
  private static final class SpaDetailsSubcomponentImpl implements SpaDetailsSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final SpaDetailsSubcomponentImpl spaDetailsSubcomponentImpl = this;

    private SpaDetailsSubcomponentImpl(AppComponentImpl appComponentImpl, SpaDetailsActivity arg0Param) {
      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(SpaDetailsActivity arg0) {
      injectSpaDetailsActivity(arg0);
    }

    private SpaDetailsActivity injectSpaDetailsActivity(SpaDetailsActivity instance) {
      // SpaDetailsViewModel is made by case 98 with a fresh SpaRepository.
      DpArchActivityMembersInjector.injectViewModelFactory(instance, appComponentImpl.appViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Case 47 factory for SpaQRDialogFragment.class.
  private static final class SpaQRDialogSubcomponentFactory implements SpaQRDialogSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private SpaQRDialogSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public SpaQRDialogSubcomponent create(SpaQRDialogFragment arg0) {
      // A null dialog fragment is rejected here.
      Preconditions.checkNotNull(arg0);
      return new SpaQRDialogSubcomponentImpl(appComponentImpl, arg0);
    }
  }

  // One per create(); only the parent is kept.
  private static final class SpaQRDialogSubcomponentImpl implements SpaQRDialogSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final SpaQRDialogSubcomponentImpl spaQRDialogSubcomponentImpl = this;

    private SpaQRDialogSubcomponentImpl(AppComponentImpl appComponentImpl, SpaQRDialogFragment arg0Param) {
      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(SpaQRDialogFragment arg0) {
      injectSpaQRDialogFragment(arg0);
    }

    private SpaQRDialogFragment injectSpaQRDialogFragment(SpaQRDialogFragment instance) {
      // Dialog fragment injector with the shared cached AppViewModelFactory.
      DpArchDialogFragmentMembersInjector.injectViewModelFactory(instance, appComponentImpl.appViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Case 48 factory for TCSActivity.class.
  private static final class TCSSubcomponentFactory implements TCSSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private TCSSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public TCSSubcomponent create(TCSActivity arg0) {
      // Null check on the activity.
      Preconditions.checkNotNull(arg0);
      return new TCSSubcomponentImpl(appComponentImpl, arg0);
    }
  }

  // Fresh per injection; holds the parent alone.
  private static final class TCSSubcomponentImpl implements TCSSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final TCSSubcomponentImpl tCSSubcomponentImpl = this;

    private TCSSubcomponentImpl(AppComponentImpl appComponentImpl, TCSActivity arg0Param) {
      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(TCSActivity arg0) {
      injectTCSActivity(arg0);
    }

    private TCSActivity injectTCSActivity(TCSActivity instance) {
      // TCSViewModel in the shared map comes from case 99 without arguments.
      DpArchActivityMembersInjector.injectViewModelFactory(instance, appComponentImpl.appViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Case 49 factory for TerminalDialogFragment.class.
  private static final class TerminalDialogSubcomponentFactory implements TerminalDialogSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private TerminalDialogSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public TerminalDialogSubcomponent create(TerminalDialogFragment arg0) {
      // Throws NullPointerException for a null dialog fragment.
      Preconditions.checkNotNull(arg0);
      return new TerminalDialogSubcomponentImpl(appComponentImpl, arg0);
    }
  }

  // One per create(); the fragment argument is not stored.
  private static final class TerminalDialogSubcomponentImpl implements TerminalDialogSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final TerminalDialogSubcomponentImpl terminalDialogSubcomponentImpl = this;

    private TerminalDialogSubcomponentImpl(AppComponentImpl appComponentImpl, TerminalDialogFragment arg0Param) {
      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(TerminalDialogFragment arg0) {
      injectTerminalDialogFragment(arg0);
    }

    private TerminalDialogFragment injectTerminalDialogFragment(TerminalDialogFragment instance) {
      // Dialog fragment injector; TerminalViewModel comes from case 100 with no arguments.
      DpArchDialogFragmentMembersInjector.injectViewModelFactory(instance, appComponentImpl.appViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Case 50 factory for TripListingFragment.class.
  private static final class TripListingSubcomponentFactory implements TripListingSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private TripListingSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public TripListingSubcomponent create(TripListingFragment arg0) {
      // A null fragment stops here.
      Preconditions.checkNotNull(arg0);
      return new TripListingSubcomponentImpl(appComponentImpl, arg0);
    }
  }

  // Built per injection; keeps the parent only.
  private static final class TripListingSubcomponentImpl implements TripListingSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final TripListingSubcomponentImpl tripListingSubcomponentImpl = this;

    private TripListingSubcomponentImpl(AppComponentImpl appComponentImpl, TripListingFragment arg0Param) {
      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(TripListingFragment arg0) {
      injectTripListingFragment(arg0);
    }

    private TripListingFragment injectTripListingFragment(TripListingFragment instance) {
      // Fragment injector; TripListingViewModel is built by case 101 with a new TripRepository.
      DpArchFragmentMembersInjector.injectViewModelFactory(instance, appComponentImpl.appViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Built by case 105, numbered after the view model factories, for
  // TripsFilterDialogFragment.class.
  private static final class TripsFilterDialogSubcomponentFactory implements TripsFilterDialogSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private TripsFilterDialogSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public TripsFilterDialogSubcomponent create(TripsFilterDialogFragment arg0) {
      // Null check on the dialog fragment.
      Preconditions.checkNotNull(arg0);
      return new TripsFilterDialogSubcomponentImpl(appComponentImpl, arg0);
    }
  }

  // Unlike its siblings it has no self-reference field and no private inject helper.
  private static final class TripsFilterDialogSubcomponentImpl implements TripsFilterDialogSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private TripsFilterDialogSubcomponentImpl(AppComponentImpl appComponentImpl, TripsFilterDialogFragment arg0Param) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(TripsFilterDialogFragment arg0) {
      // Injects inline through the dialog fragment injector with the shared factory;
      // TripsFilterViewModel in its map comes from case 106 without arguments.
      DpArchDialogFragmentMembersInjector.injectViewModelFactory(arg0, appComponentImpl.appViewModelFactoryProvider.get());
    }
  }

  // Case 51 factory for VerifyCardActivity.class.
  private static final class VerifyCardSubcomponentFactory implements VerifyCardSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private VerifyCardSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public VerifyCardSubcomponent create(VerifyCardActivity arg0) {
      // Throws NullPointerException for a null activity.
      Preconditions.checkNotNull(arg0);
      return new VerifyCardSubcomponentImpl(appComponentImpl, arg0);
    }
  }

  // One per create(); the activity argument is discarded.
  private static final class VerifyCardSubcomponentImpl implements VerifyCardSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final VerifyCardSubcomponentImpl verifyCardSubcomponentImpl = this;

    private VerifyCardSubcomponentImpl(AppComponentImpl appComponentImpl, VerifyCardActivity arg0Param) {
      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(VerifyCardActivity arg0) {
      injectVerifyCardActivity(arg0);
    }

    private VerifyCardActivity injectVerifyCardActivity(VerifyCardActivity instance) {
      // VerifyCardViewModel is built by case 102 with a new ApiDependencies rather than a feature
      // repository.
      DpArchActivityMembersInjector.injectViewModelFactory(instance, appComponentImpl.appViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Owns every provider of the graph; SwitchingProvider objects reach back into it for
  // repositories, maps and the NetworkModule, so its fields must be set before any provider's
  // get() runs, which the constructor ensures by calling initialize().
  private static final class AppComponentImpl implements AppComponent {
    /**
     * Kept so that case 52 can call provideApiService on it.
     */
    private final NetworkModule networkModule;

    private final AppComponentImpl appComponentImpl = this;

    /**
     * The 53 subcomponent factory providers start here; they are plain SwitchingProviders, so each
     * get() returns a new factory object.
     */
    private Provider<AccountSubcomponent.Factory> accountSubcomponentFactoryProvider;

    private Provider<AirportFilterSubcomponent.Factory> airportFilterSubcomponentFactoryProvider;

    private Provider<AirportSearchSubcomponent.Factory> airportSearchSubcomponentFactoryProvider;

    private Provider<AllMembershipsSubcomponent.Factory> allMembershipsSubcomponentFactoryProvider;

    private Provider<AllowBiometricsSubcomponent.Factory> allowBiometricsSubcomponentFactoryProvider;

    private Provider<AllowTrackingSubcomponent.Factory> allowTrackingSubcomponentFactoryProvider;

    private Provider<AppRatingDialogSubcomponent.Factory> appRatingDialogSubcomponentFactoryProvider;

    private Provider<AppRatingFeedbackSubcomponent.Factory> appRatingFeedbackSubcomponentFactoryProvider;

    private Provider<AppRatingFeedbackCompleteSubcomponent.Factory> appRatingFeedbackCompleteSubcomponentFactoryProvider;

    private Provider<BiometricsPreferencesSubcomponent.Factory> biometricsPreferencesSubcomponentFactoryProvider;

    private Provider<ChangeRegionDialogSubcomponent.Factory> changeRegionDialogSubcomponentFactoryProvider;

    private Provider<ContactSubcomponent.Factory> contactSubcomponentFactoryProvider;

    private Provider<DiningDetailsSubcomponent.Factory> diningDetailsSubcomponentFactoryProvider;

    private Provider<DiningDiscountDialogSubcomponent.Factory> diningDiscountDialogSubcomponentFactoryProvider;

    private Provider<DiningQRDialogSubcomponent.Factory> diningQRDialogSubcomponentFactoryProvider;

    private Provider<ExploreFilterSubcomponent.Factory> exploreFilterSubcomponentFactoryProvider;

    private Provider<ExploreV2Subcomponent.Factory> exploreV2SubcomponentFactoryProvider;

    private Provider<FTAuthorisePaymentSubcomponent.Factory> fTAuthorisePaymentSubcomponentFactoryProvider;

    private Provider<FTBookingDetailsSubcomponent.Factory> fTBookingDetailsSubcomponentFactoryProvider;

    private Provider<FTBookingSuccessSubcomponent.Factory> fTBookingSuccessSubcomponentFactoryProvider;

    private Provider<FTCancelBookingSubcomponent.Factory> fTCancelBookingSubcomponentFactoryProvider;

    private Provider<FTDateDialogSubcomponent.Factory> fTDateDialogSubcomponentFactoryProvider;

    private Provider<FTNetworkDetailsSubcomponent.Factory> fTNetworkDetailsSubcomponentFactoryProvider;

    private Provider<FTNoAvailabilityDialogSubcomponent.Factory> fTNoAvailabilityDialogSubcomponentFactoryProvider;

    private Provider<FTOrderSummarySubcomponent.Factory> fTOrderSummarySubcomponentFactoryProvider;

    private Provider<FTPassengerDetailsSubcomponent.Factory> fTPassengerDetailsSubcomponentFactoryProvider;

    private Provider<FTPassengerDialogSubcomponent.Factory> fTPassengerDialogSubcomponentFactoryProvider;

    private Provider<FTTimeDialogSubcomponent.Factory> fTTimeDialogSubcomponentFactoryProvider;

    private Provider<FastTrackDetailsSubcomponent.Factory> fastTrackDetailsSubcomponentFactoryProvider;

    private Provider<FlowSubcomponent.Factory> flowSubcomponentFactoryProvider;

    private Provider<HomeContainerSubcomponent.Factory> homeContainerSubcomponentFactoryProvider;

    private Provider<HomeSubcomponent.Factory> homeSubcomponentFactoryProvider;

    private Provider<LanguageSettingsSubcomponent.Factory> languageSettingsSubcomponentFactoryProvider;

    private Provider<LoungeDetailsSubcomponent.Factory> loungeDetailsSubcomponentFactoryProvider;

    private Provider<LoungeQRDialogSubcomponent.Factory> loungeQRDialogSubcomponentFactoryProvider;

    private Provider<MembershipSubcomponent.Factory> membershipSubcomponentFactoryProvider;

    private Provider<MembershipGuidesSubcomponent.Factory> membershipGuidesSubcomponentFactoryProvider;

    private Provider<MembershipRemovedSubcomponent.Factory> membershipRemovedSubcomponentFactoryProvider;

    private Provider<MyTripsV2Subcomponent.Factory> myTripsV2SubcomponentFactoryProvider;

    private Provider<NetworkBusySubcomponent.Factory> networkBusySubcomponentFactoryProvider;

    private Provider<PegasusHomeSubcomponent.Factory> pegasusHomeSubcomponentFactoryProvider;

    private Provider<PrebookBannerDetailsSubcomponent.Factory> prebookBannerDetailsSubcomponentFactoryProvider;

    private Provider<PrivacySubcomponent.Factory> privacySubcomponentFactoryProvider;

    private Provider<RemoveMembershipDialogSubcomponent.Factory> removeMembershipDialogSubcomponentFactoryProvider;

    private Provider<RetailDetailsSubcomponent.Factory> retailDetailsSubcomponentFactoryProvider;

    private Provider<SearchCountrySubcomponent.Factory> searchCountrySubcomponentFactoryProvider;

    private Provider<SpaDetailsSubcomponent.Factory> spaDetailsSubcomponentFactoryProvider;

    private Provider<SpaQRDialogSubcomponent.Factory> spaQRDialogSubcomponentFactoryProvider;

    private Provider<TCSSubcomponent.Factory> tCSSubcomponentFactoryProvider;

    private Provider<TerminalDialogSubcomponent.Factory> terminalDialogSubcomponentFactoryProvider;

    private Provider<TripListingSubcomponent.Factory> tripListingSubcomponentFactoryProvider;

    private Provider<TripsFilterDialogSubcomponent.Factory> tripsFilterDialogSubcomponentFactoryProvider;

    private Provider<VerifyCardSubcomponent.Factory> verifyCardSubcomponentFactoryProvider;

    /**
     * DoubleCheck-wrapped: the first get() calls NetworkModule.provideApiService and every later
     * get() returns that same LatamApi, which every repository shares.
     */
    private Provider<LatamApi> provideApiServiceProvider;

    /**
     * Also cached, giving every repository except FlowRepo the same AppExecutors.
     */
    private Provider<AppExecutors> appExecutorsProvider;

    /**
     * The 50 view model providers start here; none is cached, so each get() constructs a new view
     * model and any repository it needs.
     */
    private Provider<MembershipDragonCardViewModel> membershipDragonCardViewModelProvider;

    private Provider<AccountViewModel> accountViewModelProvider;

    private Provider<AirportFilterViewModel> airportFilterViewModelProvider;

    private Provider<AirportSearchViewModel> airportSearchViewModelProvider;

    private Provider<AllMembershipsViewModel> allMembershipsViewModelProvider;

    private Provider<AllowTrackingViewModel> allowTrackingViewModelProvider;

    private Provider<AppRatingFeedbackCompleteViewModel> appRatingFeedbackCompleteViewModelProvider;

    private Provider<AppRatingFeedbackViewModel> appRatingFeedbackViewModelProvider;

    private Provider<AppRatingViewModel> appRatingViewModelProvider;

    private Provider<ContactViewModel> contactViewModelProvider;

    private Provider<DefaultAppViewModel> defaultAppViewModelProvider;

    private Provider<DiningDetailsViewModel> diningDetailsViewModelProvider;

    private Provider<DiningDiscountViewModel> diningDiscountViewModelProvider;

    private Provider<DiningQrViewModel> diningQrViewModelProvider;

    private Provider<ExploreFilterViewModel> exploreFilterViewModelProvider;

    private Provider<ExploreViewModelV2> exploreViewModelV2Provider;

    private Provider<FTAuthorisePaymentViewModel> fTAuthorisePaymentViewModelProvider;

    private Provider<FTBookingDetailsViewModel> fTBookingDetailsViewModelProvider;

    private Provider<FTCancelBookingViewModel> fTCancelBookingViewModelProvider;

    private Provider<FTDateViewModel> fTDateViewModelProvider;

    private Provider<FTNetworkDetailsViewModel> fTNetworkDetailsViewModelProvider;

    private Provider<FTOrderSummaryViewModel> fTOrderSummaryViewModelProvider;

    private Provider<FTPassengerDetailsViewModel> fTPassengerDetailsViewModelProvider;

    private Provider<FastTrackBaseViewModel> fastTrackBaseViewModelProvider;

    private Provider<FastTrackDetailsViewModel> fastTrackDetailsViewModelProvider;

    private Provider<FlowViewModelImpl> flowViewModelImplProvider;

    private Provider<HomeViewModel> homeViewModelProvider;

    private Provider<HomeViewModel2> homeViewModel2Provider;

    private Provider<LanguageViewModel> languageViewModelProvider;

    private Provider<ListViewModel> listViewModelProvider;

    private Provider<LoungeDetailsViewModel> loungeDetailsViewModelProvider;

    private Provider<LoungeQRViewModel> loungeQRViewModelProvider;

    private Provider<MembershipGuidesViewModel> membershipGuidesViewModelProvider;

    private Provider<MembershipRemovedViewModel> membershipRemovedViewModelProvider;

    private Provider<MembershipViewModel> membershipViewModelProvider;

    private Provider<MyTripsViewModel> myTripsViewModelProvider;

    private Provider<NoAvailabilityViewModel> noAvailabilityViewModelProvider;

    private Provider<PassengerCounterViewModel> passengerCounterViewModelProvider;

    private Provider<PrebookBannerViewModel> prebookBannerViewModelProvider;

    private Provider<PreferencesViewModel> preferencesViewModelProvider;

    private Provider<PrivacyViewModel> privacyViewModelProvider;

    private Provider<RemoveMembershipViewModel> removeMembershipViewModelProvider;

    private Provider<RetailDetailsViewModel> retailDetailsViewModelProvider;

    private Provider<SearchCountryViewModel> searchCountryViewModelProvider;

    private Provider<SpaDetailsViewModel> spaDetailsViewModelProvider;

    private Provider<TCSViewModel> tCSViewModelProvider;

    private Provider<TerminalViewModel> terminalViewModelProvider;

    private Provider<TripListingViewModel> tripListingViewModelProvider;

    private Provider<TripsFilterViewModel> tripsFilterViewModelProvider;

    private Provider<VerifyCardViewModel> verifyCardViewModelProvider;

    /**
     * Cached, so every arch screen except FlowActivity receives one AppViewModelFactory, created
     * at the first injection that asks for it.
     */
    private Provider<AppViewModelFactory> appViewModelFactoryProvider;

    /**
     * Cached separately; FlowActivity is its only consumer in this component.
     */
    private Provider<FlowViewModelFactory> flowViewModelFactoryProvider;

    /**
     * initialize must finish before anything calls a provider, since each SwitchingProvider reads
     * the fields set there.
     */
    private AppComponentImpl(NetworkModule networkModuleParam, Application setApplicationParam) {
      this.networkModule = networkModuleParam;
      initialize(networkModuleParam, setApplicationParam);

    }

    /**
     * A new AccountRepository per call; cases 58, 88 and 95 each call it, so the AllMemberships,
     * Membership and RemoveMembership view models never share an instance, though all share the
     * cached API and executors.
     */
    private AccountRepository accountRepository() {
      return new AccountRepository(provideApiServiceProvider.get(), appExecutorsProvider.get());
    }

    /**
     * Only case 102 calls this, for VerifyCardViewModel.
     */
    private ApiDependencies apiDependencies() {
      return new ApiDependencies(provideApiServiceProvider.get(), appExecutorsProvider.get());
    }

    /**
     * Used by case 55, AccountViewModel, and by no other case.
     */
    private AppRepository appRepository() {
      return new AppRepository(provideApiServiceProvider.get(), appExecutorsProvider.get());
    }

    /**
     * Fresh for each DiningDetailsViewModel built in case 65.
     */
    private DiningRepository diningRepository() {
      return new DiningRepository(provideApiServiceProvider.get(), appExecutorsProvider.get());
    }

    /**
     * Case 85 is the only caller; each resulting LoungeQRViewModel gets its own instance.
     */
    private DragonCardRepository dragonCardRepository() {
      return new DragonCardRepository(provideApiServiceProvider.get(), appExecutorsProvider.get());
    }

    /**
     * Called by case 69 for each ExploreViewModelV2 it builds.
     */
    private ExploreRepository exploreRepository() {
      return new ExploreRepository(provideApiServiceProvider.get(), appExecutorsProvider.get());
    }

    /**
     * The most used repository: cases 70 to 72 and 74 to 78 each call it, so eight fast-track view
     * model kinds get separate FastTrackRepository objects over one shared API.
     */
    private FastTrackRepository fastTrackRepository() {
      return new FastTrackRepository(provideApiServiceProvider.get(), appExecutorsProvider.get());
    }

    /**
     * Takes the API alone, without AppExecutors, unlike the other repositories; only case 79 calls
     * it.
     */
    private FlowRepo flowRepo() {
      return new FlowRepo(provideApiServiceProvider.get());
    }

    /**
     * Backs RetailDetailsViewModel in case 96.
     */
    private HomeIndexRepository homeIndexRepository() {
      return new HomeIndexRepository(provideApiServiceProvider.get(), appExecutorsProvider.get());
    }

    /**
     * Case 80's HomeViewModel is its only caller; HomeViewModel2 in case 81 takes no repository.
     */
    private HomeRepository homeRepository() {
      return new HomeRepository(provideApiServiceProvider.get(), appExecutorsProvider.get());
    }

    /**
     * Called once per LanguageViewModel in case 82.
     */
    private LanguageSettingRepository languageSettingRepository() {
      return new LanguageSettingRepository(provideApiServiceProvider.get(), appExecutorsProvider.get());
    }

    /**
     * Called by case 84 for LoungeDetailsViewModel.
     */
    private LoungeDetailsRepository loungeDetailsRepository() {
      return new LoungeDetailsRepository(provideApiServiceProvider.get(), appExecutorsProvider.get());
    }

    /**
     * Called by case 86 for MembershipGuidesViewModel.
     */
    private MembershipRepository membershipRepository() {
      return new MembershipRepository(provideApiServiceProvider.get(), appExecutorsProvider.get());
    }

    /**
     * Called by case 94 for PrivacyViewModel.
     */
    private PrivacyRepository privacyRepository() {
      return new PrivacyRepository(provideApiServiceProvider.get(), appExecutorsProvider.get());
    }

    /**
     * Called by case 61 for AppRatingFeedbackViewModel; AppRatingViewModel in case 62 takes none.
     */
    private RatingRepository ratingRepository() {
      return new RatingRepository(provideApiServiceProvider.get(), appExecutorsProvider.get());
    }

    /**
     * Called by case 98 for SpaDetailsViewModel.
     */
    private SpaRepository spaRepository() {
      return new SpaRepository(provideApiServiceProvider.get(), appExecutorsProvider.get());
    }

    /**
     * Called by case 59 for AllowTrackingViewModel.
     */
    private TrackingRepository trackingRepository() {
      return new TrackingRepository(provideApiServiceProvider.get(), appExecutorsProvider.get());
    }

    /**
     * Called by case 101 for TripListingViewModel.
     */
    private TripRepository tripRepository() {
      return new TripRepository(provideApiServiceProvider.get(), appExecutorsProvider.get());
    }

    /**
     * Case 89 passes this to MyTripsViewModel, while TripsFilterViewModel in case 106 is built
     * without any repository.
     */
    private TripsFilterRepository tripsFilterRepository() {
      return new TripsFilterRepository(provideApiServiceProvider.get(), appExecutorsProvider.get());
    }

    /**
     * Builds the class-keyed map that DispatchingAndroidInjector looks screens up in; lookup uses
     * the exact runtime class, so a subclass of a listed screen finds no entry and its injection
     * throws IllegalArgumentException.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
        ) {
      // 53 is the number of entries below, one per subcomponent factory provider; the raw
      // (Provider) casts bridge each typed factory provider to the map's wildcard value type.
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(53)
          .put(AccountFragment.class, (Provider) accountSubcomponentFactoryProvider)
          .put(AirportFilterActivity.class, (Provider) airportFilterSubcomponentFactoryProvider)
          .put(AirportSearchActivityKt.class, (Provider) airportSearchSubcomponentFactoryProvider)
          .put(AllMembershipsActivity.class, (Provider) allMembershipsSubcomponentFactoryProvider)
          .put(AllowBiometricsActivity.class, (Provider) allowBiometricsSubcomponentFactoryProvider)
          .put(AllowTrackingActivity.class, (Provider) allowTrackingSubcomponentFactoryProvider)
          .put(AppRatingDialogFragment.class, (Provider) appRatingDialogSubcomponentFactoryProvider)
          .put(AppRatingFeedbackActivity.class, (Provider) appRatingFeedbackSubcomponentFactoryProvider)
          .put(AppRatingFeedbackCompleteActivity.class, (Provider) appRatingFeedbackCompleteSubcomponentFactoryProvider)
          .put(BiometricsPreferencesActivity.class, (Provider) biometricsPreferencesSubcomponentFactoryProvider)
          .put(ChangeRegionDialogFragment.class, (Provider) changeRegionDialogSubcomponentFactoryProvider)
          .put(ContactActivityKt.class, (Provider) contactSubcomponentFactoryProvider)
          .put(DiningDetailsActivityKt.class, (Provider) diningDetailsSubcomponentFactoryProvider)
          .put(DiningDiscountDialogFragment.class, (Provider) diningDiscountDialogSubcomponentFactoryProvider)
          .put(DiningQRDialogFragment.class, (Provider) diningQRDialogSubcomponentFactoryProvider)
          .put(ExploreFilterActivity.class, (Provider) exploreFilterSubcomponentFactoryProvider)
          .put(ExploreFragmentV2.class, (Provider) exploreV2SubcomponentFactoryProvider)
          .put(FTAuthorisePaymentActivity.class, (Provider) fTAuthorisePaymentSubcomponentFactoryProvider)
          .put(FTBookingDetailsActivity.class, (Provider) fTBookingDetailsSubcomponentFactoryProvider)
          .put(FTBookingSuccessActivity.class, (Provider) fTBookingSuccessSubcomponentFactoryProvider)
          .put(FTCancelBookingActivity.class, (Provider) fTCancelBookingSubcomponentFactoryProvider)
          .put(FTDateDialogFragment.class, (Provider) fTDateDialogSubcomponentFactoryProvider)
          .put(FTNetworkDetailsActivity.class, (Provider) fTNetworkDetailsSubcomponentFactoryProvider)
          .put(FTNoAvailabilityDialogFragment.class, (Provider) fTNoAvailabilityDialogSubcomponentFactoryProvider)
          .put(FTOrderSummaryActivity.class, (Provider) fTOrderSummarySubcomponentFactoryProvider)
          .put(FTPassengerDetailsActivity.class, (Provider) fTPassengerDetailsSubcomponentFactoryProvider)
          .put(FTPassengerDialogFragment.class, (Provider) fTPassengerDialogSubcomponentFactoryProvider)
          .put(FTTimeDialogFragment.class, (Provider) fTTimeDialogSubcomponentFactoryProvider)
          .put(FastTrackDetailsActivity.class, (Provider) fastTrackDetailsSubcomponentFactoryProvider)
          .put(FlowActivity.class, (Provider) flowSubcomponentFactoryProvider)
          .put(HomeContainerFragment.class, (Provider) homeContainerSubcomponentFactoryProvider)
          .put(HomeFragment.class, (Provider) homeSubcomponentFactoryProvider)
          .put(LanguageSettingsActivity.class, (Provider) languageSettingsSubcomponentFactoryProvider)
          .put(LoungeDetailsActivityKt.class, (Provider) loungeDetailsSubcomponentFactoryProvider)
          .put(LoungeQRDialogFragment.class, (Provider) loungeQRDialogSubcomponentFactoryProvider)
          .put(MembershipFragment.class, (Provider) membershipSubcomponentFactoryProvider)
          .put(MembershipGuidesActivity.class, (Provider) membershipGuidesSubcomponentFactoryProvider)
          .put(MembershipRemovedActivity.class, (Provider) membershipRemovedSubcomponentFactoryProvider)
          .put(MyTripsFragmentV2.class, (Provider) myTripsV2SubcomponentFactoryProvider)
          .put(NetworkBusyActivity.class, (Provider) networkBusySubcomponentFactoryProvider)
          .put(PegasusHomeFragment.class, (Provider) pegasusHomeSubcomponentFactoryProvider)
          .put(PrebookBannerDetailsActivity.class, (Provider) prebookBannerDetailsSubcomponentFactoryProvider)
          .put(PrivacyActivity.class, (Provider) privacySubcomponentFactoryProvider)
          .put(RemoveMembershipDialogFragment.class, (Provider) removeMembershipDialogSubcomponentFactoryProvider)
          .put(RetailDetailsActivity.class, (Provider) retailDetailsSubcomponentFactoryProvider)
          .put(SearchCountryActivity.class, (Provider) searchCountrySubcomponentFactoryProvider)
          .put(SpaDetailsActivity.class, (Provider) spaDetailsSubcomponentFactoryProvider)
          .put(SpaQRDialogFragment.class, (Provider) spaQRDialogSubcomponentFactoryProvider)
          .put(TCSActivity.class, (Provider) tCSSubcomponentFactoryProvider)
          .put(TerminalDialogFragment.class, (Provider) terminalDialogSubcomponentFactoryProvider)
          .put(TripListingFragment.class, (Provider) tripListingSubcomponentFactoryProvider)
          .put(TripsFilterDialogFragment.class, (Provider) tripsFilterDialogSubcomponentFactoryProvider)
          .put(VerifyCardActivity.class, (Provider) verifyCardSubcomponentFactoryProvider).build();
    }

    /**
     * A new injector on each call, with an empty string-keyed map; injectVACApp is its only
     * caller.
     */
    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.<Object>newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    /**
     * Maps each view model class to its provider; both view model factories get their own copy of
     * this map, but the providers inside are the same objects.
     */
    private Map<Class<? extends ViewModel>, InstanceProvider<ViewModel>> mapOfClassOfAndInstanceProviderOfViewModel(
        ) {
      // Capacity 50 matches the 50 entries; the (InstanceProvider) casts hold because
      // SwitchingProvider implements InstanceProvider, which a DoubleCheck wrapper does not, so
      // caching one of these fields that way would break its cast.
      return MapBuilder.<Class<? extends ViewModel>, InstanceProvider<ViewModel>>newMapBuilder(50)
          .put(MembershipDragonCardViewModel.class, (InstanceProvider) membershipDragonCardViewModelProvider)
          .put(AccountViewModel.class, (InstanceProvider) accountViewModelProvider)
          .put(AirportFilterViewModel.class, (InstanceProvider) airportFilterViewModelProvider)
          .put(AirportSearchViewModel.class, (InstanceProvider) airportSearchViewModelProvider)
          .put(AllMembershipsViewModel.class, (InstanceProvider) allMembershipsViewModelProvider)
          .put(AllowTrackingViewModel.class, (InstanceProvider) allowTrackingViewModelProvider)
          .put(AppRatingFeedbackCompleteViewModel.class, (InstanceProvider) appRatingFeedbackCompleteViewModelProvider)
          .put(AppRatingFeedbackViewModel.class, (InstanceProvider) appRatingFeedbackViewModelProvider)
          .put(AppRatingViewModel.class, (InstanceProvider) appRatingViewModelProvider)
          .put(ContactViewModel.class, (InstanceProvider) contactViewModelProvider)
          .put(DefaultAppViewModel.class, (InstanceProvider) defaultAppViewModelProvider)
          .put(DiningDetailsViewModel.class, (InstanceProvider) diningDetailsViewModelProvider)
          .put(DiningDiscountViewModel.class, (InstanceProvider) diningDiscountViewModelProvider)
          .put(DiningQrViewModel.class, (InstanceProvider) diningQrViewModelProvider)
          .put(ExploreFilterViewModel.class, (InstanceProvider) exploreFilterViewModelProvider)
          .put(ExploreViewModelV2.class, (InstanceProvider) exploreViewModelV2Provider)
          .put(FTAuthorisePaymentViewModel.class, (InstanceProvider) fTAuthorisePaymentViewModelProvider)
          .put(FTBookingDetailsViewModel.class, (InstanceProvider) fTBookingDetailsViewModelProvider)
          .put(FTCancelBookingViewModel.class, (InstanceProvider) fTCancelBookingViewModelProvider)
          .put(FTDateViewModel.class, (InstanceProvider) fTDateViewModelProvider)
          .put(FTNetworkDetailsViewModel.class, (InstanceProvider) fTNetworkDetailsViewModelProvider)
          .put(FTOrderSummaryViewModel.class, (InstanceProvider) fTOrderSummaryViewModelProvider)
          .put(FTPassengerDetailsViewModel.class, (InstanceProvider) fTPassengerDetailsViewModelProvider)
          .put(FastTrackBaseViewModel.class, (InstanceProvider) fastTrackBaseViewModelProvider)
          .put(FastTrackDetailsViewModel.class, (InstanceProvider) fastTrackDetailsViewModelProvider)
          .put(FlowViewModelImpl.class, (InstanceProvider) flowViewModelImplProvider)
          .put(HomeViewModel.class, (InstanceProvider) homeViewModelProvider)
          .put(HomeViewModel2.class, (InstanceProvider) homeViewModel2Provider)
          .put(LanguageViewModel.class, (InstanceProvider) languageViewModelProvider)
          .put(ListViewModel.class, (InstanceProvider) listViewModelProvider)
          .put(LoungeDetailsViewModel.class, (InstanceProvider) loungeDetailsViewModelProvider)
          .put(LoungeQRViewModel.class, (InstanceProvider) loungeQRViewModelProvider)
          .put(MembershipGuidesViewModel.class, (InstanceProvider) membershipGuidesViewModelProvider)
          .put(MembershipRemovedViewModel.class, (InstanceProvider) membershipRemovedViewModelProvider)
          .put(MembershipViewModel.class, (InstanceProvider) membershipViewModelProvider)
          .put(MyTripsViewModel.class, (InstanceProvider) myTripsViewModelProvider)
          .put(NoAvailabilityViewModel.class, (InstanceProvider) noAvailabilityViewModelProvider)
          .put(PassengerCounterViewModel.class, (InstanceProvider) passengerCounterViewModelProvider)
          .put(PrebookBannerViewModel.class, (InstanceProvider) prebookBannerViewModelProvider)
          .put(PreferencesViewModel.class, (InstanceProvider) preferencesViewModelProvider)
          .put(PrivacyViewModel.class, (InstanceProvider) privacyViewModelProvider)
          .put(RemoveMembershipViewModel.class, (InstanceProvider) removeMembershipViewModelProvider)
          .put(RetailDetailsViewModel.class, (InstanceProvider) retailDetailsViewModelProvider)
          .put(SearchCountryViewModel.class, (InstanceProvider) searchCountryViewModelProvider)
          .put(SpaDetailsViewModel.class, (InstanceProvider) spaDetailsViewModelProvider)
          .put(TCSViewModel.class, (InstanceProvider) tCSViewModelProvider)
          .put(TerminalViewModel.class, (InstanceProvider) terminalViewModelProvider)
          .put(TripListingViewModel.class, (InstanceProvider) tripListingViewModelProvider)
          .put(TripsFilterViewModel.class, (InstanceProvider) tripsFilterViewModelProvider)
          .put(VerifyCardViewModel.class, (InstanceProvider) verifyCardViewModelProvider).build();
    }

    /**
     * Wires every provider to its SwitchingProvider id: 0 to 51 are subcomponent factories, 52 and
     * 53 the shared API and executors, 54 to 102 view models, 103 and 104 the view model
     * factories, and 105 and 106 the trips-filter factory and view model.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final NetworkModule networkModuleParam,
        final Application setApplicationParam) {
      this.accountSubcomponentFactoryProvider = new SwitchingProvider<>(appComponentImpl, 0);
      this.airportFilterSubcomponentFactoryProvider = new SwitchingProvider<>(appComponentImpl, 1);
      this.airportSearchSubcomponentFactoryProvider = new SwitchingProvider<>(appComponentImpl, 2);
      this.allMembershipsSubcomponentFactoryProvider = new SwitchingProvider<>(appComponentImpl, 3);
      this.allowBiometricsSubcomponentFactoryProvider = new SwitchingProvider<>(appComponentImpl, 4);
      this.allowTrackingSubcomponentFactoryProvider = new SwitchingProvider<>(appComponentImpl, 5);
      this.appRatingDialogSubcomponentFactoryProvider = new SwitchingProvider<>(appComponentImpl, 6);
      this.appRatingFeedbackSubcomponentFactoryProvider = new SwitchingProvider<>(appComponentImpl, 7);
      this.appRatingFeedbackCompleteSubcomponentFactoryProvider = new SwitchingProvider<>(appComponentImpl, 8);
      this.biometricsPreferencesSubcomponentFactoryProvider = new SwitchingProvider<>(appComponentImpl, 9);
      this.changeRegionDialogSubcomponentFactoryProvider = new SwitchingProvider<>(appComponentImpl, 10);
      this.contactSubcomponentFactoryProvider = new SwitchingProvider<>(appComponentImpl, 11);
      this.diningDetailsSubcomponentFactoryProvider = new SwitchingProvider<>(appComponentImpl, 12);
      this.diningDiscountDialogSubcomponentFactoryProvider = new SwitchingProvider<>(appComponentImpl, 13);
      this.diningQRDialogSubcomponentFactoryProvider = new SwitchingProvider<>(appComponentImpl, 14);
      this.exploreFilterSubcomponentFactoryProvider = new SwitchingProvider<>(appComponentImpl, 15);
      this.exploreV2SubcomponentFactoryProvider = new SwitchingProvider<>(appComponentImpl, 16);
      this.fTAuthorisePaymentSubcomponentFactoryProvider = new SwitchingProvider<>(appComponentImpl, 17);
      this.fTBookingDetailsSubcomponentFactoryProvider = new SwitchingProvider<>(appComponentImpl, 18);
      this.fTBookingSuccessSubcomponentFactoryProvider = new SwitchingProvider<>(appComponentImpl, 19);
      this.fTCancelBookingSubcomponentFactoryProvider = new SwitchingProvider<>(appComponentImpl, 20);
      this.fTDateDialogSubcomponentFactoryProvider = new SwitchingProvider<>(appComponentImpl, 21);
      this.fTNetworkDetailsSubcomponentFactoryProvider = new SwitchingProvider<>(appComponentImpl, 22);
      this.fTNoAvailabilityDialogSubcomponentFactoryProvider = new SwitchingProvider<>(appComponentImpl, 23);
      this.fTOrderSummarySubcomponentFactoryProvider = new SwitchingProvider<>(appComponentImpl, 24);
      this.fTPassengerDetailsSubcomponentFactoryProvider = new SwitchingProvider<>(appComponentImpl, 25);
      this.fTPassengerDialogSubcomponentFactoryProvider = new SwitchingProvider<>(appComponentImpl, 26);
      this.fTTimeDialogSubcomponentFactoryProvider = new SwitchingProvider<>(appComponentImpl, 27);
      this.fastTrackDetailsSubcomponentFactoryProvider = new SwitchingProvider<>(appComponentImpl, 28);
      this.flowSubcomponentFactoryProvider = new SwitchingProvider<>(appComponentImpl, 29);
      this.homeContainerSubcomponentFactoryProvider = new SwitchingProvider<>(appComponentImpl, 30);
      this.homeSubcomponentFactoryProvider = new SwitchingProvider<>(appComponentImpl, 31);
      this.languageSettingsSubcomponentFactoryProvider = new SwitchingProvider<>(appComponentImpl, 32);
      this.loungeDetailsSubcomponentFactoryProvider = new SwitchingProvider<>(appComponentImpl, 33);
      this.loungeQRDialogSubcomponentFactoryProvider = new SwitchingProvider<>(appComponentImpl, 34);
      this.membershipSubcomponentFactoryProvider = new SwitchingProvider<>(appComponentImpl, 35);
      this.membershipGuidesSubcomponentFactoryProvider = new SwitchingProvider<>(appComponentImpl, 36);
      this.membershipRemovedSubcomponentFactoryProvider = new SwitchingProvider<>(appComponentImpl, 37);
      this.myTripsV2SubcomponentFactoryProvider = new SwitchingProvider<>(appComponentImpl, 38);
      this.networkBusySubcomponentFactoryProvider = new SwitchingProvider<>(appComponentImpl, 39);
      this.pegasusHomeSubcomponentFactoryProvider = new SwitchingProvider<>(appComponentImpl, 40);
      this.prebookBannerDetailsSubcomponentFactoryProvider = new SwitchingProvider<>(appComponentImpl, 41);
      this.privacySubcomponentFactoryProvider = new SwitchingProvider<>(appComponentImpl, 42);
      this.removeMembershipDialogSubcomponentFactoryProvider = new SwitchingProvider<>(appComponentImpl, 43);
      this.retailDetailsSubcomponentFactoryProvider = new SwitchingProvider<>(appComponentImpl, 44);
      this.searchCountrySubcomponentFactoryProvider = new SwitchingProvider<>(appComponentImpl, 45);
      this.spaDetailsSubcomponentFactoryProvider = new SwitchingProvider<>(appComponentImpl, 46);
      this.spaQRDialogSubcomponentFactoryProvider = new SwitchingProvider<>(appComponentImpl, 47);
      this.tCSSubcomponentFactoryProvider = new SwitchingProvider<>(appComponentImpl, 48);
      this.terminalDialogSubcomponentFactoryProvider = new SwitchingProvider<>(appComponentImpl, 49);
      this.tripListingSubcomponentFactoryProvider = new SwitchingProvider<>(appComponentImpl, 50);
      // Id 105, out of sequence with its neighbours; the number only has to match its case in
      // SwitchingProvider.get(), not the field order.
      this.tripsFilterDialogSubcomponentFactoryProvider = new SwitchingProvider<>(appComponentImpl, 105);
      this.verifyCardSubcomponentFactoryProvider = new SwitchingProvider<>(appComponentImpl, 51);
      // DoubleCheck computes the value on the first get() under a lock and returns that value
      // afterwards, giving one LatamApi per component.
      this.provideApiServiceProvider = DoubleCheck.provider(new SwitchingProvider<LatamApi>(appComponentImpl, 52));
      this.appExecutorsProvider = DoubleCheck.provider(new SwitchingProvider<AppExecutors>(appComponentImpl, 53));
      // A plain SwitchingProvider, so each get() constructs a new MembershipDragonCardViewModel.
      this.membershipDragonCardViewModelProvider = new SwitchingProvider<>(appComponentImpl, 54);
      this.accountViewModelProvider = new SwitchingProvider<>(appComponentImpl, 55);
      this.airportFilterViewModelProvider = new SwitchingProvider<>(appComponentImpl, 56);
      this.airportSearchViewModelProvider = new SwitchingProvider<>(appComponentImpl, 57);
      this.allMembershipsViewModelProvider = new SwitchingProvider<>(appComponentImpl, 58);
      this.allowTrackingViewModelProvider = new SwitchingProvider<>(appComponentImpl, 59);
      this.appRatingFeedbackCompleteViewModelProvider = new SwitchingProvider<>(appComponentImpl, 60);
      this.appRatingFeedbackViewModelProvider = new SwitchingProvider<>(appComponentImpl, 61);
      this.appRatingViewModelProvider = new SwitchingProvider<>(appComponentImpl, 62);
      this.contactViewModelProvider = new SwitchingProvider<>(appComponentImpl, 63);
      this.defaultAppViewModelProvider = new SwitchingProvider<>(appComponentImpl, 64);
      this.diningDetailsViewModelProvider = new SwitchingProvider<>(appComponentImpl, 65);
      this.diningDiscountViewModelProvider = new SwitchingProvider<>(appComponentImpl, 66);
      this.diningQrViewModelProvider = new SwitchingProvider<>(appComponentImpl, 67);
      this.exploreFilterViewModelProvider = new SwitchingProvider<>(appComponentImpl, 68);
      this.exploreViewModelV2Provider = new SwitchingProvider<>(appComponentImpl, 69);
      this.fTAuthorisePaymentViewModelProvider = new SwitchingProvider<>(appComponentImpl, 70);
      this.fTBookingDetailsViewModelProvider = new SwitchingProvider<>(appComponentImpl, 71);
      this.fTCancelBookingViewModelProvider = new SwitchingProvider<>(appComponentImpl, 72);
      this.fTDateViewModelProvider = new SwitchingProvider<>(appComponentImpl, 73);
      this.fTNetworkDetailsViewModelProvider = new SwitchingProvider<>(appComponentImpl, 74);
      this.fTOrderSummaryViewModelProvider = new SwitchingProvider<>(appComponentImpl, 75);
      this.fTPassengerDetailsViewModelProvider = new SwitchingProvider<>(appComponentImpl, 76);
      this.fastTrackBaseViewModelProvider = new SwitchingProvider<>(appComponentImpl, 77);
      this.fastTrackDetailsViewModelProvider = new SwitchingProvider<>(appComponentImpl, 78);
      this.flowViewModelImplProvider = new SwitchingProvider<>(appComponentImpl, 79);
      this.homeViewModelProvider = new SwitchingProvider<>(appComponentImpl, 80);
      this.homeViewModel2Provider = new SwitchingProvider<>(appComponentImpl, 81);
      this.languageViewModelProvider = new SwitchingProvider<>(appComponentImpl, 82);
      this.listViewModelProvider = new SwitchingProvider<>(appComponentImpl, 83);
      this.loungeDetailsViewModelProvider = new SwitchingProvider<>(appComponentImpl, 84);
      this.loungeQRViewModelProvider = new SwitchingProvider<>(appComponentImpl, 85);
      this.membershipGuidesViewModelProvider = new SwitchingProvider<>(appComponentImpl, 86);
      this.membershipRemovedViewModelProvider = new SwitchingProvider<>(appComponentImpl, 87);
      this.membershipViewModelProvider = new SwitchingProvider<>(appComponentImpl, 88);
      this.myTripsViewModelProvider = new SwitchingProvider<>(appComponentImpl, 89);
      this.noAvailabilityViewModelProvider = new SwitchingProvider<>(appComponentImpl, 90);
      this.passengerCounterViewModelProvider = new SwitchingProvider<>(appComponentImpl, 91);
      this.prebookBannerViewModelProvider = new SwitchingProvider<>(appComponentImpl, 92);
      this.preferencesViewModelProvider = new SwitchingProvider<>(appComponentImpl, 93);
      this.privacyViewModelProvider = new SwitchingProvider<>(appComponentImpl, 94);
      this.removeMembershipViewModelProvider = new SwitchingProvider<>(appComponentImpl, 95);
      this.retailDetailsViewModelProvider = new SwitchingProvider<>(appComponentImpl, 96);
      this.searchCountryViewModelProvider = new SwitchingProvider<>(appComponentImpl, 97);
      this.spaDetailsViewModelProvider = new SwitchingProvider<>(appComponentImpl, 98);
      this.tCSViewModelProvider = new SwitchingProvider<>(appComponentImpl, 99);
      this.terminalViewModelProvider = new SwitchingProvider<>(appComponentImpl, 100);
      this.tripListingViewModelProvider = new SwitchingProvider<>(appComponentImpl, 101);
      // Id 106 pairs with case 106, which builds TripsFilterViewModel without arguments.
      this.tripsFilterViewModelProvider = new SwitchingProvider<>(appComponentImpl, 106);
      this.verifyCardViewModelProvider = new SwitchingProvider<>(appComponentImpl, 102);
      // Built lazily at the first get(), by which time the view model fields above are set;
      // caching keeps later injections from rebuilding the map.
      this.appViewModelFactoryProvider = DoubleCheck.provider(new SwitchingProvider<AppViewModelFactory>(appComponentImpl, 103));
      // Same map contents as the app factory, but a separate map object inside a separately cached
      // factory.
      this.flowViewModelFactoryProvider = DoubleCheck.provider(new SwitchingProvider<FlowViewModelFactory>(appComponentImpl, 104));
    }

    /**
     * The only injection the root component performs; it gives VACApp the dispatching injector
     * that leads to all the subcomponents above.
     */
    @Override
    public void inject(VACApp app) {
      injectVACApp(app);
    }

    private VACApp injectVACApp(VACApp instance) {
      // Each call builds a new dispatching injector and map and hands it to VACApp.
      VACAppMembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      return instance;
    }

    /**
     * One class serves every binding: the id picks what get() builds, and implementing
     * InstanceProvider as well lets the same objects fill the view model map.
     */
    private static final class SwitchingProvider<T> implements Provider<T>, InstanceProvider<T> {
      private final AppComponentImpl appComponentImpl;

      /**
       * Fixed at construction; it must match a case in get(), or get() throws AssertionError.
       */
      private final int id;

      SwitchingProvider(AppComponentImpl appComponentImpl, int id) {
        this.appComponentImpl = appComponentImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Dispatches on id; except where the field was wrapped by DoubleCheck, each call builds a
        // new object.
        switch (id) {
          // Cases 0 to 51, and 105, only create factory objects holding the parent component; the
          // subcomponent itself is made later, when the injector calls create().
          case 0: // AccountSubcomponent.Factory
            return (T) new AccountSubcomponentFactory(appComponentImpl);
          case 1: // AirportFilterSubcomponent.Factory
            return (T) new AirportFilterSubcomponentFactory(appComponentImpl);
          case 2: // AirportSearchSubcomponent.Factory
            return (T) new AirportSearchSubcomponentFactory(appComponentImpl);
          case 3: // AllMembershipsSubcomponent.Factory
            return (T) new AllMembershipsSubcomponentFactory(appComponentImpl);
          case 4: // AllowBiometricsSubcomponent.Factory
            return (T) new AllowBiometricsSubcomponentFactory(appComponentImpl);
          case 5: // AllowTrackingSubcomponent.Factory
            return (T) new AllowTrackingSubcomponentFactory(appComponentImpl);
          case 6: // AppRatingDialogSubcomponent.Factory
            return (T) new AppRatingDialogSubcomponentFactory(appComponentImpl);
          case 7: // AppRatingFeedbackSubcomponent.Factory
            return (T) new AppRatingFeedbackSubcomponentFactory(appComponentImpl);
          case 8: // AppRatingFeedbackCompleteSubcomponent.Factory
            return (T) new AppRatingFeedbackCompleteSubcomponentFactory(appComponentImpl);
          case 9: // BiometricsPreferencesSubcomponent.Factory
            return (T) new BiometricsPreferencesSubcomponentFactory(appComponentImpl);
          case 10: // ChangeRegionDialogSubcomponent.Factory
            return (T) new ChangeRegionDialogSubcomponentFactory(appComponentImpl);
          case 11: // ContactSubcomponent.Factory
            return (T) new ContactSubcomponentFactory(appComponentImpl);
          case 12: // DiningDetailsSubcomponent.Factory
            return (T) new DiningDetailsSubcomponentFactory(appComponentImpl);
          case 13: // DiningDiscountDialogSubcomponent.Factory
            return (T) new DiningDiscountDialogSubcomponentFactory(appComponentImpl);
          case 14: // DiningQRDialogSubcomponent.Factory
            return (T) new DiningQRDialogSubcomponentFactory(appComponentImpl);
          case 15: // ExploreFilterSubcomponent.Factory
            return (T) new ExploreFilterSubcomponentFactory(appComponentImpl);
          case 16: // ExploreV2Subcomponent.Factory
            return (T) new ExploreV2SubcomponentFactory(appComponentImpl);
          case 17: // FTAuthorisePaymentSubcomponent.Factory
            return (T) new FTAuthorisePaymentSubcomponentFactory(appComponentImpl);
          case 18: // FTBookingDetailsSubcomponent.Factory
            return (T) new FTBookingDetailsSubcomponentFactory(appComponentImpl);
          case 19: // FTBookingSuccessSubcomponent.Factory
            return (T) new FTBookingSuccessSubcomponentFactory(appComponentImpl);
          case 20: // FTCancelBookingSubcomponent.Factory
            return (T) new FTCancelBookingSubcomponentFactory(appComponentImpl);
          case 21: // FTDateDialogSubcomponent.Factory
            return (T) new FTDateDialogSubcomponentFactory(appComponentImpl);
          case 22: // FTNetworkDetailsSubcomponent.Factory
            return (T) new FTNetworkDetailsSubcomponentFactory(appComponentImpl);
          case 23: // FTNoAvailabilityDialogSubcomponent.Factory
            return (T) new FTNoAvailabilityDialogSubcomponentFactory(appComponentImpl);
          case 24: // FTOrderSummarySubcomponent.Factory
            return (T) new FTOrderSummarySubcomponentFactory(appComponentImpl);
          case 25: // FTPassengerDetailsSubcomponent.Factory
            return (T) new FTPassengerDetailsSubcomponentFactory(appComponentImpl);
          case 26: // FTPassengerDialogSubcomponent.Factory
            return (T) new FTPassengerDialogSubcomponentFactory(appComponentImpl);
          case 27: // FTTimeDialogSubcomponent.Factory
            return (T) new FTTimeDialogSubcomponentFactory(appComponentImpl);
          case 28: // FastTrackDetailsSubcomponent.Factory
            return (T) new FastTrackDetailsSubcomponentFactory(appComponentImpl);
          case 29: // FlowSubcomponent.Factory
            return (T) new FlowSubcomponentFactory(appComponentImpl);
          case 30: // HomeContainerSubcomponent.Factory
            return (T) new HomeContainerSubcomponentFactory(appComponentImpl);
          case 31: // HomeSubcomponent.Factory
            return (T) new HomeSubcomponentFactory(appComponentImpl);
          case 32: // LanguageSettingsSubcomponent.Factory
            return (T) new LanguageSettingsSubcomponentFactory(appComponentImpl);
          case 33: // LoungeDetailsSubcomponent.Factory
            return (T) new LoungeDetailsSubcomponentFactory(appComponentImpl);
          case 34: // LoungeQRDialogSubcomponent.Factory
            return (T) new LoungeQRDialogSubcomponentFactory(appComponentImpl);
          case 35: // MembershipSubcomponent.Factory
            return (T) new MembershipSubcomponentFactory(appComponentImpl);
          case 36: // MembershipGuidesSubcomponent.Factory
            return (T) new MembershipGuidesSubcomponentFactory(appComponentImpl);
          case 37: // MembershipRemovedSubcomponent.Factory
            return (T) new MembershipRemovedSubcomponentFactory(appComponentImpl);
          case 38: // MyTripsV2Subcomponent.Factory
            return (T) new MyTripsV2SubcomponentFactory(appComponentImpl);
          case 39: // NetworkBusySubcomponent.Factory
            return (T) new NetworkBusySubcomponentFactory(appComponentImpl);
          case 40: // PegasusHomeSubcomponent.Factory
            return (T) new PegasusHomeSubcomponentFactory(appComponentImpl);
          case 41: // PrebookBannerDetailsSubcomponent.Factory
            return (T) new PrebookBannerDetailsSubcomponentFactory(appComponentImpl);
          case 42: // PrivacySubcomponent.Factory
            return (T) new PrivacySubcomponentFactory(appComponentImpl);
          case 43: // RemoveMembershipDialogSubcomponent.Factory
            return (T) new RemoveMembershipDialogSubcomponentFactory(appComponentImpl);
          case 44: // RetailDetailsSubcomponent.Factory
            return (T) new RetailDetailsSubcomponentFactory(appComponentImpl);
          case 45: // SearchCountrySubcomponent.Factory
            return (T) new SearchCountrySubcomponentFactory(appComponentImpl);
          case 46: // SpaDetailsSubcomponent.Factory
            return (T) new SpaDetailsSubcomponentFactory(appComponentImpl);
          case 47: // SpaQRDialogSubcomponent.Factory
            return (T) new SpaQRDialogSubcomponentFactory(appComponentImpl);
          case 48: // TCSSubcomponent.Factory
            return (T) new TCSSubcomponentFactory(appComponentImpl);
          case 49: // TerminalDialogSubcomponent.Factory
            return (T) new TerminalDialogSubcomponentFactory(appComponentImpl);
          case 50: // TripListingSubcomponent.Factory
            return (T) new TripListingSubcomponentFactory(appComponentImpl);
          case 51: // VerifyCardSubcomponent.Factory
            return (T) new VerifyCardSubcomponentFactory(appComponentImpl);
          // Delegates to the NetworkModule from the builder; runs once, thanks to the DoubleCheck
          // wrapper on id 52.
          case 52: // LatamApi
            return (T) appComponentImpl.networkModule.provideApiService();
          // Also cached, so this constructor runs once per component.
          case 53: // AppExecutors
            return (T) new AppExecutors();
          case 54: // MembershipDragonCardViewModel
            return (T) new MembershipDragonCardViewModel();
          // View model cases first build a new repository through the component, so two
          // AccountViewModels get two AppRepository objects.
          case 55: // AccountViewModel
            return (T) new AccountViewModel(appComponentImpl.appRepository());
          case 56: // AirportFilterViewModel
            return (T) new AirportFilterViewModel();
          // No dependencies to pass; the provider still exists so that the shared factories can
          // create it by class.
          case 57: // AirportSearchViewModel
            return (T) new AirportSearchViewModel();
          case 58: // AllMembershipsViewModel
            return (T) new AllMembershipsViewModel(appComponentImpl.accountRepository());
          case 59: // AllowTrackingViewModel
            return (T) new AllowTrackingViewModel(appComponentImpl.trackingRepository());
          case 60: // AppRatingFeedbackCompleteViewModel
            return (T) new AppRatingFeedbackCompleteViewModel();
          case 61: // AppRatingFeedbackViewModel
            return (T) new AppRatingFeedbackViewModel(appComponentImpl.ratingRepository());
          case 62: // AppRatingViewModel
            return (T) new AppRatingViewModel();
          case 63: // ContactViewModel
            return (T) new ContactViewModel();
          case 64: // DefaultAppViewModel
            return (T) new DefaultAppViewModel();
          case 65: // DiningDetailsViewModel
            return (T) new DiningDetailsViewModel(appComponentImpl.diningRepository());
          case 66: // DiningDiscountViewModel
            return (T) new DiningDiscountViewModel();
          case 67: // DiningQrViewModel
            return (T) new DiningQrViewModel();
          case 68: // ExploreFilterViewModel
            return (T) new ExploreFilterViewModel();
          case 69: // ExploreViewModelV2
            return (T) new ExploreViewModelV2(appComponentImpl.exploreRepository());
          case 70: // FTAuthorisePaymentViewModel
            return (T) new FTAuthorisePaymentViewModel(appComponentImpl.fastTrackRepository());
          case 71: // FTBookingDetailsViewModel
            return (T) new FTBookingDetailsViewModel(appComponentImpl.fastTrackRepository());
          case 72: // FTCancelBookingViewModel
            return (T) new FTCancelBookingViewModel(appComponentImpl.fastTrackRepository());
          case 73: // FTDateViewModel
            return (T) new FTDateViewModel();
          case 74: // FTNetworkDetailsViewModel
            return (T) new FTNetworkDetailsViewModel(appComponentImpl.fastTrackRepository());
          case 75: // FTOrderSummaryViewModel
            return (T) new FTOrderSummaryViewModel(appComponentImpl.fastTrackRepository());
          case 76: // FTPassengerDetailsViewModel
            return (T) new FTPassengerDetailsViewModel(appComponentImpl.fastTrackRepository());
          // Listed as a view model in its own right, with its own FastTrackRepository.
          case 77: // FastTrackBaseViewModel
            return (T) new FastTrackBaseViewModel(appComponentImpl.fastTrackRepository());
          case 78: // FastTrackDetailsViewModel
            return (T) new FastTrackDetailsViewModel(appComponentImpl.fastTrackRepository());
          // FlowRepo is the only repository built without AppExecutors.
          case 79: // FlowViewModelImpl
            return (T) new FlowViewModelImpl(appComponentImpl.flowRepo());
          case 80: // HomeViewModel
            return (T) new HomeViewModel(appComponentImpl.homeRepository());
          case 81: // HomeViewModel2
            return (T) new HomeViewModel2();
          case 82: // LanguageViewModel
            return (T) new LanguageViewModel(appComponentImpl.languageSettingRepository());
          case 83: // ListViewModel
            return (T) new ListViewModel();
          case 84: // LoungeDetailsViewModel
            return (T) new LoungeDetailsViewModel(appComponentImpl.loungeDetailsRepository());
          // LoungeQRViewModel is the only user of DragonCardRepository.
          case 85: // LoungeQRViewModel
            return (T) new LoungeQRViewModel(appComponentImpl.dragonCardRepository());
          case 86: // MembershipGuidesViewModel
            return (T) new MembershipGuidesViewModel(appComponentImpl.membershipRepository());
          case 87: // MembershipRemovedViewModel
            return (T) new MembershipRemovedViewModel();
          case 88: // MembershipViewModel
            return (T) new MembershipViewModel(appComponentImpl.accountRepository());
          // MyTripsViewModel takes the trips-filter repository, not TripRepository, which only
          // case 101 uses.
          case 89: // MyTripsViewModel
            return (T) new MyTripsViewModel(appComponentImpl.tripsFilterRepository());
          case 90: // NoAvailabilityViewModel
            return (T) new NoAvailabilityViewModel();
          case 91: // PassengerCounterViewModel
            return (T) new PassengerCounterViewModel();
          case 92: // PrebookBannerViewModel
            return (T) new PrebookBannerViewModel();
          case 93: // PreferencesViewModel
            return (T) new PreferencesViewModel();
          case 94: // PrivacyViewModel
            return (T) new PrivacyViewModel(appComponentImpl.privacyRepository());
          case 95: // RemoveMembershipViewModel
            return (T) new RemoveMembershipViewModel(appComponentImpl.accountRepository());
          case 96: // RetailDetailsViewModel
            return (T) new RetailDetailsViewModel(appComponentImpl.homeIndexRepository());
          case 97: // SearchCountryViewModel
            return (T) new SearchCountryViewModel();
          case 98: // SpaDetailsViewModel
            return (T) new SpaDetailsViewModel(appComponentImpl.spaRepository());
          case 99: // TCSViewModel
            return (T) new TCSViewModel();
          case 100: // TerminalViewModel
            return (T) new TerminalViewModel();
          case 101: // TripListingViewModel
            return (T) new TripListingViewModel(appComponentImpl.tripRepository());
          // VerifyCardViewModel receives ApiDependencies, built from the API and executors,
          // instead of a feature repository.
          case 102: // VerifyCardViewModel
            return (T) new VerifyCardViewModel(appComponentImpl.apiDependencies());
          // Runs once behind DoubleCheck; the map it passes is built at that moment from the view
          // model provider fields.
          case 103: // AppViewModelFactory
            return (T) new AppViewModelFactory(appComponentImpl.mapOfClassOfAndInstanceProviderOfViewModel());
          // Gets a map separate from case 103's, holding the same provider objects.
          case 104: // FlowViewModelFactory
            return (T) new FlowViewModelFactory(appComponentImpl.mapOfClassOfAndInstanceProviderOfViewModel());
          // The trips-filter factory, numbered after the view model factories; renumbering it
          // means changing initialize() and this case together.
          case 105: // TripsFilterDialogSubcomponent.Factory
            return (T) new TripsFilterDialogSubcomponentFactory(appComponentImpl);
          // Built with no arguments, like FTDateViewModel in case 73.
          case 106: // TripsFilterViewModel
            return (T) new TripsFilterViewModel();
          // An id set in initialize() that has no case here fails at its first get() with an
          // AssertionError carrying the id.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
