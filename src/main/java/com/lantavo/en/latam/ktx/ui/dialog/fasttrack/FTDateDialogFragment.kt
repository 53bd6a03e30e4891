/*
 * Bottom-sheet date picker. initData reads the local date, day offsets, time zone, disabled dates
 * and advance hours that newInstance stores in the arguments. It limits the calendar to the days
 * from localDate plus the minimum to localDate plus the maximum, and may preselect a date. Picks
 * and month changes then update selectedDate, the month label and the arrow buttons. Confirm hands
 * selectedDate to the DateSelectListener and dismisses; cancel only dismisses. All date math uses
 * the zone from the arguments, falling back to the device default.
 */
package com.lantavo.en.latam.ktx.ui.dialog.fasttrack

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import app.databinding.CalendarBinding
import app.ext.formatString
import app.ext.getSerializableCompat
import app.ext.lookupString
import app.ext.isPositive
import logging.Logger
import trace.ClickTrace
import com.lantavo.en.latam.R
import com.lantavo.en.latam.ktx.ui.dialog.VACArchBottomSheetDialogFragment
import com.lantavo.intlapp.utils.CollectionUtils2
import com.lantavo.intlapp.utils.StringUtils
import com.haibin.calendarview.CalendarView
import fasttrack.DateSelectListener
import fasttrack.FTDateViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import guard.ClickGuard

class FTDateDialogFragment :
    VACArchBottomSheetDialogFragment<CalendarBinding, FTDateViewModel>(),
    CalendarView.OnCalendarSelectListener {

    /**
     * Date given to the listener on confirm: set to localDate, then to the first allowed day, then
     * replaced by a preselection or a user pick.
     */
    private var selectedDate: Date? = null
    private var dateSelectListener: DateSelectListener? = null

    fun setDateSelectListener(listener: DateSelectListener?): FTDateDialogFragment {
        dateSelectListener = listener
        return this
    }

    override fun getLayoutId(): Int = R.layout.fragment_ft_date

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        // Any exception while reading arguments or setting up the calendar is swallowed, so the
        // button wiring after this block still runs.
        kotlin.runCatching {
            // region 一些参数
            val advanceHrs = arguments?.getInt("advance_hrs") ?: 0
            // getInt yields 0 for a missing key, so only a positive advance_hrs, such as 24, gets
            // the formatted prompt; 0 or less falls back to the default prompt.
            viewBinding.titleText.text = formatString(lookupString("dev_ft_select_date_prompt"), advanceHrs)
                .takeIf { advanceHrs.isPositive }
                ?: lookupString("ft_default_select_date_prompt")

            val localDate = arguments?.let { it.getSerializableCompat("local_date", Date::class.java) }
                ?: Calendar.getInstance(resolveTimeZone()).time
            selectedDate = localDate

            // newInstance always writes select_date, but it may be null; the fallback is then
            // localDate, which passes the range check only when minDays is 0 or less and maxDays
            // is not negative.
            val selectDate = arguments?.let { it.getSerializableCompat("select_date", Date::class.java) } ?: selectedDate
            // getInt returns 0 for a missing key, so 180 and 2 apply only when there are no
            // arguments at all.
            val maxDays = arguments?.getInt("max_service_date_diff") ?: 180
            val minDays = arguments?.getInt("min_service_date_diff") ?: 2
            val disableDates = arguments?.getStringArrayList("disable_dates")
            // endregion

            // region 初始化日历显示
            val startDate: Date
            val startYear: Int
            val startMonth: Int
            val startDay: Int

            val endDate: Date
            val endYear: Int
            val endMonth: Int
            val endDay: Int
            viewBinding.calendarView.run {
                val calendar = Calendar.getInstance(resolveTimeZone(), Locale.getDefault())
                    .also { it.time = localDate }

                // 计算可选日期
                calendar.add(Calendar.DATE, minDays)
                // Start is minDays after localDate. Months get +1 because java.util.Calendar
                // counts them from 0 and the calendar view from 1. For example, local day 10 with
                // minDays 2 gives start day 12, and java month 0 is passed as 1.
                startDate = calendar.time
                startYear = calendar.get(Calendar.YEAR)
                startMonth = calendar.get(Calendar.MONTH) + 1
                startDay = calendar.get(Calendar.DAY_OF_MONTH)

                // Reset to localDate so that the end is measured from it, not from startDate.
                calendar.time = localDate
                calendar.add(Calendar.DATE, maxDays)
                // endDate keeps localDate's time of day, and the preselection check compares
                // against it exactly. A select_date on the last day but later in that day
                // therefore falls outside the range.
                endDate = calendar.time
                endYear = calendar.get(Calendar.YEAR)
                endMonth = calendar.get(Calendar.MONTH) + 1
                endDay = calendar.get(Calendar.DAY_OF_MONTH)

                // The first allowed day becomes the default pick, yet confirm stays disabled when
                // nothing is preselected.
                selectedDate = startDate

                Logger.info(
                    "Calendar range: startYear:%s, startMonth:%s, startDay:%s, endYear:%s, endMonth:%s, endDay:%s",
                    startYear, startMonth, startDay, endYear, endMonth, endDay
                )

                // The view gets the same zone that was used for the bounds before the range is
                // applied.
                setTimeZone(resolveTimeZone())

                setRange(startYear, startMonth, startDay, endYear, endMonth, endDay)

                setOnCalendarSelectListener(this@FTDateDialogFragment)

                setOnCalendarInterceptListener(DisableDateInterceptor(disableDates))

                // The view reports a 1-based month; the label switches to that month and the
                // arrows are refreshed.
                setOnMonthChangeListener { year, month ->
                    onMonthChanged(this@FTDateDialogFragment, this, year, month)
                }

                // 设置已选日期 并启用确认按钮
                if (selectDate != null && selectDate >= startOfDay(startDate) && selectDate <= endDate) {
                    // The lower bound is the start of the start day, so any time on that day is in
                    // range.
                    applySelectedDate(this, selectDate)
                } else {
                    // 如果没有预选日期，禁用确定按钮
                    viewBinding.confirmButton.setEnabled(false)
                }
            }
            // endregion
        }

        // On the first page Previous is hidden; updateNavButtons at the end sets both arrows
        // again.
        viewBinding.previousMonthButton.run {
            isVisible = (viewBinding.calendarView.monthViewPager?.currentItem ?: 0) > 0
            setOnClickListener { onPreviousClicked(this@FTDateDialogFragment, it) }
        }
        viewBinding.nextMonthButton.setOnClickListener { onNextClicked(this@FTDateDialogFragment, it) }

        viewBinding.confirmButton.setOnClickListener { onConfirmClicked(this@FTDateDialogFragment, it) }

        viewBinding.cancelButton.setOnClickListener { onCancelClicked(this@FTDateDialogFragment, it) }

        updateNavButtons(viewBinding.calendarView)
    }

    override fun onCalendarOutOfRange(calendar: com.haibin.calendarview.Calendar?) {

    }

    /**
     * Runs for every pick and enables confirm even when nothing was preselected; the label shows
     * only the month and year of the pick.
     */
    override fun onCalendarSelect(calendar: com.haibin.calendarview.Calendar?, isClick: Boolean) {
        // toSystemCalendar keeps the current time of day, so selectedDate is the picked day at the
        // moment of picking.
        selectedDate = toSystemCalendar(calendar).time
        viewBinding.confirmButton.setEnabled(true)
        updateDateLabel(selectedDate)
    }

    /**
     * Falls back to the device zone when there are no arguments or no time_zone entry.
     */
    private fun resolveTimeZone(): TimeZone {
        return arguments
            ?.let { it.getSerializableCompat("time_zone", TimeZone::class.java) }
            ?: TimeZone.getDefault()
    }

    /**
     * Midnight of the date's day in the resolved zone, used as the inclusive lower bound for the
     * preselection.
     */
    private fun startOfDay(date: Date): Date {
        return Calendar.getInstance(resolveTimeZone()).also {
            it.time = date
            it.set(Calendar.HOUR_OF_DAY, 0)
            it.set(Calendar.MINUTE, 0)
            it.set(Calendar.SECOND, 0)
            it.set(Calendar.MILLISECOND, 0)
        }.time
    }

    private fun buildCalendar(y: Int, m: Int, d: Int): java.util.Calendar {
        val calendar = com.haibin.calendarview.Calendar().also {
            it.year = y
            it.month = m
            it.day = d
        }
        return toSystemCalendar(calendar)
    }

    /**
     * Starts from the current moment in the resolved zone and overwrites year, month and day, so
     * hours and minutes stay those of now. A null input returns now unchanged. Library month 3 is
     * set as java month 2.
     */
    private fun toSystemCalendar(calendar: com.haibin.calendarview.Calendar?): java.util.Calendar {
        val systemCalendar = java.util.Calendar.getInstance(resolveTimeZone())
        calendar?.let {
            systemCalendar[it.year, it.month - 1] = it.day
            Logger.debug(
                "第三方日历: %s年%s月%s日, 转换成系统时间: %s",
                it.year, it.month, it.day, systemCalendar
            )
        }
        return systemCalendar
    }

    /**
     * The label shows the first day of the month scrolled to, not the selected date.
     */
    private fun onMonthChanged(
        fragment: FTDateDialogFragment,
        calendarView: CalendarView,
        year: Int,
        month: Int
    ) {
        fragment.updateDateLabel(fragment.buildCalendar(year, month, 1).time)
        fragment.updateNavButtons(calendarView)
    }

    /**
     * clickGuard lives in the companion, so every instance shares one guard. Each button passes
     * its own trace key, and a blocked click is dropped before it acts.
     */
    private fun onPreviousClicked(fragment: FTDateDialogFragment, view: View) {
        if (clickGuard == null){
            clickGuard = ClickGuard()
        }
        if (clickGuard!!.isBlocked(ClickTrace.of("com/lantavo/en/latam/ktx/ui/dialog/fasttrack/FTDateDialogFragment", "initView\$lambda\$5\$lambda\$4", arrayOf<Any>(view)))) {
            return
        }
        fragment.viewBinding.calendarView.scrollToPre(true)
    }

    private fun onNextClicked(fragment: FTDateDialogFragment, view: View) {
        if (clickGuard == null){
            clickGuard = ClickGuard()
        }
        if (clickGuard!!.isBlocked(ClickTrace.of("com/lantavo/en/latam/ktx/ui/dialog/fasttrack/FTDateDialogFragment", "initView\$lambda\$6", arrayOf<Any>(view)))) {
            return
        }
        fragment.viewBinding.calendarView.scrollToNext(true)
    }

    /**
     * Passes selectedDate to the listener, if any, then always dismisses; confirm is enabled only
     * after a preselection or a pick.
     */
    private fun onConfirmClicked(fragment: FTDateDialogFragment, view: View) {
        if (clickGuard == null){
            clickGuard = ClickGuard()
        }
        if (clickGuard!!.isBlocked(ClickTrace.of("com/lantavo/en/latam/ktx/ui/dialog/fasttrack/FTDateDialogFragment", "initView\$lambda\$7", arrayOf<Any>(view)))) {
            return
        }
        fragment.dateSelectListener?.onDateSelected(fragment.selectedDate)
        fragment.dismiss()
    }

    private fun onCancelClicked(fragment: FTDateDialogFragment, view: View) {
        if (clickGuard == null){
            clickGuard = ClickGuard()
        }
        if (clickGuard!!.isBlocked(ClickTrace.of("com/lantavo/en/latam/ktx/ui/dialog/fasttrack/FTDateDialogFragment", "initView\$lambda\$8", arrayOf<Any>(view)))) {
            return
        }
        fragment.dismiss()
    }

    /**
     * Splits selectDate into year, 1-based month and day in the resolved zone and scrolls the view
     * there. The full selectDate, time included, is kept as selectedDate; null only disables
     * confirm.
     */
    private fun applySelectedDate(calendarView: CalendarView, selectDate: Date?) {
        if (selectDate != null) {
            val calendar = java.util.Calendar
                .getInstance(resolveTimeZone())
                .also { it.time = selectDate }
            val preDate = com.haibin.calendarview.Calendar().apply {
                year = calendar[java.util.Calendar.YEAR]
                month = calendar[java.util.Calendar.MONTH] + 1
                day = calendar[java.util.Calendar.DAY_OF_MONTH]
            }
            Logger.info("startSelectableCalendar:$preDate")
            calendarView.scrollToCalendar(preDate.year, preDate.month, preDate.day)
            selectedDate = selectDate
            viewBinding.confirmButton.setEnabled(true)
            updateDateLabel(selectedDate)
        } else {
            viewBinding.confirmButton.setEnabled(false)
        }
    }

    /**
     * Previous shows unless the pager is on page 0, and next shows unless it is on the last page;
     * with 7 pages, next hides on page 6. Without a pager both compute from 0 and both hide.
     */
    private fun updateNavButtons(calendarView: CalendarView) {
        viewBinding.previousMonthButton.isVisible = (calendarView.monthViewPager?.currentItem ?: 0) > 0
        viewBinding.nextMonthButton.isVisible = (calendarView.monthViewPager?.currentItem ?: 0) < (calendarView.monthViewPager?.adapter?.count ?: 0) - 1
    }

    /**
     * Formats with pattern MMMM yyyy in the resolved zone and default locale; null clears the
     * label.
     */
    private fun updateDateLabel(date: Date?) {
        viewBinding.startDateText.text = date?.let {
            val timeZone = resolveTimeZone()
            SimpleDateFormat("MMMM yyyy", Locale.getDefault())
                .also { it.timeZone = timeZone }
                .format(date)
        }.orEmpty()
    }

    // 禁用指定日期的拦截器
    class DisableDateInterceptor(private val disableDates: ArrayList<String>?) : CalendarView.OnCalendarInterceptListener {

        /**
         * Returns true when the day's text matches an entry in disableDates. The text is the year,
         * padNumber(month) and padNumber(day) joined by "-". When CollectionUtils2 reports the
         * list as empty, nothing is blocked.
         */
        override fun onCalendarIntercept(calendar: com.haibin.calendarview.Calendar): Boolean {
            if (!CollectionUtils2.isEmpty(disableDates)){
                val dateText = String.format("%s-%s-%s",calendar.year,StringUtils.padNumber(calendar.month),StringUtils.padNumber(calendar.day))
                if (CollectionUtils2.indexOf(disableDates, dateText) != -1){
                    return true
                }
            }
            return false
        }

        /**
         * Only logs the intercepted day, marked as either a blocked click or a blocked scroll.
         */
        override fun onCalendarInterceptClick(calendar: com.haibin.calendarview.Calendar, isClick: Boolean) {
            Logger.debug(
                String.format(
                    "%s%s", calendar.toString(),
                    if (isClick) "拦截不可点击" else "拦截滚动到无效日期"
                )
            )
        }
    }

    companion object {
        private var clickGuard: ClickGuard? = null

        /**
         * Every key is written, including null dates; a null advanceHours is stored as 0, which
         * gives the default title.
         */
        fun newInstance(
            localDate: Date?,
            selectDate: Date?,
            maxServiceDateDiff: Int,
            minServiceDateDiff: Int,
            timeZone: TimeZone,
            disableDates: ArrayList<String>?,
            advanceHours:Int?
        ): FTDateDialogFragment {
            return FTDateDialogFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("local_date", localDate)
                    putSerializable("select_date", selectDate)
                    putInt("max_service_date_diff", maxServiceDateDiff)
                    putInt("min_service_date_diff", minServiceDateDiff)
                    putSerializable("time_zone", timeZone)
                    putSerializable("disable_dates", disableDates)
                    putInt("advance_hrs",advanceHours?:0)
                }
            }
        }
    }
}
