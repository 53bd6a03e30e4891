/*
 * Shows two selectable chips, filter and gate, each with a caption, a value text and a clear icon,
 * and passes taps on them to a FilterTagClickCallback. setTagValues puts both chips into the
 * unselected look with the given captions and values. setFilterValue and setGateValue then pick
 * the selected or the default look by comparing the value with a localized default text. The
 * clear-enable flags are read only when a value is set, so they have to be set before the value.
 * All clicks first pass a ClickGuard that is created on the first click.
 */
package com.lantavo.en.latam.ui;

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

import trace.MethodTrace;

import locale.LocaleStrings;

import helper.ViewUtils;

import guard.ClickGuard;

public class FilterTagView extends LinearLayout implements View.OnClickListener {
    private LinearLayout filterLayout;
    private LinearLayout gateLayout;
    private TextView filterText;
    private TextView gateText;
    private TextView gateTagText;
    private TextView filterTagText;
    private ImageView filterClearIcon;
    private ImageView gateClearIcon;
    /**
     * Read only inside setFilterValueText. Changing it does not affect an icon already shown until
     * the next value is set. gateClearEnabled follows the same rule.
     */
    private boolean filterClearEnabled;
    private boolean gateClearEnabled;
    /**
     * Can stay null; each click branch checks it before calling.
     */
    private FilterTagClickCallback onClickCallback;
    private ConstraintLayout filterContainer;
    private ConstraintLayout gateContainer;
    private ClickGuard clickInterceptor;

    public FilterTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * The layout is attached to this view. The two chip layouts and both clear icons get this view
     * as their click listener; the caption texts and the containers get none.
     */
    private void initView(Context context) {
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

    public boolean isFilterSelected() {
        return filterText.isSelected();
    }

    public boolean isGateSelected() {
        return gateText.isSelected();
    }

    /**
     * True when either value text is in the selected state.
     */
    public boolean hasSelection() {
        return filterText.isSelected() || gateText.isSelected();
    }

    /**
     * Resets both chips to the unselected look whatever values are passed, so a non-default value
     * given here shows with no selected background and no clear icon. Ellipsize is removed so that
     * uniform auto-size fits long text instead of cutting it.
     */
    public void setTagValues(String filterTag, String filterValue, String gateTag, String gateValue) {
        int padding = ViewUtils.dp2px(getContext(), 5.0F);
        filterContainer.setSelected(false);
        filterClearIcon.setVisibility(View.GONE);
        filterText.setPadding(padding, padding, padding, padding);
        filterText.setText(filterValue);
        filterTagText.setText(filterTag);
        filterText.setEllipsize(null);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(filterText, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);

        gateContainer.setSelected(false);
        gateClearIcon.setVisibility(View.GONE);
        gateText.setPadding(padding, padding, padding, padding);
        gateText.setText(gateValue);
        gateTagText.setText(gateTag);
        gateText.setEllipsize(null);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(gateText, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
    }

    /**
     * TextUtils.isEmpty is checked before equals, so null content does not throw. Empty, null or
     * default content falls back to def and the unselected look. Any other content selects the
     * container and makes the end padding four times the base padding, so a 5 dp base gives 20 dp
     * at the end.
     */
    public void setFilterValueText(String content, String def) {
        int padding = ViewUtils.dp2px(getContext(), 5.0F);
        if (TextUtils.isEmpty(content) || content.equals(def)) {
            filterContainer.setSelected(false);
            filterClearIcon.setVisibility(View.GONE);
            filterText.setPadding(padding, padding, padding, padding);
            content = def;
        } else {
            filterContainer.setSelected(true);
            filterText.setPadding(padding, padding, padding * 4, padding);
            filterClearIcon.setVisibility(filterClearEnabled ? View.VISIBLE : View.GONE);
        }
        filterText.setText(content);
    }

    /**
     * Same rules as setFilterValueText, applied to the gate chip and gateClearEnabled.
     */
    public void setGateValueText(String content, String def) {
        int padding = ViewUtils.dp2px(getContext(), 5.0F);
        if (TextUtils.isEmpty(content) || content.equals(def)) {
            gateContainer.setSelected(false);
            gateClearIcon.setVisibility(View.GONE);
            gateText.setPadding(padding, padding, padding, padding);
            content = def;
        } else {
            gateContainer.setSelected(true);
            gateText.setPadding(padding, padding, padding * 4, padding);
            gateClearIcon.setVisibility(gateClearEnabled ? View.VISIBLE : View.GONE);
        }
        gateText.setText(content);
    }

    /**
     * Returns the displayed text. After a fallback this is the localized default, not an empty
     * string.
     */
    public String getFilterValue() {
        return ViewUtils.getText(filterText);
    }

    public String getGateValue() {
        return ViewUtils.getText(gateText);
    }

    @Override
    public void onClick(View v) {
        if (clickInterceptor == null) clickInterceptor = new ClickGuard();
        // Let the click guard veto this click before handling it
        MethodTrace trace = MethodTrace.create("com/lantavo/en/latam/ui/FilterTagView", "onClick", new Object[]{v});
        if (clickInterceptor.shouldIntercept(trace)) {
            return;
        }
        // Dispatches by view id; an id outside these four does nothing.
        switch (v.getId()) {
            case R.id.layout_filter:
                if (onClickCallback != null) {
                    onClickCallback.onFilterLayoutClick();
                }
                break;
            case R.id.layout_gate:
                if (onClickCallback != null) {
                    onClickCallback.onGateLayoutClick();
                }
                break;
            case R.id.iv_filter_clear:
                if (onClickCallback != null) {
                    onClickCallback.onFilterClearClick();
                }
                break;
            case R.id.iv_gate_clear:
                if (onClickCallback != null) {
                    onClickCallback.onGateClearClick();
                }
                break;
        }
    }

    public void setFilterClearEnable(boolean enable) {
        filterClearEnabled = enable;
    }

    public void setFilterValue(String filter) {
        // The default is the localized "SearchTag_AllTerminals" text. Passing that same text, null
        // or an empty string shows the unselected state.
        setFilterValueText(filter, LocaleStrings.getString("SearchTag_AllTerminals"));
    }

    public void setFilterVisible(boolean show) {
        // GONE hides the chip and also removes it from layout.
        filterLayout.setVisibility(show ? VISIBLE : GONE);
    }

    public void setGateClearEnable(boolean enable) {
        gateClearEnabled = enable;
    }

    public void setGateValue(String gate) {
        // The default is the localized "All_Gates" text, with the same fallback rules as the
        // filter chip.
        setGateValueText(gate, LocaleStrings.getString("All_Gates"));
    }

    public void setGateVisible(boolean show) {
        gateLayout.setVisibility(show ? VISIBLE : GONE);
    }

    public void setOnClickCallback(FilterTagClickCallback onClickCallback) {
        // Replaces any earlier callback. With null, all four click events are ignored.
        this.onClickCallback = onClickCallback;
    }

    public interface FilterTagClickCallback {
        void onFilterLayoutClick();

        void onGateLayoutClick();

        void onFilterClearClick();

        void onGateClearClick();
    }
}
