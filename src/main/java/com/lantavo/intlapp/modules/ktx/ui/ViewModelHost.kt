/*
 * Exposes the layout id, variable id and view model of a host.
 */
package com.lantavo.intlapp.modules.ktx.ui

interface ViewModelHost<VB, VM> {
    fun getLayoutId(): Int
    fun getVariableId(): Int
    fun provideViewModel(): VM
}
