/*
 * Holds the views of a logout panel (indicator, icon, title, prompt, logout and cancel buttons)
 * and binds no data to them. Every view except the root is located by id through sViewsWithIds.
 * executeBindings only clears the flag that invalidateAll sets.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.lantavo.en.latam.R;
import com.lantavo.intlapp.dpviews.DpButton;
import com.lantavo.intlapp.dpviews.DpTextView;

public class LogoutDialogBinding extends PanelBinding {
   private static final IncludedLayouts sIncludes = null;
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   private long mDirtyFlags;

   static {
      sViewsWithIds.put(R.id.scroll_indicator, 1);
      // This id comes from a library's R class rather than the app's. The view in its slot is
      // passed to the superclass as the icon image view.
      sViewsWithIds.put(com.youth.banner.R.id.icon, 2);
      sViewsWithIds.put(R.id.change_title, 3);
      sViewsWithIds.put(R.id.change_prompt, 4);
      sViewsWithIds.put(R.id.logout, 5);
      sViewsWithIds.put(R.id.cancel, 6);
   }

   public LogoutDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
   }

   private LogoutDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Slot numbers here must match the id map. Slot 0 is the root panel layout, and each other
      // slot holds the view mapped to that index.
      super(bindingComponent, root, 0, (DpButton)bindings[6], (DpTextView)bindings[4], (DpTextView)bindings[3], (ConstraintLayout)bindings[0], (AppCompatImageView)bindings[2], (DpButton)bindings[5], (View)bindings[1]);
      this.mDirtyFlags = -1L;
      this.panelLayout.setTag((Object)null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   @Override
   public boolean setVariable(int variableId, @Nullable Object variable) {
      // With no variables declared, every id is reported as set and nothing is stored.
      return true;
   }

   @Override
   protected void executeBindings() {
      synchronized(this){
         this.mDirtyFlags = 0L;
      }
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this){
         if (this.mDirtyFlags != 0L) {
            return true;
         }
      }

      return false;
   }

   @Override
   public void invalidateAll() {
      synchronized(this){
         this.mDirtyFlags = 1L;
      }

      this.requestRebind();
   }
}
