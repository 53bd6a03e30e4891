/*
 * Builds a full-screen pager over a list of picture maps: each map becomes one image page loaded
 * from its "bigPic" value with a placeholder, the pager starts on the given index, and tapping any
 * page closes the dialog.
 */
package com.lantavo.en.latam.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.adapter.ViewPagerAdapter;
import com.lantavo.intlapp.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Full-screen pages of the given pictures ("bigPic"), opened at the tapped one; a tap closes it.
 */
public class ImagePreviewDialog extends Dialog {

    public ImagePreviewDialog(Context context, List<? extends Map<String, String>> pictures, int position) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ArrayList<View> pages = new ArrayList<>();
        // Pages keep the list's order, so the index passed in matches the list; for 5 pictures and
        // position 2 the third picture shows first.
        for (Map<String, String> picture : pictures) {
            ImageView imageView = new ImageView(context);
            GlideUtils.loadPlaceholderImage(context, picture.get("bigPic"), imageView, R.drawable.empty_img);
            imageView.setOnClickListener(v -> dismiss());
            pages.add(imageView);
        }
        ViewPager viewPager = new ViewPager(context);
        viewPager.setAdapter(new ViewPagerAdapter(pages));
        // Set after the adapter, once the pages exist to move to.
        viewPager.setCurrentItem(position);
        setContentView(viewPager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
