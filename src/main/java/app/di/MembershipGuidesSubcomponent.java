/*
 * Injects MembershipGuidesActivity through dagger-android with BindingModule bindings;
 * ActivityScope bindings are shared only within the injector that the Factory builds for that
 * activity instance.
 */
package app.di;

import com.lantavo.en.latam.ktx.ui.membership.MembershipGuidesActivity;
import com.lantavo.intlapp.modules.ktx.retention.ActivityScope;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@ActivityScope
@Subcomponent(modules = BindingModule.class)
public interface MembershipGuidesSubcomponent extends AndroidInjector<MembershipGuidesActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MembershipGuidesActivity> {}
}
