package visibility;

import android.view.View;

/**
 * Binding adapter that shows or removes a view.
 */
public final class VisibilityAdapter {

    private VisibilityAdapter() {
    }

    /** Shows the view when visible is true; when false or null it is gone and takes no space. */
    public static void setVisible(View view, Boolean visible) {
        view.setVisibility(Boolean.TRUE.equals(visible) ? View.VISIBLE : View.GONE);
    }
}
