/*
 * Contract for animating a new resource onto a view, reached through a ViewAdapter that gets and
 * sets its drawable.
 */
package app.transition;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

public interface Transition2<R> {
    boolean transition(R current, ViewAdapter adapter);

    interface ViewAdapter {
        @Nullable
        Drawable getDrawable();

        void setDrawable(Drawable drawable);
    }
}
