/*
 * Base activity that inflates its binding and builds its view model by reading the subclass's
 * second type argument reflectively and passing it to the injected factory. The view model field
 * stays unset until initBinding runs, so getViewModel and requireViewModel throw before then.
 * FlowViewModel hands intents to handleIntent, which does nothing here.
 */
package com.lantavo.intlapp.modules.ktx.ui.flow

import android.view.LayoutInflater
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import com.lantavo.intlapp.modules.ktx.ui.ArchActivity
import com.lantavo.intlapp.modules.ktx.ui.ViewModelHost
import app.ext.BindingInflater
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import javax.inject.Inject
import app.viewmodel.FlowViewModelFactory

abstract class FlowArchActivity<VB : ViewDataBinding, VM : FlowViewModel> : ArchActivity<VB>(), ViewModelHost<VB, VM>,
    UIIntentHandler, app.lifecycle.inject.Injectable {

    @Inject
    lateinit var viewModelFactory: FlowViewModelFactory
    private lateinit var viewModel: VM

    override fun getViewModel(): VM = requireViewModel()
    fun requireViewModel(): VM = viewModel
    fun requireViewModelFactory(): FlowViewModelFactory {
        return viewModelFactory
    }

    open fun getInflater(): LayoutInflater {
        return layoutInflater
    }

    open fun getLifecycleOwner(): LifecycleOwner {
        return this
    }

    fun setViewModel(viewModel: VM) {
        this.viewModel = viewModel
    }

    override fun initViews() {
        viewBinding = BindingInflater.inflateFlowActivity(this)
    }

    /**
     * No-op by default; subclasses override it to react to intents their view model sends.
     */
    override fun handleIntent(intent: UIIntent) {
    }

    override fun initBinding() {
        // The view model class is the second type argument of the concrete subclass
        val genericSuperclass: Type? = javaClass.genericSuperclass
        // This reads only the direct superclass's type arguments. A deeper subclass gets its
        // parent's arguments, or FlowViewModel if the parent has none, and a generic type argument
        // makes the cast throw.
        val viewModelClass: Class<*> = if (genericSuperclass is ParameterizedType) {
            genericSuperclass.actualTypeArguments[1] as Class<*>
        } else FlowViewModel::class.java

        val vm = if (requireViewModelFactory() != null) {
            requireViewModelFactory().create(
                viewModelClass as Class<VM>,
                this,
                this,
                intent.extras
            ) as FlowViewModel
        } else requireViewModelFactory().create(viewModelClass as Class<VM>) as FlowViewModel
        setViewModel(vm as VM)
    }
}
