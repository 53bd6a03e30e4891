package app.di;

import android.app.Application;

import com.lantavo.en.latam.VACApp;
import com.lantavo.en.latam.VACAppMembersInjector;

import java.util.Collections;
import java.util.Map;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * The component AppComponent declares, in Dagger's generated form. No module of the graph
 * contributes an injector factory, so the dispatching injector gets two empty maps.
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerAppComponent {
  private DaggerAppComponent() {
  }

  public static AppComponent.Builder builder() {
    return new Builder();
  }

  private static final class Builder implements AppComponent.Builder {
    private Application setApplication;

    @Override
    public Builder setApplication(Application application) {
      this.setApplication = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public AppComponent build() {
      Preconditions.checkBuilderRequirement(setApplication, Application.class);
      return new AppComponentImpl(setApplication);
    }
  }

  private static final class AppComponentImpl implements AppComponent {
    private final AppComponentImpl appComponentImpl = this;

    private AppComponentImpl(Application setApplicationParam) {

    }

    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.<Object>newInstance(
          Collections.<Class<?>, Provider<AndroidInjector.Factory<?>>>emptyMap(),
          Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    @Override
    public void inject(VACApp app) {
      injectVACApp(app);
    }

    private VACApp injectVACApp(VACApp instance) {
      VACAppMembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }
}
