/*
 * Lets the user pick a lounge visit day on a vertical calendar and hands the chosen Date back to
 * the caller. Starter.start packs the lounge's local date, the caller's current choice, the
 * day-offset window, the time zone and the blocked days into a Bundle and launches the screen for
 * a result. initView reads those extras, then initCalendarView turns them into a selectable range,
 * installs the listeners and preselects the caller's day when it falls inside the range. Taps
 * update selectedDate and enable the confirm button, and onClick returns selectedDate under the
 * same "select_date" key the caller sent.
 */
package com.lantavo.en.latam.activity.lounge.prebooking

import com.lantavo.intlapp.utils.AirportSelectUtils
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import trace.ClickTrace
import com.lantavo.en.latam.R
import com.lantavo.en.latam.activity.BaseLatamActivity
import com.lantavo.intlapp.utils.CollectionUtils2
import com.lantavo.intlapp.utils.IntentHelper
import com.lantavo.intlapp.utils.PermissionHelper
import com.lantavo.intlapp.utils.StringUtils
import com.haibin.calendarview.CalendarView
import com.haibin.calendarview.VerticalCalendarView
import logging.Logger
import guard.ClickGuard
import app.locale.LanguageManager
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class PrebookingDateActivity : BaseLatamActivity(), CalendarView.OnCalendarInterceptListener,
    CalendarView.OnCalendarSelectListener {
    companion object Starter {
        fun start(
            context: FragmentActivity?,
            loungeLocalDate: Date,
            selectDate: Date,
            maxServiceDateDiff: Int,
            minServiceDateDiff: Int,
            timeZone: TimeZone,
            disableDates: ArrayList<String?>?,
            resultCallback: AirportSelectUtils.AirportSelectCallback?,
        ) {
            // These extra keys must match the ones initView reads; "local_date" is the base the
            // day window is counted from, and "select_date" is only a preselection.
            val args = Bundle()
            args.putSerializable("local_date", loungeLocalDate)
            args.putSerializable("select_date", selectDate)
            args.putInt("max_service_date_diff", maxServiceDateDiff)
            args.putInt("min_service_date_diff", minServiceDateDiff)
            args.putSerializable("time_zone", timeZone)
            args.putSerializable("disable_dates", disableDates)
            IntentHelper.startActivityForResultWithBundle(
                context, PrebookingDateActivity::class.java, args, 111, resultCallback
            )
        }
    }

    /**
     * Day offsets from the lounge local date; the defaults match the ones initView falls back to
     * when the extras are absent.
     */
    private var minServiceDateDiff = 2
    private var maxServiceDateDiff = 180
    /**
     * Holds the day that confirm returns. It starts as the lounge local date and becomes the first
     * selectable day, the preselected day or the last tapped day.
     */
    private var selectedDate: Date? = null
    private var hourAllowance: String? = null
    private var timeZone: TimeZone? = null
    private var initialSelectDate: Date? = null
    private lateinit var confirmButton: Button

    private var mClickGuard: ClickGuard? = null

    private var disableDates: ArrayList<String>? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_prebooking_date
    }

    override fun getTitleBarLayoutId(): Int {
        return R.layout.layout_newbar_center_gray2
    }

    override fun hasTitleBar(): Boolean {
        return true
    }

    override fun onClick(v: View?) {
        if (mClickGuard == null) {
            mClickGuard = ClickGuard()
        }
        // A click that ClickGuard intercepts for this trace is dropped before any handling, so
        // confirm cannot be acted on while it is intercepted.
        if (mClickGuard!!.shouldIntercept(ClickTrace.create("com/lantavo/en/latam/activity/lounge/prebooking/PrebookingDateActivity", "onClick", arrayOf(v)))) {
            return
        }
        super.onClick(v)
        when (v?.id) {
            R.id.btn_confirm -> {
                val args = Bundle()
                // The result carries selectedDate under the same key the caller used for its
                // initial choice.
                args.putSerializable("select_date", selectedDate)
                IntentHelper.finishOk(this, args)
                finish()
            }
            else -> {
            }
        }
    }

    override fun initView() {
        setTitleByKey("visit_date")
        // These casts are non-null, so the screen depends on the caller supplying local_date,
        // select_date and time_zone, as Starter.start always does.
        selectedDate = intent.getSerializableExtra("local_date") as Date
        initialSelectDate = intent.getSerializableExtra("select_date") as Date
        hourAllowance = intent.getStringExtra("hour_allowance")
        maxServiceDateDiff = intent.getIntExtra("max_service_date_diff", 180)
        minServiceDateDiff = intent.getIntExtra("min_service_date_diff", 2)
        timeZone = intent.getSerializableExtra("time_zone") as TimeZone
        disableDates = intent.getSerializableExtra("disable_dates") as ArrayList<String>?
        if (timeZone == null) {
            timeZone = TimeZone.getDefault()
        }
        //初始化控件
        confirmButton = findAndBindClick<View>(R.id.btn_confirm, true) as Button
        // The calendar needs the extras and confirmButton, because initCalendarView may disable or
        // enable it.
        initCalendarView()
    }

    //region 日历控件

    private fun initCalendarView() {
        if (selectedDate == null) {
            selectedDate = Calendar.getInstance(timeZone).time
        }

        val calendarView = findViewById<VerticalCalendarView>(R.id.calendarView)
        // Offsets are applied in the lounge time zone, so day boundaries follow that zone. With
        // the defaults, a local date of day D gives a range from D+2 to D+180, and month is
        // shifted to 1-based for setRange.
        val startDate = Calendar.getInstance(timeZone, Locale.getDefault())
        startDate.time = selectedDate
        startDate.add(Calendar.DAY_OF_MONTH, minServiceDateDiff)
        val startDateInMilliseconds = startDate.time
        val startYear = startDate.get(Calendar.YEAR)
        val startMonth = startDate.get(Calendar.MONTH) + 1
        val startDay = startDate.get(Calendar.DAY_OF_MONTH)
        val endDate = Calendar.getInstance(timeZone, Locale.getDefault())
        endDate.time = selectedDate
        endDate.add(Calendar.DAY_OF_MONTH, maxServiceDateDiff)
        val endDateInMilliseconds = endDate.time
        val endYear = endDate.get(Calendar.YEAR)
        val endMonth = endDate.get(Calendar.MONTH) + 1
        val endDay = endDate.get(Calendar.DAY_OF_MONTH)

        // Until the user taps or a preselection applies, selectedDate is the first selectable day,
        // while the button may still be disabled.
        selectedDate = startDateInMilliseconds

        Logger.debug(
            "Calendar range: startYear:%s, startMonth:%s, startDay:%s, endYear:%s, endMonth:%s, endDay:%s",
            startYear,
            startMonth,
            startDay,
            endYear,
            endMonth,
            endDay
        )

        // 设置时区
        val currentTimezone = timeZone
        // Passes the same zone to the view so its days line up with the range computed above.
        calendarView.setTimeZone(currentTimezone)
        // 设置日期范围
        calendarView.setRange(
            startYear, startMonth, startDay,  // 起始日期：年/月/日
            endYear, endMonth, endDay // 终止日期：年/月/日
        )
        //设置点击拦截
        calendarView.setOnCalendarInterceptListener(this)
        //设置月份布局绑定
        calendarView.setOnVerticalItemInitialize { viewHolder, _, year, month ->
            val monthView = viewHolder.itemView.findViewById<TextView>(R.id.current_month_view)
            // Builds the month header from a language key such as "month3" for month 3, followed
            // by the year.
            val titleStr = String.format("%s %s", LanguageManager.getString(String.format("month%s", month)), year)
            monthView.text = titleStr
        }
        //设置日期选择监听
        calendarView.setOnCalendarSelectListener(this)
        //设置点击拦截
        calendarView.setOnCalendarInterceptListener(object : CalendarView.OnCalendarInterceptListener {
            // Blocks a day only when its text form appears in disableDates. That text is the year,
            // then StringUtils.padNumber of month and day, joined by hyphens, so entries must use
            // exactly that form. An empty or null list blocks nothing.
            override fun onCalendarIntercept(calendar: com.haibin.calendarview.Calendar): Boolean {
                return if (!CollectionUtils2.isEmptyCollection(disableDates)) {
                    val calendarDateStr = String.format(
                        "%s-%s-%s",
                        calendar.year,
                        StringUtils.padNumber(calendar.month),
                        StringUtils.padNumber(calendar.day)
                    )
                    val position = CollectionUtils2.indexOfObject(disableDates, calendarDateStr)
                    position != -1
                } else false
            }

            override fun onCalendarInterceptClick(calendar: com.haibin.calendarview.Calendar, isClick: Boolean) {
                // Only logs the blocked tap or scroll; no user-facing feedback is given here.
                Logger.warn(String.format("%s%s", calendar.toString(), if (isClick) "拦截不可点击" else "拦截滚动到无效日期"))
            }
        })
        //初始化周标题
        initWeekHeaders(calendarView)
        //设置开始选择日期
        if (!(initialSelectDate !== null
               && dayOf(initialSelectDate!!) >= dayOf(startDateInMilliseconds)
               && dayOf(initialSelectDate!!) <= dayOf(endDateInMilliseconds))) {
            confirmButton.isEnabled = false
        } else {
            selectStartDate(calendarView)
        }
    }

    /**
     * Packs a date into a sortable integer in the lounge zone, so year Y, month 3, day 12 becomes
     * Y*10000 + 312. Integer order then matches calendar day order.
     */
    private fun dayOf(date: Date): Int {
        val c = Calendar.getInstance(timeZone)
        c.time = date
        return c[Calendar.YEAR] * 10000 + (c[Calendar.MONTH] + 1) * 100 + c[Calendar.DAY_OF_MONTH]
    }

    private fun initWeekHeaders(calendarView: VerticalCalendarView) {
        val configuration = this.activity.resources.configuration
        // The calendar built here is only used for logging; the headers below do not depend on it.
        val locale = configuration.locales[0]
        val calendar = Calendar.getInstance(timeZone, locale)
        val loungeLocalDate = intent.getSerializableExtra("local_date")
        if (loungeLocalDate !== null) {
            calendar.time = loungeLocalDate as Date?
            Logger.info("lounge local date: $calendar")
        }

        // 获取所有包含星期信息的 LinearLayout
        val calendarRow = findViewById<ViewGroup>(R.id.calendar_row)

        // 星期标题数组
        val weeks = arrayOf(
            "Week_Sunday",
            "Week_Monday",
            "Week_Tuesday",
            "Week_Wednesday",
            "Week_Thursday",
            "Week_Friday",
            "Week_Saturday"
        )
        // 遍历每个星期布局
        for (i in 0 until 7) {
            // Expects calendar_row to have at least seven TextView children. Headers are always
            // written Sunday first, whatever the locale's first weekday.
            val child = calendarRow.getChildAt(i) as TextView
            val week = LanguageManager.getString(weeks[i]).uppercase(Locale.getDefault())
            child.text = week
        }
    }

    private fun selectStartDate(calendarView: VerticalCalendarView) {
        // Get the initial selected date (start date)
        val startSelectableDate: Date? = initialSelectDate
        if (startSelectableDate !== null) {
            val startSelectableCalendar = Calendar.getInstance(timeZone)
            startSelectableCalendar.time = initialSelectDate
            // The calendar library uses 1-based months, so java.util.Calendar's 0-based month is
            // shifted by one, matching the conversion back in toSystemCalendar.
            val startSelectableCalendarObj = com.haibin.calendarview.Calendar().apply {
                year = startSelectableCalendar[Calendar.YEAR]
                month = startSelectableCalendar[Calendar.MONTH] +1
                day = startSelectableCalendar[Calendar.DAY_OF_MONTH]
            }
            Logger.debug("startSelectableCalendar:$startSelectableCalendarObj")
            // Scrolling brings the preselected day into view; selectedDate and the button are set
            // here directly rather than through onCalendarSelect.
            calendarView.scrollToCalendar(
                startSelectableCalendarObj.year, startSelectableCalendarObj.month, startSelectableCalendarObj.day
            )
            selectedDate = initialSelectDate
            confirmButton.isEnabled = true
        } else {
            //Keep the button disabled because there is no selectable date
            confirmButton.isEnabled = false
        }
    }

    /** 日历点击监听事件*/
    override fun onCalendarSelect(calendar: com.haibin.calendarview.Calendar?, isClick: Boolean) {
        // A tapped day replaces any preselection, and the button is enabled because intercepted
        // days never reach this callback.
        selectedDate = toSystemCalendar(calendar).time
        confirmButton.isEnabled = true
    }

    /**日历点击监听前拦截*/
    override fun onCalendarIntercept(calendar: com.haibin.calendarview.Calendar?): Boolean {
        // Never blocks a day.
        return false
    }

    /**尝试日历滚动前拦截事件监听*/
    override fun onCalendarInterceptClick(calendar: com.haibin.calendarview.Calendar?, isClick: Boolean) {
        Logger.debug(
            "calendar:%s %s", calendar.toString(), if (isClick) "拦截不可点击" else "拦截滚动到无效日期"
        )
    }

    override fun onCalendarOutOfRange(calendar: com.haibin.calendarview.Calendar?) {

    }

    /**
     * 将第三方日历Calendar转换成系统日历
     *
     * @param calendar year : 年 month : 月 day : 日
     * @return 返回系统日历
     */
    private fun toSystemCalendar(calendar: com.haibin.calendarview.Calendar?): java.util.Calendar {
        // Starts from the current instant in the lounge zone and overwrites only year, month and
        // day. The returned time therefore keeps the current time of day, and a null calendar
        // yields the current moment.
        val systemCalendar = java.util.Calendar.getInstance(timeZone)
        if (calendar != null) {
            systemCalendar.set(java.util.Calendar.YEAR, calendar.year)
            // Converts the library's 1-based month back to java.util.Calendar's 0-based field.
            systemCalendar.set(java.util.Calendar.MONTH, calendar.month - 1)
            systemCalendar.set(java.util.Calendar.DAY_OF_MONTH, calendar.day)
            Logger.warn(
                "第三方日历: %s年%s月%s日, 转换成系统时间: %s",
                calendar.year,
                calendar.month,
                calendar.day,
                systemCalendar,
            )
        }
        return systemCalendar
    }

//endregion
}
