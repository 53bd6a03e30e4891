// Stand-in for the app's fork of Haibin CalendarView (com.haibin.calendarview), not served here: the
// vertical list of months of a VerticalCalendarView. Each row is a month title over the month view; the
// title is a TextView with the app's id "current_month_view" when the app declares that id.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lists the delegate's months top to bottom, one row per month. setup installs a fresh adapter.
 * Each row is a title over a MonthView from MonthViewPager.newMonthView, and binding pads the
 * month to two digits (2024 and 3 give "2024-03") before calling the OnVerticalItemInitialize
 * listener. updateSelected refreshes only the rows that are currently attached.
 */
public class VerticalMonthRecyclerView extends RecyclerView {

    /** One month: its title and its month view. (The fork's holder; the app names it c_2.) */
    public static class c_2 extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final MonthView monthView;

        c_2(LinearLayout itemView, TextView titleView, MonthView monthView) {
            super(itemView);
            this.titleView = titleView;
            this.monthView = monthView;
        }
    }

    private CalendarViewDelegate mDelegate;
    VerticalCalendarView.OnVerticalItemInitialize itemInitialize;

    public VerticalMonthRecyclerView(Context context) {
        this(context, null);
    }

    public VerticalMonthRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }

    void setup(CalendarViewDelegate delegate) {
        this.mDelegate = delegate;
        setAdapter(new MonthAdapter());
    }

    void notifyDataSetChanged() {
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    void updateSelected() {
        for (int i = 0; i < getChildCount(); i++) {
            ViewHolder holder = getChildViewHolder(getChildAt(i));
            if (holder instanceof c_2) {
                ((c_2) holder).monthView.updateCurrentItem();
            }
        }
    }

    private final class MonthAdapter extends Adapter<c_2> {
        @NonNull
        @Override
        public c_2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LinearLayout item = new LinearLayout(context);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView title = new TextView(context);
            int titleId = context.getResources().getIdentifier("current_month_view", "id", context.getPackageName());
            title.setId(titleId != 0 ? titleId : View.generateViewId());
            int padding = CalendarUtil.dipToPx(context, 12);
            title.setPadding(padding, padding, padding, padding / 2);
            item.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            MonthView monthView = MonthViewPager.newMonthView(context, mDelegate);
            item.addView(monthView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new c_2(item, title, monthView);
        }

        @Override
        public void onBindViewHolder(@NonNull c_2 holder, int position) {
            int[] month = mDelegate.getMonthAt(position);
            holder.titleView.setText(month[0] + "-" + (month[1] < 10 ? "0" + month[1] : month[1]));
            holder.monthView.initMonthWithDate(month[0], month[1]);
            if (itemInitialize != null) {
                itemInitialize.onInitialize(holder, position, month[0], month[1]);
            }
        }

        @Override
        public int getItemCount() {
            return Math.max(0, mDelegate.getMonthCount());
        }
    }
}
