/*
 * Binds one nearby-airport row. It copies the airport name and city from an AirportResultVo into
 * two text views, hides the city view when the city is empty, and forwards taps on the row to an
 * AirportResultListener. Setters record which input changed as a bit in mDirtyFlags and ask for a
 * rebind. executeBindings later takes and clears those bits and touches only the views they
 * affect. The listener is read at click time, so changing it never rewrites a view.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.ktx.ui.airport.AirportResultListener;
import com.lantavo.intlapp.dpviews.DpTextView;

import adapters.TextBindingAdapter;
import binding.BindingAdapters;
import callback.BindingClickListener;
import app.vo.AirportResultVo;

public class AirportNearbyBinding extends AirportBinding implements BindingClickListener.ClickCallback {
   private static final IncludedLayouts sIncludes = null;
   /**
    * Maps the two views that have ids but no bound expressions to their slots (4 and 5) in the
    * bindings array that mapBindings fills.
    */
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   /**
    * Bit 1 marks a new item, bit 2 a new handler and bit 4 a full invalidation. It is read and
    * written only under the instance lock.
    */
   private long mDirtyFlags;
   @NonNull
   private final ConstraintLayout rootLayout;
   @Nullable
   private final View.OnClickListener mClickHandler;

   static {
      sViewsWithIds.put(R.id.space1, 4);
      sViewsWithIds.put(R.id.iv_nearby, 5);
   }

   public AirportNearbyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
   }

   private AirportNearbyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0, (ConstraintLayout)bindings[1], (AppCompatImageView)bindings[5], (View)bindings[4], (DpTextView)bindings[3], (DpTextView)bindings[2]);
      this.mDirtyFlags = -1L;
      super.rootLayout.setTag((Object)null);
      this.rootLayout = (ConstraintLayout)bindings[0];
      this.rootLayout.setTag((Object)null);
      this.airportName.setTag((Object)null);
      this.cityText.setTag((Object)null);
      this.setRootTag(root);
      // Callback id 1 is what onClick receives. This row has a single clickable view, so onClick
      // ignores the id.
      this.mClickHandler = new BindingClickListener(this, 1);
      this.invalidateAll();
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   @Override
   public boolean setVariable(int variableId, @Nullable Object variable) {
      boolean variableSet = true;
      if (2 == variableId) {
         this.setItem((AirportResultVo)variable);
      } else if (16 == variableId) {
         this.setHandler((AirportResultListener)variable);
      } else {
         variableSet = false;
      }

      return variableSet;
   }

   public void setItem(@Nullable AirportResultVo Item) {
      this.airportResult = Item;
      synchronized(this){
         this.mDirtyFlags |= 1L;
      }

      this.notifyPropertyChanged(2);
      super.requestRebind();
   }

   public void setHandler(@Nullable AirportResultListener Handler) {
      this.listener = Handler;
      synchronized(this){
         this.mDirtyFlags |= 2L;
      }

      this.notifyPropertyChanged(16);
      super.requestRebind();
   }

   @Override
   public final void onClick(int callbackId, View view) {
      AirportResultVo Item = this.airportResult;
      AirportResultListener Handler = this.listener;
      // Both the handler and the item must be present; a tap with either one null does nothing.
      if (Handler != null) {
         if (Item != null) {
            Handler.onAirportResult(Item.getAirportEntity());
         }
      }
   }

   @Override
   protected void executeBindings() {
      long dirtyFlags;
      String itemCity;
      synchronized(this){
         dirtyFlags = this.mDirtyFlags;
         // Taking and zeroing the flags under the lock means a setter that runs during binding
         // leaves its bit for the next pass instead of losing it.
         this.mDirtyFlags = 0L;
      }

      AirportResultVo Item = this.airportResult;
      String itemAirportName = null;
      // Mask 5 selects the item bit and the invalidation bit. For example, invalidateAll then
      // setItem leaves 5, so the texts and the click listener are both applied. A later setHandler
      // alone leaves 2, and 2 & 5 and 2 & 4 are both 0, so no view changes.
      long dirtyFlagsItem_1 = dirtyFlags & 5L;
      boolean isItemCityVisible = false;
      if (dirtyFlagsItem_1 != 0L) {
         if (Item != null) {
            itemCity = Item.getCity();
            itemAirportName = Item.getAirportName();
         } else {
            itemCity = null;
         }

         // A null item gives a null city, so the city view is also passed false.
         isItemCityVisible = !TextUtils.isEmpty(itemCity);
      } else {
         itemCity = null;
      }

      if ((dirtyFlags & 4L) != 0L) {
         super.rootLayout.setOnClickListener(this.mClickHandler);
      }

      if (dirtyFlagsItem_1 != 0L) {
         TextBindingAdapter.setText(this.airportName, itemAirportName);
         TextBindingAdapter.setText(this.cityText, itemCity);
         BindingAdapters.setVisibleGone(this.cityText, isItemCityVisible);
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
         this.mDirtyFlags = 4L;
      }

      this.requestRebind();
   }
}
