/*
 * A bottom dialog for choosing adult, child and infant counts and showing a total price. Callers
 * set bounds, starting counts, price models and a listener through chained setters, then show the
 * dialog. initView reads the price models to fill labels, per-type bounds and the currency and
 * unit prices. A plus or minus on the adult or child counter first requests a new total price from
 * the server. The counter steps only when that request succeeds, through NumberPriceCallback,
 * after which updateCounts re-reads all counters and enables or disables plus by the passenger
 * limit. Confirm passes the current counts and last total to the listener.
 */
package com.lantavo.en.latam.widget.dialog;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.locale.LanguageManager;

import trace.ClickTrace;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.net.entity.ArgentinaBasicInfoEntity;
import com.lantavo.en.latam.net.entity.BasicPriceCalculationEntity;
import com.lantavo.en.latam.utils.AirportPriceUtils;
import com.lantavo.en.latam.utils.LacUtils;
import com.lantavo.en.latam.widget.NumbersView;
import com.lantavo.intlapp.dpviews.dialogs.base.BaseDialogFragment;
import com.lantavo.intlapp.utils.CollectionUtils2;
import com.lantavo.intlapp.utils.SpanUtils;
import com.example.dpnetword.callback.HttpCallBack;
import com.example.dpnetword.entity.BaseResponseEntity;

import java.util.List;
import java.util.Objects;

import guard.ClickGuard;

/**
 * 可以作为乘客 弹窗
 */
public class AsPassengerDialog extends BaseDialogFragment implements View.OnClickListener, NumbersView.NumberOperator {

    private OnConfirmListener listener;
    private ClickGuard clickProxy;
    private NumbersView adultsView;
    private NumbersView childView;
    private NumbersView infantView;
    private TextView totalPriceView;

    /**
     * Default min/max bounds used when the counts are passed to LacUtils.clamp in initView; the
     * price models can then set other bounds on the views.
     */
    private int minAdults = 1;
    private int maxAdults = 6;
    private int minChildren = 0;
    private int maxChildren = 6;
    private int minInfants = 0;
    private int maxInfants = 6;

    /**
     * Snapshot of the counters, refreshed by updateCounts and reported on confirm.
     */
    private int adultCount = 1;
    private int childCount = 0;
    private int infantCount = 0;
    /**
     * Limit on adults + children + infants combined; plus buttons are disabled once the sum
     * reaches it.
     */
    private int maxPassengers = 6;

    private boolean showInitialPrompt = false;

    /**
     * Price models; getOlder tags each one: "1" for adults, "2" for infants, "3" for children.
     */
    private List<ArgentinaBasicInfoEntity.EquityModelListBean> equityModels;

    private String currency;
    private String currencySymbol;
    /**
     * Unit prices and currency taken from the models and sent with each price request.
     */
    private String adultPrice;
    private String childPrice;
    /**
     * Formatted total shown in the dialog; it is preset by setTotalPrice and replaced after each
     * successful price request.
     */
    private String totalPrice;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_as_passenger;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        findView(R.id.btn_cancel).setOnClickListener(this);
        findView(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    protected void initView() {
        setCancelable(true);
        final TextView tvAdults = (TextView) findView(R.id.tv_adults);
        final TextView tvChildren = (TextView) findView(R.id.tv_children);
        final TextView tvInfants = (TextView) findView(R.id.tv_infant);
        final TextView tvIp = (TextView) findView(R.id.tv_initial_prompt);
        // The initial prompt is shown only when setShowInitialPrompt(true) was called before the
        // view was built.
        tvIp.setVisibility(showInitialPrompt ? View.VISIBLE : View.GONE);
        final TextView tvPrompt = (TextView) findView(R.id.tv_prompt);
        final String prompt = LanguageManager.formatString(LanguageManager.getString("dev_maximum_passenger_can_select"), maxPassengers);
        tvPrompt.setText(prompt);

        // Starting counts are passed through LacUtils.clamp with their bounds before the models
        // apply them to the views.
        adultCount = LacUtils.clamp(adultCount, minAdults, maxAdults);
        childCount = LacUtils.clamp(childCount, minChildren, maxChildren);
        infantCount = LacUtils.clamp(infantCount, minInfants, maxInfants);

        final TextView tvAdultPrice = (TextView) findView(R.id.tv_adults_price);
        final TextView tvChildPrice = (TextView) findView(R.id.tv_children_price);

        totalPriceView = (TextView) findView(R.id.tv_total_price);
        totalPriceView.setText(totalPrice);

        // 设置人数改变
        adultsView = (NumbersView) findView(R.id.numbers_adults);
        // The adult and child counters go through onPlus/onMinus so a price request happens before
        // each step; the infant counter uses a change listener and only refreshes the counts.
        adultsView.setOperator(this);

        childView = (NumbersView) findView(R.id.numbers_child);
        childView.setOperator(this);

        infantView = (NumbersView) findView(R.id.numbers_infant);
        infantView.setOnNumberChangeListener((number, total, leftTotal) -> {
            onNumbersChanged(number, total, leftTotal);
        });

        // The first model with a non-empty currency and symbol sets them for the dialog; models
        // with an empty tag give only those values and nothing else.
        if (!CollectionUtils2.isEmptyCollection(equityModels)) {
            for (ArgentinaBasicInfoEntity.EquityModelListBean i : equityModels) {
                final String older = i.getOlder();
                if (TextUtils.isEmpty(currency)) {
                    currency = i.getCurrency();
                }
                if (TextUtils.isEmpty(currencySymbol)) {
                    currencySymbol = i.getCurrencySymbol();
                }
                if (TextUtils.isEmpty(older)) {
                    continue;
                }
                switch (older) {
                    case "1":
                        bindPriceLabel(tvAdults, tvAdultPrice, i);
                        adultPrice = i.getPrice();
                        applyBounds(adultsView, adultCount, i);
                        break;
                    case "2":
                        // Infants get a title label but no price label, and no infant price is
                        // stored.
                        bindPriceLabel(tvInfants, null, i);
                        applyBounds(infantView, infantCount, i);
                        break;
                    case "3":
                        bindPriceLabel(tvChildren, tvChildPrice, i);
                        childPrice = i.getPrice();
                        applyBounds(childView, childCount, i);
                        break;
                    default:
                        break;
                }
            }
            // updateCounts runs only when models exist, so with no models the fields keep their
            // clamped values and the plus buttons keep their initial state.
            updateCounts();
        }
    }

    /**
     * The title is shown bold at 16sp, followed by the description in parentheses at 12sp; the
     * price line fills the per-person template with the currency, symbol, a space and the price.
     */
    private void bindPriceLabel(TextView tvPassenger, TextView tvPrice, ArgentinaBasicInfoEntity.EquityModelListBean bean) {
        if (tvPassenger != null) {
            tvPassenger.setText(SpanUtils.buildSpanned(
                    "%@ %@",
                    SpanUtils.SpanConfig.create()
                            .setText(bean.getTitle())
                            .setColorRes(R.color.color_031d40)
                            .setStyle(Typeface.BOLD)
                            .setTextSize(16),
                    SpanUtils.SpanConfig.create()
                            .setText("(" + bean.getDescription() + ")")
                            .setColorRes(R.color.color_4a5561)
                            .setTextSize(12)
            ));
        }
        if (tvPrice != null) {
            tvPrice.setText(SpanUtils.buildSpanned(
                    LanguageManager.getString("dev_per_person"),
                    SpanUtils.SpanConfig.create()
                            .setText(String.format("%s%s %s", bean.getCurrency(), bean.getCurrencySymbol(), bean.getPrice()))
                            .setColorRes(R.color.color_031d40)
                            .setTextSize(16)
            ));
        }
    }

    /**
     * The minimum is set before the number, and the number is raised to the model minimum if it is
     * below it (for example, a count of 0 with minPoint 1 becomes 1). A count above maxPoint is
     * passed through unchanged.
     */
    private static void applyBounds(
            NumbersView view,
            int currentLeftBoundCount,
            ArgentinaBasicInfoEntity.EquityModelListBean bean
    ) {
        view.setMinNumber(bean.getMinPoint());
        view.setNumber(currentLeftBoundCount < bean.getMinPoint() ? bean.getMinPoint() : currentLeftBoundCount);
        view.setMaxNumber(bean.getMaxPoint());
    }

    @Override
    protected void initWindow(Window window) {
        super.initWindow(window);
        final WindowManager.LayoutParams attributes = window.getAttributes();
        // Pins the dialog window to the bottom of the screen.
        attributes.gravity = Gravity.BOTTOM;
        window.setAttributes(attributes);
    }

    /**
     * The arguments are ignored; counts are always re-read from all three counters.
     */
    private void onNumbersChanged(int number, int total, int leftTotal) {
        updateCounts();
    }

    public static AsPassengerDialog newInstance() {
        final AsPassengerDialog asPassengerDialog = new AsPassengerDialog();
        // Applies the picker dialog style before the dialog is shown.
        asPassengerDialog.setDialogStyle(R.style.DialogPicker);
        return asPassengerDialog;
    }

    /**
     * Setters only store fields that initView reads, so they must be called before the view is
     * built to take effect.
     */
    public AsPassengerDialog setShowInitialPrompt(boolean showInitialPrompt) {
        this.showInitialPrompt = showInitialPrompt;
        return this;
    }

    public AsPassengerDialog setMaxAdults(int maxAdults) {
        this.maxAdults = maxAdults;
        return this;
    }

    public AsPassengerDialog setMaxChildren(int maxChildren) {
        this.maxChildren = maxChildren;
        return this;
    }

    public AsPassengerDialog setAdultCount(int adultCount) {
        this.adultCount = adultCount;
        return this;
    }

    public AsPassengerDialog setChildCount(int childCount) {
        this.childCount = childCount;
        return this;
    }

    public AsPassengerDialog setInfantCount(int infantCount) {
        this.infantCount = infantCount;
        return this;
    }

    public AsPassengerDialog setMaxInfants(int maxInfants) {
        this.maxInfants = maxInfants;
        return this;
    }

    public AsPassengerDialog setMaxPassengers(int maxPassengers) {
        this.maxPassengers = maxPassengers;
        return this;
    }

    public AsPassengerDialog setEquityModels(List<ArgentinaBasicInfoEntity.EquityModelListBean> equityModels) {
        this.equityModels = equityModels;
        return this;
    }

    public AsPassengerDialog setListener(OnConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    public AsPassengerDialog setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
        return this;
    }

    /**
     * Package-private so that NumberPriceCallback can refresh counts after a counter steps. For
     * example, with maxPassengers 6 and counts 3 + 2 + 1 = 6, all plus buttons are disabled; minus
     * buttons are never changed here.
     */
    void updateCounts() {
        adultCount = adultsView.getNumber();
        childCount = childView.getNumber();
        infantCount = infantView.getNumber();
        // 总人数未达上限时才可以加
        final boolean canOperate = adultCount + childCount + infantCount < maxPassengers;
        adultsView.setPlusEnabled(canOperate);
        childView.setPlusEnabled(canOperate);
        infantView.setPlusEnabled(canOperate);
    }

    /**
     * The dialog is dismissed whether or not a listener is set; the total is the last successfully
     * fetched price, or the preset one.
     */
    private void confirmSelection() {
        if (getListener() != null) {
            getListener().onConfirmed(adultCount, childCount, infantCount, totalPrice);
        }
        dismiss();
    }

    @Override
    public void onPlus(NumbersView numbersView, int number) {
        if (numbersView.getId() == R.id.numbers_adults) {
            requestPriceUpdate(numbersView, number + 1, childView.getNumber(), true);
        } else if (numbersView.getId() == R.id.numbers_child) {
            requestPriceUpdate(numbersView, adultsView.getNumber(), number + 1, true);
        }
    }

    @Override
    public void onMinus(NumbersView numbersView, int number) {
        // Like onPlus, but for one fewer; the counter steps down only after the price arrives.
        if (numbersView.getId() == R.id.numbers_adults) {
            requestPriceUpdate(numbersView, number - 1, childView.getNumber(), false);
        } else if (numbersView.getId() == R.id.numbers_child) {
            requestPriceUpdate(numbersView, adultsView.getNumber(), number - 1, false);
        }
    }

    /**
     * 请求价格
     */
    private void requestPriceUpdate(NumbersView numbersView, int adultCount, int childCount, boolean plus) {
        // Each request gets its own callback bound to the counter and the direction of the step.
        calculatePrice(adultCount, childCount, new NumberPriceCallback(this, plus, numbersView));
    }

    private void calculatePrice(int adultCount, int childCount, PriceResponseCallback callback) {
        final BasicPriceCalculationEntity params = new BasicPriceCalculationEntity();
        params.setAdultCount(adultCount);
        params.setChildCount(childCount);
        // Missing prices and currency are filled from the models again, but only when at least one
        // of the four is empty; existing non-empty values are kept.
        if (TextUtils.isEmpty(adultPrice) || TextUtils.isEmpty(childPrice) || TextUtils.isEmpty(currency) || TextUtils.isEmpty(currencySymbol)) {
            if (!CollectionUtils2.isEmptyCollection(equityModels)) {
                for (ArgentinaBasicInfoEntity.EquityModelListBean i : equityModels) {
                    if (TextUtils.isEmpty(currency)) {
                        currency = i.getCurrency();
                    }
                    if (TextUtils.isEmpty(currencySymbol)) {
                        currencySymbol = i.getCurrencySymbol();
                    }
                    if (Objects.equals(i.getOlder(), "1")) {
                        adultPrice = i.getPrice();
                    } else if (Objects.equals(i.getOlder(), "3")) {
                        childPrice = i.getPrice();
                    }
                }
            }
        }
        params.setCurrency(currency);
        params.setCurrencySymbol(currencySymbol);
        params.setAdultPrice(adultPrice);
        params.setChildPrice(childPrice);
        // The request is asynchronous, and the total and counters change only when the callback
        // runs.
        AirportPriceUtils.fetchBasicPrice(
                HttpCallBack.CallBackBuilder.create(mContext),
                params,
                callback
        );
    }

    /**
     * An inner class, so the callback writes the dialog's totalPrice and total view directly.
     */
    class PriceResponseCallback implements AirportPriceUtils.BasicPriceListener {
        @Override
        public boolean onBasicError(@NonNull BaseResponseEntity<BasicPriceCalculationEntity> response) {
            // An error leaves the total and counters unchanged.
            return true;
        }

        @Override
        public void onBasicSuccess(@NonNull BasicPriceCalculationEntity entity) {
            // The total is formatted as currency, then symbol, then a space and the total amount.
            totalPrice = String.format("%s%s %s", entity.getCurrency(), entity.getCurrencySymbol(), entity.getTotalPrice());
            totalPriceView.setText(totalPrice);
        }

    }

    public OnConfirmListener getListener() {
        return listener;
    }

    @Override
    public void onClick(View v) {
        // Dismiss and confirm pass through the same lazily created click guard used in the
        // calendar view.
        if (clickProxy == null) {
            clickProxy = new ClickGuard();
        }
        final ClickTrace __trace = ClickTrace.of("com/lantavo/en/latam/widget/dialog/AsPassengerDialog", "onClick", new Object[]{v});
        if (clickProxy.shouldBlock(__trace)) {
            return;
        }

        final int id = v.getId();
        if (id == R.id.btn_cancel) {
            dismiss();
        } else if (id == R.id.btn_confirm) {
            confirmSelection();
        }
    }

    public interface OnConfirmListener {
        void onConfirmed(int adultCount, int childCount, int infantCount, String totalPrice);
    }
}
