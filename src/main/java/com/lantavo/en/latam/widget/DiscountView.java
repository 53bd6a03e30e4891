/*
 * A vertical card in three parts: a top part with the name and discount text, a middle part
 * rebuilt on each bindData according to which codes the data holds, and a rule section added under
 * them. A code image is either loaded from a URL with GlideUtils or generated by a BitmapLoadTask
 * on ThreadPoolHelper. A generated image is posted back through this view's handler, and posts
 * still pending are removed when the view is detached.
 */
package com.lantavo.en.latam.widget;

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
import com.lantavo.en.latam.net.entity.DiscountEntity;
import com.lantavo.en.latam.net.entity.DragonCardEntity;
import com.lantavo.en.latam.net.entity.RetailsLocationEntity;
import com.lantavo.en.latam.utils.DragonCardHelper;
import helper.ViewUtils;
import com.lantavo.intlapp.dpviews.DragonCardView;
import com.lantavo.intlapp.utils.GlideUtils;
import com.lantavo.intlapp.utils.StringUtils;
import com.lantavo.intlapp.utils.ThreadPoolHelper;

/**
 * 用法:
 * 分上中下三部分,上部是名称和折扣说明,下面是规则说明。
 * 中间不固定,根据数据显示不同类型的卡片信息。
 */
public class DiscountView extends LinearLayout {

    private TextView titleView;
    private TextView discountView;
    private LinearLayout middleLayout;
    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the view. BitmapLoadTask reaches it through getHandler.
     */
    private Handler handler = new Handler();

    public DiscountView(Context context) {
        this(context, null);
    }

    public DiscountView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscountView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    /**
     * Static package-level accessor that lets BitmapLoadTask reach the private handler.
     */
    static Handler getHandler(DiscountView view) {
        return view.handler;
    }

    /**
     * With attachToRoot set to true, inflate returns parent itself and not the new child. Lookups
     * on the returned view therefore search the whole parent.
     */
    private View inflateLayout(ViewGroup parent, boolean removeAllViews, @LayoutRes int layoutId) {
        if(removeAllViews) parent.removeAllViews();
        return LayoutInflater.from(getContext()).inflate(layoutId, parent, true);
    }

    /**
     * Empty or null content submits no task, so the image view is left as it was. The nanoTime
     * start is passed on to the display log.
     */
    private void loadImageAsync(ImageView iv, String url, boolean asQrCode) {
        if(!TextUtils.isEmpty(url)) {
            final long startTime = System.nanoTime();
            ThreadPoolHelper.submitTask(new BitmapLoadTask(this, asQrCode, url, iv, startTime));
        }
    }

    /**
     * 初始化view.
     */
    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);

        // 第一个部分通用,固定的名称和描述信息.
        View top = LayoutInflater.from(context).inflate(R.layout.view_discount_top, this, true);
        titleView = top.findViewById(R.id.tv_title);
        discountView = top.findViewById(R.id.tv_discount);

        // The middle part is appended after the top part without clearing, so the top part stays.
        View middle = inflateLayout(DiscountView.this, false, R.layout.view_discount_middle);
        middleLayout = middle.findViewById(R.id.ll_middle);
        // 中间部分,条码,可变
    }

    /**
     * 显示类型为barCode的卡片.
     */
    private void showBarCode(DragonCardEntity entity, DiscountEntity.DataBean data) {
        // Clearing middleLayout first replaces whatever an earlier bind put there.
        View v = inflateLayout(middleLayout, true, R.layout.view_bar_code);

        bindCard(entity, v);

        // The number is shown only when it is non-empty after trimText.
        String barcodeNumber = StringUtils.trimText(data.getNumber());
        TextView tvBarcodeNumber = middleLayout.findViewById(R.id.tv_qr_number);
        if(!TextUtils.isEmpty(barcodeNumber)) {
            tvBarcodeNumber.setVisibility(View.VISIBLE);
            tvBarcodeNumber.setText(barcodeNumber);
        } else {
            tvBarcodeNumber.setVisibility(View.GONE);
        }

        ImageView localBarcodeIV = v.findViewById(R.id.iv_local_bar_code);
        ImageView remoteBarcodeIV = v.findViewById(R.id.iv_remote_bar_code);
        String barcodeContent = data.getBarCode();
        // When getBarCodeImg is "0", the barcode is generated locally from the getBarCode text.
        // Any other value, null included, loads that text as an image URL through Glide with a
        // transparent placeholder.
        if("0".equals(data.getBarCodeImg())) {
            localBarcodeIV.setVisibility(View.VISIBLE);
            remoteBarcodeIV.setVisibility(View.GONE);
            loadImageAsync(localBarcodeIV, barcodeContent, false);
        } else {
            localBarcodeIV.setVisibility(View.GONE);
            remoteBarcodeIV.setVisibility(View.VISIBLE);
            GlideUtils.loadImageWithPlaceholder(getContext(), barcodeContent, remoteBarcodeIV, R.drawable.transparent);
        }
    }

    private void updateStyle(DiscountEntity.DataBean data, DragonCardEntity entity) {
        // All flags start as true, so null data counts as having no codes and leads to
        // setupNormalStyle.
        boolean barcodeContentEmpty = true, qrCodeContentEmpty = true, numberEmpty = true;

        if(data != null) {
            String barcodeContent = data.getBarCode();
            String qrCodeContent = data.getQrCode();
            String number = data.getNumber();
            barcodeContentEmpty = TextUtils.isEmpty(StringUtils.trimText(barcodeContent));
            qrCodeContentEmpty = TextUtils.isEmpty(StringUtils.trimText(qrCodeContent));
            numberEmpty = TextUtils.isEmpty(StringUtils.trimText(number));
        }

        int status = 0;
        // QR wins over barcode, and barcode wins over number. For example, a blank QR with barcode
        // "123" and number "45" gives 564 and therefore showBarCode.
        if(barcodeContentEmpty && qrCodeContentEmpty && numberEmpty) {
            status = 333; // 无二维码，无条形码，无数字码
        } else if(!qrCodeContentEmpty) {
            status = 582; // 有二维码
        } else if(!barcodeContentEmpty) {
            status = 564; // 无二维码，有条形码
        } else {
            status = 654; // 只有数字码
        }

        switch (status) {
            case 333:
                setupNormalStyle(entity);
                break;
            case 582:
                showQrCode(entity, data);
                break;
            case 564:
                showBarCode(entity, data);
                break;
            case 654:
                showTextCode(entity, data);
                break;
        }
    }

    /**
     * 显示类型为QRCode的卡片.
     */
    private void showQrCode(DragonCardEntity entity, DiscountEntity.DataBean data) {
        View v = inflateLayout(middleLayout, true, R.layout.view_qr_code);

        bindCard(entity, v);

        ImageView qrIV = v.findViewById(R.id.iv_qrcode);
        TextView tvNumber = v.findViewById(R.id.tv_qr_number);
        ViewGroup qrLayout = v.findViewById(R.id.layout_qr);
        // When this is reached from updateStyle, data is non-null, because a non-empty QR flag
        // requires data.
        String qrCodeContent = null;
        boolean generateLocally = false;
        if(data != null) {
            String qrCodeNumber = StringUtils.trimText(data.getNumber());
            if(!TextUtils.isEmpty(qrCodeNumber)) {
                tvNumber.setVisibility(View.VISIBLE);
                tvNumber.setText(qrCodeNumber);
            } else {
                tvNumber.setVisibility(View.GONE);
            }
            qrCodeContent = data.getQrCode();
            // The same "0" rule as for barcodes: "0" generates the image locally, and any other
            // value loads it through Glide.
            generateLocally = "0".equals(data.getQrCodeImg());
            if(generateLocally) {
                loadImageAsync(qrIV, qrCodeContent, true);
            } else {
                GlideUtils.loadImageWithPlaceholder(getContext(), qrCodeContent, qrIV, R.drawable.transparent);
            }
        } else {
            qrLayout.setVisibility(View.GONE);
            tvNumber.setVisibility(View.GONE);
        }
    }

    /**
     * 显示类型为文本消费码的卡片.
     */
    private void showTextCode(DragonCardEntity entity, DiscountEntity.DataBean data) {
        // Reached only when the number is non-blank. The text is shown untrimmed.
        View v = inflateLayout(middleLayout, true, R.layout.view_text_code);
        bindCard(entity, v);
        TextView textCode = v.findViewById(R.id.tv_text_code);
        textCode.setText(data.getNumber());
    }

    private void bindCard(DragonCardEntity entity, View v) {
        // A null entity leaves the card view in the layout as it was.
        if(entity != null) {
            DragonCardView cardView = v.findViewById(R.id.dp_card_view);
            DragonCardHelper.bindCardView(cardView, entity);
        }
    }

    /**
     * 显示默认样式
     */
    private void setupNormalStyle(DragonCardEntity entity) {
        // A null entity clears the middle part and returns before inflating.
        if(entity == null) { middleLayout.removeAllViews(); return; }

        View v = inflateLayout(middleLayout, true, R.layout.view_discount_normal);
        LacDragonCardView dpCardView = v.findViewById(R.id.dp_card_view);
        DragonCardHelper.bindCardView(dpCardView, entity);

        ImageView localBarcodeIV = v.findViewById(R.id.iv_local_bar_code);
        ImageView qrCodeIV = v.findViewById(R.id.iv_qrcode);
        // The same entity.getQrcode() text feeds both images, and each image is encoded by its own
        // task.
        loadImageAsync(localBarcodeIV, entity.getQrcode(), false);
        loadImageAsync(qrCodeIV, entity.getQrcode(), true);
    }

    public void bindData(RetailsLocationEntity.ListBean data, DragonCardEntity entity, DiscountEntity.DataBean dataBean) {
        // data must be non-null. entity and dataBean may be null.
        titleView.setText(data.getName());
        String discountedDesc = data.getDiscount();
        if(TextUtils.isEmpty(discountedDesc)) {
            discountView.setVisibility(View.GONE);
        } else {
            discountView.setVisibility(View.VISIBLE);
            discountView.setText(discountedDesc);
        }

        updateStyle(dataBean, entity);

        String priviledgeDesc = data.getRule();
        if(!TextUtils.isEmpty(priviledgeDesc)) {
            // The rule section is appended under the middle part only when a rule text exists, and
            // only once: a repeated call reuses it.
            View bottom = findViewById(R.id.ll_note_content) != null ? this : inflateLayout(this, false, R.layout.view_discount_bottom);
            // Both branches of the ternary yield this view, because inflateLayout with attach
            // returns the parent. The lookups therefore search the whole card.
            TextView descTV = bottom.findViewById(R.id.tv_note);
            ViewUtils.setupNoteContent(LayoutInflater.from(getContext())
                    , priviledgeDesc
                    , (ViewGroup) bottom.findViewById(R.id.ll_note_content)
                    , descTV
                    , -1
            );
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Drops BitmapDisplayTasks that are still pending, so that none sets a bitmap after the
        // view leaves the window.
        handler.removeCallbacksAndMessages(null);
    }
}
