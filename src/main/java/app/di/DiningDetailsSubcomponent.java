/*
 * Dagger subcomponent injecting a DiningDetailsActivityKt from BindingModule; Factory.create takes
 * the activity to build it, and ActivityScope bindings are held once per subcomponent.
 */
package app.di;

import com.lantavo.en.latam.ktx.ui.dining.DiningDetailsActivityKt;
import com.lantavo.intlapp.modules.ktx.retention.ActivityScope;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@ActivityScope
@Subcomponent(modules = BindingModule.class)
public interface DiningDetailsSubcomponent extends AndroidInjector<DiningDetailsActivityKt> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<DiningDetailsActivityKt> {
    }
}
