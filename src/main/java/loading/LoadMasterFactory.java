package loading;

import android.content.Context;
import android.view.ViewGroup;

import com.lantavo.intlapp.dpviews.LoadMaster;
import com.lantavo.intlapp.dpviews.LoadMasterPool;

/**
 * Gives a screen the app's LoadMaster (from the pool), wired to the screen's retry listener.
 */
public final class LoadMasterFactory {

    private LoadMasterFactory() {
    }

    /**
     * With a parent, the LoadMaster is also added to it, filling it.
     */
    public static LoadMaster create(Context context, ViewGroup parent, LoadMaster.OnRetryListener onRetryListener) {
        LoadMaster loadMaster = LoadMasterPool.getInstance().acquire(context);
        loadMaster.setOnRetryListener(onRetryListener);
        if (parent != null) {
            parent.addView(loadMaster, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return loadMaster;
    }
}
