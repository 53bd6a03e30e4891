/*
 * Creates view models from an injected class-to-provider map, trying an exact match first and then
 * the first registered subtype of the requested class. Only the four-argument create with a
 * non-null lifecycle owner configures a FlowViewModel. It sets the bundle from extras, then binds
 * the model to the owner with the loading observer. The single-argument create passes nulls and
 * skips this.
 */
package app.viewmodel

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lantavo.intlapp.modules.ktx.ui.LoadingObserver
import com.lantavo.intlapp.modules.ktx.ui.flow.FlowViewModel
import provider.InstanceProvider
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FlowViewModelFactory @Inject constructor(
    private val creators: @JvmSuppressWildcards Map<Class<out ViewModel>, InstanceProvider<ViewModel>>
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return create(
            modelClass,
            lifecycleOwner = null,
            dpObserverView = null,
            extras = null
        )
    }


    fun <T : ViewModel> create(
        modelClass: Class<T>,
        lifecycleOwner: LifecycleOwner?,
        dpObserverView: LoadingObserver?,
        extras: Bundle?
    ): T {
        var creator: InstanceProvider<ViewModel>? = creators[modelClass]
        if (creator == null) {
            creator = creators.entries.firstOrNull {
                modelClass.isAssignableFrom(it.key)
            }?.value
            // A class with neither an exact nor a subtype match throws IllegalArgumentException.
            if (creator == null) {
                throw IllegalArgumentException("unknown model class $modelClass")
            }
        }

        val viewModel = creator.get() as T

        if (viewModel is FlowViewModel && lifecycleOwner != null) {
            viewModel
                .apply {
                    this.bundle = extras
                    this.bindLifecycleOwner(lifecycleOwner, dpObserverView)
                }
        }
        return viewModel
    }

}
