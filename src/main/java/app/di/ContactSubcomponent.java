/*
 * Declares the activity-scoped subcomponent, using BindingModule, that dagger.android builds
 * through its nested Factory to inject a ContactActivityKt.
 */
package app.di;

import com.lantavo.en.latam.ktx.ui.contact.ContactActivityKt;
import com.lantavo.intlapp.modules.ktx.retention.ActivityScope;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@ActivityScope
@Subcomponent(modules = BindingModule.class)
public interface ContactSubcomponent extends AndroidInjector<ContactActivityKt> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ContactActivityKt> {
    }
}
