/*
 * Dagger subcomponent injecting a PrebookBannerDetailsActivity from BindingModule; Factory.create
 * takes the activity instance to build it, and ActivityScope bindings are held once per
 * subcomponent.
 */
package app.di;

import com.lantavo.en.latam.ktx.ui.prebook.PrebookBannerDetailsActivity;
import com.lantavo.intlapp.modules.ktx.retention.ActivityScope;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@ActivityScope
@Subcomponent(modules = BindingModule.class)
public interface PrebookBannerDetailsSubcomponent extends AndroidInjector<PrebookBannerDetailsActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PrebookBannerDetailsActivity> {
    }
}
