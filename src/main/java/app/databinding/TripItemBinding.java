/*
 * Gives typed, final access to the views of a trip row, so callers reach them as fields instead of
 * looking them up. A subclass passes them in the order divider, icon, arrow, title, subtitle,
 * status, tag, detail.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;

import app.vo.LimoTripVO;

import com.lantavo.en.latam.ktx.ui.trips.LimoTripListener;
import com.lantavo.en.latam.widget.EllipsizeTagTextView;
import com.lantavo.intlapp.dpviews.DpTextView;

/**
 * Pairs a LimoTripVO with a LimoTripListener over eight fixed views. Both variables stay null
 * until assigned, so binding code must tolerate the data arriving before the listener or without
 * it.
 */
public abstract class TripItemBinding extends androidx.databinding.ViewDataBinding {

  @Bindable
  protected LimoTripVO trip;

  @Bindable
  protected LimoTripListener listener;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final AppCompatImageView arrowImage;

  @NonNull
  public final DpTextView titleText;

  @NonNull
  public final DpTextView subtitleText;

  @NonNull
  public final AppCompatImageView statusImage;

  /**
   * tagText is the only EllipsizeTagTextView; the other three text views are DpTextView.
   */
  @NonNull
  public final EllipsizeTagTextView tagText;

  @NonNull
  public final DpTextView detailText;

  /**
   * Three AppCompatImageView parameters sit side by side, so swapping two of them compiles but
   * binds the wrong image.
   */
  protected TripItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, AppCompatImageView iconImage, AppCompatImageView arrowImage,
      DpTextView titleText, DpTextView subtitleText, AppCompatImageView statusImage,
      EllipsizeTagTextView tagText, DpTextView detailText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.iconImage = iconImage;
    this.arrowImage = arrowImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.statusImage = statusImage;
    this.tagText = tagText;
    this.detailText = detailText;
  }

}
