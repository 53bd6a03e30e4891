/*
 * Extends LoadMaster with a loading overlay and a network-error overlay, both built in
 * initLoadingViews, hidden at first and sized to fill the view. showLoading shows the loading
 * overlay and hides the error one, while showError only makes the error overlay visible.
 * hideLoading and hideViews hide both, fading them through fadeOut when alphaOut is true. The
 * error overlay's close button runs the listener set through setOnErrorCloseClickListener if there
 * is one, otherwise it fades the overlay out itself, and retry goes to the base class's
 * onRetryListener.
 */
package com.lantavo.en.latam.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lantavo.en.latam.R
import com.lantavo.intlapp.dpviews.LoadMaster
import com.lantavo.intlapp.dpviews.LoadingProgressBar
import com.lantavo.intlapp.dpviews.LoadingViewConfig

class LacLoadMaster : LoadMaster {

    /**
     * Set in initLoadingViews; reading either lateinit view before that throws.
     */
    private lateinit var loadingView: ViewGroup
    private lateinit var errorView: NetErrorView
    private var onErrorCloseClickListener: View.OnClickListener? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun initLoadingViews() {
        // 初始化加载视图
        val loadingView =
            LayoutInflater.from(context).inflate(R.layout.view_loading, this, false)
        loadingView.setBackgroundColor(
            ContextCompat.getColor(
                loadingView.context,
                R.color.color_3c3c3c
            )
        )
        // A customizer registered in LoadingViewConfig may adjust the inflated view, its progress
        // bar and its tip text before the view is stored.
        if (LoadingViewConfig.getInstance().getLoadingViewCustomizer() != null) {
            LoadingViewConfig.getInstance().getLoadingViewCustomizer()
                .customize(
                    loadingView,
                    loadingView.findViewById<LoadingProgressBar>(R.id.progress_loading),
                    loadingView.findViewById<TextView>(R.id.tipTextView)
                )
        }
        // The cast needs the root of view_loading to be a ViewGroup.
        this.loadingView = loadingView as ViewGroup
        loadingView.visibility = View.GONE
        // -1 is MATCH_PARENT for width and height, so the overlay covers the whole view.
        addView(loadingView, -1, -1)

        // 初始化加载失败视图
        val errorView = NetErrorView(context)
        errorView.setBackgroundColor(Color.WHITE)
        errorView.setOnErrorViewClickListener(object : NetErrorView.ErrorViewClickListener {
            override fun onClose(v: View) {
                // A caller's listener replaces the default close entirely, so the overlay stays
                // visible unless that listener hides it.
                if (onErrorCloseClickListener != null) {
                    onErrorCloseClickListener!!.onClick(v)
                } else {
                    // The visibility check keeps an already hidden overlay from being animated;
                    // otherwise a 200 ms fade-out is attached before it is set to GONE.
                    if (errorView.visibility == View.VISIBLE) {
                        val anim: Animation =
                            AnimationUtils.loadAnimation(v.context, R.anim.alpha_out)
                        anim.duration = 200
                        this@LacLoadMaster.errorView.animation = anim
                        this@LacLoadMaster.errorView.visibility = View.GONE
                    }
                }
            }

            override fun onRetry(v: View) {
                // Read into a local once before the null-safe call.
                val rl: LoadMaster.OnRetryListener? = onRetryListener
                rl?.onRetry(v)
            }
        })
        errorView.visibility = View.GONE
        this.errorView = errorView
        addView(errorView, -1, -1)
    }

    /**
     * alphaOut is ignored and the loading overlay's visibility is left unchanged.
     */
    override fun showError(alphaOut: Boolean) {
        // 暂不处理动画
        errorView.visibility = View.VISIBLE
    }

    override fun showLoading() {
        loadingView.visibility = View.VISIBLE
        errorView.visibility = View.GONE
    }

    override fun hideLoading() {
        hideViews(true)
    }

    override fun getLoadingView(): ViewGroup {
        return loadingView
    }

    /**
     * hideLoading always takes the fading branch.
     */
    override fun hideViews(alphaOut: Boolean) {
        if (alphaOut) {
            fadeOut(loadingView)
            fadeOut(errorView)
        } else {
            loadingView.visibility = View.GONE
            errorView.visibility = View.GONE
        }
    }

    fun setOnErrorCloseClickListener(onErrorCloseClickListener: View.OnClickListener?) {
        this.onErrorCloseClickListener = onErrorCloseClickListener
    }
}
