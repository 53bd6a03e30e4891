/*
 * Base binding holding two text views, assigned once from the constructor in the order given, with
 * no bindable variables.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.lantavo.intlapp.dpviews.DpTextView;

public abstract class TwoTextBinding2 extends ViewDataBinding {

   @NonNull
   public final DpTextView firstText;

   @NonNull
   public final DpTextView secondText;

   protected TwoTextBinding2(Object object, View view, int i, DpTextView dpTextView,
         DpTextView dpTextView2) {
      super(object, view, i);
      this.firstText = dpTextView;
      this.secondText = dpTextView2;
   }

}
