/*
 * Base binding for an airport result row: it holds the row's icon, text and divider views, each
 * set once in the constructor, plus the bindable filter item and result listener that a subclass
 * fills in and binds.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.vo.AirportFilterVo;
import com.lantavo.en.latam.ktx.ui.airport.FilterResultListener;
import com.lantavo.intlapp.dpviews.DpTextView;

public abstract class AirportItemBinding3 extends ViewDataBinding {

   @NonNull
   public final AppCompatImageView icon;

   @NonNull
   public final DpTextView textView;

   @NonNull
   public final View divider;

   @Bindable
   protected AirportFilterVo item;

   @Bindable
   protected FilterResultListener handler;

   protected AirportItemBinding3(Object object, View view, int i, AppCompatImageView icon,
         DpTextView textView2, View divider) {
      super(object, view, i);
      this.icon = icon;
      this.textView = textView2;
      this.divider = divider;
   }

}
