/*
 * Runs the first-use guide: a tour fragment first and then the guide fragment, or the guide alone
 * when the "extra_hide_take_tour" extra is true. A cached "require_user_guide" flag, consulted
 * only for logged-in users, decides whether isRequireUserGuide reports the guide as needed.
 * startForResult launches the screen and clears that flag. Back is ignored here, and
 * finishWithResult ends the screen with RESULT_OK.
 */
package com.lantavo.en.latam.activity.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentActivity;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.fragment.TakeTourFragment;
import com.lantavo.en.latam.fragment.UserGuideFragment;
import com.lantavo.en.latam.utils.LoginUtils;
import com.lantavo.intlapp.manager.CacheManager;
import com.lantavo.intlapp.utils.FragmentTransactions;
import com.gyf.immersionbar.ImmersionBar;

public class UserGuideActivity extends BaseLatamActivity {

    private boolean hideTakeTour;

    /**
     * The tour fragment, kept so showGuide can remove it once the guide is shown; null when the
     * tour was skipped.
     */
    private TakeTourFragment takeTourFragment;

    public static void setRequireUserGuide(Context context, boolean b) {
        CacheManager.putBoolean("require_user_guide", b);
    }

    public static boolean isRequireUserGuide(Context context) {
        // The cached flag is read only for a logged-in user; when logged out the answer is false
        // whatever the flag holds.
        return LoginUtils.isLoggedIn() && CacheManager.getBoolean("require_user_guide", false);
    }

    public static void startForResult(FragmentActivity activity, ActivityResultCallback<ActivityResult> callback) {
        Intent intent = new Intent(activity, UserGuideActivity.class);
        // MainActivity asks from a result callback, when it is already started: the registry's
        // own register takes no lifecycle, so it may be called then.
        ActivityResultLauncher<Intent> launcher = activity.getActivityResultRegistry().register("user_guide",
                new ActivityResultContracts.StartActivityForResult(), callback);
        launcher.launch(intent);

        // Cleared right after launching, so a later isRequireUserGuide check no longer asks for
        // the guide.
        setRequireUserGuide(activity, false);
    }

    public void finishWithResult() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).titleBar(R.id.layout_title).init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_guide;
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
    }

    public void showGuide() {
        // With the tour showing, the guide is added over it with fade animations and the tour is
        // then removed at once, even after state is saved. When the tour was skipped, onCreate
        // already added the guide, so this just finishes.
        if (!hideTakeTour) {
            // show user guide
            FragmentTransactions.addFragmentWithAnimation(getSupportFragmentManager(), android.R.id.content,
                    UserGuideFragment.newInstance(hideTakeTour), R.anim.guide_fade_in, R.anim.guide_fade_out, false);
            if (takeTourFragment != null) {
                getSupportFragmentManager().beginTransaction().remove(takeTourFragment).commitNowAllowingStateLoss();
            }
        } else {
            finishWithResult();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // hideTakeTour is read from the intent each time. After recreation the tour fragment is
        // looked up from the restored fragments.
        hideTakeTour = getIntent().getBooleanExtra("extra_hide_take_tour", false);
        // Only a fresh start adds a fragment, so recreation does not stack a second one over the
        // restored copy.
        if (savedInstanceState == null) {

            if (!hideTakeTour) {
                takeTourFragment = TakeTourFragment.newInstance();
                FragmentTransactions.addFragment(getSupportFragmentManager(), android.R.id.content,
                        takeTourFragment, false);
            } else {
                FragmentTransactions.addFragment(getSupportFragmentManager(), android.R.id.content,
                        UserGuideFragment.newInstance(hideTakeTour), false);
            }
        } else if (getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof TakeTourFragment) {
            takeTourFragment = (TakeTourFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        }
    }
}
