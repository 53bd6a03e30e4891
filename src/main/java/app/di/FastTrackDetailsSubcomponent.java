/*
 * Dagger subcomponent injecting a FastTrackDetailsActivity from BindingModule; Factory.create
 * takes the activity to build it, and ActivityScope bindings are held once per subcomponent.
 */
package app.di;

import com.lantavo.en.latam.ktx.ui.fasttrack.FastTrackDetailsActivity;
import com.lantavo.intlapp.modules.ktx.retention.ActivityScope;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@ActivityScope
@Subcomponent(modules = BindingModule.class)
public interface FastTrackDetailsSubcomponent extends AndroidInjector<FastTrackDetailsActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FastTrackDetailsActivity> {
    }
}
