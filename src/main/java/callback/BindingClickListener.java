package callback;

import android.view.View;

/**
 * The click listener that generated bindings hand to their views: a click is passed on to the
 * binding with the source id the binding gave it.
 */
public final class BindingClickListener implements View.OnClickListener {

    /** Bindings name their click method in one of these ways; each overrides the one it uses. */
    public interface ClickCallback {
        default void onCallbackClick(int sourceId, View view) {
        }

        default void onClick(int sourceId, View view) {
        }

        default void handleClick(int sourceId, View view) {
        }

        default void onBindingClick(int sourceId, View view) {
        }

        default void onActionClick(int sourceId, View view) {
        }
    }

    public interface Listener extends ClickCallback {
    }

    private final ClickCallback callback;
    private final int sourceId;

    public BindingClickListener(ClickCallback callback, int sourceId) {
        this.callback = callback;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        callback.onCallbackClick(sourceId, view);
        callback.onClick(sourceId, view);
        callback.handleClick(sourceId, view);
        callback.onBindingClick(sourceId, view);
        callback.onActionClick(sourceId, view);
    }
}
