package app.diff;

import androidx.recyclerview.widget.DiffUtil;

import com.lantavo.intlapp.utils.CollectionUtils;

import java.util.List;

public class ListDiffCallback extends DiffUtil.Callback {
    private final List<?> newList;
    private final List<?> oldList;

    /**
     * Holds the given lists by reference, so changing them before the diff runs changes its
     * result.
     */
    public ListDiffCallback(List<?> oldList, List<?> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getNewListSize() {
        return CollectionUtils.sizeOf(newList);
    }

    @Override
    public int getOldListSize() {
        return CollectionUtils.sizeOf(oldList);
    }
}
