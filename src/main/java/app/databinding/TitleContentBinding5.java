/*
 * Holds one title DpTextView and a bindable TitleContentVO, forwarding the binding component, root
 * and observed-field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;

import com.lantavo.en.latam.ktx.vo.TitleContentVO;
import com.lantavo.intlapp.dpviews.DpTextView;

public abstract class TitleContentBinding5 extends androidx.databinding.ViewDataBinding {

  @NonNull
  public final DpTextView titleText;

  /**
   * Never assigned in this class; a subclass sets it.
   */
  @Bindable
  protected TitleContentVO titleContent;

  protected TitleContentBinding5(Object _bindingComponent, View _root, int _localFieldCount,
      DpTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
  }

}
