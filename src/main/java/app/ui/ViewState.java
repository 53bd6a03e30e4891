/*
 * Keeps view state keyed by int: a SparseBooleanArray of selected items and a SparseArray of Float
 * values, both created empty by the constructor, plus a count, a visibility flag and a listener.
 */
package app.ui;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

public class ViewState {
    private SparseBooleanArray selectedItems;
    private SparseArray<Float> floatValues;
    private int count;
    private boolean visible;
    private Listener listener;

    public ViewState() {
        selectedItems = new SparseBooleanArray();
        floatValues = new SparseArray<Float>();
    }

    public int getCount() {
        return count;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public interface Listener {
    }

}
