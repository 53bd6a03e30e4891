package viewlookup;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * Finds a view binding's child views by id.
 */
public final class ViewFinder {

    private ViewFinder() {
    }

    /** The child of the root (or the root itself) with the id, or null. */
    public static <T extends View> T findChildView(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
