package immersion;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Applies a fragment's immersion (status bar) setup whenever the fragment becomes the visible one:
 * once its activity is created, and again when it is shown, made the visible page, or the
 * configuration changes. The fragment is an ImmersionOwner; nothing happens when its immersion is
 * disabled.
 */
public class ImmersionHelper {
    private Fragment fragment;
    private ImmersionOwner owner;
    private boolean activityCreated;

    public ImmersionHelper(Fragment fragment) {
        this.fragment = fragment;
        this.owner = (ImmersionOwner) fragment;
    }

    private boolean isVisible() {
        return fragment != null && fragment.getUserVisibleHint() && !fragment.isHidden();
    }

    private void apply() {
        if (owner != null && activityCreated && isVisible() && owner.isImmersionEnabled()) {
            owner.initImmersionBar();
        }
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        activityCreated = true;
        apply();
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            apply();
        }
    }

    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            apply();
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        apply();
    }

    public void onDestroy() {
        fragment = null;
        owner = null;
    }
}
