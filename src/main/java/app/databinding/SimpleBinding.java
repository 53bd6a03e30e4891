/*
 * Base binding with no view fields that carries only a bindable SeparatorTagVO; its constructor
 * passes everything to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.Bindable;

import app.vo.SeparatorTagVO;

public abstract class SimpleBinding extends androidx.databinding.ViewDataBinding {

  @Bindable
  protected SeparatorTagVO separatorTag;

  protected SimpleBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

}
