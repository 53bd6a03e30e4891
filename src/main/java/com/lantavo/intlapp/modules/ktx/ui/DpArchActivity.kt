/*
 * Activity base that inflates its binding through BindingInflater and builds its view model with
 * the injected factory, using the class given as its second generic argument.
 */
package com.lantavo.intlapp.modules.ktx.ui

import android.view.LayoutInflater
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import app.ext.BindingInflater
import app.viewmodel.AppViewModelFactory
import java.lang.reflect.ParameterizedType
import javax.inject.Inject

abstract class DpArchActivity<VB : ViewDataBinding, VM: AppViewModel> : ArchActivity<VB>(), ViewModelHost<VB,VM>, app.lifecycle.inject.Injectable {

    /**
     * Reading this before injection throws, so injection must happen before initBinding runs.
     */
    @Inject lateinit var viewModelFactory: AppViewModelFactory

    lateinit var viewModel: VM
    override fun provideViewModel(): VM {
        return viewModel
    }


    open val inflater: LayoutInflater get() = layoutInflater

    open val viewModelStoreOwner: LifecycleOwner get() = this

    override fun initViews() {
        viewBinding = BindingInflater.inflateActivity(this)
    }

    override fun initBinding() {
        // Reads the direct superclass's type arguments: for a subclass declared as
        // DpArchActivity<XBinding, XViewModel>, index 1 yields XViewModel; if that superclass is
        // not parameterized, it falls back to AppViewModel.
        val superClass = this::class.java.genericSuperclass
        val modelClass = if (superClass is ParameterizedType) {
            superClass.actualTypeArguments[1] as Class<VM>
        } else {
            AppViewModel::class.java as Class<VM>
        }
        this.viewModel = if (this.viewModelFactory != null) {
            this.viewModelFactory.create(modelClass, this, this, intent.extras)
        } else {
            this.viewModelFactory.createSimple(modelClass)
        }
    }
}
