/*
 * Holds the views of a screen made of a fragment container, a network-error view, a divider and a
 * bottom navigation bar, and binds no data to them. The views are located only by id through
 * sViewsWithIds. executeBindings just clears the dirty flag that invalidateAll sets.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.fragment.app.FragmentContainerView;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.widget.NetErrorView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class BottomNavBinding extends MainActivityBinding {
   private static final IncludedLayouts sIncludes = null;
   /**
    * Filled in the static block at the end of the class. Class initialization finishes before any
    * constructor runs, so mapBindings never sees it null.
    */
   private static final SparseIntArray sViewsWithIds;
   private long mDirtyFlags;
   @NonNull
   private final ConstraintLayout mRootContainer;

   public BottomNavBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
   }

   private BottomNavBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Slot 0 is the root; slots 1 to 4 follow the id map in the static block.
      super(bindingComponent, root, 0, (BottomNavigationView)bindings[4], (FragmentContainerView)bindings[1], (View)bindings[3], (NetErrorView)bindings[2]);
      this.mDirtyFlags = -1L;
      this.mRootContainer = (ConstraintLayout)bindings[0];
      this.mRootContainer.setTag((Object)null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   @Override
   public boolean setVariable(int variableId, @Nullable Object variable) {
      // No variables exist, so every id is reported as accepted and nothing is stored.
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

   static {
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.fragment_container, 1);
      sViewsWithIds.put(R.id.view_net_error, 2);
      sViewsWithIds.put(R.id.line, 3);
      sViewsWithIds.put(R.id.bottom_navigation, 4);
   }
}
