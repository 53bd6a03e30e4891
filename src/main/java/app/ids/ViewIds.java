/*
 * Re-exports the lifecycle runtime's view tree owner resource id as a constant.
 */
package app.ids;

import androidx.lifecycle.runtime.R;

public final class ViewIds {
    public static final int view_tree_lifecycle_owner = R.id.view_tree_lifecycle_owner;
}
