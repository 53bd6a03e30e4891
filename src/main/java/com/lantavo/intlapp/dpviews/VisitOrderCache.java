package com.lantavo.intlapp.dpviews;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import listener.OnClickCallbackListener;

/**
 * A clickable span drawn in the given colour. On a click it tags the text view with tagId and
 * passes it to the attached listener, which tells several spans apart by that tag.
 */
public class VisitOrderCache extends ClickableSpan {
    private final Context context;
    @IdRes
    private final int tagId;
    @ColorRes
    private final int colorRes;
    private OnClickCallbackListener listener;

    public VisitOrderCache(Context context, @IdRes int tagId, @ColorRes int colorRes) {
        this.context = context;
        this.tagId = tagId;
        this.colorRes = colorRes;
    }

    public void attach(OnClickCallbackListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(@NonNull View widget) {
        widget.setTag(tagId);
        if (listener != null) {
            listener.onClickCallback(widget);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(ContextCompat.getColor(context, colorRes));
    }
}
