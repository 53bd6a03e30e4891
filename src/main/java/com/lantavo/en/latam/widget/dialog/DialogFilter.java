/*
 * Lays out its whole view in code: a vertical root with a weighted scroll list of filter rows
 * above a done button. Each check box writes its state straight into the FilterEntity or TagEntity
 * it was built from, so the listener receives the same list object, already changed. Nothing is
 * copied or undone, so closing the sheet without done still leaves the changes in the caller's
 * list.
 */
package com.lantavo.en.latam.widget.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.lantavo.en.latam.net.entity.FilterEntity;
import com.lantavo.en.latam.net.entity.TagEntity;

import java.util.List;

import app.locale.LanguageManager;

/**
 * The product list's filter sheet. Each filter is shown under its title: a filter with a content
 * text is one on/off choice, any other filter is a set of tags to pick. The choices change the
 * given filters in place; "done" hands them to the listener and closes the sheet.
 */
public class DialogFilter extends DialogFragment {

    private List<FilterEntity> filters;
    private Listener listener;

    public static DialogFilter newInstance() {
        return new DialogFilter();
    }

    public DialogFilter setFilters(List<FilterEntity> filters) {
        this.filters = filters;
        return this;
    }

    public DialogFilter setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 16 dp turned into pixels by screen density; at density 2.0 that is 32 px, at 2.75 it
        // rounds to 44 px.
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        LinearLayout list = new LinearLayout(requireContext());
        list.setOrientation(LinearLayout.VERTICAL);
        // With no filters set the list stays empty, and done hands null to the listener.
        if (filters != null) {
            for (FilterEntity filter : filters) {
                addFilterViews(list, filter);
            }
        }
        ScrollView scrollView = new ScrollView(requireContext());
        scrollView.addView(list);
        // Height 0 with weight 1 gives the scroll view only the space the done button leaves, so
        // the button stays on screen however long the list grows.
        root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        Button done = new Button(requireContext());
        done.setText(LanguageManager.getString("done"));
        done.setOnClickListener(v -> {
            if (listener != null) {
                listener.onFilterSelected(filters);
            }
            dismiss();
        });
        root.addView(done);
        return root;
    }

    private void addFilterViews(LinearLayout list, FilterEntity filter) {
        TextView title = new TextView(requireContext());
        title.setText(filter.getTitle());
        list.addView(title);
        // A non-empty content text makes the filter a single switch; its tag list, if any, is then
        // not shown at all.
        if (!TextUtils.isEmpty(filter.getContent())) {
            CheckBox choice = new CheckBox(requireContext());
            choice.setText(filter.getContent());
            choice.setChecked(filter.isSwitched());
            // The lambda holds this filter, so toggling changes the caller's entity directly.
            choice.setOnCheckedChangeListener((buttonView, isChecked) -> filter.setSwitched(isChecked));
            list.addView(choice);
            return;
        }
        List<TagEntity> tags = filter.getValueList();
        // A tag filter with no value list shows only its title.
        if (tags == null) {
            return;
        }
        for (TagEntity tag : tags) {
            CheckBox choice = new CheckBox(requireContext());
            choice.setText(tag.getValue());
            choice.setChecked(tag.isSelected());
            // Each tag is selected or cleared independently; nothing here limits how many tags of
            // one filter are picked.
            choice.setOnCheckedChangeListener((buttonView, isChecked) -> tag.setSelected(isChecked));
            list.addView(choice);
        }
    }

    public interface Listener {
        void onFilterSelected(List<FilterEntity> filters);
    }
}
