/*
 * Base binding for a language row: it holds a group, an icon, two dividers, and title and subtitle
 * views, each assigned once from the constructor in that order. It also holds the bindable select
 * listener and language state that a subclass supplies.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.vo.Language;
import com.lantavo.en.latam.ktx.ui.language.LanguageViewModel;
import com.lantavo.intlapp.dpviews.DpTextView;

public abstract class LanguageSettingsBinding extends ViewDataBinding {

   @NonNull
   public final Group group;

   @NonNull
   public final AppCompatImageView icon;

   @NonNull
   public final View divider;

   @NonNull
   public final View divider2;

   @NonNull
   public final DpTextView titleView;

   @NonNull
   public final DpTextView subtitleView;

   @Bindable
   protected LanguageViewModel.LanguageSelectListener viewModel;

   @Bindable
   protected Language state;

   /**
    * Parameter order must match the order in which subclasses pass views; swapping the two
    * dividers or the two text views would still compile but bind the wrong view.
    */
   protected LanguageSettingsBinding(Object object, View view, int i, Group group2,
         AppCompatImageView appCompatImageView, View view2, View view3, DpTextView dpTextView,
         DpTextView dpTextView2) {
      super(object, view, i);
      this.group = group2;
      this.icon = appCompatImageView;
      this.divider = view2;
      this.divider2 = view3;
      this.titleView = dpTextView;
      this.subtitleView = dpTextView2;
   }

}
