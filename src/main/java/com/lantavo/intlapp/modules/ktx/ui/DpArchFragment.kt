/*
 * Fragment base that fills ArchFragment's two hooks: initViewModel builds the view model named by
 * the second generic argument through the injected factory, and createView then inflates the
 * binding with BindingInflater and keeps it in viewBinding.
 */
package com.lantavo.intlapp.modules.ktx.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import app.ext.BindingInflater
import app.viewmodel.AppViewModelFactory
import java.lang.reflect.ParameterizedType
import javax.inject.Inject

abstract class DpArchFragment<VB : ViewDataBinding, VM : AppViewModel> : ArchFragment<VB>(),ViewModelHost<VB,VM>, app.lifecycle.inject.Injectable {
    @Inject lateinit var viewModelFactory: AppViewModelFactory
    lateinit var viewModel: VM
    /**
     * Both getters are open so subclasses can supply another inflater or lifecycle owner; each
     * read fetches the value anew.
     */
    open val inflater: LayoutInflater
        get() = LayoutInflater.from(context)

    open val lifecycleOwner: LifecycleOwner
        get() = viewLifecycleOwner
    override fun provideViewModel(): VM {
        return viewModel
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: ViewDataBinding = BindingInflater.inflate(inflater, container, this)
        viewBinding = binding as VB
        return binding.root
    }

    /**
     * Called by ArchFragment.onCreateView before createView, so viewModel is already set when
     * BindingInflater.inflate receives this fragment.
     */
    override fun initViewModel() {
        val superClass = this::class.java.genericSuperclass
        val modelClass = if (superClass is ParameterizedType) {
            superClass.actualTypeArguments[1] as Class<VM>
        } else {
            AppViewModel::class.java as Class<VM>
        }
        this.viewModel = if (this.viewModelFactory != null) {
            this.viewModelFactory.create(modelClass, viewLifecycleOwner, this, arguments)
        } else {
            this.viewModelFactory.createSimple(modelClass)
        }
    }
}
