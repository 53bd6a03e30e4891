/*
 * Dagger subcomponent that injects MembershipRemovedActivity under ActivityScope using
 * BindingModule; dagger-android passes each activity instance to the Factory to get an injector
 * for it.
 */
package app.di;

import com.lantavo.en.latam.ktx.ui.membership.MembershipRemovedActivity;
import com.lantavo.intlapp.modules.ktx.retention.ActivityScope;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@ActivityScope
@Subcomponent(modules = BindingModule.class)
public interface MembershipRemovedSubcomponent extends AndroidInjector<MembershipRemovedActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MembershipRemovedActivity> {}
}
