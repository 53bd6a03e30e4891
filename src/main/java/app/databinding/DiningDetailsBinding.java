/*
 * Declares the views of a dining details screen as public final fields, plus a bindable
 * DiningDetailsViewModel slot, and leaves all binding work to a concrete subclass. The subclass
 * locates the views and hands them to the protected constructor, which only stores each reference.
 * ViewDataBinding receives the root and the local field count. Callers reach the views directly
 * through the fields without looking them up by id.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lantavo.en.latam.ktx.ui.dining.DiningDetailsViewModel;
import com.lantavo.en.latam.widget.AppBannerView;
import com.lantavo.en.latam.widget.AppMessageView;
import com.lantavo.intlapp.dpviews.DpButton;
import com.lantavo.intlapp.dpviews.DpTextView;
import com.google.android.material.appbar.AppBarLayout;

public abstract class DiningDetailsBinding extends ViewDataBinding {
   @NonNull
   public final AppBarLayout appBar;
   @NonNull
   public final AppCompatImageButton backButton;
   @NonNull
   public final AppBannerView bannerView;
   @NonNull
   public final CoordinatorLayout coordinatorLayout;
   @NonNull
   public final FrameLayout contentContainer;
   @NonNull
   public final DpTextView infoText1;
   @NonNull
   public final DpTextView infoText2;
   @NonNull
   public final DpTextView infoText3;
   @NonNull
   public final DpTextView infoText4;
   @NonNull
   public final LinearLayout infoLayout;
   @NonNull
   public final DpButton actionButton;
   @NonNull
   public final View dividerBottom;
   @NonNull
   public final View dividerLeft;
   @NonNull
   public final View dividerMiddle;
   @NonNull
   public final View dividerRight;
   @NonNull
   public final View dividerTop;
   @NonNull
   public final View footerDivider;
   @NonNull
   public final AppCompatImageButton shareButton;
   @NonNull
   public final DpTextView addressText;
   @NonNull
   public final DpTextView nameText;
   @NonNull
   public final DpTextView priceNoteText;
   @NonNull
   public final DpTextView priceText;
   @NonNull
   public final DpTextView statusText;
   @NonNull
   public final DpTextView subtitleText;
   @NonNull
   public final DpTextView timeText;
   @NonNull
   public final DpTextView titleText;
   @NonNull
   public final AppMessageView messageView;
   @NonNull
   public final RelativeLayout headerLayout;
   @NonNull
   public final ConstraintLayout rootLayout;
   @Bindable
   protected DiningDetailsViewModel viewModel;

   /**
    * Parameter order differs from field declaration order, and many parameters share the type
    * DpTextView or View. A subclass that swaps two such arguments still compiles but puts the
    * wrong view in a field, so match arguments by parameter name. _localFieldCount goes to
    * ViewDataBinding, which uses it to size its tracking of observable fields.
    */
   protected DiningDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount, DpTextView titleText, AppBarLayout appBar, AppBannerView bannerView, AppCompatImageButton backButton, AppCompatImageButton shareButton, CoordinatorLayout coordinatorLayout, DpTextView nameText, DpTextView subtitleText, DpTextView timeText, DpTextView addressText, RelativeLayout headerLayout, View dividerTop, View dividerBottom, View dividerLeft, View dividerRight, View dividerMiddle, ConstraintLayout rootLayout, AppMessageView messageView, DpTextView priceText, DpTextView priceNoteText, DpTextView statusText, DpButton actionButton, LinearLayout infoLayout, FrameLayout contentContainer, DpTextView infoText1, DpTextView infoText2, DpTextView infoText3, DpTextView infoText4, View footerDivider) {
      super(_bindingComponent, _root, _localFieldCount);
      this.titleText = titleText;
      this.appBar = appBar;
      this.bannerView = bannerView;
      this.backButton = backButton;
      this.shareButton = shareButton;
      this.coordinatorLayout = coordinatorLayout;
      this.nameText = nameText;
      this.subtitleText = subtitleText;
      this.timeText = timeText;
      this.addressText = addressText;
      this.headerLayout = headerLayout;
      this.dividerTop = dividerTop;
      this.dividerBottom = dividerBottom;
      this.dividerLeft = dividerLeft;
      this.dividerRight = dividerRight;
      this.dividerMiddle = dividerMiddle;
      this.rootLayout = rootLayout;
      this.messageView = messageView;
      this.priceText = priceText;
      this.priceNoteText = priceNoteText;
      this.statusText = statusText;
      this.actionButton = actionButton;
      this.infoLayout = infoLayout;
      this.contentContainer = contentContainer;
      this.infoText1 = infoText1;
      this.infoText2 = infoText2;
      this.infoText3 = infoText3;
      this.infoText4 = infoText4;
      this.footerDivider = footerDivider;
   }
}
