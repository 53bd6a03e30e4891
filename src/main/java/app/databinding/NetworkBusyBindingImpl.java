/*
 * Binds the network-busy layout by mapping its root and seven id-marked views into an eight-slot
 * array and handing them to NetworkBusyBinding. No view depends on data, so executeBindings only
 * clears the dirty flags. setViewModel stores the view model without marking flags or requesting a
 * rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lantavo.en.latam.R;
import com.lantavo.intlapp.dpviews.DpButton;
import com.lantavo.intlapp.dpviews.DpTextView;

import viewmodel.DefaultAppViewModel;

public class NetworkBusyBindingImpl extends NetworkBusyBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slots 1 to 7 come from these ids and slot 0 is the root, which matches the count of 8 passed
    // to mapBindings.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.network_notice, 1);
    sViewsWithIds.put(R.id.line, 2);
    sViewsWithIds.put(R.id.network_busy_img, 3);
    sViewsWithIds.put(R.id.network_busy_title, 4);
    sViewsWithIds.put(R.id.network_busy_prompt, 5);
    sViewsWithIds.put(R.id.positive, 6);
    sViewsWithIds.put(R.id.negative, 7);
  }

  /**
   * -1 leaves every bit set, so bindings read as pending until the first executeBindings.
   */
  private long pendingFlags = -1L;
  @NonNull
  private final ConstraintLayout rootLayout;

  public NetworkBusyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  /**
   * Slot order differs from parameter order: for example, slot 7 (the negative id) fills
   * negativeButton, the second field, and slot 1 (the notice id) fills noticeText, the sixth.
   */
  private NetworkBusyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] os) {
    super(bindingComponent, root, 0, (View) os[2], (DpButton) os[7],
        (AppCompatImageView) os[3], (DpTextView) os[5], (DpTextView) os[4], (DpTextView) os[1], (DpButton) os[6]);
    this.rootLayout = (ConstraintLayout) os[0];
    this.rootLayout.setTag(null);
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
      // Only id 39 is handled, by casting the value to DefaultAppViewModel; other ids return
      // false.
      if (39 == variableId) {
        setViewModel((DefaultAppViewModel) variable);
        handled = true;
      } else {
        handled = false;
      }
      return handled;
  }

  public void setViewModel(@Nullable DefaultAppViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
  }
}
