/*
 * Renders a mixed itinerary list of three row kinds: bookings, nearby products and services, each
 * with its own layout registered under a view type. convert dispatches on the holder's view type
 * and casts the item, so each item's reported type must match its entity class. Product rows host
 * a horizontal ViewPager2 that gets a fresh ProductAdapter on each bind, and that adapter's item
 * clicks go to this adapter's own item click listener.
 */
package com.lantavo.en.latam.adapter;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import app.locale.LanguageManager;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.net.entity.FlightBookingsEntity;
import com.lantavo.en.latam.net.entity.FlightProductEntity;
import com.lantavo.en.latam.net.entity.FlightServiceEntity;
import com.lantavo.en.latam.net.entity.ProductEntity;
import com.lantavo.intlapp.utils.SpanUtils;
import com.fullstory.FS;

import helper.ViewUtils;

import java.util.List;

public class FlightItineraryAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public FlightItineraryAdapter() {
        this(null);
    }

    public FlightItineraryAdapter(List<MultiItemEntity> data) {
        super(data);
        // These type numbers must match what the items return from getItemType, or rows get the
        // wrong layout and convert's casts throw.
        addItemType(160, R.layout.item_flight_bookings);
        addItemType(161, R.layout.item_flight_product);
        addItemType(162, R.layout.item_flight_service);

    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 160:
                bindBookings(helper, (FlightBookingsEntity) item);
                break;
            case 161:
                bindProduct(helper, (FlightProductEntity) item);
                break;
            case 162:
                bindService(helper, (FlightServiceEntity) item);
                break;
            // Any other type binds nothing.
            default:
                break;
        }
    }

    private void bindBookings(BaseViewHolder helper, FlightBookingsEntity model) {
        // setGone takes a visible flag: the booking group shows only when there is a title, and
        // the bottom space shows when there is no title or the model asks for it.
        helper.setText(R.id.tv_bookings, model.getTitle())
                .setGone(R.id.gp_bookings, !TextUtils.isEmpty(model.getTitle()))
                .setGone(R.id.space_bottom, TextUtils.isEmpty(model.getTitle()) || model.isShowSpace())
                .addOnClickListener(R.id.btn_view_details)
        ;
        ((TextView) helper.getView(R.id.tv_booking_title)).setText(model.getBookingTitle());
        ImageView ivBooking = helper.getView(R.id.iv_booking);
        int img;
        // A switch on a String needs a non-null order type; any value other than the two listed
        // gets the empty image.
        switch (model.getOrderType()) {
            case "3":
                img = R.drawable.icon_reward_ride;
                break;
            case "27":
                img = R.drawable.icon_reward_lounge;
                break;
            default:
                img = R.drawable.empty_img;
                break;
        }
        FS.Resources_setImageResource(ivBooking, img);
    }

    private void bindProduct(BaseViewHolder helper, FlightProductEntity model) {
        String title = null;
        int icon = 0;
        String type = model.getProductType();
        // A null or empty type returns before anything is bound, so a recycled row keeps its
        // previous content.
        if (TextUtils.isEmpty(type)) {
            return;
        }
        switch (type) {
            case "restaurant":
                title = LanguageManager.getString("NearbyDining");
                icon = R.drawable.icon_yellow_dining;
                break;
            case "lounge":
                title = LanguageManager.getString("NearbyLounges");
                icon = R.drawable.icon_yellow_lounge;
                break;
            case "retail":
                title = LanguageManager.getString("NearbyRetailOffers");
                icon = R.drawable.icon_yellow_retail;
                break;
        }

        // An unknown product type leaves icon at 0 and title null, so both checks are skipped and
        // the row keeps its previous title and icon.
        if (icon != 0) {
            TextView tvProductTitle = helper.getView(R.id.tv_product_title);
            tvProductTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0);
        }
        if (!TextUtils.isEmpty(title)) {
            helper.setText(R.id.tv_product_title, title);
        }
        helper.addOnClickListener(R.id.tv_more);
        ViewPager2 vp = helper.getView(R.id.vp2_product);
        vp.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        int offset = ViewUtils.dp2px(mContext, 17.0F);
        // 17dp goes to the first and last spacing arguments and 38dp to the middle one.
        ViewUtils.setPageSpacing(vp, offset, ViewUtils.dp2px(mContext, 38.0F), offset);
        ViewUtils.setClipEnabled(vp, false);
        BaseQuickAdapter<ProductEntity, BaseViewHolder> adapter = new ProductAdapter(R.layout.item_flight_product_pager, model.getProducts(), true);
        // The listener is read at bind time, so a listener set later reaches a nested pager only
        // after its row is rebound.
        adapter.setOnItemClickListener(getOnItemClickListener());
        vp.setAdapter(adapter);
    }

    private void bindService(BaseViewHolder helper, FlightServiceEntity model) {
        helper.setText(R.id.tv_service_name, model.getServiceName())
                .setText(R.id.tv_service_price, model.getPrice());
        TextView tvIntro = helper.getView(R.id.tv_service_intro);
        // getIntro must be non-null; each line of it becomes its own bullet entry.
        String[] intros = model.getIntro().split("\n");
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0; i < intros.length; i++) {
            SpannableStringBuilder sb = new SpannableStringBuilder();
            // Only the bullet and its two spaces get the bold and size 16 spans, because the spans
            // cover the builder before the line text is appended.
            sb.append("\u2022  ");
            SpanUtils.setStyleSpan(sb, Typeface.BOLD, 0, sb.length());
            SpanUtils.setSizeSpan(sb, 16, 0, sb.length());
            sb.append(intros[i]);
            builder.append(sb);
            // Newlines go between entries but not after the last one, so "A\nB" becomes "•  A\n•
            // B".
            if (i != intros.length - 1) {
                builder.append('\n');
            }
        }
        tvIntro.setText(builder);
    }

}
