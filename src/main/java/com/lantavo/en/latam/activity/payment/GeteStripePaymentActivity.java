/*
 * Shows the card payment screen: it reads the cost breakdown and currency from the launching
 * intent, draws them in a money header, and fetches the user's saved cards from the server. When
 * cards exist, the first one is preselected and shown in the embedded card fragment. Otherwise the
 * fragment's new-card fields and the save-card option are shown. Tapping the fragment's action
 * opens MySavedPaymentCardsActivity with the cards and brand list, and its result switches between
 * a saved card and a new card of a chosen brand.
 */
package com.lantavo.en.latam.activity.payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.callback.ResponseCallback;
import com.lantavo.en.latam.fragment.creditCard.CreditCardFragment;
import com.lantavo.en.latam.net.entity.BrandEntity;
import com.lantavo.en.latam.net.entity.LabelValueEntity;
import com.lantavo.en.latam.net.entity.PaymentCardEntity;
import com.lantavo.en.latam.ui.GeteMoneyTopView;
import com.lantavo.intlapp.dpviews.MyButton;
import com.lantavo.intlapp.dpviews.utils.EditTextUtils;
import com.lantavo.intlapp.utils.ActivityNavigator;
import com.lantavo.intlapp.utils.ActivityResultHelper;
import com.lantavo.intlapp.utils.CollectionUtils2;
import com.lantavo.intlapp.utils.language.LanguageUtils;
import com.example.dpnetword.HttpClient;
import com.example.dpnetword.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class GeteStripePaymentActivity extends BaseLatamActivity {
    private LinearLayout saveCardLayout;
    private CheckBox saveCardCheckBox;
    private GeteMoneyTopView moneyView;
    private String uuid;
    private CreditCardFragment creditCardFragment;
    /**
     * Index into savedCards of the card to pay with, or -1 when paying with a new card. It is sent
     * to the saved-cards screen and read back from its result.
     */
    private int selectedCardPosition;
    /**
     * Rebuilt as an empty list on each load, so a retry does not append a second copy of the
     * previous response.
     */
    private ArrayList<PaymentCardEntity.PaymentCard> savedCards;
    private ArrayList<BrandEntity.Brand> brands;
    /**
     * Index into brands used for a new card. It is -1 until initData picks a default, and while it
     * stays -1, openSavedCards does nothing.
     */
    private int selectedBankPosition = -1;
    private String cardNumTips;
    private String currencyCode;
    /**
     * Read from the intent with its own current value as the fallback, which is 0 on first
     * creation.
     */
    private int payType;
    /**
     * Label/value rows from the intent. The first row becomes the main amount and every later row
     * becomes a smaller detail row.
     */
    private ArrayList<LabelValueEntity> paymentCostDetails;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_gete_card_payment;
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return true;
    }

    @Override
    protected boolean isLoadMasterEnabled() {
        return true;
    }

    @Override
    protected void initData() {
        super.initData();
        brands = creditCardFragment.getBrands();
        selectedBankPosition = CreditCardFragment.findDefaultBrandIndex(brands);
        showCostDetail();
        loadSavedCards();
    }


    @Override
    protected void initView() {
        setPageTitle("SelectPaymentMethod_navigationItemTitle");
        moneyView = findViewById(R.id.money_view);
        saveCardCheckBox = findViewById(R.id.ckb_save_card);
        saveCardLayout = findViewById(R.id.ll_save_card);
        ((MyButton) findViewWithClick(R.id.btn_continue, true))
                .setText("Pay");
        // The card form is a fragment declared in the layout, so it is found by id rather than
        // added here. Its click is routed to openSavedCards.
        creditCardFragment = (CreditCardFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_pay);
        creditCardFragment.setClickListener(onPayClickListener);
        cardNumTips = LanguageUtils.translate("Account_Add_Visit_Payment_List_Card_num_tips");
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    protected void init() {
        super.init();
        Intent intent = getIntent();
        uuid = intent.getStringExtra("uuid");
        payType = intent.getIntExtra("bundle_paytype", payType);
        paymentCostDetails = (ArrayList<LabelValueEntity>) intent.getSerializableExtra("payment_cost_detail");
        currencyCode = intent.getStringExtra("bundle_currency");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Creation is delegated to GeteStripePaymentHooks instead of calling super here.
        // onCreate$___twin___ is the method in this class that reaches super.onCreate.
        GeteStripePaymentHooks.onCreate(this, savedInstanceState);
    }

    final void onCreate$___twin___(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private View.OnClickListener onPayClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //去选择信用卡
            openSavedCards();
        }
    };

    @Override
    public void onRetry(View v) {
        // A retry after a failed load refetches the whole list. loadSavedCards resets savedCards
        // first, so nothing is duplicated.
        loadSavedCards();
    }

    /**
     * 获取保存的所有卡
     */
    private void loadSavedCards() {
        // The loading view covers the screen until onSuccess shows content or onFailure shows the
        // error view, whose retry comes back through onRetry.
        loadMaster.showLoading();
        savedCards = new ArrayList<>();
        HttpClient.execute(new HttpRequest("https://api.example/visa/latam/payment/getCardsList"),
                new ResponseCallback<String>(this, false) {
                    @Override
                    public void onSuccess(String res) {
                        loadMaster.showContent();
                        PaymentCardEntity entity = JSON.parseObject(res, PaymentCardEntity.class);
                        savedCards.addAll(entity.getList());
                        //如果有保存的卡，设置默认选中第一张
                        if (savedCards.size() > 0) {
                            selectedCardPosition = 0;
                            setSaveCardVisible(false);
                            // For a stored card the fragment shows only the brand image and the
                            // tip text joined with the last four digits, for example cardNumTips +
                            // "1234". The save-card row is hidden because the card is already
                            // stored.
                            creditCardFragment.showCardBrandOnly(cardNumTips + savedCards.get(selectedCardPosition).getLast4(),
                                    savedCards.get(selectedCardPosition).getImgUrl());
                        } else {
                            // -1 puts the screen in new-card mode, the same value the saved-cards
                            // screen returns when a new card is chosen.
                            selectedCardPosition = -1;
                            setSaveCardVisible(true);
                            creditCardFragment.setFieldsVisibility(true, false); //使用新银行卡支付显示信用卡信息填写

                        }
                    }

                    @Override
                    public void onFailure(Throwable t, boolean isNetworkError) {
                        super.onFailure(t, isNetworkError);
                        loadMaster.showError();
                    }
                }
        );
    }

    private void showCostDetail() {
        //展示收费明细
        if (CollectionUtils2.isEmpty(paymentCostDetails)) {
            moneyView.setVisibility(View.GONE);
        } else {
            moneyView.setVisibility(View.VISIBLE);
            List<GeteMoneyTopView.CostItem> costDetails = new ArrayList<>();
            int index = 0;
            // Example: rows A, B and C make A the main cost, shown with currencyCode, and B and C
            // two detail rows. A single row yields an empty detail list.
            for (LabelValueEntity item : paymentCostDetails) {
                if (index == 0) {
                    moneyView.setMainCost(item.getLabel(), currencyCode, item.getValue(),
                            (idTv, amountTv, priceLayout, explainIv) -> {
                                explainIv.setVisibility(View.VISIBLE);
                                ViewGroup.MarginLayoutParams params1 = (ViewGroup.MarginLayoutParams) amountTv.getLayoutParams();
                                params1.rightMargin = EditTextUtils.dp2px(priceLayout.getContext(), 5);
                                amountTv.setLayoutParams(params1);
                            });
                } else {
                    GeteMoneyTopView.CostItem item1 = new GeteMoneyTopView.CostItem();
                    item1.setLabel(item.getLabel());
                    item1.setValue(item.getValue());
                    costDetails.add(item1);
                }
                index++;
            }
            // Detail rows use 10 sp text in color_031d40 for both the label and the amount.
            moneyView.setCostItems(costDetails, new GeteMoneyTopView.CostItemStyler() {
                @Override
                public void style(TextView nameTv, TextView amountTv) {
                    nameTv.setTextSize(10);
                    nameTv.setTextColor(ContextCompat.getColor(GeteStripePaymentActivity.this, R.color.color_031d40));
                    amountTv.setTextSize(10);
                    amountTv.setTextColor(ContextCompat.getColor(GeteStripePaymentActivity.this, R.color.color_031d40));
                }
            });
        }

    }

    /**
     * 打开已有的银行卡页
     */
    private void openSavedCards() {
        // With no brands, or no default brand index, there is nothing to preselect for a new card,
        // so the tap is ignored.
        if (CollectionUtils2.isEmpty(brands) || selectedBankPosition == -1) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("from", GeteStripePaymentActivity.class.getSimpleName());
        bundle.putSerializable("mySavedCards", savedCards);
        bundle.putInt("selectPosition", selectedCardPosition);
        bundle.putInt("select_bank_position", selectedBankPosition);
        bundle.putSerializable("banks", brands);
        // Request code 111 is checked again in the callback. The result carries the chosen card
        // position and, for a new card, the chosen brand index.
        ActivityNavigator.startForResultWithBundle(this, MySavedPaymentCardsActivity.class, bundle, 111,
                new ActivityResultHelper.ActivityResultCallback() {
                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                        if (requestCode == 111 && resultCode == RESULT_OK && data != null) {
                            selectedCardPosition = data.getIntExtra("selectPosition", selectedCardPosition);
                            if (selectedCardPosition == -1) { //使用新银行卡支付
                                // Falls back to the first brand when the result does not include a
                                // brand index.
                                selectedBankPosition = data.getIntExtra("select_bank_position", 0);
                                BrandEntity.Brand bank = brands.get(selectedBankPosition);
                                //在信用卡级部页面显示所选银行
                                creditCardFragment.showCardBrand(bank.getTitle(), bank.getCardBrand());
                                setSaveCardVisible(true);
                                // Each switch to a new card starts with the save option unchecked.
                                saveCardCheckBox.setChecked(false);

                            } else if (selectedCardPosition >= 0 && selectedCardPosition < savedCards.size()) {
                                PaymentCardEntity.PaymentCard savedCard = savedCards.get(selectedCardPosition);
                                creditCardFragment.showCardBrandOnly(cardNumTips + savedCard.getLast4(),
                                        savedCard.getImgUrl());
                                setSaveCardVisible(false);
                            }
                        }
                    }
                }
        );
    }

    private  void setSaveCardVisible(boolean b) {
        saveCardLayout.setVisibility(b ? View.VISIBLE : View.GONE);
    }


}
