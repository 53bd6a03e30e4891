/*
 * Exposes a primary and a secondary button along with two bindable variables, a MembershipFlag
 * state and a MembershipCallback, that layout expressions can read. The constructor sets only the
 * buttons, so both variables start null until a subclass assigns them.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lantavo.en.latam.ktx.ui.membership.MembershipCallback;
import com.lantavo.intlapp.dpviews.DpButton;

import app.vo.MembershipFlag;

public abstract class MembershipButtonsBinding extends ViewDataBinding {
    @NonNull
    public final DpButton primaryButton;
    @NonNull
    public final DpButton secondaryButton;
    @Bindable
    protected MembershipFlag stateModel;
    @Bindable
    protected MembershipCallback membershipViewModel;

    protected MembershipButtonsBinding(Object obj, View view, int i, DpButton dpButton, DpButton dpButton2) {
        super(obj, view, i);
        this.primaryButton = dpButton;
        this.secondaryButton = dpButton2;
    }
}
