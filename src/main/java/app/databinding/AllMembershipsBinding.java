/*
 * Holds typed references to the views of a memberships layout (an action button, a title text, a
 * list and the root layout) plus the view model variable the layout binds. A concrete subclass
 * finds these views in the inflated layout and passes them to the constructor.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lantavo.en.latam.ktx.ui.membership.AllMembershipsViewModel;
import com.lantavo.intlapp.dpviews.DpButton;
import com.lantavo.intlapp.dpviews.DpTextView;

public abstract class AllMembershipsBinding extends ViewDataBinding {

    @NonNull
    public final DpButton btnAction;
    @NonNull
    public final DpTextView titleText;
    @NonNull
    public final RecyclerView membershipList;
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Marked bindable, so the layout variable gets an id that subclass setters can pass to
     * notifyPropertyChanged.
     */
    @Bindable
    protected AllMembershipsViewModel viewModel;

    protected AllMembershipsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        DpButton btnAction, DpTextView titleText, RecyclerView membershipList,
        ConstraintLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAction = btnAction;
        this.titleText = titleText;
        this.membershipList = membershipList;
        this.rootLayout = rootLayout;
    }

}
