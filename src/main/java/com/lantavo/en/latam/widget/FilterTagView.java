/*
 * Two filter slots, filter and gate, each showing a tag label and a value that is either a default
 * or a chosen value. updateFilterTag and updateGateTag decide for each slot whether a real value
 * is chosen. A chosen value marks the container selected, widens the right padding and shows a
 * clear icon only if clearing was enabled. setFilterValue and setGateValue supply localized
 * defaults. Taps on a slot or its clear icon pass a click guard and are forwarded to a
 * FilterTagCallback.
 */
package com.lantavo.en.latam.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.TextViewCompat;

import com.lantavo.en.latam.R;

import helper.ViewUtils;

import app.locale.LanguageManager;

import trace.ClickTrace;
import guard.ClickGuard;

public class FilterTagView extends LinearLayout implements View.OnClickListener {

    private ImageView filterClearIcon;
    private ImageView gateClearIcon;
    private TextView filterText;
    private TextView gateText;
    private TextView filterTagText;
    private TextView gateTagText;
    private LinearLayout filterLayout;
    private LinearLayout gateLayout;
    private ConstraintLayout filterContainer;
    private ConstraintLayout gateContainer;

    /**
     * Read only inside the update methods, so toggling these changes the clear icon at the next
     * update, not at once.
     */
    private boolean filterClearEnabled;
    private boolean gateClearEnabled;
    private FilterTagCallback callback;
    private ClickGuard clickGuard;

    public FilterTagView(Context context) {
        super(context);
        initViews(context);
    }

    public FilterTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_tag_filter, this, true);

        filterLayout = findViewById(R.id.layout_filter);
        filterLayout.setOnClickListener(this);

        gateLayout = findViewById(R.id.layout_gate);
        gateLayout.setOnClickListener(this);

        filterText = findViewById(R.id.tv_filter);
        filterClearIcon = findViewById(R.id.iv_filter_clear);
        filterClearIcon.setOnClickListener(this);

        gateText = findViewById(R.id.tv_gate);
        gateClearIcon = findViewById(R.id.iv_gate_clear);
        gateClearIcon.setOnClickListener(this);

        filterTagText = findViewById(R.id.tv_filter_tag);
        gateTagText = findViewById(R.id.tv_gate_tag);

        filterContainer = findViewById(R.id.cl_filter);
        gateContainer = findViewById(R.id.cl_gate);
    }

    /**
     * Selection here is read from the text views, while the update methods set it on the
     * containers.
     */
    public boolean isFilterSelected() {
        return filterText.isSelected();
    }

    public boolean isGateSelected() {
        return gateText.isSelected();
    }

    public boolean hasSelection() {
        return filterText.isSelected() || gateText.isSelected();
    }

    /**
     * Resets both slots to the unselected state with the given defaults. It also switches both
     * values to uniform autosizing with no ellipsis, so long text shrinks instead of being cut
     * off. Only this method sets autosizing.
     */
    public void setTagTexts(String filterTag, String filterDefaultValue, String gateTag, String gateDefaultValue) {
        // 5 dp in pixels, used as the uniform inner padding of an unselected slot.
        int padding = ViewUtils.dpToPx(getContext(), 5);
        filterContainer.setSelected(false);
        filterClearIcon.setVisibility(GONE);
        filterText.setPadding(padding, padding, padding, padding);
        filterText.setText(filterDefaultValue);
        filterTagText.setText(filterTag);
        filterText.setEllipsize(null);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(filterText, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);

        gateContainer.setSelected(false);
        gateClearIcon.setVisibility(GONE);
        gateText.setPadding(padding, padding, padding, padding);
        gateText.setText(gateDefaultValue);
        gateTagText.setText(gateTag);
        gateText.setEllipsize(null);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(gateText, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
    }

    public void updateFilterTag(String text, String defaultValue) {
        String value = defaultValue;
        int padding = ViewUtils.dpToPx(getContext(), 5);
        // Empty, null or equal to the default counts as nothing chosen. With default "All", both
        // "" and "All" show "All" unselected, while "T2" shows "T2" selected.
        if (TextUtils.isEmpty(text) || text.equals(defaultValue)) {
            filterContainer.setSelected(false);
            filterClearIcon.setVisibility(GONE);
            filterText.setPadding(padding, padding, padding, padding);
            value = defaultValue;
        } else {
            filterContainer.setSelected(true);
            // Right padding grows to 4 x 5 dp = 20 dp, leaving room for the clear icon whether or
            // not it is shown.
            filterText.setPadding(padding, padding, padding * 4, padding);
            value = text;
            filterClearIcon.setVisibility(filterClearEnabled ? VISIBLE : GONE);
        }
        filterText.setText(value);
    }

    public void updateGateTag(String text, String defaultValue) {
        String value = defaultValue;
        int padding = ViewUtils.dpToPx(getContext(), 5);
        // Same rule as updateFilterTag, applied to the gate slot.
        if (TextUtils.isEmpty(text) || text.equals(defaultValue)) {
            gateContainer.setSelected(false);
            gateClearIcon.setVisibility(GONE);
            gateText.setPadding(padding, padding, padding, padding);
            value = defaultValue;
        } else {
            gateContainer.setSelected(true);
            gateText.setPadding(padding, padding, padding * 4, padding);
            value = text;
            gateClearIcon.setVisibility(gateClearEnabled ? VISIBLE : GONE);
        }
        gateText.setText(value);
    }

    /**
     * Returns the shown text, so when nothing is chosen it is the default string, not an empty
     * value.
     */
    public String getFilterValue() {
        return ViewUtils.getText(filterText);
    }

    public String getGateValue() {
        return ViewUtils.getText(gateText);
    }

    @Override
    public void onClick(View v) {
        if (clickGuard == null) {
            clickGuard = new ClickGuard();
        }
        ClickTrace trace = ClickTrace.of("com/lantavo/en/latam/widget/FilterTagView", "onClick", new Object[]{v});
        if (clickGuard.shouldIgnore(trace)) {
            return;
        }
        switch (v.getId()) {
            case R.id.layout_filter:
                // Each callback call is skipped when no callback is set. The clear icons have
                // their own listeners and report clear events separately from slot taps.
                if (callback != null) {
                    callback.onFilterClick();
                }
                break;

            case R.id.layout_gate:
                if (callback != null) {
                    callback.onGateClick();
                }
                break;

            case R.id.iv_filter_clear:
                if (callback != null) {
                    callback.onFilterClear();
                }
                break;

            case R.id.iv_gate_clear:
                if (callback != null) {
                    callback.onGateClear();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Affects only later updates; a clear icon already on screen keeps its visibility.
     */
    public void setFilterClearEnable(boolean filterClearEnabled) {
        this.filterClearEnabled = filterClearEnabled;
    }

    public void setFilterValue(String filterValue) {
        // The localized all-terminals string is the default, so passing that exact string shows
        // the slot as unselected.
        updateFilterTag(filterValue, LanguageManager.getString("SearchTag_AllTerminals"));
    }

    /**
     * Hides the filter layout, which is also its tap target.
     */
    public void setFilterVisible(boolean visible) {
        filterLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setGateClearEnable(boolean gateClearEnabled) {
        this.gateClearEnabled = gateClearEnabled;
    }

    /**
     * Same as setFilterValue, with the localized all-gates string as the default.
     */
    public void setGateValue(String gateValue) {
        updateGateTag(gateValue, LanguageManager.getString("All_Gates"));
    }

    public void setGateVisible(boolean visible) {
        gateLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnClickCallback(FilterTagCallback callback) {
        this.callback = callback;
    }

    public interface FilterTagCallback {
        void onFilterClear();

        void onGateClear();

        void onFilterClick();

        void onGateClick();
    }
}
