/*
 * Builds the view tree of screens for fragments, plain activities and flow activities. Each entry
 * point inflates the outer layout_vac_arch binding and hands it to setupTitleBar. setupTitleBar
 * fills its linearContainer with an optional title bar chosen by the style, then a
 * layout_fl_content frame holding the screen's own layout and, when requested, a LoadMaster.
 * Bindings and the LoadMaster reach the screen only through ViewBindingCallback: onLoadMasterReady
 * first, from inflateContent, then onBindingCreated from setupTitleBar. Every child binding gets
 * the same view model variable, view model and lifecycle owner.
 */
package app.ui.binding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import app.ext.BindingInflater
import app.ext.loadImageWithOptions
import logging.Logger
import com.lantavo.en.latam.R
import app.databinding.FrameLayoutBinding
import app.databinding.AppBarBinding
import app.databinding.ToolbarBinding2
import app.databinding.BaseLinearBinding
import com.lantavo.en.latam.ktx.ui.ScreenHost
import com.lantavo.en.latam.ktx.ui.VACArchActivity
import com.lantavo.en.latam.ktx.ui.VACArchFragment
import com.lantavo.en.latam.ktx.ui.VACFlowArchActivity
import com.lantavo.en.latam.ktx.util.addLoadMaster
import com.lantavo.en.latam.net.entity.DragonImageEntity
import com.lantavo.en.latam.utils.LogoUtils
import com.lantavo.en.latam.utils.OfflineMembershipUtils
import com.lantavo.intlapp.dpviews.LoadMaster
import com.lantavo.intlapp.modules.ktx.ui.AppViewModel
import com.lantavo.intlapp.modules.ktx.ui.flow.FlowViewModel
import kotlin.jvm.JvmStatic

object VacArchInflater {

    /**
     * Fragment inflate
     */
    @JvmStatic
    fun <VB : ViewDataBinding, VM : AppViewModel> bindFragment(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
        vacArchFragment: VACArchFragment<VB, VM>,
        onBindingCallback: ViewBindingCallback<VB>?
    ) {
        // attachToParent is false, so the outer view is not added to container here. The method
        // returns nothing, so the fragment gets this binding only as layoutVacArchBinding in
        // onBindingCreated.
        val vacArchBinding =
            DataBindingUtil.inflate<BaseLinearBinding>(
                inflater,
                R.layout.layout_vac_arch,
                container,
                false
            )
        // Only the fragment path binds the outer layout itself, using bindingViewModel() and the
        // view lifecycle owner. The activity paths leave both unset on the outer binding.
        vacArchBinding.setVariable(
            vacArchFragment.viewModelVariableId(),
            vacArchFragment.bindingViewModel()
        )
        vacArchBinding.lifecycleOwner = vacArchFragment.viewLifecycleOwner
        setupTitleBar(
            vacArchBinding,
            vacArchFragment,
            vacArchFragment.titleBarStyle(),
            vacArchFragment.layoutInflater(),
            vacArchFragment.viewModelVariableId(),
            vacArchFragment.viewModel(),
            vacArchFragment.lifecycleOwner(),
            vacArchFragment.layoutRes(),
            onBindingCallback
        )
    }

    /**
     * Activity inflate
     */
    @JvmStatic
    fun <VB : ViewDataBinding, VM : AppViewModel> bindActivity(
        vacArchActivity: VACArchActivity<VB, VM>,
        onBindingCallback: ViewBindingCallback<VB>?
    ) {
        // setContentView makes layout_vac_arch the activity's content view, replacing any content
        // set before. This must therefore run where the activity may set its content.
        val vacArchBinding = DataBindingUtil.setContentView<BaseLinearBinding>(
            vacArchActivity,
            R.layout.layout_vac_arch
        )
        setupTitleBar(
            vacArchBinding,
            vacArchActivity,
            vacArchActivity.titleBarStyle(),
            vacArchActivity.layoutInflater(),
            vacArchActivity.viewModelVariableId(),
            vacArchActivity.viewModel(),
            vacArchActivity.lifecycleOwner(),
            vacArchActivity.layoutRes(),
            onBindingCallback
        )
    }

    /**
     * Same steps as bindActivity, for activities whose view model is a FlowViewModel.
     */
    @JvmStatic
    fun <VB : ViewDataBinding, VM : FlowViewModel> bindFlowActivity(
        vacArchActivity: VACFlowArchActivity<VB, VM>,
        onBindingCallback: ViewBindingCallback<VB>?
    ) {
        val vacArchBinding = DataBindingUtil.setContentView<BaseLinearBinding>(
            vacArchActivity,
            R.layout.layout_vac_arch
        )
        setupTitleBar(
            vacArchBinding,
            vacArchActivity,
            vacArchActivity.titleBarStyle(),
            vacArchActivity.layoutInflater(),
            vacArchActivity.viewModelVariableId(),
            vacArchActivity.viewModel(),
            vacArchActivity.lifecycleOwner(),
            vacArchActivity.layoutRes(),
            onBindingCallback
        )
    }

    /**
     * The title bar is inflated before the content, so it comes first among linearContainer's
     * children. For a style matching neither case, both title-bar bindings stay null in the
     * callback.
     */
    private fun <VB : ViewDataBinding> setupTitleBar(
        vacArchBinding: BaseLinearBinding,
        vacArchView: ScreenHost,
        titleBarStyle: Int,
        layoutInflater: LayoutInflater,
        viewModelVariableId: Int,
        viewModel: ViewModel,
        lifecycleOwner: LifecycleOwner,
        layoutRes: Int,
        onBindingCallback: ViewBindingCallback<VB>?
    ) {
        val container: ViewGroup = vacArchBinding.linearContainer
        var contentBinding: VB?
        var normalTitleBarBinding: ToolbarBinding2? = null
        var centerTitleBarBinding: AppBarBinding? = null
        // 735: centered title bar, 734: normal title bar, any other style (such as 736): no title bar
        when (titleBarStyle) {
            735 -> {
                centerTitleBarBinding = inflateBindingView<AppBarBinding>(
                    vacArchView,
                    layoutInflater,
                    viewModelVariableId,
                    viewModel,
                    lifecycleOwner,
                    container,
                    R.layout.layout_titlebar_center_vb
                )
                // Once the centered bar exists, fetches the logo entity and shows its topLogo in
                // the bar's logo view.
                loadTitleLogo(centerTitleBarBinding.logo.logoView)
            }

            734 -> {
                normalTitleBarBinding = inflateBindingView<ToolbarBinding2>(
                    vacArchView,
                    layoutInflater,
                    viewModelVariableId,
                    viewModel,
                    lifecycleOwner,
                    container,
                    R.layout.layout_titlebar_normal_vb
                )
                // The normal bar keeps its logo view inside its nested contentBinding.
                loadTitleLogo(normalTitleBarBinding.contentBinding.logoView)
            }
        }
        contentBinding =
            inflateContent(
                layoutInflater,
                viewModelVariableId,
                viewModel,
                lifecycleOwner,
                layoutRes,
                container,
                vacArchView,
                onBindingCallback
            )

        // Runs after inflateContent, which has already sent onLoadMasterReady, so the callback
        // sees the LoadMaster before the bindings.
        onBindingCallback?.onBindingCreated(
            normalTitleBarBinding,
            centerTitleBarBinding,
            vacArchBinding,
            contentBinding
        )
    }

    /**
     * The layout's generated binding class must be VB. The cast is unchecked under erasure, so a
     * mismatch throws ClassCastException only where the caller uses the result as its concrete
     * type.
     */
    @JvmStatic
    fun <VB : ViewDataBinding> inflateBinding(
        layoutInflater: LayoutInflater,
        viewModelVariableId: Int,
        viewModel: ViewModel,
        lifecycleOwner: LifecycleOwner,
        vacArchView: ScreenHost,
        root: ViewGroup,
        layoutRes: Int
    ): VB {
        return BindingInflater.inflateInto(
            layoutInflater,
            root,
            layoutRes,
            viewModelVariableId,
            viewModel,
            lifecycleOwner
        ) as VB
    }

    /**
     * FL inflate
     */
    private fun <VB : ViewDataBinding> inflateContent(
        layoutInflater: LayoutInflater,
        viewModelVariableId: Int,
        viewModel: ViewModel,
        lifecycleOwner: LifecycleOwner,
        layoutRes: Int,
        container: ViewGroup,
        vacArchView: ScreenHost,
        onBindingCallback: ViewBindingCallback<VB>?
    ): VB {
        // layoutRes is not inflated into container directly but into this wrapper's frameLayout.
        // layout_fl_content must generate a FrameLayoutBinding or this cast throws.
        val binding =
            BindingInflater.inflateInto(
                layoutInflater,
                container,
                R.layout.layout_fl_content,
                viewModelVariableId,
                viewModel,
                lifecycleOwner
            ) as FrameLayoutBinding
        var loadMaster: LoadMaster? = null
        val contentView: VB
        // The LoadMaster is attached to the frame only after the screen layout is inside it.
        // Otherwise loadMaster stays null.
        if (vacArchView.usesLoadMaster()) {
            contentView = inflateBinding(
                layoutInflater,
                viewModelVariableId,
                viewModel,
                lifecycleOwner,
                vacArchView,
                binding.frameLayout,
                layoutRes
            )
            // The screen becomes the retry listener only if it implements
            // LoadMaster.OnRetryListener; otherwise null is passed.
            loadMaster = binding.frameLayout.addLoadMaster(vacArchView as? LoadMaster.OnRetryListener)
        } else {
            contentView = inflateBinding(
                layoutInflater,
                viewModelVariableId,
                viewModel,
                lifecycleOwner,
                vacArchView,
                binding.frameLayout,
                layoutRes
            )
        }
        // Called on both paths, with null when usesLoadMaster() is false.
        onBindingCallback?.onLoadMasterReady(loadMaster)
        return contentView
    }

    /**
     * Same as inflateBinding with the host first; setupTitleBar uses it for the two title-bar
     * layouts.
     */
    @JvmStatic
    fun <VB : ViewDataBinding> inflateBindingView(
        vacArchView: ScreenHost,
        layoutInflater: LayoutInflater,
        viewModelVariableId: Int,
        viewModel: ViewModel,
        lifecycleOwner: LifecycleOwner,
        root: ViewGroup,
        layoutRes: Int
    ): VB {
        return inflateBinding(
            layoutInflater,
            viewModelVariableId,
            viewModel,
            lifecycleOwner,
            vacArchView,
            root,
            layoutRes
        )
    }

    private fun loadTitleLogo(logoView: ImageView?) {
        // A null logo view skips the load. Inside run, this is logoView, so onLogoLoaded gets the
        // same ImageView as target and view.
        logoView?.run {
            LogoUtils.loadLogo(context) {
                onLogoLoaded(logoView, this, it)
            }
        }
    }

    private fun onLogoLoaded(targetView: ImageView, view: ImageView, entity: DragonImageEntity) {
        // Logs OfflineMembershipUtils.getAgentId() through Logger.e each time a logo entity
        // arrives.
        Logger.e("initBaseLatamTitleBar: onLogoGet: " + OfflineMembershipUtils.getAgentId())
        // Loads entity.topLogo, with R.drawable.logo_home in both drawable arguments.
        targetView.loadImageWithOptions(
            view.context,
            entity.topLogo,
            R.drawable.logo_home,
            R.drawable.logo_home
        )
    }
}
