/*
 * Abstract base for a benefit item binding. It holds an avatar image, title and subtitle text
 * views, and two bindable variables: the BenefitsEntity shown and a click listener type from
 * ExploreViewModelV2.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lantavo.en.latam.ktx.ui.explore.ExploreViewModelV2;
import com.lantavo.en.latam.net.entity.BenefitsEntity;
import com.lantavo.intlapp.dpviews.DpTextView;
import com.lantavo.intlapp.dpviews.NewCircleImageView;

public abstract class ExploreBenefitBinding extends ViewDataBinding {

  @Bindable
  protected BenefitsEntity mBenefit;

  @Bindable
  protected ExploreViewModelV2.BenefitClickListener mViewModel;

  @NonNull
  public final NewCircleImageView avatar;

  @NonNull
  public final DpTextView subtitle;

  @NonNull
  public final DpTextView title;

  /**
   * Subclasses must pass views in the order avatar, title, subtitle, which differs from the order
   * the fields are declared in.
   */
  protected ExploreBenefitBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NewCircleImageView avatar, DpTextView title, DpTextView subtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.title = title;
    this.subtitle = subtitle;
  }
}
