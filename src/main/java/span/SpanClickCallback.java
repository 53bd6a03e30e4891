package span;

import android.view.View;

/**
 * Called when a clickable span is tapped, with the text view that holds it.
 */
public interface SpanClickCallback {

    void onClickCallback(View view);
}
