/*
 * Binds one banner item view (a circular avatar, a name label and a tips label) to two bindable
 * variables: the banner's value object and a click listener type nested in ExploreViewModelV2.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lantavo.en.latam.ktx.ui.explore.ExploreViewModelV2;
import com.lantavo.en.latam.ktx.vo.ExploreBannerVo;
import com.lantavo.intlapp.dpviews.DpTextView;
import com.lantavo.intlapp.dpviews.NewCircleImageView;

public abstract class ExploreBannerItemBinding extends ViewDataBinding {

  @Bindable
   protected ExploreBannerVo mBannerVo;

  /**
   * Despite its name, holds a BenefitClickListener rather than an ExploreViewModelV2 instance.
   */
  @Bindable
   protected ExploreViewModelV2.BenefitClickListener mBannerViewModel;

    @NonNull
  public final NewCircleImageView exploreAvatar;

    @NonNull
  public final DpTextView exploreName;

    @NonNull
  public final DpTextView exploreTips;

  protected ExploreBannerItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NewCircleImageView exploreAvatar,
      DpTextView exploreName,
      DpTextView exploreTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.exploreAvatar = exploreAvatar;
    this.exploreName = exploreName;
    this.exploreTips = exploreTips;
  }
}
