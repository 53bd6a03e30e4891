package diff;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ListUpdateCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Passes DiffUtil updates to a quick adapter, shifting every position past its header views.
 */
public class QuickAdapterUpdateCallback implements ListUpdateCallback {
    private final BaseQuickAdapter<?, ?> adapter;

    public QuickAdapterUpdateCallback(BaseQuickAdapter<?, ?> adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onInserted(int position, int count) {
        adapter.notifyItemRangeInserted(position + adapter.getHeaderLayoutCount(), count);
    }

    @Override
    public void onRemoved(int position, int count) {
        adapter.notifyItemRangeRemoved(position + adapter.getHeaderLayoutCount(), count);
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        int headers = adapter.getHeaderLayoutCount();
        adapter.notifyItemMoved(fromPosition + headers, toPosition + headers);
    }

    @Override
    public void onChanged(int position, int count, @Nullable Object payload) {
        adapter.notifyItemRangeChanged(position + adapter.getHeaderLayoutCount(), count, payload);
    }
}
