/*
 * Abstract holder for a contact screen that keeps nine views and a bindable ContactViewModel that
 * waits to be set. The views are a ConstraintLayout, a LinearLayout, a DpButton, five DpTextViews
 * and a plain View, each handed in once by a subclass constructor and kept final.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;

import com.lantavo.en.latam.ktx.ui.contact.ContactViewModel;
import com.lantavo.intlapp.dpviews.DpButton;
import com.lantavo.intlapp.dpviews.DpTextView;

public abstract class ContactBinding extends androidx.databinding.ViewDataBinding {

  /**
   * Nothing in this class assigns viewModel, so it is null until set, and any expression reading
   * it must allow for that.
   */
  @Bindable
  protected ContactViewModel viewModel;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final DpButton contactButton;

  @NonNull
  public final DpTextView titleText;

  @NonNull
  public final DpTextView subtitleText;

  @NonNull
  public final DpTextView descriptionText;

  @NonNull
  public final View separatorView;

  @NonNull
  public final DpTextView hintText;

  @NonNull
  public final DpTextView noteText;

  /**
   * _localFieldCount is passed to ViewDataBinding, where it sets how many observable fields the
   * binding can listen to.
   */
  protected ContactBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, LinearLayout contentLayout, DpButton contactButton,
      DpTextView titleText, DpTextView subtitleText, DpTextView descriptionText,
      View separatorView, DpTextView hintText, DpTextView noteText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.contactButton = contactButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.descriptionText = descriptionText;
    this.separatorView = separatorView;
    this.hintText = hintText;
    this.noteText = noteText;
  }

}
