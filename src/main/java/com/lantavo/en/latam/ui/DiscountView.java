/*
 * Shows one discount entry, for either a dining place or a retail location: a title and discount
 * line, a middle block picked from which codes are present, and a note block. Codes marked "0" are
 * drawn on AsyncExecutor by BitmapLoadTask, and the finished bitmap is posted back through this
 * view's handler. Other codes are treated as image URLs and loaded with Glide. Detaching removes
 * display tasks still queued on the handler.
 */
package com.lantavo.en.latam.ui;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.net.entity.DiningDetailEntity;
import com.lantavo.en.latam.net.entity.DiscountEntity;
import com.lantavo.en.latam.net.entity.DragonCardEntity;
import com.lantavo.en.latam.net.entity.RetailsLocationEntity;
import com.lantavo.en.latam.utils.CardBinder;
import com.lantavo.en.latam.utils.NoteRenderer;
import com.lantavo.intlapp.dpviews.DragonCardView;
import com.lantavo.intlapp.utils.GlideUtils;

import common.AsyncExecutor;
import common.ExcludedCharChecker;

/**
 * Stacks a fixed top block (title and discount), one middle block chosen from the code data, and
 * an optional note block appended below.
 */
public class DiscountView extends LinearLayout {
    private LinearLayout middleLayout;
    private TextView titleText;
    private TextView discountText;

    public DiscountView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscountView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * With isChild true the group is cleared first, so the middle block is replaced; with false
     * the layout is appended. Inflating with attachToRoot true returns the group itself, so
     * callers' findViewById searches the whole group.
     */
    private View inflateLayout(ViewGroup group, boolean isChild, @LayoutRes int layout) {
        if (isChild) group.removeAllViews();
        return LayoutInflater.from(getContext()).inflate(layout, group, true);
    }

    /**
     * Null or empty content starts no task, and the image view keeps whatever it had.
     */
    private void loadImageAsync(ImageView view, String content, boolean isQrCode) {
        if (!TextUtils.isEmpty(content)) {
            AsyncExecutor.execute(new BitmapLoadTask(this, isQrCode, content, view));
        }
    }

    /**
     * Inflation order sets the vertical stacking: the top block first, then the middle container,
     * and setDiningInfo or setRetailsLocation may later append the note block.
     */
    private void init(Context context) {
        setOrientation(VERTICAL);
        View view = LayoutInflater.from(context).inflate(R.layout.view_discount_top, this, true);
        titleText = view.findViewById(R.id.tv_title);
        discountText = view.findViewById(R.id.tv_discount);

        view = inflateLayout(this, false, R.layout.view_discount_middle);
        middleLayout = view.findViewById(R.id.ll_middle);
    }

    private void showBarCodeStyle(DragonCardEntity dragonCardEntity, DiscountEntity.DataBean dataBean) {
        View inflate = inflateLayout(middleLayout, true, R.layout.view_bar_code);
        bindCard(dragonCardEntity, inflate);

        // The shown number is filtered, but the bar code text below is used as given.
        String filteredNumber = ExcludedCharChecker.filter(dataBean.getNumber());

        TextView numberText = middleLayout.findViewById(R.id.tv_qr_number);
        if (!TextUtils.isEmpty(filteredNumber)) {
            numberText.setVisibility(View.VISIBLE);
            numberText.setText(filteredNumber);
        } else {
            numberText.setVisibility(View.GONE);
        }

        ImageView imageView = inflate.findViewById(R.id.iv_local_bar_code);
        ImageView imageView2 = inflate.findViewById(R.id.iv_remote_bar_code);
        String text = dataBean.getBarCode();
        // "0" means the bar code is drawn locally from the text. Any other value, including null,
        // treats the text as an image URL for Glide.
        if ("0".equals(dataBean.getBarCodeImg())) {
            imageView.setVisibility(View.VISIBLE);
            imageView2.setVisibility(View.GONE);
            loadImageAsync(imageView, text, false);
        } else {
            imageView.setVisibility(View.GONE);
            imageView2.setVisibility(View.VISIBLE);
            GlideUtils.loadImageWithPlaceholder(getContext(), text, imageView2, R.drawable.transparent);
        }
    }

    /**
     * Emptiness is judged after filtering, and a null dataBean counts as all empty. Priority is
     * QR, then bar code, then number text, then no code. Example: barCode "123", qrCode "" and
     * number "" gives 564, the bar code style. Style 654 is reached only when the filtered number
     * is non-empty, so dataBean is non-null there.
     */
    private void showCodeStyle(DiscountEntity.DataBean dataBean, DragonCardEntity dragonCardEntity) {
        boolean barCodeEmpty;
        boolean qrCodeEmpty;
        boolean numberEmpty;
        if (dataBean != null) {
            String barCode = dataBean.getBarCode();
            String qrCode = dataBean.getQrCode();
            String number = dataBean.getNumber();
            barCodeEmpty = TextUtils.isEmpty(ExcludedCharChecker.filter(barCode));
            qrCodeEmpty = TextUtils.isEmpty(ExcludedCharChecker.filter(qrCode));
            numberEmpty = TextUtils.isEmpty(ExcludedCharChecker.filter(number));
        } else {
            barCodeEmpty = true;
            qrCodeEmpty = true;
            numberEmpty = true;
        }
        // 333：无码；582：二维码；564：条形码；654：文字码
        int style;
        if (barCodeEmpty && qrCodeEmpty && numberEmpty) {
            style = 333;
        } else if (!qrCodeEmpty) {
            style = 582;
        } else if (!barCodeEmpty) {
            style = 564;
        } else {
            style = 654;
        }
        switch (style) {
            case 564:
                showBarCodeStyle(dragonCardEntity, dataBean);
                break;
            case 582:
                showQrCodeStyle(dragonCardEntity, dataBean);
                break;
            case 654:
                showTextCodeStyle(dragonCardEntity, dataBean);
                break;
            case 333:
                setupNormalStyle(dragonCardEntity);
                break;
        }
    }

    private void showQrCodeStyle(DragonCardEntity dragonCardEntity, DiscountEntity.DataBean dataBean) {
        View inflate = inflateLayout(middleLayout, true, R.layout.view_qr_code);
        bindCard(dragonCardEntity, inflate);
        ImageView imageView = inflate.findViewById(R.id.iv_qrcode);
        TextView numberText = inflate.findViewById(R.id.tv_qr_number);
        ViewGroup viewGroup = inflate.findViewById(R.id.layout_qr);
        if (dataBean != null) {
            String filteredNumber = ExcludedCharChecker.filter(dataBean.getNumber());
            if (!TextUtils.isEmpty(filteredNumber)) {
                numberText.setVisibility(View.VISIBLE);
                numberText.setText(filteredNumber);
            } else {
                numberText.setVisibility(View.GONE);
            }
            String qrCode = dataBean.getQrCode();
            // "0" draws a 500 by 500 QR code locally from the string; anything else loads it as a
            // URL.
            if ("0".equals(dataBean.getQrCodeImg())) {
                loadImageAsync(imageView, qrCode, true);
            } else {
                GlideUtils.loadImageWithPlaceholder(getContext(), qrCode, imageView, R.drawable.transparent);
            }
        } else {
            viewGroup.setVisibility(View.GONE);
            numberText.setVisibility(View.GONE);
        }
    }

    private void showTextCodeStyle(DragonCardEntity dragonCardEntity, DiscountEntity.DataBean dataBean) {
        View inflate = inflateLayout(middleLayout, true, R.layout.view_text_code);
        bindCard(dragonCardEntity, inflate);
        TextView t = inflate.findViewById(R.id.tv_text_code);
        // Shows the number as given, although the style was picked from its filtered form.
        t.setText(dataBean.getNumber());
    }

    private void bindCard(DragonCardEntity dragonCardEntity, View inflate) {
        // Without card data the card view keeps its layout defaults.
        if (dragonCardEntity != null) {
            DragonCardView dragonCardViewBase = inflate.findViewById(R.id.dp_card_view);
            CardBinder.bind(dragonCardViewBase, dragonCardEntity);
        }
    }

    private void setupNormalStyle(DragonCardEntity dragonCardEntity) {
        // Without a card nothing is inflated, and the middle area is cleared.
        if (dragonCardEntity != null) {
            View view = inflateLayout(middleLayout, true, R.layout.view_discount_normal);
            LacDragonCardView lacDragonCardView = view.findViewById(R.id.dp_card_view);
            CardBinder.bind(lacDragonCardView, dragonCardEntity);

            // The card's one qrcode string is rendered twice, once as a bar code and once as a QR
            // code.
            ImageView imageView = view.findViewById(R.id.iv_local_bar_code);
            loadImageAsync(imageView, dragonCardEntity.getQrcode(), false);
            ImageView imageView2 = view.findViewById(R.id.iv_qrcode);
            loadImageAsync(imageView2, dragonCardEntity.getQrcode(), true);
        } else {
            middleLayout.removeAllViews();
        }
    }

    /**
     * Field initialisation during construction binds it to the constructing thread's looper; every
     * BitmapLoadTask of this view posts here.
     */
    Handler handler = new Handler();

    public void setDiningInfo(DiscountEntity.DataBean discountBean,
                              DiningDetailEntity.DiningInfo dInfo, DragonCardEntity dragonCardEntity) {
        // dInfo must be non-null. The discount line is hidden when empty, and the code block is
        // rebuilt on every call.
        titleText.setText(dInfo.getName());
        String discount = dInfo.getDiscount();
        if (TextUtils.isEmpty(discount)) {
            discountText.setVisibility(View.GONE);
        } else {
            discountText.setVisibility(View.VISIBLE);
            discountText.setText(discount);
        }
        showCodeStyle(discountBean, dragonCardEntity);
        // The note block is appended below the middle area once (isChild is false); a repeated
        // call reuses it and replaces its content.
        if (discountBean != null && !TextUtils.isEmpty(discountBean.getTips())) {
            View inflate = findViewById(R.id.ll_note_content) != null ? this : inflateLayout(this, false, R.layout.view_discount_bottom);
            TextView t = inflate.findViewById(R.id.tv_note);
            ViewGroup noteContent = inflate.findViewById(R.id.ll_note_content);
            noteContent.removeAllViews();
            NoteRenderer.render(LayoutInflater.from(getContext()), discountBean.getTips(), noteContent, t, -1);
        }
    }

    /**
     * Same flow as setDiningInfo, but the note comes from the listing's rule, and the card comes
     * before the discount data in the argument list. An empty rule leaves any earlier note block
     * as it was.
     */
    public void setRetailsLocation(RetailsLocationEntity.ListBean listBean, DragonCardEntity dragonCardEntity, DiscountEntity.DataBean discountBean) {
        titleText.setText(listBean.getName());
        String discount = listBean.getDiscount();
        if (TextUtils.isEmpty(discount)) {
            discountText.setVisibility(View.GONE);
        } else {
            discountText.setVisibility(View.VISIBLE);
            discountText.setText(discount);
        }
        showCodeStyle(discountBean, dragonCardEntity);
        if (!TextUtils.isEmpty(listBean.getRule())) {
            View inflate = findViewById(R.id.ll_note_content) != null ? this : inflateLayout(this, false, R.layout.view_discount_bottom);
            TextView t = inflate.findViewById(R.id.tv_note);
            ViewGroup noteContent = inflate.findViewById(R.id.ll_note_content);
            noteContent.removeAllViews();
            NoteRenderer.render(LayoutInflater.from(getContext()), listBean.getRule(), noteContent, t, -1);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Runs after super so display tasks posted before detach no longer reach this view.
        handler.removeCallbacksAndMessages(null);
    }
}
