/*
 * Holds typed references to an icon image, a linear container and a recycler view. It declares no
 * bindable variables, so it only gives code direct access to these three views.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListContainerBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView iconImage;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final RecyclerView recyclerView;

    protected ListContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatImageView iconImage, LinearLayout container, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.container = container;
        this.recyclerView = recyclerView;
    }

}
