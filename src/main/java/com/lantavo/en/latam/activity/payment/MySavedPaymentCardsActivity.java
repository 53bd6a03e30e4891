/*
 * Shows one list made of the caller's saved payment cards followed by card brands, and hands the
 * user's pick back to the calling activity as a result. loadExtras fills the shared items list
 * from the launching bundle, cards first and then brands. The adapter and the click handler both
 * depend on that order to turn a list position into a card index or a brand index. A tap finishes
 * the activity at once, and sourceMode, taken from the "from" extra, switches the title, close
 * icon and highlight styling.
 */
package com.lantavo.en.latam.activity.payment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.activity.limousine.gete.GetePaymentActivity;
import com.lantavo.en.latam.net.entity.BrandEntity;
import com.lantavo.en.latam.net.entity.PaymentCardEntity;
import com.lantavo.intlapp.utils.GlideUtils;
import com.lantavo.intlapp.utils.LogUtils;
import com.lantavo.intlapp.utils.language.LanguageUtils;

import java.util.ArrayList;
import java.util.List;

public class MySavedPaymentCardsActivity extends BaseLatamActivity implements BaseQuickAdapter.OnItemClickListener {

    private RecyclerView recyclerView;
    /**
     * Cards from the "mySavedCards" extra; they fill positions 0 to savedCards.size() - 1 of
     * items.
     */
    private ArrayList<PaymentCardEntity.PaymentCard> savedCards;
    private SavedCardsAdapter adapter;
    /**
     * Index of the highlighted saved card, read from "selectPosition"; Bundle.getInt gives 0 for a
     * missing key, so the first card is highlighted unless the caller says otherwise.
     */
    private int selectedCardPosition = 0;
    private List<BrandEntity.Brand> banks;
    /**
     * Holds both PaymentCard and Brand objects and is the list given to the adapter, so convert
     * and onItemClick work from the same sequence.
     */
    private List<Object> items = new ArrayList<>();
    /**
     * Stays 1 by default and becomes 2 only when "from" names GetePaymentActivity; mode 1 uses the
     * blue text and payment tick, mode 2 the accent color and card tick.
     */
    int sourceMode = 1;
    /**
     * Index into banks, not into items: for list position p it is p - savedCards.size().
     */
    private int selectedBankPosition;
    private String fromSource = "";
    private String saveCardTitle;
    private String creditCardTitle;
    private String cardNumTips;
    private int textColor;
    private int blueColor;
    private int accentColor;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_saved_payment_cards;
    }

    @Override
    protected boolean isTitleBarVisible() {
        return true;
    }

    @Override
    protected void initViews() {
        // sourceMode is assigned in loadExtras, so that must already have run for the mode 2 title
        // and close icon to be used here.
        if (sourceMode == 2) {
            setPageTitle("SelectPaymentMethod_navigationItemTitle");
            backButton.setImageResource(R.drawable.btn_close_white);
        } else {
            setPageTitle("Account_Add_Visits_Payment_Title");
        }
        textColor = ContextCompat.getColor(this, R.color.txt_black);
        blueColor = ContextCompat.getColor(this, R.color.review_blue);
        accentColor = ContextCompat.getColor(this, R.color.color_ef8422);
        recyclerView = findViewById(R.id.rv_saved_cards);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        cardNumTips = LanguageUtils.getString("Account_Add_Visit_Payment_List_Card_num_tips");
        saveCardTitle = LanguageUtils.getString("Account_Add_Visits_Payment_save_card_title");
        creditCardTitle = LanguageUtils.getString("Account_Add_Visits_Payment_credit_card_title");
        adapter = new SavedCardsAdapter(items);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void init() {
        super.init();
        loadExtras();
    }

    private void loadExtras() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // Keeps the empty default when "from" is absent, which leaves sourceMode at 1.
            fromSource = bundle.getString("from", fromSource);
            if (!TextUtils.isEmpty(fromSource)) {
                if (GetePaymentActivity.class.getSimpleName().equals(fromSource)) {
                    sourceMode = 2;
                }
            }
            selectedCardPosition = bundle.getInt("selectPosition");
            selectedBankPosition = bundle.getInt("select_bank_position");
            savedCards = (ArrayList<PaymentCardEntity.PaymentCard>) bundle.getSerializable("mySavedCards");
            banks = (ArrayList<BrandEntity.Brand>) bundle.getSerializable("banks");
            LogUtils.log(TAG, "保存的银行卡位置-->" + selectedCardPosition + "," + "选择的银行卡位置 -->" + selectedBankPosition);
            // Both "mySavedCards" and "banks" must be present. With 2 cards and 3 brands, items
            // holds cards at positions 0–1 and brands at 2–4.
            items.addAll(savedCards);
            items.addAll(banks);
        }
    }

    /**
     * Uses type 0, so the result carries selectedCardPosition, which onItemClick sets just before
     * calling this.
     */
    private void returnCardSelection(int pos) {
        setResultAndFinish(pos, -1);
    }

    // type :0保存卡选择 1新卡跳转选择
    private void setResultAndFinish(int type, int bankPosition) {
        Intent intent = new Intent();
        if (type == 0) {
            intent.putExtra("selectPosition", selectedCardPosition);
        } else if (type == 1) {
            intent.putExtra("selectPosition", -1); // 新卡
            intent.putExtra("select_bank_position", bankPosition); // 选择的卡组织位置
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Splits the position at savedCards.size(). With 2 cards, position 1 selects card 1, while
        // position 3 gives bank index 3 - 2 = 1.
        if (position < savedCards.size()) {
            selectedCardPosition = position;
            // Redraws the highlight before the result is set and the activity finishes.
            this.adapter.notifyDataSetChanged();
            LogUtils.log(TAG, "选择了第 " + selectedCardPosition + " 张银行卡");
            returnCardSelection(0);
        } else if (position >= savedCards.size()) {
            selectedBankPosition = position - savedCards.size();
            this.adapter.notifyDataSetChanged();
            LogUtils.log(TAG, "选择了 " + banks.get(selectedBankPosition).getTitle() + " 银行");
            setResultAndFinish(1, selectedBankPosition);
        }
    }

    private class SavedCardsAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

        public SavedCardsAdapter(List<Object> data) {
            super(R.layout.item_saved_payment_cards, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            if (item instanceof PaymentCardEntity.PaymentCard) {
                PaymentCardEntity.PaymentCard card = (PaymentCardEntity.PaymentCard) item;
                ImageView v_tick = helper.itemView.findViewById(R.id.iv_state);
                int position = helper.getLayoutPosition();
                // Text stays black on unselected cards; on the selected one it is blue in mode 1
                // and the accent color otherwise. The title flag is true only at position 0, and
                // the divider flag is true on every card except the last.
                helper.setTextColor(R.id.tv_cards_desc, position != selectedCardPosition ? textColor : (sourceMode == 1 ? blueColor : accentColor))
                        .setText(R.id.tv_cards_desc, cardNumTips + card.getLast4())
                        .setGone(R.id.tv_title, helper.getLayoutPosition() == 0)
                        .setText(R.id.tv_title, saveCardTitle)
                        .setGone(R.id.divider, position != savedCards.size() - 1);
                ImageView imageView = helper.itemView.findViewById(R.id.iv_icon);
                // Loads the card image from its URL, with the Visa logo as the fallback drawable.
                GlideUtils.loadImageWithPlaceholders(MySavedPaymentCardsActivity.this, card.getImgUrl(), imageView, 333, R.drawable.logo_visa);
                v_tick.setVisibility(View.VISIBLE);
                // Only the selected card gets a tick drawable; the rest have their background
                // cleared so recycled views drop an old tick.
                if (position != selectedCardPosition) {
                    v_tick.setBackground(null);
                } else {
                    v_tick.setBackgroundResource(sourceMode == 1 ? R.drawable.icon_payment_tick : R.drawable.icon_card_tick);
                }
            } else if (item instanceof BrandEntity.Brand) {
                BrandEntity.Brand brand = (BrandEntity.Brand) item;
                ImageView v_tick = helper.itemView.findViewById(R.id.iv_state);
                int position = helper.getLayoutPosition();
                // The title flag is true only on the first brand row, whose position equals
                // savedCards.size(). The divider flag is false only on the very last item of the
                // whole list.
                helper.setVisible(R.id.tv_title, helper.getLayoutPosition() == savedCards.size())
                        .setText(R.id.tv_title, creditCardTitle)
                        .setText(R.id.tv_cards_desc, brand.getTitle())
                        .setVisible(R.id.divider, position != items.size() - 1);
                ImageView imageView = helper.itemView.findViewById(R.id.iv_icon);
                // Falls back to the local Visa icon when the brand has no logo URL, without
                // calling the loader.
                if (TextUtils.isEmpty(brand.getLogo())) {
                    imageView.setImageResource(R.drawable.icon_visa);
                } else {
                    GlideUtils.loadImageWithPlaceholders(MySavedPaymentCardsActivity.this, brand.getLogo(), imageView, 333, R.drawable.icon_visa);
                }
                // The state icon is hidden when only one brand is offered, so there is nothing to
                // choose between.
                v_tick.setVisibility(banks.size() > 1 ? View.VISIBLE : View.GONE);
                // Unselected brands show an empty circle and the selected one shows the mode's
                // tick.
                if (position - savedCards.size() != selectedBankPosition) {
                    v_tick.setBackgroundResource(R.drawable.icon_circle);
                } else {
                    v_tick.setBackgroundResource(sourceMode == 1 ? R.drawable.icon_payment_tick : R.drawable.icon_card_tick);
                }
            }
        }
    }
}
