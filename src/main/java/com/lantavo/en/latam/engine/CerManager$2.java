/*
 * Whatever the action code, it dismisses the dialog, starts LoadingActivity from the context given
 * at construction, and then passes LoadingActivity's class to AppManager's finishActivity, in that
 * order.
 */
package com.lantavo.en.latam.engine;

import android.content.Context;

import androidx.fragment.app.DialogFragment;

import com.lantavo.en.latam.activity.LoadingActivity;
import com.lantavo.intlapp.dpviews.dialogs.base.BaseDialogFragment;
import com.lantavo.intlapp.utils.ActivityNavigator;
import com.lantavo.intlapp.utils.AppManager;

class CerManager$2 implements BaseDialogFragment.OnActionListener {
    final Context context;

    CerManager$2(Context context) {
        this.context = context;
    }

    @Override // com.lantavo.intlapp.dpviews.dialogs.base.BaseDialogFragment.OnActionListener
    public void onAction(DialogFragment actionFragment, int actionCode) {
        actionFragment.dismiss();
        ActivityNavigator.navigateTo(this.context, LoadingActivity.class);
        AppManager.getInstance().finishActivity(LoadingActivity.class);
    }
}
