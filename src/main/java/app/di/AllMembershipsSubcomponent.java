/*
 * Declares the activity-scoped subcomponent, using BindingModule, that dagger.android builds
 * through its nested Factory to inject an AllMembershipsActivity.
 */
package app.di;

import com.lantavo.en.latam.ktx.ui.membership.AllMembershipsActivity;
import com.lantavo.intlapp.modules.ktx.retention.ActivityScope;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@ActivityScope
@Subcomponent(modules = BindingModule.class)
public interface AllMembershipsSubcomponent extends AndroidInjector<AllMembershipsActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AllMembershipsActivity> {
    }
}
