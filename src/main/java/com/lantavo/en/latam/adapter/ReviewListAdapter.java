/*
 * Lists reviews with rows built in code instead of from a layout. Each row is a vertical
 * LinearLayout of three TextViews, which getView fills by child index with the review's username,
 * time and content, so createRow and getView must keep the same child order.
 */
package com.lantavo.en.latam.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the review list: for each review (a JSONObject as the server sent it), who wrote
 * it, when, and what.
 */
public class ReviewListAdapter extends BaseAdapter {

    private final Context context;
    private List data = new ArrayList<>();

    public ReviewListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = convertView instanceof LinearLayout ? (LinearLayout) convertView : createRow();
        // Each element must be a JSONObject; optString gives an empty string for a missing key, so
        // a missing field leaves its line blank.
        JSONObject review = (JSONObject) data.get(position);
        ((TextView) row.getChildAt(0)).setText(review.optString("username"));
        ((TextView) row.getChildAt(1)).setText(review.optString("time"));
        ((TextView) row.getChildAt(2)).setText(review.optString("content"));
        return row;
    }

    private LinearLayout createRow() {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        // 16dp converted to pixels: at density 2.0 the sides get 32 px and the top and bottom half
        // that, 16 px.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding / 2, padding, padding / 2);
        for (int i = 0; i < 3; i++) {
            TextView textView = new TextView(context);
            if (i == 0) {
                // The first line, the author, is bold.
                textView.setTypeface(Typeface.DEFAULT_BOLD);
            }
            row.addView(textView);
        }
        return row;
    }
}
