/*
 * Injects NetworkBusyActivity with BindingModule bindings under ActivityScope; the Factory builds
 * one injector per activity instance, and scoped bindings live as long as it.
 */
package app.di;

import com.lantavo.en.latam.ktx.ui.network.NetworkBusyActivity;
import com.lantavo.intlapp.modules.ktx.retention.ActivityScope;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@ActivityScope
@Subcomponent(modules = BindingModule.class)
public interface NetworkBusySubcomponent extends AndroidInjector<NetworkBusyActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<NetworkBusyActivity> {}
}
