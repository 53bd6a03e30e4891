/*
 * A drop-down style overlay: a vertical list of strings in a RecyclerView shown over a mask view.
 * The adapter is built over the items list, which starts empty, and rows are separated by a gray
 * divider decoration. A tap on the mask, once the click guard lets it through, hides the whole
 * view with GONE rather than removing it. Making the view visible again brings it back.
 */
package com.lantavo.en.latam.widget;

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

import trace.ClickTrace;
import guard.ClickGuard;

/********************************
 * 文件描述:下拉框
 ********************************
 */
public class FilterSelectView extends RelativeLayout implements BaseQuickAdapter.OnItemClickListener, View.OnClickListener {

    private RecyclerView recyclerView;
    private final FilterSelectAdapter adapter;
    private final ArrayList<String> items;
    private ClickGuard clickGuard;

    public FilterSelectView(Context context) {
        this(context, null);
    }

    public FilterSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated with attachToRoot true, so the list and the mask become children of this layout
        // and findViewById works right after.
        LayoutInflater.from(context).inflate(R.layout.view_filterselect, this, true);
        recyclerView = findViewById(R.id.rv_filter_select_list);
        findViewById(R.id.iv_filter_select_mask).setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        items = new ArrayList<>();
        adapter = new FilterSelectAdapter(R.layout.item_filter_select_list, items);
        recyclerView.addItemDecoration(new SectionDividerDecoration(1, ContextCompat.getColor(getContext(), R.color.line_gray)));
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onClick(View v) {
        // The guard is created on the first click and reused for every later click on this view.
        if (clickGuard == null) {
            clickGuard = new ClickGuard();
        }
        ClickTrace trace = ClickTrace.of("com/lantavo/en/latam/widget/FilterSelectView", "onClick", new Object[]{v});
        if (clickGuard.shouldIgnore(trace)) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_filter_select_mask:
                // GONE also takes the view out of layout, so the space it covered is given back.
                this.setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    public void setFilterSelectItemClickListener(OnFilterSelectItemClickListener listener) {
    }

    public interface OnFilterSelectItemClickListener {
    }
}
