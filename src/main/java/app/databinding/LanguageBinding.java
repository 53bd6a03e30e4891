/*
 * Abstract base for a language screen binding. It keeps the screen's two buttons, content
 * container, flag icon, language list, title and divider as final fields, plus a bindable
 * LanguageViewModel variable. The constructor only assigns the views a subclass passes in.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lantavo.en.latam.ktx.ui.language.LanguageViewModel;
import com.lantavo.intlapp.dpviews.DpButton;
import com.lantavo.intlapp.dpviews.DpTextView;

public abstract class LanguageBinding extends ViewDataBinding {

  @Bindable
  protected LanguageViewModel mViewModel;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView flagIcon;

  @NonNull
  public final RecyclerView languageList;

  @NonNull
  public final DpButton primaryButton;

  @NonNull
  public final DpButton secondaryButton;

  @NonNull
  public final DpTextView titleText;

  /**
   * The two buttons come first and the divider last. Several parameters share a type, and divider
   * takes any View, so a subclass that swaps them compiles and runs with views in the wrong
   * fields.
   */
  protected LanguageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DpButton primaryButton, DpButton secondaryButton, ConstraintLayout contentLayout,
      AppCompatImageView flagIcon, RecyclerView languageList, DpTextView titleText, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.contentLayout = contentLayout;
    this.flagIcon = flagIcon;
    this.languageList = languageList;
    this.titleText = titleText;
    this.divider = divider;
  }
}
