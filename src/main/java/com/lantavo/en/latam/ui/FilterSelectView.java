/*
 * Shows a list of string options in a RecyclerView with one-unit divider lines, inflated from a
 * layout that also contains a mask image. Tapping the mask hides the whole view. setData replaces
 * the contents of the list the adapter was built on, notifies the adapter and scrolls to the
 * chosen row. Every click first passes a ClickGuard, which is created on the first click.
 */
package com.lantavo.en.latam.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.adapter.FilterSelectAdapter;

import java.util.ArrayList;
import java.util.List;

import trace.MethodTrace;

import guard.ClickGuard;

public class FilterSelectView extends RelativeLayout implements BaseQuickAdapter.OnItemClickListener, View.OnClickListener {

    private RecyclerView recyclerView;
    /**
     * The adapter is built over this same list instance, so setData changes its contents in place
     * and then notifies the adapter.
     */
    private final ArrayList<String> items;
    private final FilterSelectAdapter adapter;
    /**
     * Null until the first click, when onClick creates it.
     */
    private ClickGuard clickInterceptor;

    public FilterSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterSelectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The layout is attached to this view (attachToRoot true), so the findViewById calls that
        // follow can find its children.
        LayoutInflater.from(context).inflate(R.layout.view_filterselect, this, true);
        recyclerView = findViewById(R.id.rv_filter_select_list);
        findViewById(R.id.iv_filter_select_mask).setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        items = new ArrayList<>();
        // The list must exist before this line, because the adapter is handed that list here.
        adapter = new FilterSelectAdapter(R.layout.item_filter_select_list, items);
        recyclerView.addItemDecoration(new LineItemDecoration(1,
                ContextCompat.getColor(getContext(), R.color.line_gray)));
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onClick(View v) {
        if (clickInterceptor == null) clickInterceptor = new ClickGuard();
        // Let the click guard veto this click before handling it
        MethodTrace trace = MethodTrace.create("com/lantavo/en/latam/ui/FilterSelectView", "onClick", new Object[]{v});
        if (clickInterceptor.shouldIntercept(trace)) {
            return;
        }
        // Only the mask has this listener. GONE hides the view and also removes it from layout, so
        // a caller has to make it visible again.
        if (v.getId() == R.id.iv_filter_select_mask) {
            setVisibility(GONE);
        }
    }

    public void setFilterSelectItemClickListener(OnFilterSelectItemClickListener listener){

    }

    /** Shows these options, scrolled to the selected one. */
    public void setData(List<String> data, int selectedIndex) {
        // Replaces the list instead of appending to it, so empty data leaves no rows.
        // selectedIndex goes to scrollToPosition unchecked. For example, three items with index 2
        // show three rows, scrolled so the third is visible.
        items.clear();
        items.addAll(data);
        adapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(selectedIndex);
    }

    public interface OnFilterSelectItemClickListener{

        void onFilterSelected(BaseQuickAdapter adapter, View view, int position);
    }
}
