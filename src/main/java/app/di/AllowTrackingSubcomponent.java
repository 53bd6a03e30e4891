/*
 * Declares the activity-scoped subcomponent, using BindingModule, that dagger.android builds
 * through its nested Factory to inject an AllowTrackingActivity.
 */
package app.di;

import com.lantavo.en.latam.ktx.ui.tracking.AllowTrackingActivity;
import com.lantavo.intlapp.modules.ktx.retention.ActivityScope;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@ActivityScope
@Subcomponent(modules = BindingModule.class)
public interface AllowTrackingSubcomponent extends AndroidInjector<AllowTrackingActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AllowTrackingActivity> {
    }
}
