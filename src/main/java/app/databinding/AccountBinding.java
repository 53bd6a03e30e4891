/*
 * Abstract data-binding holder for a row layout with a separator view and two text views, plus
 * bindable account-function data and a listener. The constructor passes the root view and local
 * field count to ViewDataBinding and keeps the given views. A subclass fills the bindable
 * variables.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.vo.AccountFunctionVo;

import com.lantavo.en.latam.ktx.ui.account.AccountFunctionListener;
import com.lantavo.intlapp.dpviews.DpTextView;

public abstract class AccountBinding extends ViewDataBinding {

    @NonNull
    public final View separatorView;

    @NonNull
    public final DpTextView firstText;

    @NonNull
    public final DpTextView secondText;

    @Bindable
    protected AccountFunctionVo functionVo;

    @Bindable
    protected AccountFunctionListener listener;

    /**
     * Only stores the views it is given, without looking them up or checking them for null.
     */
    protected AccountBinding(Object bindingComponent, View view, int localFieldCount, View separatorView, DpTextView firstText, DpTextView secondText) {
        super(bindingComponent, view, localFieldCount);
        this.separatorView = separatorView;
        this.firstText = firstText;
        this.secondText = secondText;
    }
}
