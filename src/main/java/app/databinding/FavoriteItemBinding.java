/*
 * Shows a favorite entity's name and airport code in two text views of a clickable row and reports
 * row clicks to a listener. Each setter stores its value in a parent field, marks a dirty bit and
 * requests a rebind. executeBindings writes the texts when the entity bit or the full-bind bit is
 * set, and attaches the row click handler only on a full bind. A click is routed through
 * BindingClickListener to onClick, which passes the current entity to the current listener.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import callback.BindingClickListener;
import adapters.TextBindingAdapter;
import com.lantavo.en.latam.R;
import com.lantavo.intlapp.dpviews.DpTextView;
import com.lantavo.intlapp.dpviews.NewCircleImageView;

public class FavoriteItemBinding extends FavoriteBinding implements BindingClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Only the image view is found by id, at slot 3; slots 1 and 2 hold the two bound text
        // views.
        viewsWithIds.put(R.id.iv_favourite, 3);
    }

    // views
    @NonNull
    private final ConstraintLayout root;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickListener;

    // bit 0: entity, bit 1: listener, bit 2: initial full bind
    private long dirtyFlags = -1L;

    public FavoriteItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 4 sizes the bindings array: the root at slot 0, the texts at 1 and 2, and the
        // image at 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    private FavoriteItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (NewCircleImageView) bindings[3], (DpTextView) bindings[2], (DpTextView) bindings[1]);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.secondText.setTag(null);
        this.firstText.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        if (11 == variableId) {
            setEntity((com.lantavo.en.latam.net.entity.FavoriteEntity) value);
            return true;
        } else if (16 == variableId) {
            setListener((com.lantavo.en.latam.ktx.ui.home.HomeViewModel.FavoriteClickListener) value);
            return true;
        }
        return false;
    }

    public void setEntity(@Nullable com.lantavo.en.latam.net.entity.FavoriteEntity Entity) {
        this.favorite = Entity;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    /**
     * super.clickListener is the parent's FavoriteClickListener field. It is separate from the
     * private View.OnClickListener of the same name declared here, which is the one attached to
     * the root. Bit 1 is never tested in executeBindings because onClick reads the listener at
     * click time.
     */
    public void setListener(@Nullable com.lantavo.en.latam.ktx.ui.home.HomeViewModel.FavoriteClickListener Listener) {
        super.clickListener = Listener;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public final void onClick(final int listenerId, android.view.View callbackArg_0) {
        // The entity may be null and is passed on unchanged; without a listener the click does
        // nothing.
        com.lantavo.en.latam.net.entity.FavoriteEntity Entity = favorite;
        com.lantavo.en.latam.ktx.ui.home.HomeViewModel.FavoriteClickListener Listener = super.clickListener;

        if (Listener != null) {
            Listener.onFavoriteClick(Entity);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.lantavo.en.latam.net.entity.FavoriteEntity Entity = favorite;
        java.lang.String entityName = null;
        java.lang.String entityAirportIATA = null;

        // Mask 0x5 covers bits 0 and 2, so a new entity (0x1) or a full bind (0x4) refreshes the
        // texts. A listener change alone gives 0x2 & 0x5 = 0 and skips them. With a null entity,
        // both texts are set to null.
        if ((dirtyFlags & 0x5L) != 0) {
            if (Entity != null) {
                entityName = Entity.getName();
                entityAirportIATA = Entity.getAirportIATA();
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.root.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextBindingAdapter.setText(this.secondText, entityAirportIATA);
            TextBindingAdapter.setText(this.firstText, entityName);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

}
