/*
 * Lists the user's membership cards under a region header, lets the user pick one, and on confirm
 * asks the server for a token for that card. Depending on the token response, the screen either
 * shows a verify or update dialog and stops, or verifies the card on the server, refreshes the
 * default airport, saves the card and opens the membership screen. selectPosition is the shared
 * state: it drives row highlighting, the confirm and back handlers and the network callbacks.
 * initData uses confirmButton and adapter, which initViews creates, so initViews must run first.
 */
package com.lantavo.en.latam.activity.card;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.en.latam.MyApplication;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.activity.MembershipActivity;
import com.lantavo.en.latam.activity.user.CreditCardFillInActivity;
import com.lantavo.en.latam.activity.user.CreditCardFillInSuccessActivity;
import com.lantavo.en.latam.entity.UserInfo;
import com.lantavo.en.latam.fragment.ProfileFragment;
import com.lantavo.en.latam.manager.AirportManager;
import com.lantavo.en.latam.net.entity.AirportEntity;
import com.lantavo.en.latam.net.entity.DragonCardEntity;
import com.lantavo.en.latam.net.entity.ErrorEntity;
import com.lantavo.en.latam.net.entity.IngenicoTokenRespEntity;
import com.lantavo.en.latam.ui.EmptyStoreView;
import com.lantavo.en.latam.ui.dialog.LacViewCreateListener;
import com.lantavo.en.latam.utils.AppHelper;
import com.lantavo.en.latam.utils.CardBinder;
import com.lantavo.en.latam.utils.DensityUtils;
import com.lantavo.en.latam.utils.UserSession;
import com.lantavo.en.latam.utils.RegionManager;
import com.lantavo.intlapp.dpviews.MyProgressDialog;
import com.lantavo.intlapp.dpviews.dialogs.DialogCommon;
import com.lantavo.intlapp.utils.font.Fonts;
import com.example.dpnetword.entity.BaseResponseEntity;

import callback.ApiCallback;
import com.lantavo.intlapp.utils.ActivityNavigator;
import util.ActivityResults;
import com.lantavo.intlapp.utils.ColorClickableSpan;
import com.lantavo.intlapp.utils.CollectionUtils2;
import apputil.CardNumberFormatter;
import span.SpanUtils;

import java.util.ArrayList;
import java.util.List;

import event.EventPoster;
import trace.MethodTrace;
import dialogs.DialogHelper;
import api.ApiUrls;
import locale.LocaleStrings;
import com.example.dpnetword.HttpClient;
import http.RequestExecutor;
import guard.ClickGuard;
import helper.ViewUtils;
import app.http.RequestParams;

/**
 * Registered as the adapter's item click listener in initViews, so taps on card rows reach
 * onItemClick.
 */
public class CardListActivity extends BaseLatamActivity implements BaseQuickAdapter.OnItemClickListener {
    private RecyclerView recyclerView;
    private CardListAdapter adapter;
    private ArrayList<DragonCardEntity> cardList;
    private Button confirmButton;
    /**
     * Index into cardList, not into the adapter, so the header row is not counted; convert
     * subtracts the header count before comparing a row with this value.
     */
    private int selectPosition = 0;
    /**
     * Read from the "from" extra; only the value "RegisterSuccessActivity" changes what finishFlow
     * does, and start never puts this extra.
     */
    private String fromPage;
    /**
     * Created lazily by requestIngenicoToken, so it is still null when verifyCard runs from the
     * back or cancel path without a confirm first.
     */
    private MyProgressDialog progressDialog;
    /**
     * When true, back and cancel verify the first card instead of leaving the screen.
     */
    private boolean isDelete = false;
    /**
     * Created on the first onClick call and reused for every later click.
     */
    private ClickGuard clickFilter;

    /**
     * Packs the arguments under the same keys that initData, navigateAfterConfirm and
     * handleChangeCardConfirm read back, and starts this screen for a result with request code 111
     * so the callback gets the outcome.
     */
    public static void start(FragmentActivity activity, ArrayList<DragonCardEntity> cardList, int selectPosition, boolean isDelete, boolean logoutFlag, boolean requireResult, ActivityResults.ActivityResultCallback callback) {
        Bundle args = new Bundle();
        args.putSerializable("cardList", cardList);
        args.putInt("selectPosition", selectPosition);
        args.putBoolean("isDelete", isDelete);
        args.putBoolean("logout_flag", logoutFlag);
        args.putBoolean("require_result", requireResult);
        ActivityNavigator.startActivityForResult(activity, CardListActivity.class, args, 111, callback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_card_list;
    }

    @Override
    protected boolean hasBackNavigation() {
        return true;
    }


    @Override
    protected void initData() {
        // A null or empty list leaves selectPosition, fromPage and isDelete at their defaults and
        // disables confirm, so the confirm handler can never index into a missing list.
        ArrayList<DragonCardEntity> cardList = (ArrayList<DragonCardEntity>) getIntent().getSerializableExtra("cardList");
        if (CollectionUtils2.isEmpty(cardList)) {
            confirmButton.setEnabled(false);
            return;
        }
        // Callers must pass an index below the list size, because confirm, back and verification
        // all call cardList.get(selectPosition).
        selectPosition = getIntent().getIntExtra("selectPosition", 0);
        fromPage = getIntent().getStringExtra("from");
        // The field's current value, false, is the default when the extra is absent.
        isDelete = getIntent().getBooleanExtra("isDelete", isDelete);
        setCardList(cardList);
        adapter.setNewData(cardList);
        confirmButton.setEnabled(true);
    }

    /**
     * The activity's own list must be the same one handed to the adapter, because click handlers
     * index this field with positions taken from the adapter.
     */
    private void setCardList(ArrayList<DragonCardEntity> cardList) {
        this.cardList = cardList;
    }

    /**
     * Saves the chosen card to the session first, so the next screen reads it. With
     * "require_result" set, it prepares membership data and hands an empty bundle to
     * ActivityNavigator.goTo and stays open. Otherwise it opens MembershipActivity and finishes
     * this screen.
     */
    private void navigateAfterConfirm(DragonCardEntity card) {
        UserSession.save(card);
        if (getIntent().getBooleanExtra("require_result", false)) {
            MembershipActivity.prepareAppData(this);
            ActivityNavigator.goTo(this, new Bundle());
        } else {
            ActivityNavigator.startActivity(this, MembershipActivity.class, new Bundle());
            finish();
        }
    }

    /**
     * Each dialog action dismisses the dialog, but only action code 407 records the issue extras
     * and opens UpdateCardActivity with the card code.
     */
    private void handleUpdateCardConfirm(String dragonCode, DialogFragment dialogFragment, int which) {
        dialogFragment.dismiss();
        if (which == 407) {
            CreditCardFillInSuccessActivity.putIssueExtras(this, "issue_changecard_updatecard");
            Bundle bundle = new Bundle();
            bundle.putString("dragon_code", dragonCode);
            ActivityNavigator.startActivity(this, UpdateCardActivity.class, bundle);
        }
    }

    /**
     * Reached from the verify-card dialog. Action 407 records the change-card issue and opens card
     * entry for this card code, passing on the caller's logout flag; any other action just closes
     * the dialog.
     */
    private void handleChangeCardConfirm(String dragonCode, DialogFragment dialogFragment, int which) {
        dialogFragment.dismiss();
        if (which == 407) {
            CreditCardFillInSuccessActivity.putIssueExtras(this, "ISSUE_CHANGECARD");
            CreditCardFillInActivity.launchWithDragonCode(this, dragonCode, getIntent().getBooleanExtra("logout_flag", false));
        }
    }

    /**
     * Sends the selected card's code through DensityUtils.encode. After the server accepts it, the
     * airport refresh must finish before onVerifySuccess navigates. An error only dismisses the
     * progress dialog and returns true, which leaves the user on this list.
     */
    private void verifyCard() {
        RequestParams params = new RequestParams(ApiUrls.VERIFY_DRAGON_CARD);
        params.put("dragonCode", DensityUtils.encode(cardList.get(selectPosition).getDragoncode()));
        RequestExecutor.execute(params, new ApiCallback<BaseResponseEntity<?>>(this, progressDialog == null) {
            @Override
            public void onSuccess(BaseResponseEntity<?> response) {
                // The event is posted and the index stored in CardBinder before the airport
                // refresh, so other listeners see the new card while the airport loads.
                EventPoster.post("finish_verification");
                CardBinder.setSelectedPosition(selectPosition);
                AirportManager.getDefaultAirportWithClear(MyApplication.getInstance(), true, new AirportManager.DefaultAirportListener() {
                    @Override
                    public void onResult(AirportEntity airportEntity) {
                        CardListActivity.this.onVerifySuccess();
                    }
                });
            }

            @Override
            protected boolean onError(ErrorEntity errorEntity, @Nullable BaseResponseEntity<?> response) {
                DialogHelper.dismiss(progressDialog);
                return true;
            }
        });
    }


    /**
     * Binds one row per card; selection is not stored in the items but derived from the outer
     * selectPosition on each bind.
     */
    private class CardListAdapter extends BaseQuickAdapter<DragonCardEntity, BaseViewHolder> {

        public CardListAdapter(@Nullable List<DragonCardEntity> data) {
            super(R.layout.item_card_list_new, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, DragonCardEntity card) {

            TextView tvAgentName = holder.getView(R.id.tv_agent_name);
            TextView tvCardNum = holder.getView(R.id.tv_card_num);
            TextView tvExpiry = holder.getView(R.id.tv_expiry_date);
            // The header counts as a layout position, so it is subtracted: with one header, the
            // second card sits at layout position 2, and 2 - 1 = 1 matches selectPosition 1.
            boolean isSelect = holder.getLayoutPosition() - getHeaderLayoutCount() == selectPosition;
            holder.setVisible(R.id.iv_check, isSelect);
            tvCardNum.setText(CardNumberFormatter.format(card.getDragoncode()));
            String cardStatus = card.getStatus();
            ImageView ivCardLogo = holder.getView(R.id.iv_card_logo);
            Glide.with(CardListActivity.this).load(card.getBankLogoThumbnails()).placeholder(R.drawable.transparent).error(R.drawable.transparent).centerCrop().into(ivCardLogo);
            // Unselected rows share this grey for name, number and the valid-till line, so only
            // the selected row stands out.
            int unselectedColor = 0xFFCED5D9;
            if (isSelect) {
                tvAgentName.setTextColor(0xFF1C3147);
                tvCardNum.setTextColor(0xFF031D40);
            } else {
                tvAgentName.setTextColor(unselectedColor);
                tvCardNum.setTextColor(unselectedColor);
            }

            // The trademark agent name wins; the plain agent name is used only when the trademark
            // name is null or empty.
            tvAgentName.setText(
                    ViewUtils.styleText(
                            TextUtils.isEmpty(card.getTradeMarkAgentName()) ? card.getAgentName() : card.getTradeMarkAgentName(),
                            isSelect ? R.color.color_1c3147 : R.color.line,
                            tvAgentName.getTypeface().getStyle()
                    )
            );

            String text;
            int color;
            float textSize;
            // Status "7" shows the expired text and "8" the suspended text, both in red at 12sp
            // whatever the selection. Every other status shows "valid till" plus the formatted
            // date at 10sp.
            if ("7".equals(cardStatus) || "8".equals(cardStatus)) {
                color = ContextCompat.getColor(mContext, R.color.color_cc2222);
                text = LocaleStrings.get("7".equals(cardStatus) ? "card_status_expired" : "card_status_suspended");
                textSize = 12f;
            } else {
                // Passes the timestamp together with cardValidDate, falling back to validDate only
                // when cardValidDate is null.
                text = String.format("%s %s", LocaleStrings.get("selectMyMembership_Valid_Till"), CardBinder.formatValidDate(card.getCardValidDateTimeStamp(), card.getCardValidDate() == null ? card.getValidDate() : card.getCardValidDate()));
                color = isSelect ? 0xFF4A5561 : unselectedColor;
                textSize = 10f;
            }
            tvExpiry.setText(text);
            tvExpiry.setTextSize(textSize);
            tvExpiry.setTextColor(color);
            // The status mark view is set from the raw status, so even expired or suspended rows
            // get their marker.
            MyApplication.setCardStatusView(holder.getView(R.id.view_post_mark), card.getStatus());
        }
    }

    @Override
    protected void initViews() {
        setPageTitle("My_Membership");
        // The second argument to findView presumably registers the button for this activity's
        // onClick; the confirm case there depends on it.
        confirmButton = (Button) findView(R.id.btn_confirm, true);
        recyclerView = findViewById(R.id.rv_cards_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // cardList is still null here; initData supplies the data later through setNewData.
        adapter = new CardListAdapter(cardList);

        // Inflated against the RecyclerView for layout params but not attached, so the adapter can
        // add it as its header.
        View headerView = getLayoutInflater().inflate(R.layout.view_card_list_header, recyclerView, false);
        // The highlighted part of the prompt is a gold, bold clickable span that opens the logout
        // dialog, the route for switching region.
        SpanUtils.setSpannedText(headerView.findViewById(R.id.tv_prompt),
                LocaleStrings.get("dev_another_region_prompt"),
                SpanUtils.Builder.create()
                        .text(LocaleStrings.get("dev_another_region_prompt1"))
                        .color(R.color.color_gold)
                        .style(Typeface.BOLD)
                        .clickable(new ColorClickableSpan(true) {
                            @Override
                            public void onClick(@NonNull View widget) {
                                ProfileFragment.showLogoutDialog(CardListActivity.this, getSupportFragmentManager());
                            }
                        })
        );
        TextView tvRegion = headerView.findViewById(R.id.tv_region);
        tvRegion.setText(SpanUtils.build(this,
                LocaleStrings.get("dev_current_region"),
                SpanUtils.Builder.create()
                        .text(RegionManager.getRegionString())
                        .color(R.color.color_031d40)
                        .typeface(Fonts.createTypeface(6, Typeface.NORMAL))
        ));
        // Adding the header shifts every card row down by one layout position, which convert
        // compensates for.
        adapter.addHeaderView(headerView);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        adapter.setEmptyView(new EmptyStoreView(this));
    }


    /**
     * Shows a progress dialog that the user cannot cancel. If the payload is null, it goes
     * straight to verifyCard. For a card that has not migrated, ingenicoType "0" opens the verify
     * dialog and "1" the update dialog, and either one stops the flow. For example, isMigrate true
     * with type "1" keeps error false, so the check result is saved and verification runs.
     */
    private void requestIngenicoToken(String dragoncode) {
        if (progressDialog == null) {
            progressDialog = MyProgressDialog.create(this);
        }
        progressDialog.show();
        progressDialog.setCancelableFlag(false);
        RequestParams params = new RequestParams(ApiUrls.INGENICO_TOKEN);
        params.put("dragonCode", dragoncode);
        HttpClient.post(params, new ApiCallback<BaseResponseEntity<IngenicoTokenRespEntity>>(this, false) {
            @Override
            public void onSuccess(BaseResponseEntity<IngenicoTokenRespEntity> response) {
                IngenicoTokenRespEntity tokenData = response.getPayload();
                if (tokenData != null) {
                    // True only when a dialog was shown; unknown non-empty types reset it in the
                    // default branch and carry on like the migrate case.
                    boolean error = false;
                    if (!tokenData.isMigrate()) {
                        String ingenicoType = tokenData.getIngenicoType();
                        if (!TextUtils.isEmpty(ingenicoType)) {
                            error = true;
                            switch (ingenicoType) {
                                case "0": { // 0 verification
                                    showVerifyCardDialog(dragoncode);
                                    break;
                                }
                                case "1": { // 1 update card
                                    showUpdateCardDialog(dragoncode);
                                    break;
                                }
                                default: {
                                    error = false;
                                    break;
                                }
                            }
                        }
                    }
                    if (error) {
                        // The dialog now owns the next step, so the spinner is dismissed and
                        // verifyCard is not called.
                        DialogHelper.dismiss(progressDialog);
                        return;
                    }
                    // Reads, updates and writes back the stored user info so the check result
                    // persists before verification starts.
                    UserInfo userInfo = AppHelper.getUserInfo();
                    userInfo.setVcesCheckResult(tokenData.getVcesCheckResult());
                    AppHelper.saveUserInfo(userInfo);
                }
                verifyCard();
            }

            @Override
            protected boolean onError(ErrorEntity error, @Nullable BaseResponseEntity<IngenicoTokenRespEntity> response) {
                DialogHelper.dismiss(progressDialog);
                return true;
            }
        });
    }

    /**
     * Hides the title and shows only the reason text. Its confirm action goes to the change-card
     * handler, which leads to card entry, not the update screen.
     */
    private void showVerifyCardDialog(String dragonCode) {
        DialogCommon.newInstance()
                .setLayoutId(R.layout.dialog_latam_common)
                .setViewCreateListener(new LacViewCreateListener() {

                    @Override
                    public void onViewCreated(@Nullable Window window, View contentView, TextView tvTitle, TextView tvContent, Button btnCancel, Button btnConfirm, ConstraintLayout constraintLayout) {
                        tvTitle.setVisibility(View.GONE);
                        btnConfirm.setText(LocaleStrings.get("change_membership_verify_card"));
                        tvContent.setText(LocaleStrings.get("change_membership_verify_card_reason"));
                    }

                })
                .setOnActionListener((dialog, which) -> handleChangeCardConfirm(dragonCode, dialog, which))
                .show(getSupportFragmentManager(), DialogCommon.class.getSimpleName());
    }


    /**
     * Unlike the verify dialog, this one keeps a title, and its actions go to
     * handleUpdateCardConfirm.
     */
    private void showUpdateCardDialog(String dragonCode) {
        DialogCommon.newInstance()
                .setLayoutId(R.layout.dialog_latam_common)
                .setViewCreateListener(new LacViewCreateListener() {

                    @Override
                    public void onViewCreated(@Nullable Window window, View contentView, TextView tvTitle, TextView tvContent, Button btnCancel, Button btnConfirm, ConstraintLayout constraintLayout) {
                        tvTitle.setText(LocaleStrings.get("updateCard_alert_title"));
                        btnConfirm.setText(LocaleStrings.get("update_card"));
                        tvContent.setText(LocaleStrings.get("updateCard_alert_ontent"));
                    }

                })
                .setOnActionListener((dialog, which) -> handleUpdateCardConfirm(dragonCode, dialog, which))
                .show(getSupportFragmentManager(), DialogCommon.class.getSimpleName());
    }


    @Override
    public void onBackPressed() {
        // handleBackAction runs before the default back handling. In the delete case it only
        // starts the asynchronous verification, so the default back handling is skipped.
        handleBackAction();
        if (!isDelete) {
            super.onBackPressed();
        }
    }

    /**
     * Shared by the back key and the cancel button. In delete mode it forces the first card and
     * verifies it, finishing later through onVerifySuccess; otherwise it ends the screen right
     * away.
     */
    private void handleBackAction() {
        if (isDelete) {
            selectPosition = 0;
            verifyCard();
        } else {
            finishFlow();
        }
    }

    /**
     * Only when opened from registration does leaving still save and apply the current card; from
     * any other page it just finishes.
     */
    private void finishFlow() {
        if ("RegisterSuccessActivity".equals(fromPage)) {
            navigateAfterConfirm(cardList.get(selectPosition));
        }
        finish();
    }

    /**
     * Called only from the airport callback, so the spinner stays up until both verification and
     * the airport refresh are done.
     */
    private void onVerifySuccess() {
        DialogHelper.dismiss(progressDialog);
        navigateAfterConfirm(cardList.get(selectPosition));
    }

    @Override
    public void onClick(View v) {
        // ClickGuard gets the traced call so it can drop repeated clicks before any handler runs,
        // including the superclass one.
        if (clickFilter == null) {
            clickFilter = new ClickGuard();
        }
        MethodTrace trace = MethodTrace.enter("com/lantavo/en/latam/activity/card/CardListActivity", "onClick", new Object[]{v});
        if (clickFilter.isBlocked(trace)) return;
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_confirm: {
                // Confirm always acts on the highlighted card; initData disables this button when
                // the list is null or empty.
                DragonCardEntity selectedCard = cardList.get(selectPosition);
                requestIngenicoToken(selectedCard.getDragoncode());
                break;
            }
            case R.id.btn_cancel: {
                // Cancel runs the same logic as back but skips super.onBackPressed, so outside
                // delete mode the screen closes only through finish().
                handleBackAction();
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Tapping the selected row does nothing. Rows whose getNullItem is true can never become
        // selected, and calling notifyDataSetChanged redraws every row so the old and new check
        // marks both update.
        if (selectPosition != position) {
            DragonCardEntity card = cardList.get(position);
            boolean isNullItem = card.getNullItem();
            if (!isNullItem) {
                selectPosition = position;
                this.adapter.notifyDataSetChanged();
            }
        }
    }
}
