/*
 * Receives VacArchInflater's results: onLoadMasterReady first, with null when there is no
 * LoadMaster, then onBindingCreated with both title-bar bindings (at most one non-null) plus the
 * outer and content bindings.
 */
package app.ui.binding

import androidx.databinding.ViewDataBinding
import app.databinding.AppBarBinding
import app.databinding.ToolbarBinding2
import app.databinding.BaseLinearBinding
import com.lantavo.intlapp.dpviews.LoadMaster

interface ViewBindingCallback<VB : ViewDataBinding> {
    fun onLoadMasterReady(loadMaster: LoadMaster?)

    fun onBindingCreated(
        normalTitleBarBinding: ToolbarBinding2?,
        centerTitleBarBinding: AppBarBinding?,
        layoutVacArchBinding: BaseLinearBinding,
        viewBinding: VB
    )
}
