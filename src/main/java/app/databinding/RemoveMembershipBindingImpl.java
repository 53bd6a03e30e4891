/*
 * Binds the remove-membership dialog layout by mapping its root and six id-marked views into a
 * seven-slot array and passing them to RemoveMembershipBinding. No view depends on data, so
 * executeBindings only clears the dirty flags. setViewModel stores the reference without marking
 * flags or requesting a rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.ktx.ui.dialog.membership.RemoveMembershipViewModel;
import com.lantavo.en.latam.widget.ProgressButton;
import com.lantavo.intlapp.dpviews.DpButton;
import com.lantavo.intlapp.dpviews.DpTextView;

public class RemoveMembershipBindingImpl extends RemoveMembershipBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slots 1 to 6 come from these ids. The icon slot's id comes from an R class in a different
    // package, so the layout's view must carry that exact id to be found.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.scroll_indicator, 1);
    sViewsWithIds.put(com.youth.banner.R.id.icon, 2);
    sViewsWithIds.put(R.id.remove_title, 3);
    sViewsWithIds.put(R.id.remove_prompt, 4);
    sViewsWithIds.put(R.id.positive, 5);
    sViewsWithIds.put(R.id.cancel, 6);
  }

  /**
   * -1 keeps bindings pending until the first executeBindings; invalidateAll sets it to 2 in the
   * meantime.
   */
  private long pendingFlags = -1L;

  public RemoveMembershipBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private RemoveMembershipBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] os) {
    super(bindingComponent, root, 0, (DpButton) os[6], (ConstraintLayout) os[0],
        (AppCompatImageView) os[2], (ProgressButton) os[5], (DpTextView) os[4],
        (DpTextView) os[3], (View) os[1]);
    // rootLayout here is the superclass's public field, filled from slot 0.
    rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
        this.pendingFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return this.pendingFlags != 0L;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        this.pendingFlags = 2;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean handled;
    // Only id 39 is handled. Its value is cast to RemoveMembershipViewModel, and other ids return
    // false.
    if (39 == variableId) {
      setViewModel((RemoveMembershipViewModel) variable);
      handled = true;
    } else {
      handled = false;
    }
    return handled;
  }

  public void setViewModel(@Nullable RemoveMembershipViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
  }
}
