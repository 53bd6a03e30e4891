package com.lantavo.en.latam.activity.airportservice.fastpass

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiEndpoints
import app.http.HttpRequests
import app.http.RequestParams
import app.locale.LanguageManager
import trace.ClickTrace
import com.lantavo.en.latam.R
import com.lantavo.en.latam.activity.BaseLatamActivity
import com.lantavo.en.latam.activity.airportservice.AsBookingDetailsActivity
import com.lantavo.en.latam.adapter.TerminalAdapter
import com.lantavo.en.latam.net.LacHttpCallback2
import com.lantavo.en.latam.net.entity.AirportEntity
import com.lantavo.en.latam.net.entity.AsDetailsEntity
import com.lantavo.en.latam.net.entity.ErrorEntity
import com.lantavo.en.latam.net.entity.TerminalEntity
import com.lantavo.en.latam.utils.analytics.AnalyticsTracker
import com.example.dpnetword.entity.BaseResponseEntity
import helper.ViewUtils
import guard.ClickGuard

/**
 * 快速通道站点选择列表页
 *
 * 展示可用快速通道站点列表，用户选择后进入快速通道预订详情页。
 */
class FastPassActivity : BaseLatamActivity() {

    private var terminalAdapter: TerminalAdapter? = null
    private var servicesTitleView: TextView? = null
    private var clickGuard: ClickGuard? = null

    override fun getLayoutId(): Int = R.layout.activity_fast_pass

    override fun hasToolbar(): Boolean = true

    fun isSwipeBackEnabled(): Boolean = true

    /**
     * The guard is created on first click. When it intercepts a click, the back-button tracking
     * and the base handling are both skipped.
     */
    override fun onClick(view: View?) {
        if (clickGuard == null) {
            clickGuard = ClickGuard()
        }
        // 点击拦截检查，被拦截时不再处理
        if (clickGuard!!.shouldIntercept(
                ClickTrace.create(
                    "com/lantavo/en/latam/activity/airportservice/fastpass/FastPassActivity",
                    "onClick",
                    arrayOf<Any?>(view)
                )
            )
        ) {
            return
        }
        if (view?.id == R.id.btn_back) {
            AnalyticsTracker.track("argentina_fast_pass_select_back")
        }
        super.onClick(view)
    }

    /**
     * After the base retry handling, the list is requested again from scratch.
     */
    override fun onRetry(v: View?) {
        super.onRetry(v)
        loadData()
    }

    /**
     * The airport code sent with the request comes from the "airport_code" extra set by start().
     */
    override fun loadData() {
        super.loadData()
        loadMaster?.showLoading()

        val params = RequestParams(ApiEndpoints.argentinaFastPassList).apply {
            putJsonParam("airportCode", intent.getStringExtra("airport_code"))
        }
        HttpRequests.postJson(
            params,
            object : LacHttpCallback2<BaseResponseEntity<TerminalEntity>>(this, false) {
                override fun onSuccess(result: BaseResponseEntity<TerminalEntity>?) {
                    val payload = result?.payload
                    // A null payload shows the error state. A payload with a null or empty cipList
                    // clears the list and still shows content.
                    if (payload != null) {
                        terminalAdapter?.replaceData(payload.cipList ?: arrayListOf())
                        // Notes are used when they join to non-empty text, e.g. ["a", "b"] gives
                        // "a\nb". Null or empty notes fall back to a prompt chosen by
                        // "airport_type". That prompt is formatted with the first station name, or
                        // "" when there are no stations.
                        servicesTitleView?.text = payload.notes
                            ?.joinToString("\n")
                            ?.takeIf { it.isNotEmpty() }
                            ?: LanguageManager.formatString(
                                LanguageManager.getString(
                                    if (intent.getStringExtra("airport_type") == "eze_airport_services_native") {
                                        "dev_eze_book_fast_pass_prompt"
                                    } else {
                                        "aep_book_fast_pass_prompt"
                                    }
                                ),
                                payload.cipList?.firstOrNull()?.stationName ?: ""
                            )
                        loadMaster?.showContent()
                    } else {
                        loadMaster?.showError()
                    }
                }

                override fun onFailure(
                    error: ErrorEntity?,
                    result: BaseResponseEntity<TerminalEntity>?
                ): Boolean {
                    // The error state is shown before the base callback decides the return value.
                    loadMaster?.showError()
                    return super.onFailure(error, result)
                }
            }
        )
    }

    override fun initViews() {
        findViewById<RecyclerView>(R.id.rv_fast_pass)?.run {
            layoutManager = LinearLayoutManager(this@FastPassActivity)
            addItemDecoration(SpacingDecoration())
            terminalAdapter = TerminalAdapter().apply {
                addHeaderView(createHeaderView())
                setOnItemClickListener { adapter, _, position ->
                    openBookingDetails(adapter.data[position] as TerminalEntity.DataBean)
                }
            }
            adapter = terminalAdapter
        }
    }

    /**
     * 创建列表头部视图
     */
    private fun createHeaderView(): View {
        // The title view is kept in a field so loadTerminals can fill it once the response
        // arrives.
        return layoutInflater.inflate(R.layout.view_airport_service_header, null).apply {
            servicesTitleView = findViewById(R.id.tv_services_title)
        }
    }

    /**
     * 跳转至预订详情页
     * @param terminal 用户选中的站点数据
     */
    private fun openBookingDetails(terminal: TerminalEntity.DataBean?) {
        // A tap sends a confirm request first. The details page opens, and the selection is
        // tracked, only when the response carries a payload.
        val params = RequestParams(ApiEndpoints.argentinaFastPassConfirmCip).apply {
            putJsonParam("code", terminal?.networkCode)
        }
        HttpRequests.postJson(
            params,
            object : LacHttpCallback2<BaseResponseEntity<AsDetailsEntity>>(this) {
                override fun onSuccess(result: BaseResponseEntity<AsDetailsEntity>?) {
                    result?.payload?.let {
                        AsBookingDetailsActivity.launch(
                            this@FastPassActivity, it, "97",
                            intent.getStringExtra("airport_type")
                        )
                        AnalyticsTracker.track("argentina_fast_pass_select_terminal")
                    }
                }
            }
        )
    }

    /**
     * 列表项间距装饰器
     */
    private class SpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect, view: View,
            parent: RecyclerView, state: RecyclerView.State
        ) {
            // Position 0 gets no top gap, position 1 gets 13dp and later positions 3dp. The last
            // position also gets a 20dp bottom gap. With itemCount 2, position 1 gets both 13dp
            // top and 20dp bottom. The sides are always 13dp.
            val lp = view.layoutParams as RecyclerView.LayoutParams
            when (lp.viewLayoutPosition) {
                1 -> outRect.top = ViewUtils.dpToPx(view.context, 13f)
                in 2..Int.MAX_VALUE -> outRect.top = ViewUtils.dpToPx(view.context, 3f)
            }
            if (lp.viewLayoutPosition == state.itemCount - 1) {
                outRect.bottom = ViewUtils.dpToPx(view.context, 20f)
            }
            outRect.left = ViewUtils.dpToPx(view.context, 13f)
            outRect.right = ViewUtils.dpToPx(view.context, 13f)
        }
    }

    companion object {
        @JvmStatic
        fun startFromAirport(context: Context?, airport: AirportEntity?) {
            // This fixes airport_type to "eze_airport_services_native", so the title fallback uses
            // "dev_eze_book_fast_pass_prompt".
            start(context, airport?.airportCode, "eze_airport_services_native")
        }

        /**
         * Any other airportType, including null, falls back to "aep_book_fast_pass_prompt". A null
         * context starts nothing.
         */
        @JvmStatic
        fun start(context: Context?, airportCode: String?, airportType: String?) {
            context?.startActivity(
                Intent(context, FastPassActivity::class.java)
                    .putExtra("airport_code", airportCode)
                    .putExtra("airport_type", airportType)
            )
        }
    }
}
