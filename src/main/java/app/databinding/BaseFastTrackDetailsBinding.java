/*
 * Holds references to the views of a fast-track details screen, together with a bindable
 * FastTrackDetailsViewModel, for a subclass that fills them in. The subclass finds each view and
 * passes it to the constructor, which stores it in a public final field. Code then reads and
 * writes the views through these fields, while the subclass's binding pass uses viewModel.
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

import com.lantavo.en.latam.ktx.ui.fasttrack.FastTrackDetailsViewModel;
import com.lantavo.intlapp.dpviews.DpButton;
import com.lantavo.intlapp.dpviews.DpTextView;
import com.lantavo.intlapp.dpviews.NewCircleImageView;
import com.google.android.material.appbar.AppBarLayout;

public abstract class BaseFastTrackDetailsBinding extends ViewDataBinding {

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final DpButton actionButton;

  @NonNull
  public final AppCompatImageButton backButton;

  @NonNull
  public final AppCompatImageButton shareButton;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final DpTextView titleText;

  @NonNull
  public final DpTextView subtitleText;

  @NonNull
  public final DpTextView headerText;

  @NonNull
  public final DpTextView statusText;

  @NonNull
  public final DpTextView timeText;

  @NonNull
  public final DpTextView dateText;

  @NonNull
  public final NewCircleImageView passengerAvatar;

  @NonNull
  public final DpTextView passengerName;

  @NonNull
  public final DpTextView passengerType;

  @NonNull
  public final LinearLayout passengerInfoContainer;

  @NonNull
  public final NewCircleImageView guestAvatar;

  @NonNull
  public final RelativeLayout guestContainer;

  @NonNull
  public final View dividerOne;

  @NonNull
  public final View dividerTwo;

  @NonNull
  public final View dividerThree;

  @NonNull
  public final View dividerFour;

  @NonNull
  public final View dividerFive;

  @NonNull
  public final View dividerSix;

  @NonNull
  public final ConstraintLayout detailsContainer;

  @NonNull
  public final DpTextView flightText;

  @NonNull
  public final DpTextView terminalText;

  @NonNull
  public final DpTextView gateText;

  @NonNull
  public final FrameLayout qrContainer;

  @NonNull
  public final DpTextView seatText;

  @NonNull
  public final DpTextView boardingText;

  @NonNull
  public final DpTextView priorityText;

  @NonNull
  public final DpTextView serviceText;

  @NonNull
  public final DpTextView noteText;

  @NonNull
  public final View footerDivider;

  @Bindable
  protected FastTrackDetailsViewModel viewModel;

  /**
   * Parameters are matched by position and many share a type, such as the DpTextView texts and the
   * View dividers. A caller that swaps two of them still compiles and simply wires the wrong view
   * to the field, so this order must match the order in which the subclass passes the views it
   * found.
   */
  protected BaseFastTrackDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, DpButton actionButton, AppCompatImageButton backButton,
      AppCompatImageButton shareButton, CoordinatorLayout coordinatorLayout,
      DpTextView titleText, DpTextView subtitleText, DpTextView headerText, DpTextView statusText,
      DpTextView timeText, DpTextView dateText, NewCircleImageView passengerAvatar,
      DpTextView passengerName, DpTextView passengerType, LinearLayout passengerInfoContainer,
      NewCircleImageView guestAvatar, RelativeLayout guestContainer, View dividerOne,
      View dividerTwo, View dividerThree, View dividerFour, View dividerFive, View dividerSix,
      ConstraintLayout detailsContainer, DpTextView flightText, DpTextView terminalText,
      DpTextView gateText, FrameLayout qrContainer, DpTextView seatText, DpTextView boardingText,
      DpTextView priorityText, DpTextView serviceText, DpTextView noteText, View footerDivider) {
    // _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks by
    // slot. For example, DiningQrBinding passes 2 and registers its LiveData under slots 0 and 1.
    super(_bindingComponent, _root, _localFieldCount);
    // Each view is assigned exactly once; the fields are final and declared @NonNull, so callers
    // use them without null checks.
    this.appBar = appBar;
    this.actionButton = actionButton;
    this.backButton = backButton;
    this.shareButton = shareButton;
    this.coordinatorLayout = coordinatorLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.headerText = headerText;
    this.statusText = statusText;
    this.timeText = timeText;
    this.dateText = dateText;
    this.passengerAvatar = passengerAvatar;
    this.passengerName = passengerName;
    this.passengerType = passengerType;
    this.passengerInfoContainer = passengerInfoContainer;
    this.guestAvatar = guestAvatar;
    this.guestContainer = guestContainer;
    this.dividerOne = dividerOne;
    this.dividerTwo = dividerTwo;
    this.dividerThree = dividerThree;
    this.dividerFour = dividerFour;
    this.dividerFive = dividerFive;
    this.dividerSix = dividerSix;
    this.detailsContainer = detailsContainer;
    this.flightText = flightText;
    this.terminalText = terminalText;
    this.gateText = gateText;
    this.qrContainer = qrContainer;
    this.seatText = seatText;
    this.boardingText = boardingText;
    this.priorityText = priorityText;
    this.serviceText = serviceText;
    this.noteText = noteText;
    this.footerDivider = footerDivider;
  }

}
