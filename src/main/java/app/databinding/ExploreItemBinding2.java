/*
 * Binds one fast-track row from a FastTrackVO: terminal, departure type with its icon and
 * description, fee, and three rules (quick access, free entry, refund). Each rule's text is shown
 * and its show flag decides its view's visibility. Taps on the inner container go to a
 * FastTrackNonNullCallback, and taps on the action button go to a FastTrackCallback; each receives
 * the current FastTrackVO. Setters record a dirty bit and request a rebind. executeBindings writes
 * the text views only when the detail or a full invalidation is pending, and attaches the
 * listeners only on a full invalidation. Callbacks are looked up at click time, so changing one
 * never redraws a view.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.ktx.ui.explore.FastTrackCallback;
import com.lantavo.en.latam.ktx.ui.explore.FastTrackNonNullCallback;
import com.lantavo.intlapp.dpviews.DpButton;
import com.lantavo.intlapp.dpviews.DpTextView;

import adapters.TextBindingAdapter;
import binding.BindingAdapters;
import callback.BindingClickListener;
import app.vo.FastTrackRule;
import app.vo.FastTrackVO;

public class ExploreItemBinding2 extends ExploreBinding3 implements BindingClickListener.ClickCallback {
   private static final IncludedLayouts sIncludes = null;
   /**
    * Only the more_info and line views are found by id, at slots 10 and 11; the other bound views
    * carry binding tags.
    */
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   @Nullable
   private final View.OnClickListener mCallback1;
   @Nullable
   private final View.OnClickListener mCallback2;
   /**
    * Bit 1 marks a new header callback, bit 2 a new detail, bit 4 a new click callback and bit 8 a
    * full invalidation.
    */
   private long mDirtyFlags;
   @NonNull
   private final ConstraintLayout mRootContainer;
   @NonNull
   private final ConstraintLayout mRootContainer2;

   static {
      sViewsWithIds.put(R.id.more_info, 10);
      sViewsWithIds.put(R.id.line, 11);
   }

   public ExploreItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
   }

   private ExploreItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0, (DpButton)bindings[9], (DpTextView)bindings[8], (DpTextView)bindings[5], (DpTextView)bindings[1], (View)bindings[11], (DpTextView)bindings[4], (DpTextView)bindings[10], (DpTextView)bindings[3], (DpTextView)bindings[6], (DpTextView)bindings[7]);
      this.mDirtyFlags = -1L;
      this.actionButton.setTag((Object)null);
      this.feeText.setTag((Object)null);
      this.priceText.setTag((Object)null);
      this.subtitleText.setTag((Object)null);
      this.typeText.setTag((Object)null);
      this.mRootContainer = (ConstraintLayout)bindings[0];
      this.mRootContainer.setTag((Object)null);
      // Slot 2 is the inner container that receives the row tap, separate from the root at slot 0.
      this.mRootContainer2 = (ConstraintLayout)bindings[2];
      this.mRootContainer2.setTag((Object)null);
      this.terminalText.setTag((Object)null);
      this.titleText.setTag((Object)null);
      this.childText.setTag((Object)null);
      this.setRootTag(root);
      this.mCallback1 = new BindingClickListener(this, 1);
      this.mCallback2 = new BindingClickListener(this, 2);
      this.invalidateAll();
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   @Override
   public boolean setVariable(int variableId, @Nullable Object variable) {
      boolean variableSet = true;
      if (6 == variableId) {
         this.setHeaderHandler((FastTrackCallback)variable);
      } else if (26 == variableId) {
         this.setDetail((FastTrackVO)variable);
      } else if (16 == variableId) {
         this.setClickHandler((FastTrackNonNullCallback)variable);
      } else {
         variableSet = false;
      }

      return variableSet;
   }

   public void setHeaderHandler(@Nullable FastTrackCallback HeaderHandler) {
      this.callback = HeaderHandler;
      synchronized(this){
         this.mDirtyFlags |= 1L;
      }

      this.notifyPropertyChanged(6);
      super.requestRebind();
   }

   public void setClickHandler(@Nullable FastTrackNonNullCallback ClickHandler) {
      this.nonNullCallback = ClickHandler;
      synchronized(this){
         this.mDirtyFlags |= 4L;
      }

      this.notifyPropertyChanged(16);
      super.requestRebind();
   }

   public void setDetail(@Nullable FastTrackVO Detail) {
      this.fastTrackVo = Detail;
      synchronized(this){
         this.mDirtyFlags |= 2L;
      }

      this.notifyPropertyChanged(26);
      super.requestRebind();
   }

   @Override
   public final void onClick(int callbackId, View view) {
      FastTrackVO callbackId_1;
      FastTrackNonNullCallback it;
      // Both cases pass the stored FastTrackVO as it is, null included; only a null callback makes
      // the tap do nothing. Any other id has no effect.
      switch(callbackId) {
      case 1:
         callbackId_1 = this.fastTrackVo;
         it = this.nonNullCallback;
         if (it != null) {
            it.onFastTrackSelected(callbackId_1);
         }
         break;
      case 2:
         callbackId_1 = this.fastTrackVo;
         FastTrackCallback it_1 = this.callback;
         if (it_1 != null) {
            it_1.onFastTrack(callbackId_1);
         }
      }

   }

   @Override
   protected void executeBindings() {
      long dirtyFlags;
      synchronized(this){
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      FastTrackVO Detail = this.fastTrackVo;
      // Mask 10 is the detail bit 2 plus the invalidation bit 8. For example, setDetail on a row
      // that is already bound leaves 2. Then 2 & 10 is 2, so every text and visibility is
      // rewritten, while 2 & 8 is 0, so the listeners attached in the first pass stay in place.
      long dirtyFlagsDetail = dirtyFlags & 10L;
      CharSequence detailQuickAccessRuleText = null;
      int detailDepartureTypeIcon = 0;
      boolean detailQuickAccessRuleShow = false;
      FastTrackRule detailQuickAccessRule = null;
      CharSequence detailFreeEntryRuleText = null;
      FastTrackRule detailFreeEntryRule = null;
      CharSequence detailDepartureType = null;
      CharSequence detailFeeInfo = null;
      CharSequence detailTerminal = null;
      boolean detailFreeEntryRuleShow = false;
      String detailDepartureTypeDesc = null;
      boolean detailRefundRuleShow = false;
      FastTrackRule detailRefundRule = null;
      CharSequence detailRefundRuleText = null;
      boolean isDetailDepartureTypeDescVisible = false;
      if (dirtyFlagsDetail != 0L) {
         if (Detail != null) {
            detailQuickAccessRule = Detail.getQuickAccessRule();
            detailTerminal = Detail.getTerminal();
            detailFreeEntryRule = Detail.getFreeEntryRule();
            detailDepartureType = Detail.getDepartureType();
            detailFeeInfo = Detail.getFeeInfo();
            detailRefundRule = Detail.getRefundRule();
            detailDepartureTypeIcon = Detail.getDepartureTypeIcon();
            detailDepartureTypeDesc = Detail.getDepartureTypeDesc();
         }

         // Each rule is checked on its own. A null rule keeps a null text and a false show flag
         // for its view, while the other rules still apply.
         if (detailQuickAccessRule != null) {
            detailQuickAccessRuleShow = detailQuickAccessRule.getShow();
            detailQuickAccessRuleText = detailQuickAccessRule.getText();
         }

         if (detailFreeEntryRule != null) {
            detailFreeEntryRuleText = detailFreeEntryRule.getText();
            detailFreeEntryRuleShow = detailFreeEntryRule.getShow();
         }

         if (detailRefundRule != null) {
            detailRefundRuleText = detailRefundRule.getText();
            detailRefundRuleShow = detailRefundRule.getShow();
         }

         // A null or empty description gives false, so the subtitle's visibility follows the
         // description rather than any rule.
         isDetailDepartureTypeDescVisible = !TextUtils.isEmpty(detailDepartureTypeDesc);
      }

      if ((dirtyFlags & 8L) != 0L) {
         this.actionButton.setOnClickListener(this.mCallback2);
         this.mRootContainer2.setOnClickListener(this.mCallback1);
      }

      if (dirtyFlagsDetail != 0L) {
         // Text and visibility are set separately, so a rule whose show flag is false still
         // receives its text.
         TextBindingAdapter.setText(this.feeText, detailFeeInfo);
         TextBindingAdapter.setText(this.priceText, detailFreeEntryRuleText);
         BindingAdapters.setVisibleGone(this.priceText, detailFreeEntryRuleShow);
         TextBindingAdapter.setText(this.subtitleText, detailDepartureTypeDesc);
         BindingAdapters.setVisibleGone(this.subtitleText, isDetailDepartureTypeDescVisible);
         // A null detail leaves the icon value at 0, and that value is passed to the adapter
         // unchanged.
         BindingAdapters.setDrawableStart(this.subtitleText, detailDepartureTypeIcon);
         TextBindingAdapter.setText(this.typeText, detailDepartureType);
         TextBindingAdapter.setText(this.terminalText, detailTerminal);
         TextBindingAdapter.setText(this.titleText, detailQuickAccessRuleText);
         BindingAdapters.setVisibleGone(this.titleText, detailQuickAccessRuleShow);
         TextBindingAdapter.setText(this.childText, detailRefundRuleText);
         BindingAdapters.setVisibleGone(this.childText, detailRefundRuleShow);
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
         this.mDirtyFlags = 8L;
      }

      this.requestRebind();
   }
}
