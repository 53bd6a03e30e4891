/*
 * Dialog fragment base that inflates its binding through BindingInflater and builds the view model
 * class named by its second generic argument with the injected factory, handing it the view
 * lifecycle owner and the fragment arguments.
 */
package com.lantavo.intlapp.modules.ktx.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import app.ext.BindingInflater
import app.viewmodel.AppViewModelFactory
import java.lang.reflect.ParameterizedType
import javax.inject.Inject

/**
 * 说明：mvvm dialog fragment
 */
abstract class DpArchDialogFragment<VB : ViewDataBinding,VM: AppViewModel> : ArchDialogFragment<VB>(), ViewModelHost<VB,VM>, app.lifecycle.inject.Injectable {

    @Inject lateinit var viewModelFactory: AppViewModelFactory

    lateinit var viewModel: VM
    override fun provideViewModel(): VM {
        return viewModel
    }

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding: ViewDataBinding = BindingInflater.inflate(inflater, container, this)
        // The cast is unchecked, so a mismatch with VB only shows up later, when a VB member is
        // used.
        viewBinding = binding as VB
        return binding.root
    }

    override fun initViewBinding() {
        val superClass = this::class.java.genericSuperclass
        // Same lookup as the activity: index 1 of the direct superclass's type arguments, or
        // AppViewModel when that superclass is not parameterized.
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
