package inflater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

/** Inflates a layout off the main thread and hands the view over on the main thread. */
public class AsyncViewInflater {
    private final AsyncLayoutInflater inflater;

    public AsyncViewInflater(Context context) {
        inflater = new AsyncLayoutInflater(context);
    }

    public interface OnInflateFinishedListener {
        void onInflateFinished(View view, int resid, ViewGroup parent);
    }

    public void inflate(int resid, ViewGroup parent, OnInflateFinishedListener callback) {
        inflater.inflate(resid, parent, callback::onInflateFinished);
    }
}
