/*
 * Defines the app's singleton Dagger graph from the four listed modules. Its builder needs the
 * Application bound by setApplication before build(), and inject fills VACApp's injected members.
 */
package app.di

import android.app.Application
import com.lantavo.en.latam.VACApp
import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjectionModule
import javax.inject.Singleton

@Singleton
@Component(
    modules = [AndroidInjectionModule::class, NetworkModule::class, BaseModule::class, ViewModelModule::class]
)
interface AppComponent {
    @Component.Builder
    interface Builder {
        fun build(): AppComponent

        @BindsInstance
        fun setApplication(application: Application): Builder
    }

    fun inject(app: VACApp)
}
