/*
 * Shows one membership card passed in as JSON. initData parses the cardInfo extra into a
 * one-element list. showCardContent swaps the error views for the content area, bindCard paints
 * the card view, and selectCard draws the card's QR code. Tapping the card-detail row opens
 * Card2DetailsActivity with the current card plus the lounge and airport names from the launching
 * intent. Without a usable cardInfo extra the activity finishes at once.
 */
package com.lantavo.en.latam.activity.card;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.net.entity.DragonCardEntity;
import com.lantavo.en.latam.widget.LacDragonCardView;
import com.lantavo.en.latam.utils.CardBinder;
import com.lantavo.intlapp.dpviews.NoCardFoundView;
import com.lantavo.intlapp.dpviews.NoInternetView;
import com.lantavo.intlapp.dpviews.ToastHelper;

import com.lantavo.intlapp.utils.ActivityNavigator;
import common.QrCodeBitmaps;

import guard.ClickGuard;

import locale.LocaleStrings;

import java.util.ArrayList;
import java.util.List;

import trace.MethodTrace;

public class Card2Activity extends BaseLatamActivity {
    private ImageView qrCodeImage;
    /**
     * Set by selectCard; openCardDetails does nothing while it is still null.
     */
    private DragonCardEntity currentCard;
    /**
     * Holds only the single card parsed in initData; onDestroy sets it to null.
     */
    private List<DragonCardEntity> cards = new ArrayList<>();
    /**
     * Index into cards of the card being shown; initData sets it to 0 before binding.
     */
    private int cardIndex = 0;
    /**
     * Created on the first click in onClick.
     */
    private ClickGuard clickChecker;
    private TextView detailText;
    private TextView visitsText;
    private LinearLayout visitsLayout;
    private TextView tipText;
    private LacDragonCardView cardView;
    private NoInternetView noInternetView;
    private NoCardFoundView noCardView;
    private RelativeLayout contentLayout;
    private LinearLayout errorLayout;
    private String loungeName;
    private String airportName;
    private TextView changeCardsText;
    private ImageView changeCardsImage;
    private LinearLayout changeCardsLayout;
    private TextView deleteCardText;
    private LinearLayout deleteCardLayout;
    private ImageView lineImage;

    /**
     * Draws content as a 500 by 500 QR bitmap. Null or empty content leaves the image as it was,
     * and any encoding failure is only printed.
     */
    private void loadQrCode(String content, ImageView view) {
        try {
            if (content == null || "".equals(content) || content.length() < 1) {
                return;
            }
            view.setImageBitmap(QrCodeBitmaps.create(content, 500, 500));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The detail screen receives the card as a Parcelable under cardInfo, whereas this activity
     * reads cardInfo as a JSON string. It also gets both names and a from value naming this
     * activity.
     */
    private void openCardDetails() {
        if (currentCard != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("cardInfo", currentCard);
            bundle.putString("loungeName", loungeName);
            bundle.putString("airportName", airportName);
            bundle.putString("from","Card2Activity");

            ActivityNavigator.navigate(this, Card2DetailsActivity.class, bundle);
        }
    }

    /**
     * Hides the error, no-card and no-internet views and the delete row before binding, so only
     * the card content is visible.
     */
    private void showCardContent() {
        contentLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        noCardView.setVisibility(View.GONE);
        noInternetView.setVisibility(View.GONE);
        deleteCardLayout.setVisibility(View.GONE);
        bindCard(cardIndex);
    }

    /**
     * Before binding, copies the end valid date into the card's valid date and clears its plan, so
     * the card view shows the end date and an empty plan. These changes are made on the entity
     * stored in the list. An index outside cards throws here, outside the try in selectCard.
     */
    private void bindCard(int index) {
        DragonCardEntity card = cards.get(index);
        card.setCardValidDate(card.getEndValidDate());
        card.setCardPlan("");
        CardBinder.bind(cardView, card);
        selectCard(index);
    }

    /**
     * The visits row and the divider line stay hidden for this card. Failures such as a bad index
     * are only printed.
     */
    private void selectCard(int index) {
        try {
            currentCard = cards.get(index);
            visitsLayout.setVisibility(View.GONE);
            lineImage.setVisibility(View.GONE);
            loadQrCode(currentCard.getQrcode(), qrCodeImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void bindTitleBar(ConstraintLayout constraintLayout) {
        super.bindTitleBar(constraintLayout);
        constraintLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_card2;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    /**
     * hideCardActions and showCardContent use views assigned in initView. A parse failure is shown
     * as a toast. Both that path and a missing or empty extra fall through to finish(); only a
     * successful parse returns early.
     */
    @Override
    protected void initData() {
        String cardInfo = getIntent().getStringExtra("cardInfo");
        loungeName = getIntent().getStringExtra("loungeName");
        airportName = getIntent().getStringExtra("airportName");
        try {
            if (!TextUtils.isEmpty(cardInfo)) {
                hideCardActions();
                DragonCardEntity card = JSON.parseObject(cardInfo, DragonCardEntity.class);
                cardIndex = 0;
                cards.add(card);
                showCardContent();
                return;
            }
        } catch (Exception e) {
            ToastHelper.show(e.getMessage());
        }
        finish();
    }

    @Override
    protected void initView() {
        setTitleByKey("UserCenter_OrderCentre_Lounge_useLounge_titleV4");
        cardView = (LacDragonCardView) findViewById(R.id.dpcv_card);
        qrCodeImage = (ImageView) findViewById(R.id.iv_qrcode);
        tipText = (TextView) findViewById(R.id.tv_card_tip);
        detailText = (TextView) findViewById(R.id.tv_card_detail);
        visitsText = (TextView) findViewById(R.id.tv_card_visits);
        changeCardsText = (TextView) findViewById(R.id.txt_change_cards);
        findView(R.id.ll_card_detail, true);
        visitsLayout = (LinearLayout) findView(R.id.ll_card_visits, true);
        lineImage = (ImageView) findViewById(R.id.line);

        changeCardsImage = (ImageView) findViewById(R.id.img_change_cards);
        changeCardsImage.setOnClickListener(this);
        deleteCardText = findViewById(R.id.tv_delete_card);
        deleteCardLayout = (LinearLayout) findViewById(R.id.ll_delete_card);
        deleteCardLayout.setOnClickListener(this);
        changeCardsLayout = findViewById(R.id.ll_change_cards);

        tipText.setText(LocaleStrings.getText("UserCenter_ACCOUNT_QRCODE_title_v3"));
        changeCardsText.setText(LocaleStrings.getText("V4.0_MemberShips_Change My membership"));
        deleteCardText.setText(LocaleStrings.getText("V4.0_MemberShips_deleteMemberShipCard_deleteBtn_title"));
        LocaleStrings.apply(
                new TextView[]{detailText, visitsText},
                new String[]{"card_cardDetials", "card_addvisit"}
        );
        contentLayout = (RelativeLayout) findViewById(R.id.rel_Content);
        errorLayout = (LinearLayout) findViewById(R.id.ll_Error);
        noCardView = (NoCardFoundView) findViewById(R.id.view_no_card);
        noInternetView = (NoInternetView) findViewById(R.id.view_no_internet);
        noInternetView.setClickCallback(new NoInternetView.ClickCallback() {
            @Override
            public void onClickCallback(View view) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // When the guard's check returns true for this call, the click is dropped before
        // super.onClick runs. Only the card-detail row is handled here, and other ids are left to
        // the base class.
        if (clickChecker == null) clickChecker = new ClickGuard();
        MethodTrace mt = MethodTrace.enter("com/dragonpass/en/latam/activity/card/Card2Activity", "onClick", new Object[]{v});
        if (clickChecker.check(mt)) return;
        super.onClick(v);
        if (v.getId() == R.id.ll_card_detail) {
            openCardDetails();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (cards != null) {
                cards = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the visits row and the change-cards row; initData calls it before parsing the passed
     * card.
     */
    public void hideCardActions() {
        visitsLayout.setVisibility(View.GONE);
        changeCardsLayout.setVisibility(View.GONE);
    }
}
