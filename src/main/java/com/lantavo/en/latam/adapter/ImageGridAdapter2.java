/*
 * Feeds a photo grid from a list of maps, loading each cell from the map's "pic" entry with the
 * empty image as placeholder. There is no add cell, so the cell count equals the list size, and
 * setData replaces the list without notifying.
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
import java.util.List;
import java.util.Map;

/**
 * The photos of a review, each shown by its thumbnail ("pic").
 */
public class ImageGridAdapter2 extends BaseAdapter {

    private final Context context;
    private List<Map<String, String>> pictures = new ArrayList<>();

    public ImageGridAdapter2(Context context) {
        this.context = context;
    }

    public void setData(List<Map<String, String>> pictures) {
        this.pictures = pictures;
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    @Override
    public Object getItem(int position) {
        return pictures.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a recycled ImageView is reused; any other view is replaced by a new ImageView.
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        GlideUtils.loadPlaceholderImage(context, pictures.get(position).get("pic"), imageView, R.drawable.empty_img);
        return imageView;
    }
}
