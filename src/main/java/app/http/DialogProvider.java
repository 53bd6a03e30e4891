/*
 * Supplies a Dialog object on demand through its one method.
 */
package app.http;

import android.app.Dialog;

public interface DialogProvider {
    Dialog providesDialog();
}
