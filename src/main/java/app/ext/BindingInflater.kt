/*
 * Inflates data-binding layouts for views, fragments and activities, then binds a view model
 * variable and a lifecycle owner. Each method inflates first, then calls setVariable and
 * setLifecycleOwner, so LiveData read by the layout is observed, and returns the binding.
 */
package app.ext

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import com.lantavo.intlapp.modules.ktx.ui.AppViewModel
import com.lantavo.intlapp.modules.ktx.ui.DpArchActivity
import com.lantavo.intlapp.modules.ktx.ui.ViewModelHost
import com.lantavo.intlapp.modules.ktx.ui.flow.FlowArchActivity
import com.lantavo.intlapp.modules.ktx.ui.flow.FlowViewModel

internal object BindingInflater {

    /**
     * Attaches with attachToParent true, so the root is already inside viewGroup on return; a null
     * viewModel is skipped, but the owner is always set.
     */
    @JvmStatic
    fun <T : ViewDataBinding> inflateInto(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup,
        layoutRes: Int,
        variableId: Int,
        viewModel: ViewModel?,
        owner: LifecycleOwner
    ): T {
        val binding: T = DataBindingUtil.inflate<T>(
            layoutInflater,
            layoutRes,
            viewGroup,
            true
        )
        if (viewModel != null) {
            binding.setVariable(variableId, viewModel)
        }
        binding.setLifecycleOwner(owner)
        return binding
    }

    /**
     * Inflates detached (attachToParent false), as a fragment's onCreateView needs, with container
     * used only for layout params; the layout id, variable id and view model all come from the
     * host.
     */
    @JvmStatic
    fun <VB : ViewDataBinding, VM : ViewModel> inflate(
        inflater: LayoutInflater,
        container: ViewGroup?,
        archBindingView: ViewModelHost<VB, VM>
    ): VB {
        val binding: VB = DataBindingUtil.inflate<VB>(
            inflater,
            archBindingView.getLayoutId(),
            container,
            false
        )
        binding.setVariable(archBindingView.getVariableId(), archBindingView.provideViewModel())
        // Hosts that are not a LifecycleOwner get no owner, so LiveData in their layout is not
        // observed.
        if (archBindingView is LifecycleOwner) {
            //若拥有自己的生命周期，则使用其 LifecycleOwner；Fragment 使用其视图的 LifecycleOwner。
            binding.setLifecycleOwner(if (archBindingView is Fragment) archBindingView.getViewLifecycleOwner() else archBindingView)
        }
        return binding
    }


    @JvmStatic
    fun <VB : ViewDataBinding, VM : AppViewModel> inflateActivity(
        activity: DpArchActivity<VB, VM>
    ): VB {
        // setContentView both inflates the layout and installs it as the activity's content, so no
        // parent or attach flag is given.
        val binding =
            DataBindingUtil.setContentView<VB>(activity, activity.getLayoutId())
        val variableId = activity.getVariableId()
        val viewModel = activity.provideViewModel()
        binding.setVariable(variableId, viewModel)
        binding.setLifecycleOwner(activity)
        return binding
    }

    @JvmStatic
    fun <VB : ViewDataBinding, VM : FlowViewModel> inflateFlowActivity(
        activity: FlowArchActivity<VB, VM>
    ): VB {
        val binding =
            DataBindingUtil.setContentView<VB>(activity, activity.getLayoutId())
        val variableId = activity.getVariableId()
        val viewModel = activity.requireViewModel()
        binding.setVariable(variableId, viewModel)
        binding.setLifecycleOwner(activity)
        return binding
    }

}
