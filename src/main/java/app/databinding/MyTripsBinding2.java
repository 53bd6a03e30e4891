/*
 * Binds a trips screen that contains an included title bar binding, a tab layout and a ViewPager2,
 * with a MyTripsViewModel slot. The included AppBarBinding is registered as a child and watched as
 * local field 0. Invalidation, pending checks, execution and the lifecycle owner are all forwarded
 * to it. This binding writes no view itself: executeBindings only clears its flags and runs the
 * title bar's bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.ktx.ui.trips.MyTripsViewModel;
import com.lantavo.intlapp.dpviews.tabLayout.SmartTabLayout;

public class MyTripsBinding2 extends MyTripsBinding {
   private static final IncludedLayouts sIncludes;
   private static final SparseIntArray sViewsWithIds;
   private long mDirtyFlags;
   @NonNull
   private final ConstraintLayout mRootContainer;

   public MyTripsBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
   }

   private MyTripsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Local field count 1 reserves the slot in which the included title bar is observed. Slot 1
      // holds that binding, created from the include set up in the static block.
      super(bindingComponent, root, 1, (ConstraintLayout)bindings[3], (View)bindings[2], (SmartTabLayout)bindings[5], (AppBarBinding)bindings[1], (ViewPager2)bindings[4]);
      this.mDirtyFlags = -1L;
      this.mRootContainer = (ConstraintLayout)bindings[0];
      this.mRootContainer.setTag((Object)null);
      this.setContainedBinding(this.appBar);
      this.setRootTag(root);
      this.invalidateAll();
   }

   /**
    * Field id 0 means the whole included binding changed. Setting bit 1 and returning true makes a
    * rebind follow, while other field ids are ignored.
    */
   private boolean onTitlebarChanged(AppBarBinding object, int fieldId) {
      if (fieldId == 0) {
         synchronized(this){
            this.mDirtyFlags |= 1L;
         }

         return true;
      } else {
         return false;
      }
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      switch(localFieldId) {
      case 0:
         return this.onTitlebarChanged((AppBarBinding)object, fieldId);
      default:
         return false;
      }
   }

   @Override
   public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
      super.setLifecycleOwner(lifecycleOwner);
      // The included binding needs the same owner so that its own LiveData bindings observe for
      // the same lifetime.
      this.appBar.setLifecycleOwner(lifecycleOwner);
   }

   @Override
   public boolean setVariable(int variableId, @Nullable Object variable) {
      boolean variableSet = true;
      if (39 == variableId) {
         this.setViewModel((MyTripsViewModel)variable);
      } else {
         variableSet = false;
      }

      return variableSet;
   }

   public void setViewModel(@Nullable MyTripsViewModel ViewModel) {
      // Only stores the view model: no dirty bit, notification or rebind follows, and no view here
      // reads it.
      this.viewModel = ViewModel;
   }

   @Override
   protected void executeBindings() {
      synchronized(this){
         this.mDirtyFlags = 0L;
      }

      executeBindingsOn(this.appBar);
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this){
         if (this.mDirtyFlags != 0L) {
            return true;
         }
      }

      // Pending work in the title bar counts as pending here, so a caller that waits on this
      // binding also waits for the bar.
      return this.appBar.hasPendingBindings();
   }

   @Override
   public void invalidateAll() {
      synchronized(this){
         this.mDirtyFlags = 4L;
      }

      this.appBar.invalidateAll();
      this.requestRebind();
   }

   static {
      sIncludes = new IncludedLayouts(6);
      // Root slot 0 includes the layout layout_titlebar_center_vb into slot 1.
      sIncludes.setIncludes(0, new String[]{"layout_titlebar_center_vb"}, new int[]{1}, new int[]{R.layout.layout_titlebar_center_vb});
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.fake, 2);
      sViewsWithIds.put(R.id.content_root, 3);
      sViewsWithIds.put(R.id.viewpager2, 4);
      sViewsWithIds.put(R.id.tabLayout, 5);
   }
}
