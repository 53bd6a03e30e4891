/*
 * Card view for a membership card: the constructor inflates the card layout into itself and caches
 * its child views, and bindCardData fills plan, account, holder, date and equity rows before
 * bindCardStyle applies the type-specific look. The look is a CardStyle picked by resolveCardStyle
 * from the card type string. Text keys, the height proportion, extra info and a bind listener come
 * from a CardLangConfig fetched from CardLangConfigFactory on each use. Subclasses can swap the
 * layout, config, proportion and style factories through the protected hooks, and onMeasure makes
 * the height a fixed fraction of the width.
 */
package com.lantavo.intlapp.dpviews;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.locale.LanguageManager;

import com.lantavo.intlapp.utils.FormatUtils;
import com.lantavo.intlapp.utils.GlideUtils;
import com.lantavo.intlapp.utils.SpanUtils;

public class DragonCardView extends ConstraintLayout {
    /**
     * Shows the transport label and a number built by setupEquityStyle; bindCardStyle replaces its
     * layout params on every bind.
     */
    protected TextView equityView;
    private TextView cardPlanView;
    private ImageView expiredView;
    private TextView cardAccountView;
    private TextView cardHolderView;
    private TextView validTillView;
    private TextView validDateView;
    private TextView availableVisitView;
    private TextView unlimitedVisitView;
    private ConstraintLayout cardRoot;
    private ImageView logoView;
    /**
     * Handed unchanged to CardBindListener.onCardBound at the end of bindCardStyle.
     */
    Object userData;

    public interface CardExtraInfo {
    }

    public interface CardBindListener {
        void onCardBound(DragonCardView cardView, Object userData);
    }

    /**
     * Default configuration: tip hidden, height proportion 0.6, fixed string keys that
     * LanguageManager.getString turns into display text, and null extra info and listener, so
     * bindCardStyle skips the callback.
     */
    public static class CardLangConfig {

        protected boolean isTipVisible() {
            return false;
        }

        protected float getDefaultProportion() {
            return 0.6f;
        }

        protected String getUnlimitedKey() {
            return "Card_unlimitCard";
        }

        public String getAvailableVisitKey() {
            return "V2.4_Card_TotalAvailabelVisit";
        }

        protected String getValidTillKey() {
            return "cardlist_ValidTill";
        }

        protected String getGuestVisitKey() {
            return "cardlist_GuestVisit";
        }

        public String getTransportText() {
            return "Card_Complimentary_transport";
        }

        protected CardExtraInfo getExtraInfo() {
            return null;
        }

        protected CardBindListener getBindListener() {
            return null;
        }
    }

    /**
     * Color fields hold color resource ids that bindCardStyle resolves with
     * ContextCompat.getColor, and drawable fields hold drawable ids. dateVisible decides whether
     * the available-visit row shows, unlimited decides the unlimited-visit row.
     */
    public static class CardStyle {
        private int logoRes;
        private int bgRes;
        private int titleColor;
        private int subtitleColor;
        private int valueColor;
        private int labelColor;
        private int dividerColor;
        private boolean dateVisible;
        private boolean unlimited;
        private String visitText;
        private String suffixText;
        private int textSize;
        private int subTextSize;
        private int tipColor;
        private int equityColor;
        private String typeKey;

        /**
         * Argument order differs from field order: the two texts come before the two sizes, and
         * the two flags and the tip color come last.
         */
        public CardStyle(int logoRes, int bgRes, int titleColor, int subtitleColor,
                         int valueColor, int labelColor, int dividerColor,
                         String visitText, String suffixText,
                         int textSize, int subTextSize,
                         boolean dateVisible, boolean unlimited, int tipColor) {
            this.logoRes = logoRes;
            this.bgRes = bgRes;
            this.titleColor = titleColor;
            this.subtitleColor = subtitleColor;
            this.valueColor = valueColor;
            this.labelColor = labelColor;
            this.dividerColor = dividerColor;
            this.dateVisible = dateVisible;
            this.unlimited = unlimited;
            this.visitText = visitText;
            this.suffixText = suffixText;
            this.textSize = textSize;
            this.subTextSize = subTextSize;
            this.tipColor = tipColor;
        }

        public int getLogoRes() {
            return logoRes;
        }

        public int getBgRes() {
            return bgRes;
        }

        public int getTitleColor() {
            return titleColor;
        }

        public int getEquityColor() {
            return equityColor;
        }

        public int getSubtitleColor() {
            return subtitleColor;
        }

        public int getValueColor() {
            return valueColor;
        }

        public int getLabelColor() {
            return labelColor;
        }

        public int getDividerColor() {
            return dividerColor;
        }

        public boolean isDateVisible() {
            return dateVisible;
        }

        public boolean isUnlimited() {
            return unlimited;
        }

        public String getVisitText() {
            return visitText;
        }

        public String getSuffixText() {
            return suffixText;
        }

        public int getTextSize() {
            return textSize;
        }

        public int getSubTextSize() {
            return subTextSize;
        }

        public int getTipColor() {
            return tipColor;
        }

        public void setTypeKey(String typeKey) {
            this.typeKey = typeKey;
        }
    }

    public DragonCardView(@NonNull Context context) {
        this(context, null);
    }

    public DragonCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initViews runs inside this constructor, so subclass overrides of getCardLayoutRes and
     * getLangConfig are called before the subclass's own field initializers have run.
     */
    public DragonCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    protected int getCardLayoutRes() {
        return LayoutIds.view_dragon_card;
    }

    /**
     * Not cached: every caller asks the factory again, so each use sees whatever config the
     * factory returns at that moment.
     */
    protected CardLangConfig getLangConfig() {
        return CardLangConfigFactory.getInstance().getLangConfig();
    }

    /**
     * Read by onMeasure; returning 0 keeps the parent's height spec.
     */
    protected float getProportion() {
        return getLangConfig().getDefaultProportion();
    }

    private void initViews(Context context) {
        // attachToRoot is true, so the layout's views become children of this view and cardRoot is
        // the view itself; the style background therefore covers the whole card.
        LayoutInflater.from(context).inflate(getCardLayoutRes(), this, true);
        cardRoot = this;
        expiredView = findViewById(ViewIds.iv_expired);
        logoView = findViewById(ViewIds.iv_bank_logo);
        cardPlanView = findViewById(ViewIds.tv_card_plan);
        cardAccountView = findViewById(ViewIds.tv_card_account);
        // The account text is told to apply tint with isBackground false when its view supports
        // TintAware.
        if (cardAccountView instanceof TintAware) {
            ((TintAware) cardAccountView).applyTint(context, false);
        }
        cardHolderView = findViewById(ViewIds.tv_card_holder);
        validTillView = findViewById(ViewIds.tv_valid_till);
        // Label text is set once here from the language key; binding does not refresh it.
        validTillView.setText(LanguageManager.getString(getLangConfig().getValidTillKey()));
        validDateView = findViewById(ViewIds.tv_valid_date);
        availableVisitView = findViewById(ViewIds.tv_available_visit);
        unlimitedVisitView = findViewById(ViewIds.tv_unlimited_visit);
        unlimitedVisitView.setText(LanguageManager.getString(getLangConfig().getUnlimitedKey()));
        equityView = findViewById(ViewIds.tv_equity);
        // Optional in the layout; a layout without this id passes the null check untouched.
        TextView tipView = findViewById(ViewIds.tv_card_tip);
        if (tipView != null) {
            tipView.setVisibility(getLangConfig().isTipVisible() ? VISIBLE : GONE);
        }
    }

    private void applyExtraInfo(CardStyle style) {
        getLangConfig().getExtraInfo();
    }

    /**
     * Order: pick the style, hand it to applyExtraInfo, set the visit rows, re-place equityView,
     * color the texts, set background and logo, and notify the listener last, once the card is
     * fully styled.
     */
    private void bindCardStyle(String type, String visitCount, String logoUrl) {
        CardStyle style = resolveCardStyle(type, visitCount);
        applyExtraInfo(style);
        updateVisitViews(
                style.isDateVisible(),
                style.isUnlimited(),
                style.getVisitText(),
                style.getSuffixText(),
                style.getLabelColor(),
                style.getDividerColor(),
                style.getTextSize(),
                style.getSubTextSize()
        );
        // Width 0 with start and end constraints stretches the view between its anchors, and these
        // fresh params replace whatever equityView had from XML. When either visit row may show,
        // the equity line sits above the unlimited row after the valid-till label; otherwise it is
        // tied to the valid-date bottom.
        ConstraintLayout.LayoutParams params =
                new ConstraintLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
        params.endToEnd = ViewIds.iv_bank_logo;
        if (style.isDateVisible() || style.isUnlimited()) {
            params.bottomToTop = ViewIds.tv_unlimited_visit;
            params.startToEnd = ViewIds.tv_valid_till;
        } else {
            params.bottomToBottom = ViewIds.tv_valid_date;
            params.startToEnd = params.bottomToBottom;
        }
        equityView.setLayoutParams(params);
        cardAccountView.setTextColor(
                ContextCompat.getColor(getContext(), style.getTitleColor()));
        if (style.getEquityColor() != 0) {
            cardAccountView.setTextSize(style.getEquityColor());
        }
        cardHolderView.setTextColor(
                ContextCompat.getColor(getContext(), style.getSubtitleColor()));
        validDateView.setTextColor(
                ContextCompat.getColor(getContext(), style.getValueColor()));
        unlimitedVisitView.setTextColor(
                ContextCompat.getColor(getContext(), style.getTipColor()));
        // Applied to cardRoot, which is this view.
        cardRoot.setBackgroundResource(style.getBgRes());
        // The style's bundled logo resource is passed with the remote url; light styles use the
        // black logo, dark ones the white logo.
        GlideUtils.loadImageWithFlag(
                getContext(), logoUrl, logoView, style.getLogoRes(), false);
        CardBindListener listener =
                getLangConfig().getBindListener();
        if (listener != null) {
            listener.onCardBound(this, userData);
        }
    }

    /**
     * Mapping after normalizing: "0" light card with visit count, "1" dark unlimited card, "2"
     * dark card with guest-visit row, "3" light card with no visit rows, and any other value falls
     * back to the light card. Normalizing first matters because a switch on a null string throws
     * NullPointerException; null becomes "0".
     */
    protected CardStyle resolveCardStyle(String type, String visitCount) {
        CardStyle style;
        type = normalizeCardType(type);
        switch (type) {
            case "0":
                style = createLightCardStyle(visitCount);
                break;
            case "1":
                style = createDarkCardStyle(visitCount);
                break;
            case "2":
                style = createDarkPlanStyle(visitCount);
                break;
            case "3":
                style = createLightPlainStyle(visitCount);
                break;
            default:
                style = createLightCardStyle(visitCount);
                break;
        }
        style.setTypeKey(type);
        return style;
    }

    /**
     * Only null and "" are replaced; a blank string such as " " passes through and lands in the
     * default branch.
     */
    protected String normalizeCardType(String type) {
        if (TextUtils.isEmpty(type)) type = "0";
        return type;
    }

    /**
     * dateVisible is false, so the available-visit row stays hidden; the unlimited row shows only
     * when visitCount is non-empty, e.g. "5" shows it and null hides it.
     */
    protected CardStyle createLightCardStyle(String visitCount) {
        return new CardStyle(
                DrawableIds.logo_big_card_lantavo_black,
                DrawableIds.bg_white_card,
                ColorRes2.color_666666,
                ColorRes2.color_333333,
                ColorRes2.color_333333,
                ColorRes2.color_999999,
                ColorRes2.color_333333,
                LanguageManager.getString(getLangConfig().getAvailableVisitKey()) + "  ",
                visitCount,
                12,
                16,
                false,
                !TextUtils.isEmpty(visitCount),
                ColorRes2.color_999999
        );
    }

    /**
     * With dateVisible false and unlimited true, the unlimited row always shows and the
     * available-visit row stays hidden.
     */
    protected CardStyle createDarkCardStyle(String visitCount) {
        return new CardStyle(
                DrawableIds.logo_big_card_lantavo_white,
                DrawableIds.bg_black_card,
                ColorRes2.white,
                ColorRes2.white,
                ColorRes2.white,
                ColorRes2.color_999999,
                ColorRes2.color_333333,
                LanguageManager.getString(getLangConfig().getUnlimitedKey()),
                "",
                14,
                14,
                false,
                true,
                ColorRes2.white
        );
    }

    /**
     * Both flags are false, so both visit rows are hidden and equityView takes the date-anchored
     * branch in bindCardStyle.
     */
    protected CardStyle createLightPlainStyle(String visitCount) {
        return new CardStyle(
                DrawableIds.logo_big_card_lantavo_black,
                DrawableIds.bg_white_card,
                ColorRes2.color_666666,
                ColorRes2.color_333333,
                ColorRes2.color_333333,
                ColorRes2.color_999999,
                ColorRes2.color_333333,
                "", "",
                12, 16,
                false, false,
                ColorRes2.color_999999
        );
    }

    /**
     * The only style with dateVisible true, so its guest-visit label, two spaces and visitCount
     * are drawn in availableVisitView as two-color text at sizes 12 and 16.
     */
    protected CardStyle createDarkPlanStyle(String visitCount) {
        return new CardStyle(
                DrawableIds.logo_big_card_lantavo_white,
                DrawableIds.bg_black_card,
                ColorRes2.white,
                ColorRes2.white,
                ColorRes2.white,
                ColorRes2.color_999999,
                ColorRes2.white,
                LanguageManager.getString(getLangConfig().getGuestVisitKey()) + "  ",
                visitCount,
                12,
                16,
                true,
                true,
                ColorRes2.white
        );
    }

    // 根据卡类型和参数绑定相关数据
    public void bindCardData(
            boolean shouldShowCardTag,    // 是否显示卡失效标签Expired
            String resourceName,            // 卡计划名称，为空时隐藏
            String cardAccount,
            String cardHoldName,
            String validDate,               // 为空时隐藏有效期
            boolean isFormatDate,         // true: 需要格式化日期；false：原数据显示
            String cardType,              // 卡类型
            String cardText,              // 动态显示的文本信息
            String url,
            int titleSize
    ) {
        // Fills the plain fields first; bindCardStyle runs last because it sets row visibilities,
        // colors and equityView's layout params.
        expiredView.setVisibility(shouldShowCardTag ? VISIBLE : GONE);
        if (!TextUtils.isEmpty(resourceName)) {
            cardPlanView.setText(resourceName);
            cardPlanView.setVisibility(VISIBLE);
        } else {
            cardPlanView.setVisibility(GONE);
        }

        // The account number goes through FormatUtils.formatGrouped before display.
        cardAccountView.setText(FormatUtils.formatGrouped(cardAccount));

        cardHolderView.setText(cardHoldName);

        // An empty date hides the valid-till label and blanks the date text, but validDateView
        // keeps its own visibility.
        if (TextUtils.isEmpty(validDate)) {
            validTillView.setVisibility(GONE);
            validDateView.setText("");
        } else {
            validTillView.setVisibility(VISIBLE);
            validDateView.setText(isFormatDate ?
                    FormatUtils.formatMonthText(getContext(), getContext().getPackageName(), validDate, true)
                    : validDate);
        }

        // titleSize is not a text size: -1 hides the equity line, and any other value is printed
        // as the number after the transport label, e.g. 3 gives the label, two spaces and "3".
        if (titleSize == -1) equityView.setVisibility(GONE);
        else {
            equityView.setVisibility(VISIBLE);
            setupEquityStyle(titleSize);
        }

        bindCardStyle(cardType, cardText, url);
    }

    /**
     * A later bindCardData sets these visibilities again from the style and titleSize.
     */
    public void hideOptionalViews() {
        availableVisitView.setVisibility(GONE);
        equityView.setVisibility(GONE);
        unlimitedVisitView.setVisibility(GONE);
    }

    public TextView getCardPlan() {
        return cardPlanView;
    }

    public TextView getUnlimitedVisit() {
        return unlimitedVisitView;
    }

    public TextView getValidDate() {
        return validDateView;
    }

    /**
     * bindCardStyle feeds dateVisible as isTransport, visitText and suffixText as the two text
     * parts, labelColor and dividerColor as their colors, and textSize and subTextSize as their
     * sizes.
     */
    private void updateVisitViews(
            boolean isTransport,
            boolean isUnlimited,
            String equityText,
            String unlimitedText,
            int equityTextColor,
            int suffixTextColor,
            int equitySize,
            int unlimitedSize) {
        unlimitedVisitView.setVisibility(isUnlimited ? VISIBLE : GONE);
        if (isTransport) {
            availableVisitView.setVisibility(VISIBLE);
            setStyledText(availableVisitView, equityText, unlimitedText, equityTextColor, suffixTextColor, equitySize, unlimitedSize);
        } else {
            availableVisitView.setVisibility(GONE);
        }
    }

    /**
     * The int is appended as text after the localized transport label and two spaces, with fixed
     * grey colors and sizes 12 and 16.
     */
    protected void setupEquityStyle(int equity) {
        setStyledText(equityView,
                LanguageManager.getString(getLangConfig().getTransportText()) + "  ", "" + equity,
                ColorRes2.color_999999, ColorRes2.color_333333,
                12, 16);
    }


    /**
     * Color arguments are resource ids resolved here. Text for availableVisitView is set only
     * after the next layout pass, once its width is known; any other view gets the text at once.
     */
    protected void setStyledText(TextView textView,
                                 String equityText, String unlimitedText,
                                 int equityTextColor, int suffixTextColor,
                                 int equitySize, int unlimitedSize) {
        SpannableStringBuilder styled = SpanUtils.buildTwoColorText(
                equityText,
                unlimitedText,
                ContextCompat.getColor(getContext(), equityTextColor),
                ContextCompat.getColor(getContext(), suffixTextColor),
                equitySize,
                unlimitedSize
        );
        // Each call adds its own one-shot listener that removes itself before doing any work.
        if (textView.getId() == availableVisitView.getId()) {
            // 布局完成后按可用宽度缩小文字，避免超出一行
            availableVisitView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // 主动移除监听
                    availableVisitView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // Width is measured with the view's own paint against the measured width minus
                    // start and end padding. E.g. text of 300px in 240px gives scale 0.8, reduced
                    // to 0.7 for margin, and the span shrinks the whole string to 70%.
                    float textWidth = Layout.getDesiredWidth(styled, availableVisitView.getPaint());
                    int availableWidth = availableVisitView.getMeasuredWidth()
                            - availableVisitView.getPaddingStart()
                            - availableVisitView.getPaddingEnd();

                    if (textWidth > availableWidth) {
                        float scale = availableWidth / textWidth;
                        float adjustedScale = scale - 0.1f;
                        styled.setSpan(new RelativeSizeSpan(adjustedScale), 0, styled.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    availableVisitView.setText(styled);
                }
            });
        } else {
            textView.setText(styled);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // With a non-zero proportion the height becomes EXACTLY width times proportion, truncated:
        // 333px wide at 0.6 gives 199.8, so 199px.
        float pro = getProportion();
        int h = heightMeasureSpec;
        if (pro != 0) {
            int w = MeasureSpec.getSize(widthMeasureSpec);
            h = MeasureSpec.makeMeasureSpec((int) (w * pro), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, h);
    }

}
