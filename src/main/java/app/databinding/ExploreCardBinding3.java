/*
 * Binds an airport services card. The title and description of an AirportServiceInfoVo go into two
 * text views. Its services list and an AirportServiceCallback are handed to
 * AppBindingAdapters.bindAirportLocalBenefits to fill servicesLayout. Each setter sets its own bit
 * in mDirtyFlags and asks for a rebind, and executeBindings chooses which views to refresh from
 * those bits. The texts depend only on the item, while the services layout depends on item and
 * callback together.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.lantavo.en.latam.ktx.ui.explore.AirportServiceCallback;
import com.lantavo.intlapp.dpviews.DpTextView;

import java.util.List;

import adapters.TextBindingAdapter;
import app.binding.AppBindingAdapters;
import app.vo.AirportServiceInfoVo;

public class ExploreCardBinding3 extends ExploreTitleBinding2 {
   private static final IncludedLayouts sIncludes = null;
   /**
    * There are no id-only views: every bound view is found through its binding tag, across four
    * slots with the root at 0.
    */
   private static final SparseIntArray sViewsWithIds = null;
   /**
    * Bit 1 marks a new callback, bit 2 a new item and bit 4 a full invalidation.
    */
   private long mDirtyFlags;
   @NonNull
   private final ConstraintLayout mRootContainer;

   public ExploreCardBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
   }

   private ExploreCardBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0, (DpTextView)bindings[1], (DpTextView)bindings[2], (LinearLayout)bindings[3]);
      this.mDirtyFlags = -1L;
      this.mRootContainer = (ConstraintLayout)bindings[0];
      this.mRootContainer.setTag((Object)null);
      this.titleText.setTag((Object)null);
      this.descriptionText.setTag((Object)null);
      this.servicesLayout.setTag((Object)null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   @Override
   public boolean setVariable(int variableId, @Nullable Object variable) {
      boolean variableSet = true;
      if (16 == variableId) {
         this.setCardHandler((AirportServiceCallback)variable);
      } else if (17 == variableId) {
         this.setCardItem((AirportServiceInfoVo)variable);
      } else {
         variableSet = false;
      }

      return variableSet;
   }

   public void setCardHandler(@Nullable AirportServiceCallback CardHandler) {
      this.serviceCallback = CardHandler;
      synchronized(this){
         this.mDirtyFlags |= 1L;
      }

      this.notifyPropertyChanged(16);
      super.requestRebind();
   }

   public void setCardItem(@Nullable AirportServiceInfoVo CardItem) {
      this.serviceInfo = CardItem;
      synchronized(this){
         this.mDirtyFlags |= 2L;
      }

      this.notifyPropertyChanged(17);
      super.requestRebind();
   }

   @Override
   protected void executeBindings() {
      long dirtyFlags;
      CharSequence cardItemTitle;
      List cardItemServices;
      synchronized(this){
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      AirportServiceCallback CardHandler = this.serviceCallback;
      AirportServiceInfoVo cardItem = this.serviceInfo;
      // Mask 7 is any change at all; mask 6 is an item change or an invalidation. For example,
      // setCardHandler alone leaves 1. Then 1 & 6 is 0, so the texts stay as they are, but 1 & 7
      // is 1, so the services are fetched from the current item and rebound with the new callback.
      long dirtyFlagsCardItem = dirtyFlags & 7L;
      CharSequence cardItemDescription = null;
      List list = null;
      if (dirtyFlagsCardItem != 0L) {
         // Texts are read only when they will be written. They stay null for a null item, which
         // clears both views.
         if ((dirtyFlags & 6L) != 0L && cardItem != null) {
            cardItemTitle = cardItem.getTitle();
            cardItemDescription = cardItem.getDescription();
         } else {
            cardItemTitle = null;
         }

         if (cardItem != null) {
            list = cardItem.getServices();
         }

         cardItemServices = list;
      } else {
         cardItemTitle = null;
         cardItemServices = null;
      }

      if ((dirtyFlags & 6L) != 0L) {
         TextBindingAdapter.setText(this.titleText, cardItemTitle);
         TextBindingAdapter.setText(this.descriptionText, cardItemDescription);
      }

      if (dirtyFlagsCardItem != 0L) {
         // The list and the callback may both be null here, for a null item or before a callback
         // is set.
         AppBindingAdapters.bindAirportLocalBenefits(this.servicesLayout, cardItemServices, CardHandler);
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
