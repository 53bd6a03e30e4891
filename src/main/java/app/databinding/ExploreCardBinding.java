/*
 * Abstract holder for an explore card: a NewCircleImageView avatar, a DpTextView name and their
 * ConstraintLayout. It also holds two bindable variables, the ProductTypeVo being shown and a
 * ProductTypeCallback; nothing here assigns either, so both start null.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;

import app.vo.ProductTypeVo;

import com.lantavo.en.latam.ktx.ui.explore.ProductTypeCallback;
import com.lantavo.intlapp.dpviews.DpTextView;
import com.lantavo.intlapp.dpviews.NewCircleImageView;

public abstract class ExploreCardBinding extends androidx.databinding.ViewDataBinding {

  @Bindable
  protected ProductTypeVo productType;

  @Bindable
  protected ProductTypeCallback callback;

  @NonNull
  public final NewCircleImageView avatarImage;

  @NonNull
  public final DpTextView nameText;

  @NonNull
  public final ConstraintLayout contentLayout;

  protected ExploreCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NewCircleImageView avatarImage, DpTextView nameText, ConstraintLayout contentLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.contentLayout = contentLayout;
  }

}
