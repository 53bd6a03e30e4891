/*
 * Binds a lounge QR view model to the dialog: the model's card-info live data and timer callback
 * drive the membership QR view, and a tap on the action button goes to the model's view-membership
 * listener. setModel, and changes to the observed live data, set dirty bits. executeBindings
 * clears them, re-registers the live data and rebinds the QR view, attaching the click forwarder
 * only on full invalidation. The live data is observed through local field slot 0.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import app.vo.MembershipQRVO;
import com.lantavo.en.latam.ktx.ui.dialog.lounge.LoungeQRViewModel;
import com.lantavo.en.latam.ktx.ui.membership.MembershipCardViewModel;
import com.lantavo.en.latam.widget.MembershipQRView;
import com.lantavo.intlapp.dpviews.DpButton;
import com.lantavo.intlapp.dpviews.DpTextView;
import com.lantavo.intlapp.utils.QrCodeUtils;
import app.binding.AppBindingAdapters;
import callback.BindingClickListener;

public class LoungeQrBindingImpl extends LoungeQrBinding implements BindingClickListener.ClickCallback {
   @Nullable
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   /**
    * Three id-only views land at indices 3, 4 and 5, which the constructor passes as divider,
    * subtitle and title.
    */
   @Nullable
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   @Nullable
   private final View.OnClickListener clickListener;
   private long mDirtyFlags = -1L;

   static {
      sViewsWithIds.put(com.lantavo.en.latam.R.id.scroll_indicator, 3);
      sViewsWithIds.put(com.lantavo.en.latam.R.id.product_name, 4);
      sViewsWithIds.put(com.lantavo.en.latam.R.id.lounge_show_tips, 5);
   }

   public LoungeQrBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
   }

   private LoungeQrBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // One observed local field, the card-info live data; only the tagged container, button and
      // QR view need their tags cleared.
      super(bindingComponent, root, 1, 
         (ConstraintLayout)bindings[0], 
         (DpButton)bindings[2], 
         (DpTextView)bindings[5], 
         (DpTextView)bindings[4], 
         (View)bindings[3], 
         (MembershipQRView)bindings[1]);
      this.container.setTag(null);
      this.actionButton.setTag(null);
      this.qrView.setTag(null);
      setRootTag(root);
      this.clickListener = new BindingClickListener(this, 1);
      invalidateAll();
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      switch(localFieldId) {
      case 0:
         return this.onChangeLiveData((MutableLiveData)object, fieldId);
      }
      return false;
   }

   private boolean onChangeLiveData(MutableLiveData<MembershipQRVO> liveData, int fieldId) {
      // Only field id 0 counts; returning true makes the binding schedule a rebind, and bit 1 then
      // reruns the QR binding through mask 7.
      if (fieldId == 0) {
          synchronized(this) {
              this.mDirtyFlags |= 1L;
          }

          return true;
      }

      return false;
   }

   @Override
   public boolean setVariable(int variableId, @Nullable Object variable) {
      if (39 == variableId) {
         this.setModel((LoungeQRViewModel)variable);
      } else {
         return false;
      }

      return true;
   }

   public void setModel(@Nullable LoungeQRViewModel model) {
      this.viewModel = model;
      synchronized(this) {
         this.mDirtyFlags |= 2L;
      } 

      this.notifyPropertyChanged(39);
      super.requestRebind();
   }

   @Override
   public final void onCallbackClick(int sourceId, View view) {
      LoungeQRViewModel model = this.viewModel;
      // The listener is looked up at tap time, so the click path needs no rebind when the model
      // changes; a null model or listener ignores the tap.
      if (model != null) {
         View.OnClickListener listener = model.getOnViewMembershipClickListener();
         if (listener != null) {
            listener.onClick(view);
         }
      }
   }

   @Override
   protected void executeBindings() {
      long dirtyFlags;
      synchronized(this) {
          dirtyFlags = this.mDirtyFlags;
          this.mDirtyFlags = 0L;
      }

      MembershipCardViewModel cardViewModel = this.viewModel;
      // Covers bits 1 (live data), 2 (model) and 4 (full invalidation); e.g. a live-data update
      // alone gives 1, which still refreshes the QR view but skips the click listener.
      long modelOrDataChanged = dirtyFlags & 7L;
      MembershipQRVO cardInfo = null;
      MutableLiveData<MembershipQRVO> cardLiveData;
      QrCodeUtils.QrCodeCallback timerCallback;
      if (modelOrDataChanged != 0L) {
         if (cardViewModel != null) {
            // Both values are fetched from the model again on every pass that passes the mask.
            timerCallback = cardViewModel.createTimerCallback();
            cardLiveData = cardViewModel.getCardInfo();
         } else {
            timerCallback = null;
            cardLiveData = null;
         }

         // Runs with null when there is no model, so the previous live data is no longer observed.
         this.updateLiveDataRegistration(0, cardLiveData);
         // the current value is read but the adapter takes the live data itself
         if (cardLiveData != null) {
            cardInfo = cardLiveData.getValue();
         }
      } else {
         // Outside mask 7 these stay null but go unused, because the QR binding below is guarded
         // by the same mask.
         cardLiveData = null;
         timerCallback = null;
      }

      if ((dirtyFlags & 4L) != 0L) {
         // The forwarder is final, so it is attached only when bit 4 is set.
         this.actionButton.setOnClickListener(this.clickListener);
      }

      if (modelOrDataChanged != 0L) {
         // Passes the live data itself, together with the timer callback, whenever any of the
         // three bits is set.
         AppBindingAdapters.bindMembershipQR(this.qrView, cardLiveData, timerCallback);
      }
   }
   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         if (this.mDirtyFlags != 0L) {
            return true;
         }
      } 

      return false;
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         // Assigning 4 drops pending bits but passes every mask, so the next pass does the full
         // setup.
         this.mDirtyFlags = 4L;
      } 

      this.requestRebind();
   }
}
