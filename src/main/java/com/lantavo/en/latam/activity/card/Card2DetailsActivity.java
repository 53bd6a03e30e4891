/*
 * Shows a read-only summary of one card, taken from the intent extras "cardInfo" (a
 * DragonCardEntity), "loungeName" and "airportName". initView binds every view and fills the fixed
 * labels from LocaleStrings keys, and initData then writes the card values into those views.
 * initData therefore depends on initView having run first. Tips text is split into one inflated
 * row per line, and the notes section is hidden when the tips are blank. Any exception while
 * filling values is caught and printed, so a bad or missing extra leaves the rest of the screen as
 * laid out.
 */
package com.lantavo.en.latam.activity.card;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.net.entity.DragonCardEntity;
import com.lantavo.en.latam.utils.DensityUtils;
import com.gyf.immersionbar.ImmersionBar;

import apputil.CardNumberFormatter;
import locale.LocaleStrings;

/**
 * Screen for one card; the layout comes from getLayoutId and is filled in by the base class hooks
 * initView and initData.
 */
public class Card2DetailsActivity extends BaseLatamActivity {
    /**
     * 卡详情
     */
    private TextView cardDetailsTitle;
    /**
     * card name
     */
    private TextView cardNameLabel;
    private TextView cardNameValue;
    /**
     * card type
     */
    private TextView cardTypeLabel;
    private TextView cardTypeValue;
    /**
     * 发卡机构
     */
    private TextView cardOrganization;
    private TextView cardAgent;
    /**
     * 卡号
     */
    private TextView cardNoLabel;
    private TextView cardNoValue;
    /**
     * 可用次数
     */
    private TextView cardAvailableVisits;
    private TextView cardGuestVisits;
    /**
     * 有效日期
     */
    private TextView cardDateLabel;
    private TextView cardDateValue;
    /**
     * tips
     */
    private TextView cardTips;
    private TextView cardVisits;

    private TextView availableVisits;
    private TextView visitDesc;
    private TextView cardPoint;

    private LinearLayout tipsLayout;
    private LinearLayout availableVisitsLayout;
    private LinearLayout guestVisitLayout;
    private DragonCardEntity cardEntity;
    private LinearLayout noteLayout;
    private LinearLayout bottomLayout;
    private LinearLayout planLayout;
    private LinearLayout normalVisitsLayout;
    private LinearLayout bankPartnerVisitsLayout;
    private TextView totalAvailableVisitsTitle;
    private TextView totalAvailableVisitsPoint;
    private TextView complimentaryTitle;
    private TextView complimentaryTips;
    private TextView complimentaryPoint;
    private TextView paidTitle;
    private TextView paidTips;
    private TextView paidPoint;

    private RelativeLayout addVisitsContainer;
    private RelativeLayout guestVisitsContainer;

    private TextView loungeName;
    private TextView airportName;
    private RelativeLayout airportLayout;
    private View airportLine;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_card2_details;
    }

    @Override
    protected void initData() {
        try {
            // Nothing here checks cardEntity for null; a missing extra throws at its first use and
            // the catch below skips everything after that point.
            cardEntity = getIntent().getParcelableExtra("cardInfo");
            String strLoungeName = getIntent().getStringExtra("loungeName");
            String strAirportName = getIntent().getStringExtra("airportName");
            // TextUtils.isEmpty treats both null and "" as empty, so the airport row and its
            // divider line are hidden together; the text is still set just after.
            if (TextUtils.isEmpty(strAirportName)) {
                airportLayout.setVisibility(View.GONE);
                airportLine.setVisibility(View.GONE);
            }
            airportName.setText(strAirportName);

            cardNameValue.setText(cardEntity.getEnglishName());
            cardAgent.setText(cardEntity.getAgentName());

            // The raw dragoncode is shown through CardNumberFormatter, not as stored.
            cardNoValue.setText(CardNumberFormatter.format(cardEntity.getDragoncode()));

            // The end date is formatted with this activity passed as the context argument.
            cardDateValue.setText(DensityUtils.formatDate(cardEntity.getEndValidDate(), this));

            totalAvailableVisitsPoint.setText(cardEntity.getPointnum());

            loungeName.setText(strLoungeName);
            // Tips are trimmed before the blank check, so whitespace-only tips hide the notes
            // section; a null tips value throws here and is swallowed by the catch.
            String strTips = cardEntity.getTips().trim();
            if (strTips.length() != 0) {
                noteLayout.setVisibility(View.VISIBLE);
                // Old rows are cleared first, so running this block again does not add duplicate
                // tip rows.
                if (tipsLayout != null) {
                    tipsLayout.removeAllViews();
                }
                // One row per line: "Bring ID\nNo pets" gives two rows, and "A\n\nB" gives three,
                // the middle one empty.
                String tempTips[] = strTips.split("\n");
                if (tempTips.length != 0) {
                    for (int i = 0; i < tempTips.length; i++) {
                        // Inflating with a null parent means the row root's layout_ attributes are
                        // not applied; addView gives it default params.
                        View tipsView = getLayoutInflater().inflate(R.layout.item_tips, null);
                        TextView textView = (TextView) tipsView.findViewById(R.id.txtContent);
                        textView.setText(tempTips[i]);
                        tipsLayout.addView(tipsView);
                    }
                } else {
                    View tipsView = getLayoutInflater().inflate(R.layout.item_tips, null);
                    TextView textView = (TextView) tipsView.findViewById(R.id.txtContent);
                    textView.setText(strTips);
                    tipsLayout.addView(tipsView);
                }
            } else {
                noteLayout.setVisibility(View.GONE);
            }

        } catch (Exception ex) {
            // Errors are only printed; the screen stays open with whatever was filled before the
            // failure.
            ex.printStackTrace();
        }
    }

    @Override
    protected void initImmersionBar() {
        // ImmersionBar's titleBar uses rl_rootview as the bar, so that view is kept clear of the
        // status bar.
        super.initImmersionBar();
        ImmersionBar mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.titleBar(R.id.rl_rootview).init();
    }

    @Override
    protected void initView() {
        cardDetailsTitle = findViewById(R.id.tv_card_details);
        cardNameLabel = findViewById(R.id.card_name);
        cardTypeLabel = findViewById(R.id.card_type);
        cardOrganization = findViewById(R.id.card_organization);
        cardNoLabel = findViewById(R.id.card_no);
        cardAvailableVisits = findViewById(R.id.card_available_visits);
        cardGuestVisits = findViewById(R.id.card_guest_visits);
        cardDateLabel = findViewById(R.id.card_date);
        cardTips = findViewById(R.id.tv_card_tips);
        cardVisits = findViewById(R.id.tv_card_visits);
        availableVisits = findViewById(R.id.tv_available_visits);
        bottomLayout = findViewById(R.id.ll_bottom);
        TextView loungeText = findViewById(R.id.tv_lounge);
        TextView airportText = findViewById(R.id.tv_airport);

        // Views and keys are paired by index, 12 of each; inserting into one array without the
        // other shifts every label after that point.
        LocaleStrings.setTexts(new TextView[]{
                        cardDetailsTitle, cardNameLabel, cardTypeLabel, cardOrganization,
                        cardNoLabel, cardAvailableVisits, cardGuestVisits, cardDateLabel,
                        cardTips, cardVisits, loungeText, airportText
                },
                new String[]{
                        "card_cardDetials", "V2.4_useLounge_cardDetails_passportName", "cardlist_Plan",
                        "V2.4_useLounge_cardDetails_issuer", "cardlist_CardNo", "useLoungeV3.0_pointNum",
                        "cardlist_GuestVisit", "V2.4_useLounge_cardDetails_validTill", "Lounge_AddVisit_notesTitle",
                        "card_addvisit", "V2.4_useLounge_cardDetails_lounge", "V2.4_useLounge_cardDetails_airport"
                });


        totalAvailableVisitsTitle = findViewById(R.id.tv_total_available_visits_title);
        totalAvailableVisitsPoint = findViewById(R.id.tv_total_available_visits_point);
        complimentaryTitle = findViewById(R.id.tv_complimentary_title);
        complimentaryTips = findViewById(R.id.tv_complimentary_tips);
        complimentaryPoint = findViewById(R.id.tv_complimentary_point);
        paidTitle = findViewById(R.id.tv_paid_title);
        paidTips = findViewById(R.id.tv_paid_tips);
        paidPoint = findViewById(R.id.tv_paid_point);
        // The complimentary and paid tips both use the same "Cardholder_guest" key.
        totalAvailableVisitsTitle.setText(LocaleStrings.getString("V2.4_useLounge_cardDetails_pointNum"));
        complimentaryTitle.setText(LocaleStrings.getString("V2.4_Card_Complimentary_visit"));
        complimentaryTips.setText(LocaleStrings.getString("V2.4_Card_Cardholder_guest"));
        paidTitle.setText(LocaleStrings.getString("V2.4_Card_Paid_visit"));
        paidTips.setText(LocaleStrings.getString("V2.4_Card_Cardholder_guest"));

        // These value views are the ones initData writes to; they must be bound here before
        // initData runs.
        cardNameValue = findViewById(R.id.tv_card_name);
        cardTypeValue = findViewById(R.id.tv_card_type);
        cardAgent = findViewById(R.id.tv_card_agent);
        cardNoValue = findViewById(R.id.tv_card_no);

        visitDesc = findViewById(R.id.tv_visitDesc);
        cardPoint = findViewById(R.id.tv_card_point);
        cardDateValue = findViewById(R.id.tv_card_date);
        tipsLayout = findViewById(R.id.linear_Tips);
        availableVisitsLayout = findViewById(R.id.ll_availableVisits);
        guestVisitLayout = findViewById(R.id.ll_guest_visit);
        noteLayout = findViewById(R.id.ll_note);

        // These two containers are obtained through the base class's findView with true, not
        // through findViewById.
        addVisitsContainer = (RelativeLayout) findView(R.id.rl_add_visits, true);
        guestVisitsContainer = (RelativeLayout) findView(R.id.rl_guestVisits, true);

        planLayout = findViewById(R.id.ll_plan);
        normalVisitsLayout = findViewById(R.id.ll_normal_visits);
        bankPartnerVisitsLayout = findViewById(R.id.ll_bank_partner_visits);

        // Lounge and airport views receive the "loungeName" and "airportName" extras in initData.
        loungeName = findViewById(R.id.tv_lounge_name);
        airportName = findViewById(R.id.tv_airport_name);
        airportLayout = findViewById(R.id.rl_airport);
        airportLine = findViewById(R.id.line_airport);
    }
}
