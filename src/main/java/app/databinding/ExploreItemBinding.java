/*
 * Base binding for a two-text explore row: it keeps the title and subtitle views passed to its
 * constructor and declares the bindable click listener and empty-result state for a subclass to
 * set and bind.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.vo.EmptyResultVo;
import com.lantavo.en.latam.ktx.ui.explore.ExploreViewModelV2;
import com.lantavo.intlapp.dpviews.DpTextView;

public abstract class ExploreItemBinding extends ViewDataBinding {

   @NonNull
   public final DpTextView titleView;

   @NonNull
   public final DpTextView subtitleView;

   @Bindable
   protected ExploreViewModelV2.ClickListener viewModel;

   @Bindable
   protected EmptyResultVo state;

   protected ExploreItemBinding(Object object, View view, int i, DpTextView dpTextView,
         DpTextView dpTextView2) {
      super(object, view, i);
      this.titleView = dpTextView;
      this.subtitleView = dpTextView2;
   }

}
