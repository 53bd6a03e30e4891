/*
 * Injects LoungeDetailsActivityKt through dagger-android using BindingModule; ActivityScope
 * bindings are reused only inside the injector that the Factory creates for one activity instance.
 */
package app.di;

import com.lantavo.en.latam.ktx.ui.lounge.LoungeDetailsActivityKt;
import com.lantavo.intlapp.modules.ktx.retention.ActivityScope;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@ActivityScope
@Subcomponent(modules = BindingModule.class)
public interface LoungeDetailsSubcomponent extends AndroidInjector<LoungeDetailsActivityKt> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<LoungeDetailsActivityKt> {
    }
}
