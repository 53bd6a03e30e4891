package listener;

import android.view.View;

/**
 * Receives clicks on a span; the clicked view carries the span's tag id as its tag.
 */
public interface OnClickCallbackListener {
    void onClickCallback(View view);
}
