/*
 * Abstract binding holder for a list screen with two buttons, two texts, a container layout, a
 * separator, a message view and a RecyclerView, bound to one list view model. The constructor
 * passes the root view and local field count to ViewDataBinding and stores the eight views in
 * final fields. A subclass implements setting and applying the view model.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import viewmodel.ListViewModel;

import com.lantavo.en.latam.widget.AppMessageView;
import com.lantavo.intlapp.dpviews.DpButton;
import com.lantavo.intlapp.dpviews.DpTextView;

public abstract class ListScreenBinding extends ViewDataBinding {

    @NonNull
    public final DpButton firstButton;

    @NonNull
    public final DpButton secondButton;

    @NonNull
    public final DpTextView firstText;

    @NonNull
    public final ConstraintLayout containerLayout;

    @NonNull
    public final View separatorView;

    @NonNull
    public final AppMessageView messageView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final DpTextView secondText;

    /**
     * Declared bindable, so a subclass can notify changes to it and rebind the views from it.
     */
    @Bindable
    protected ListViewModel viewModel;

    /**
     * Views are stored exactly as given. Argument order alone decides which view lands in which
     * field.
     */
    protected ListScreenBinding(Object bindingComponent, View view, int localFieldCount, DpButton firstButton, DpButton secondButton, DpTextView firstText, ConstraintLayout containerLayout, View separatorView, AppMessageView messageView, RecyclerView recyclerView, DpTextView secondText) {
        super(bindingComponent, view, localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.firstText = firstText;
        this.containerLayout = containerLayout;
        this.separatorView = separatorView;
        this.messageView = messageView;
        this.recyclerView = recyclerView;
        this.secondText = secondText;
    }
}
