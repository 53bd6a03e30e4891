/*
 * Binds one terminal row, a single name label, to two bindable variables: the TerminalEntity shown
 * and an OnItemClickListener nested in TerminalViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lantavo.en.latam.ktx.entity.TerminalEntity;
import com.lantavo.en.latam.ktx.ui.dialog.terminal.TerminalViewModel;
import com.lantavo.intlapp.dpviews.DpTextView;

public abstract class TerminalItemBinding extends ViewDataBinding {

  @Bindable
   protected TerminalEntity mTerminal;

  /**
   * Despite the field name, holds the nested listener type rather than a TerminalViewModel
   * instance.
   */
  @Bindable
   protected TerminalViewModel.OnItemClickListener mTerminalViewModel;

    @NonNull
  public final DpTextView nameText;

  protected TerminalItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DpTextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameText = nameText;
  }
}
