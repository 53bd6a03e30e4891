/*
 * Binds a layout, given as an array of root views, into the Banner and BannerIndicatorView fields
 * of BannerBinding. It has no variables or observed fields, so its only state is dirtyFlags,
 * guarded by the instance lock. invalidateAll sets it and requests a rebind, executeBindings
 * clears it, and hasPendingBindings reports it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BannerBinding2 extends BannerBinding {
  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
  @Nullable
  private static final SparseIntArray viewsWithIds = null;
  /**
   * Starts at -1 so a new binding counts as pending before its first executeBindings.
   */
  private long dirtyFlags = -1;

  public BannerBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View[] roots) {
    // The 2 sets the size of the bindings array: slot 0 is cast to Banner and slot 1 to the
    // indicator.
    this(bindingComponent, roots, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, roots, 2, includes, viewsWithIds));
  }

  private BannerBinding2(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings
      ) {
    super(bindingComponent, roots[0], 0
        , (com.youth.banner.Banner) bindings[0]
        , (com.lantavo.en.latam.widget.BannerIndicatorView) bindings[1]
        );
    this.banner.setTag(null);
    this.indicator.setTag(null);
    setRootTag(roots);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        dirtyFlags = 0;
    }
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 1;
    }
    requestRebind();
  }
}
