/*
 * Binds home-page cards for one content kind, fixed at construction by the type string; type "0"
 * turns the list into an endlessly looping banner pager. In looping mode the item count is padded.
 * Every position that reaches getItemViewType, getItem or the click handler is folded back onto
 * the real data with a modulo, so the same few items repeat. Non-loop types show name, reviews,
 * hours, address and rating; type "2" adds a promotion tag, and type "4" swaps hours for a
 * discount. Clicks report the real data position to the item click listener after a ClickGuard
 * check.
 */
package com.lantavo.en.latam.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.en.latam.MyApplication;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.net.entity.HomeIndexEntity;
import com.lantavo.en.latam.ui.ratingbar.SmallRatingBar;
import com.lantavo.intlapp.utils.GlideUtils;

import common.ScreenUtils;

import java.util.List;

import trace.MethodTrace;

import guard.ClickGuard;

public class HomePagerAdapter extends BaseQuickAdapter<HomeIndexEntity.InnerData, BaseViewHolder> {
    /**
     * Content kind; it must not be null, because getPlaceholderRes switches on it and a switch on
     * a null String throws NullPointerException.
     */
    private String type;
    /**
     * Both flags are derived once from type in the constructor and never change.
     */
    private final boolean isTypeOne;
    private final boolean isLoopType;
    /**
     * Pixels taken off each side of the card image; it stays 0 until setHorizontalMargin is
     * called, which gives a full-screen-width image.
     */
    private int horizontalMargin;

    public HomePagerAdapter(@Nullable List<HomeIndexEntity.InnerData> data, String type) {
        super(R.layout.item_home_pager_product, data);
        this.type = type;
        this.isLoopType = "0".equals(type);
        this.isTypeOne = "1".equals(this.type);
    }

    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        // pad the count so the pager can loop over the items
        if (isLoopEnabled()) {
            // Example: 5 items and no header or footer give 5 + (3000 - 5) = 3000 positions; any
            // headers and footers are counted on top of that.
            count += 3000 - mData.size();
        }
        return count;
    }

    /**
     * Looping needs type "0" and at least two items; a single item is shown once, without padding.
     */
    private boolean isLoopEnabled() {
        return isLoopType && mData.size() > 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (isLoopEnabled()) {
            // Folds a padded position back onto the data; for example, position 1002 with 5 items
            // becomes 2.
            position %= mData.size();
        }
        return super.getItemViewType(position);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeIndexEntity.InnerData item) {
        String resourceUrl = item.getImgUrl();
        ImageView ivImage = helper.getView(R.id.iv_product);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivImage
                .getLayoutParams();
        // Example: a 1080 px screen with a 40 px margin gives an image 1000 px wide.
        int screenWidth = ScreenUtils.getScreenWidth(MyApplication.getInstance());
        layoutParams.width = screenWidth - (horizontalMargin * 2);
        ivImage.setLayoutParams(layoutParams);

        // The placeholder shown while loading depends on the content kind; see getPlaceholderRes.
        GlideUtils.loadPlaceholderImage(helper.itemView.getContext(), resourceUrl, ivImage, getPlaceholderRes());
        ConstraintLayout constraintLayout = helper.getView(R.id.tag_layout);
        // The tag block starts visible only for non-loop types other than "1"; the branches below
        // hide it again for every type except "2".
        constraintLayout.setVisibility(!isLoopType && !isTypeOne ? View.VISIBLE : View.GONE);

        helper.getView(R.id.tv_name).setVisibility(isLoopType ? View.GONE : View.VISIBLE);
        helper.getView(R.id.tv_biz_time).setVisibility(isLoopType ? View.GONE : View.VISIBLE);
        helper.getView(R.id.tv_address).setVisibility(isLoopType ? View.GONE : View.VISIBLE);

        // Text fields and the rating are bound only outside loop mode; the looping banner shows
        // just the image.
        if (!isLoopType) {
            item.getId();
            String name = item.getName();
            String businesshours = item.getBusinesshours();
            String star = item.getStar();
            String reviews = item.getReviews();
            String terminal = item.getTerminal();
            item.getType();
            String inspection = item.getInspection();

            TextView tvName = helper.getView(R.id.tv_name);
            SmallRatingBar ratingBar = helper.getView(R.id.rating_bar);
            TextView tvReviews = helper.getView(R.id.tv_reviews);
            TextView tvTime = helper.getView(R.id.tv_biz_time);
            TextView tvAddress = helper.getView(R.id.tv_address);

            TextView tvTag = helper.getView(R.id.tv_tag);
            ImageView ivTag = helper.getView(R.id.iv_tag);

            tvName.setText(name);
            // Reviews are hidden when empty or exactly "0".
            if (!TextUtils.isEmpty(reviews) && !"0".equals(reviews)) {
                tvReviews.setVisibility(View.VISIBLE);
                tvReviews.setText(reviews);
            } else {
                tvReviews.setVisibility(View.GONE);
            }

            tvTime.setText(businesshours);

            // Joins terminal and inspection with commas and skips empty parts. For example, "A"
            // and "B" build "A, B, "; trim drops the space and the trailing comma is cut, giving
            // "A, B". With both parts empty the address is blank.
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(terminal)) {
                sb.append(terminal);
                sb.append(", ");
            }
            if (!TextUtils.isEmpty(inspection)) {
                sb.append(inspection);
                sb.append(", ");
            }

            String result = sb.toString().trim();
            if (result.endsWith(",")) {
                result = result.substring(0, result.length() - 1);
            }
            tvAddress.setText(result);

            if ("2".equals(this.type)) {
                String flashsupport = item.getFlashsupport();
                String couponsupport = item.getCouponsupport();
                String freesupport = item.getFreesupport();
                String freediscount = item.getFreediscount();
                String flashdiscount = item.getFlashdiscount();

                // The tag is hidden when none of the three flags is exactly "1", including null
                // flags.
                if (!"1".equals(flashsupport) && !"1".equals(couponsupport) && !"1".equals(freesupport)) {
                    constraintLayout.setVisibility(View.GONE);
                } else {// the last matching status takes priority
                    // Flags are checked in the order free, coupon, flash, and each match
                    // overwrites background, icon and text, so with free and coupon both "1" the
                    // coupon look wins. A matching flag with an empty discount only hides the text
                    // and keeps any background and icon set before it.
                    if ("1".equals(freesupport)) {
                        if (TextUtils.isEmpty(freediscount)) {
                            tvTag.setVisibility(View.GONE);
                        } else {
                            //折扣
                            constraintLayout.setBackgroundResource(R.drawable.corner_item_tag_discount);
                            tvTag.setVisibility(View.VISIBLE);
                            tvTag.setText(freediscount);
                            ivTag.setImageResource(R.drawable.icon_dining_discount);
                        }
                    }
                    if ("1".equals(couponsupport)) {
                        constraintLayout.setBackgroundResource(R.drawable.corner_item_tag_coupon);
                        tvTag.setVisibility(View.VISIBLE);
                        // The coupon tag shows its icon with empty text.
                        tvTag.setText("");
                        ivTag.setImageResource(R.drawable.icon_dining_coupon);
                    }
                    if ("1".equals(flashsupport)) {
                        if (TextUtils.isEmpty(flashdiscount)) {
                            tvTag.setVisibility(View.GONE);
                        } else {
                            constraintLayout.setBackgroundResource(R.drawable.corner_item_tag_fastpay);
                            tvTag.setVisibility(View.VISIBLE);
                            tvTag.setText(flashdiscount);
                            ivTag.setImageResource(R.drawable.icon_dining_fastpay);
                        }
                    }
                }
            } else {
                // Types other than "2" never show the tag.
                constraintLayout.setVisibility(View.GONE);
            }

            // retail: show the discount in place of the business hours
            if ("4".equals(this.type)) {
                ratingBar.setVisibility(View.GONE);
                tvTime.setText(item.getDiscount());
            }

            // star must be a whole number. null, empty or "4.5" throw NumberFormatException, which
            // is caught, and the bar is reset to 0 so a recycled holder does not keep the previous
            // item's rating.
            try {
                int ratingVal = Integer.parseInt(star);
                ratingBar.setRating(ratingVal);
            } catch (Exception e) {
                ratingBar.setRating(0);
                e.printStackTrace();
            }
        }

        // A new listener is attached on every bind. Its guard is created on the first click and
        // kept for that listener, and clicks the guard rejects are dropped before the item
        // listener runs.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickGuard guard;

            @Override
            public void onClick(View v) {
                if (guard == null) {
                    guard = new ClickGuard();
                }
                MethodTrace trace = MethodTrace.create("com/lantavo/en/latam/adapter/HomePagerAdapter$1", "onClick", new Object[]{v});
                if (guard.shouldIgnore(trace)) {
                    return;
                }
                if (getOnItemClickListener() != null) {
                    // In loop mode the layout position is folded onto the data before header rows
                    // are subtracted; for example, layout position 1002 with 5 items and no header
                    // reports position 2.
                    int layoutPosition = helper.getLayoutPosition();
                    getOnItemClickListener().onItemClick(HomePagerAdapter.this, v,
                            (isLoopType ? layoutPosition % mData.size() : layoutPosition) -
                                    getHeaderLayoutCount());
                }
            }
        });
    }

    @Override
    public @Nullable
    HomeIndexEntity.InnerData getItem(int position) {
        // Keeps getItem consistent with the padded count, so looking up any padded position
        // returns a real item.
        if (isLoopEnabled()) {
            position %= mData.size();
        }
        return super.getItem(position);
    }

    private int getPlaceholderRes() {
        // The lounge default covers type "1" and any type not listed below.
        int res = R.drawable.default_lounge;
        switch (type) {
            case "2":
                res = R.drawable.default_dining;
                break;
            case "4":
                res = R.drawable.retail_default;
                break;
            case "0":
                res = R.drawable.home_banner_loading;
                break;
            case "1":
            default:
                break;
        }
        return res;
    }

    public String getType() {
        return type;
    }

    public void setHorizontalMargin(int horizontalMargin) {
        this.horizontalMargin = horizontalMargin;
    }
}
