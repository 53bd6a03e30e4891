/*
 * Holds direct, non-null references to the views of a fast-track network details screen, plus the
 * view model that screen is bound to, so callers can reach each widget without lookups. A concrete
 * subclass passes every view into the protected constructor. That constructor forwards the binding
 * component, root and observed-field count to ViewDataBinding, then stores each view in its final
 * field. The view fields are assigned once and never change, while this class never assigns the
 * view model field.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;

import com.lantavo.en.latam.ktx.ui.fasttrack.FTNetworkDetailsViewModel;
import com.lantavo.en.latam.widget.AppMessageView;
import com.lantavo.en.latam.widget.StepProgressView;
import com.lantavo.intlapp.dpviews.DpButton;
import com.lantavo.intlapp.dpviews.DpEditText;
import com.lantavo.intlapp.dpviews.DpTextView;

public abstract class FastTrackNetworkDetailsBinding extends androidx.databinding.ViewDataBinding {

  @NonNull
  public final AppMessageView messageView;

  @NonNull
  public final DpTextView titleText;

  @NonNull
  public final DpTextView subtitleText;

  @NonNull
  public final DpButton actionButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final DpTextView networkNameText;

  @NonNull
  public final DpTextView networkStatusText;

  @NonNull
  public final DpTextView networkDescText;

  @NonNull
  public final DpEditText searchEditText;

  @NonNull
  public final DpTextView emptyText;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references, so hiding this
   * one hides all the views listed for it in the layout, not just a single widget.
   */
  @NonNull
  public final Group contentGroup;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final AppMessageView errorMessageView;

  @NonNull
  public final DpTextView timeText;

  @NonNull
  public final DpTextView durationText;

  @NonNull
  public final DpTextView stepOneText;

  @NonNull
  public final DpTextView stepTwoText;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final StepProgressView progressView;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final DpTextView footerTitleText;

  @NonNull
  public final DpTextView footerSubtitleText;

  @Bindable
  protected FTNetworkDetailsViewModel viewModel;

  /**
   * Most parameters share the DpTextView type, so a subclass that passes views in the wrong order
   * still compiles but wires the wrong widget to a field; the parameter order here is the
   * contract.
   */
  protected FastTrackNetworkDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppMessageView messageView, DpTextView titleText,
      DpTextView subtitleText, DpButton actionButton, ConstraintLayout contentLayout,
      DpTextView networkNameText, DpTextView networkStatusText, DpTextView networkDescText,
      DpEditText searchEditText, DpTextView emptyText, Group contentGroup, View dividerTop,
      View dividerBottom, AppMessageView errorMessageView, DpTextView timeText,
      DpTextView durationText, DpTextView stepOneText, DpTextView stepTwoText,
      NestedScrollView scrollView, StepProgressView progressView,
      ConstraintLayout footerLayout, DpTextView footerTitleText, DpTextView footerSubtitleText) {
    // Java requires this call before any field is assigned; it hands the binding component, root
    // view and observed-field count to ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
    this.messageView = messageView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.actionButton = actionButton;
    this.contentLayout = contentLayout;
    this.networkNameText = networkNameText;
    this.networkStatusText = networkStatusText;
    this.networkDescText = networkDescText;
    this.searchEditText = searchEditText;
    this.emptyText = emptyText;
    this.contentGroup = contentGroup;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
    this.errorMessageView = errorMessageView;
    this.timeText = timeText;
    this.durationText = durationText;
    this.stepOneText = stepOneText;
    this.stepTwoText = stepTwoText;
    this.scrollView = scrollView;
    this.progressView = progressView;
    this.footerLayout = footerLayout;
    this.footerTitleText = footerTitleText;
    this.footerSubtitleText = footerSubtitleText;
  }

}
