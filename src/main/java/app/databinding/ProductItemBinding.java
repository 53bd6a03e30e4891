/*
 * Holds final references to the views of a product row, along with two bindable variables: the
 * ProductEntity to show and a ProductEntityCallback. The constructor forwards the binding
 * component, root and observed-field count to ViewDataBinding before storing the views.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;

import com.lantavo.en.latam.ktx.ui.explore.ProductEntityCallback;
import com.lantavo.en.latam.net.entity.ProductEntity;
import com.lantavo.intlapp.dpviews.DpTextView;
import com.lantavo.intlapp.dpviews.NewCircleImageView;

public abstract class ProductItemBinding extends androidx.databinding.ViewDataBinding {

  @NonNull
  public final NewCircleImageView logoImage;

  @NonNull
  public final DpTextView nameText;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final DpTextView priceText;

  @NonNull
  public final DpTextView subtitleText;

  @Bindable
  protected ProductEntity product;

  /**
   * A second bindable variable beside product; it holds a ProductEntityCallback, and this class
   * assigns neither of the two.
   */
  @Bindable
  protected ProductEntityCallback model;

  protected ProductItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NewCircleImageView logoImage, DpTextView nameText, AppCompatImageView iconImage,
      DpTextView priceText, DpTextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.logoImage = logoImage;
    this.nameText = nameText;
    this.iconImage = iconImage;
    this.priceText = priceText;
    this.subtitleText = subtitleText;
  }

}
