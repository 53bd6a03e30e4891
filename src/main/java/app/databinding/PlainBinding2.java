/*
 * Base binding with no views or variables of its own; it only forwards its constructor arguments
 * to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PlainBinding2 extends ViewDataBinding {

   protected PlainBinding2(Object object, View view, int i) {
      super(object, view, i);
   }

}
