package app.callback;

import android.view.View;

/**
 * The click listener a generated binding hands to its views: a click is passed on to the binding
 * with the source id the binding gave it.
 */
public final class ClickCallback implements View.OnClickListener {

    public interface Listener {
        void onCallbackClick(int sourceId, View view);
    }

    private final Listener listener;
    private final int sourceId;

    public ClickCallback(Listener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        listener.onCallbackClick(sourceId, view);
    }
}
