package com.lantavo.en.latam.activity.airportservice.parking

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
import com.lantavo.en.latam.R
import com.lantavo.en.latam.activity.BaseLatamActivity
import com.lantavo.en.latam.adapter.ParkingAdapter
import com.lantavo.en.latam.net.LacHttpCallback2
import com.lantavo.en.latam.net.entity.AirportEntity
import com.lantavo.en.latam.net.entity.AsDetailsEntity
import com.lantavo.en.latam.net.entity.ErrorEntity
import com.lantavo.en.latam.net.entity.ParkingEntity
import com.lantavo.en.latam.net.entity.ParkingListEntity
import com.lantavo.en.latam.utils.UIHelper
import com.lantavo.en.latam.utils.analytics.AnalyticsTracker
import com.example.dpnetword.entity.BaseResponseEntity
import helper.ViewUtils

/**
 * 机场停车服务列表页
 *
 * 展示可用的停车区域，用户可选择后进入停车预订详情页。
 */
class AirportParkingActivity : BaseLatamActivity() {

    private var parkingAdapter: ParkingAdapter? = null

    override fun getLayoutId(): Int = R.layout.activity_airport_parking

    override fun hasToolbar(): Boolean = true

    override fun initViews() {
        findViewById<RecyclerView>(R.id.rv_parking)?.run {
            layoutManager = LinearLayoutManager(this@AirportParkingActivity)
            addItemDecoration(SpacingDecoration())
            // The list comes from the "parking_list" extra set by loadParkingList. This page does
            // not fetch it again.
            parkingAdapter = ParkingAdapter(intent.getParcelableArrayListExtra("parking_list")).apply {
                addHeaderView(createHeaderView())
                setOnItemClickListener { adapter, _, position ->
                    openParkingDetails(adapter.data[position] as ParkingEntity)
                }
            }
            adapter = parkingAdapter
        }
    }

    /**
     * 创建列表头部视图
     */
    private fun createHeaderView(): View {
        // The header texts are fixed strings, set once when the header is inflated.
        return layoutInflater.inflate(R.layout.view_airport_service_header, null).apply {
            findViewById<TextView>(R.id.tv_intro)?.text =
                LanguageManager.getString("book_airport_parking")
            findViewById<TextView>(R.id.tv_services_title)?.text =
                LanguageManager.getString("parking_available_prompt")
            findViewById<TextView>(R.id.tv_get_started_prompt)?.text =
                LanguageManager.getString("select_parking_area")
        }
    }

    /**
     * 跳转至停车预订详情页
     * @param parking 用户选中的停车区域
     */
    private fun openParkingDetails(parking: ParkingEntity?) {
        // The tapped parking entry is passed along with the details payload. Nothing opens when
        // the payload is null.
        val params = RequestParams(ApiEndpoints.argentinaParkConfirm).apply {
            putJsonParam("code", parking?.code)
        }
        HttpRequests.postJson(
            params,
            object : LacHttpCallback2<BaseResponseEntity<AsDetailsEntity>>(this) {
                override fun onSuccess(result: BaseResponseEntity<AsDetailsEntity>?) {
                    result?.payload?.let {
                        ParkingDetailsActivity.start(this@AirportParkingActivity, it, parking)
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
            // The spacing matches the fast pass list: no top gap at position 0, 13dp at 1, 3dp
            // after that. The last position gets a 20dp bottom gap, and the sides get 13dp.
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
        /**
         * 加载停车列表，若可用则跳转至停车列表页
         */
        @JvmStatic
        fun loadParkingList(context: Context?, airport: AirportEntity?) {
            // The list is fetched before this page opens, so this path never launches it with an
            // empty list.
            val params = RequestParams(ApiEndpoints.argentinaParkList).apply {
                putJsonParam("airportCode", airport?.airportCode)
            }
            HttpRequests.postJson(
                params,
                object : LacHttpCallback2<BaseResponseEntity<ParkingListEntity>>(context) {
                    override fun onSuccess(result: BaseResponseEntity<ParkingListEntity>?) {
                        // An alert note takes priority over any list in the same response, and
                        // navigation is skipped.
                        if (handleInsufficientEntitlement(context, result)) {
                            return
                        }
                        // The list is copied into an ArrayList because putParcelableArrayListExtra
                        // takes one. A null parkList gives an empty list.
                        val parkingList = ArrayList<ParkingEntity>().apply {
                            result?.payload?.parkList?.let { addAll(it) }
                        }
                        // An empty list ends quietly: no page opens and no message is shown.
                        if (parkingList.isEmpty()) {
                            return
                        }
                        context?.startActivity(
                            Intent(context, AirportParkingActivity::class.java)
                                .putExtra("airport", airport)
                                .putParcelableArrayListExtra("parking_list", parkingList)
                        )
                    }

                    override fun onFailure(
                        error: ErrorEntity?,
                        result: BaseResponseEntity<ParkingListEntity>?
                    ): Boolean {
                        // Once the alert has been shown, super.onFailure is not called, so the
                        // base failure handling does not run.
                        if (handleInsufficientEntitlement(context, result)) {
                            return false
                        }
                        return super.onFailure(error, result)
                    }
                }
            )
        }

        /**
         * 处理权益不足提示
         * @return true 表示已处理并拦截，false 表示未处理
         */
        @JvmStatic
        fun handleInsufficientEntitlement(
            context: Context?,
            result: BaseResponseEntity<ParkingListEntity>?
        ): Boolean {
            // A null payload or an empty alertNote means there is nothing to handle. A non-empty
            // note is shown as an alert and tracked under the caller's class name, or "" when
            // context is null.
            if (result?.payload?.alertNote.isNullOrEmpty()) {
                return false
            }
            UIHelper.showAlert(context, result?.payload?.alertNote)
            AnalyticsTracker.trackWithPage(
                context?.javaClass?.simpleName ?: "",
                "argentina_parking_insufficient_entitlement"
            )
            return true
        }
    }
}
