/*
 * Feeds a photo grid from a list of local paths, with one extra camera cell at the end for adding
 * a photo. setData swaps in the caller's list as is and does not notify, so the caller has to
 * refresh the grid.
 */
package com.lantavo.en.latam.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lantavo.en.latam.R;
import com.lantavo.intlapp.utils.GlideUtils;

import java.util.ArrayList;

/**
 * The photos picked for a review, by local path, then one "add" cell after them.
 */
public class ImageGridAdapter extends BaseAdapter {

    private final Context context;
    private ArrayList<String> paths = new ArrayList<>();

    public ImageGridAdapter(Context context) {
        this.context = context;
    }

    public void setData(ArrayList<String> paths) {
        this.paths = paths;
    }

    @Override
    public int getCount() {
        // The extra cell is the add button: 3 paths give 4 cells, and position 3 shows the camera
        // icon while getItem returns null for it.
        return paths.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position < paths.size() ? paths.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        if (position < paths.size()) {
            GlideUtils.loadPlaceholderImage(context, paths.get(position), imageView, R.drawable.empty_img);
        } else {
            imageView.setImageResource(R.drawable.ic_boxing_camera_white);
        }
        return imageView;
    }
}
