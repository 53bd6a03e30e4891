package listener;

import android.view.View;

/**
 * Called with a picker's custom layout once it is inflated, to fill in and wire its views.
 */
public interface PickerViewInitListener {
    void onInit(View view);
}
