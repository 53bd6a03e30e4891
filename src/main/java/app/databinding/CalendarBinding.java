/*
 * Holds the views of a date range calendar layout. These are a title, cancel and confirm buttons,
 * a calendar layout and calendar view, start and end date texts with their dividers inside a range
 * layout, and previous and next month buttons. The constructor stores each view it is given in the
 * field of the same name. Binding is left to subclasses.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lantavo.intlapp.dpviews.DpButton;
import com.lantavo.intlapp.dpviews.DpTextView;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import viewmodel.CalendarViewModel;

public abstract class CalendarBinding extends ViewDataBinding {

    @NonNull
    public final DpTextView titleText;

    @NonNull
    public final DpButton cancelButton;

    @NonNull
    public final DpButton confirmButton;

    @NonNull
    public final CalendarLayout calendarLayout;

    @NonNull
    public final CalendarView calendarView;

    @NonNull
    public final DpTextView startDateText;

    @NonNull
    public final DpTextView endDateText;

    @NonNull
    public final ConstraintLayout dateRangeLayout;

    @NonNull
    public final View startDivider;

    @NonNull
    public final View endDivider;

    @NonNull
    public final AppCompatImageView previousMonthButton;

    @NonNull
    public final AppCompatImageView nextMonthButton;

    @Bindable
    protected CalendarViewModel calendarViewModel;

    /**
     * Subclasses must pass the views in this parameter order, since each argument is stored by
     * position with no check; all twelve are annotated non-null.
     */
    protected CalendarBinding(Object bindingComponent, View root, int localFieldCount,
        DpTextView titleText, DpButton cancelButton, DpButton confirmButton,
        CalendarLayout calendarLayout, CalendarView calendarView, DpTextView startDateText,
        DpTextView endDateText, ConstraintLayout dateRangeLayout, View startDivider,
        View endDivider, AppCompatImageView previousMonthButton,
        AppCompatImageView nextMonthButton) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.calendarLayout = calendarLayout;
        this.calendarView = calendarView;
        this.startDateText = startDateText;
        this.endDateText = endDateText;
        this.dateRangeLayout = dateRangeLayout;
        this.startDivider = startDivider;
        this.endDivider = endDivider;
        this.previousMonthButton = previousMonthButton;
        this.nextMonthButton = nextMonthButton;
    }

}
