/*
 * Displays a smaller five-star rating from its own inflated layout. setRating shows the first n
 * stars with the "on" image and the rest with the "off" image. Each star's click is first checked
 * by a ClickGuard.
 */
package com.lantavo.en.latam.ui.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lantavo.en.latam.R;

import guard.ClickGuard;
import trace.MethodTrace;

public class SmallRatingBar extends LinearLayout {
	private int rating = 0;
	private int starCount = 5;
	private LinearLayout starContainer;

	public interface OnStarSelectListener {

	}

	public SmallRatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.view_small_ratingbar,null);
		// The inflated layout must contain this container with at least five ImageView children.
		// Otherwise the cast or a null child throws, and the catch below logs it.
		starContainer = view.findViewById(R.id.linearRating);
		try {
			for (int i = 0; i < starCount; i++) {
				final ImageView imageView = (ImageView) starContainer.getChildAt(i);
				imageView.setImageResource(R.drawable.icon_review_off);
				final int index = i;
				imageView.setOnClickListener(new OnClickListener() {
					private ClickGuard clickGuard;

					@Override
					public void onClick(View v) {
						// The guard is created on first click and belongs to that star's listener.
						if(clickGuard == null) clickGuard = new ClickGuard();
						MethodTrace trace = MethodTrace.enter("com/lantavo/en/latam/ui/ratingbar/SmallRatingBar$1", "onClick", new Object[]{v});
						if (clickGuard.shouldBlock(trace)) return;
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		addView(view);
	}

	/**
	 * Returns the last value passed to setRating, widened to float.
	 */
	public float getRating() {
		return rating;
	}

	/**
	 * Only the container's enabled flag changes here; the star images keep their own state.
	 */
	public void setIsIndicator(boolean mIsIndicator) {
		starContainer.setEnabled(!mIsIndicator);
	}

	public void setOnStarSelectListener(OnStarSelectListener listener) {

	}

	/**
	 * Example: setRating(2) shows stars 0 and 1 on and stars 2 to 4 off. The value is stored
	 * without clamping.
	 */
	public void setRating(int ratingNum) {
		try {
			this.rating = ratingNum;
			for (int i = 0; i < starCount; i++) {
				if (i < ratingNum) {
					((ImageView) starContainer.getChildAt(i)).setImageResource(R.drawable.icon_review_on);
				} else {
					((ImageView) starContainer.getChildAt(i)).setImageResource(R.drawable.icon_review_off);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
