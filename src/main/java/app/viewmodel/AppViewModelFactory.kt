/*
 * Builds view models from an injected map of classes to providers. It tries an exact class match
 * first, then the first registered class that is a subtype of the requested one. The Factory
 * create and createSimple pass no owner, observer or extras. Only the four-argument create with a
 * lifecycle owner binds an AppViewModel and sets its bundle.
 */
package app.viewmodel

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lantavo.intlapp.modules.ktx.ui.AppViewModel
import com.lantavo.intlapp.modules.ktx.ui.LoadingObserver
import provider.InstanceProvider
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AppViewModelFactory @Inject constructor(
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

    /**
     * A model with no lifecycle owner and no extras, as create(modelClass).
     */
    fun <T : ViewModel> createSimple(modelClass: Class<T>): T {
        return create(modelClass)
    }

    fun <T : ViewModel> create(
        modelClass: Class<T>,
        lifecycleOwner: LifecycleOwner?,
        dpObserverView: LoadingObserver?,
        extras: Bundle?
    ): T {
        var creator: InstanceProvider<ViewModel>? = creators[modelClass]
        if (creator == null) {
            // With several matching subtypes, the winner depends on the map's iteration order.
            creator = creators.entries.firstOrNull {
                modelClass.isAssignableFrom(it.key)
            }?.value
            if (creator == null) {
                throw IllegalArgumentException("unknown model class $modelClass")
            }
        }

        val viewModel = creator.get() as T

        // Other models, or calls without an owner, are returned as built, and extras are dropped.
        if (viewModel is AppViewModel && lifecycleOwner != null) { // todo 与Flow.ViewModel处理方式不一致
            viewModel
                .apply {
                    bindLifecycleOwner(lifecycleOwner, dpObserverView)
                    bundle = extras
                }
        }
        return viewModel
    }

}
