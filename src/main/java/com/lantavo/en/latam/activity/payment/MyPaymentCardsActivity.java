/*
 * Manages the user's saved payment cards: it fetches the list, shows it with a footer row for
 * adding a card, lets a tap on a card make it the default, and offers an edit mode for deleting
 * cards. In edit mode, tapping a row's delete icon removes the card from cards locally and queues
 * its id in selectedCardIds. Pressing the title button again sends all queued ids in one request,
 * while back or a server error restores the list from originalCards. Every successful add, delete
 * or default change reloads through loadCards, and its action code decides in showResultBanner
 * which sliding banner, if any, appears.
 */
package com.lantavo.en.latam.activity.payment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.callback.ResponseCallback;
import com.lantavo.en.latam.net.entity.PaymentCardEntity;
import com.lantavo.en.latam.ui.SpaceItemDecoration;
import com.lantavo.intlapp.utils.ActivityNavigator;
import com.lantavo.intlapp.utils.ActivityResultHelper;
import com.lantavo.en.latam.utils.DensityUtils;
import com.lantavo.intlapp.utils.GlideUtils;
import com.lantavo.intlapp.utils.language.LanguageUtils;
import com.example.dpnetword.HttpClient;
import com.example.dpnetword.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyPaymentCardsActivity extends BaseLatamActivity implements BaseQuickAdapter.OnItemClickListener {
    private RecyclerView cardsRecyclerView;
    /**
     * Snapshot of the list as last loaded. cancelEdit copies it back into cards to undo local
     * removals.
     */
    private List<PaymentCardEntity.PaymentCard> originalCards;
    private int selectedTextColor;
    private int normalTextColor;
    /**
     * The cards on screen. The adapter is built on this same list, so removing an entry and then
     * calling notifyDataSetChanged updates the rows.
     */
    private List<PaymentCardEntity.PaymentCard> cards;
    private PaymentCardAdapter adapter;
    /**
     * While true, the title button reads doneTitle, rows show delete icons, and row taps do not
     * change the default.
     */
    private boolean editMode;
    private TextView editButton;
    private String editTitle;
    private String doneTitle;
    private String savedSuccessMsg;
    private String defaultCardId;
    private String cardNumTips;
    private TextView successTextView;
    private LinearLayout cardsTipsLayout;
    private Handler handler;
    private String defaultCardMsg;
    /**
     * Code of the action that started the current load: 658 shows the saved-card banner, 688 the
     * default-card banner, and 777 has no case in showResultBanner, so no banner. onRetry reuses
     * it, and showResultBanner sets it back to 777.
     */
    private int pendingReloadAction = 777;
    /**
     * Ids queued for deletion during edit mode, joined with '|' when sent.
     */
    private List<String> selectedCardIds;
    /**
     * Row index drawn as the default. Each successful load sets it to 0, so the first card
     * returned is highlighted.
     */
    private int defaultPosition = -1;
    /**
     * Counts how often local removals decremented defaultPosition, so cancelEdit can add the same
     * amount back.
     */
    private int pendingRemoveCount;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_payment_cards;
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
        // The first fetch uses the code that shows no banner.
        reloadCards();
    }

    @Override
    protected void initView() {
        setPageTitle("My_Payment_Methods_Cards_Title");
        editTitle = LanguageUtils.translate("My_Payment_Methods_Cards_Edit_Title");
        doneTitle = LanguageUtils.translate("My_Payment_Methods_Cards_Done_Title");
        // editButton is created in addTopRightButton, which must already have run when this line
        // executes.
        editButton.setText(editTitle);
        cardsRecyclerView = findViewById(R.id.rv_payment_cards);
        cardsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        int spaceSmall = DensityUtils.dp2px(this, 10);
        cardsRecyclerView.addItemDecoration(new SpaceItemDecoration(spaceSmall * 2, spaceSmall, spaceSmall * 2));
        normalTextColor = ContextCompat.getColor(this, R.color.txt_black);
        selectedTextColor = ContextCompat.getColor(this, R.color.review_blue);
        cardsTipsLayout = findViewById(R.id.ll_successful);
        successTextView = findViewById(R.id.tv_successful);
        savedSuccessMsg = LanguageUtils.translate("My_Payment_Methods_Cards_Saved_Successfully");
        successTextView.setText(savedSuccessMsg);
        // Handler bound to the creating thread's looper. It is used only to delay hiding the
        // result banner, and onDestroy removes its pending callbacks.
        handler = new Handler();
        cardNumTips = LanguageUtils.translate("Account_Add_Visit_Payment_List_Card_num_tips");
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // In edit mode, back undoes local removals instead of leaving the screen.
        if (editMode) {
            cancelEdit();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void addTopRightButton(ConstraintLayout titleLayout) {
        // The button is inflated through MyPaymentCardsHooks without attaching it. It is then
        // constrained between the title text and the parent's end and centered vertically before
        // being added.
        editButton = (TextView) MyPaymentCardsHooks.inflate(getLayoutInflater(), R.layout.tv_payment_action, titleLayout, false);
        editButton.setOnClickListener(this);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) editButton.getLayoutParams();
        layoutParams.startToEnd = R.id.tv_title;
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        titleLayout.addView(editButton, layoutParams);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_edit) {
            // The same button commits edits: in edit mode, or with an empty list, it sends the
            // queued deletions. With nothing queued, deleteSelectedCards just leaves edit mode.
            if (editMode || cards.size() == 0) {
                deleteSelectedCards();
            } else {
                editButton.setText(doneTitle);
                editMode = true;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

        } else if (id == R.id.rl_new_card) {
            // The footer row added in loadCards routes its click here.
            openAddCard();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Creation is delegated to MyPaymentCardsHooks. onCreate$___twin___ is the method here
        // that reaches super.onCreate.
        MyPaymentCardsHooks.onCreate(this, savedInstanceState);
    }

    final void onCreate$___twin___(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending banner-hide runnable, so it does not run against this screen's views
        // after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Tapping the row already drawn as default, or any row in edit mode, sends no request.
        if (!editMode && defaultPosition != position) {
            defaultCardId = cards.get(position).getId();
            setDefaultCard();
        }
    }

    @Override
    public void onRetry(View v) {
        super.onRetry(v);
        // Retries with the same action code, so the banner for the action that preceded the failed
        // load can still appear.
        loadCards(pendingReloadAction);
    }

    /**
     * 添加新卡
     */
    private void openAddCard() {
        ActivityNavigator.startForResult(this, PaymentCardAddActivity.class, 567,
                new ActivityResultHelper.ActivityResultCallback() {
                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                        if (requestCode == 567 && resultCode == RESULT_OK) {
                            // A successful add reloads with code 658, so the saved-successfully
                            // banner slides in.
                            loadCards(658);
                        }
                    }
                });
    }

    /**
     * 删除已选卡
     */
    private void deleteSelectedCards() {
        // Nothing queued: the method leaves edit mode and redraws the rows without delete icons.
        if (selectedCardIds.size() == 0) {
            resetEditButton();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            return;
        }
        HttpRequest request = new HttpRequest("https://api.example/visa/latam/payment/deleteCard");
        StringBuilder builder = new StringBuilder();
        int size = selectedCardIds.size();
        // Example: ids a, b and c become "a|b|c", with no separator after the last id.
        for (int i = 0; i < size; i++) {
            builder.append(selectedCardIds.get(i));
            if (i != size - 1) {
                builder.append('|');
            }
        }
        request.addParam("cardIndexList", builder.toString());
        HttpClient.execute(request, new ResponseCallback<String>(this, true, false, 4098) {
            @Override
            public void onServerError(String apiServerCode, String errorMessage) {
                super.onServerError(apiServerCode, errorMessage);
                // When the server rejects the deletion, the list is restored as last loaded and
                // the local removals are dropped.
                cancelEdit();
            }

            @Override
            public void onSuccess(String res) {
                resetEditButton();
                // The reload rebuilds cards, originalCards and selectedCardIds from the server
                // response.
                reloadCards();
            }

            @Override
            public void onFailure(Throwable t, boolean isNetworkError) {
                super.onFailure(t, isNetworkError);
                // A network failure keeps edit mode and the local removals as they are, so the
                // user can press the button again.
                MyPaymentCardsActivity.this.showNetErrorDialog();
            }
        });
    }

    private void reloadCards() {
        loadCards(777);
    }

    /**
     * 获取支付卡，刷新列表
     */
    private void loadCards(int reloadAction) {
        loadMaster.showLoading();
        // The edit button stays hidden while loading and reappears only if the response contains
        // cards.
        editButton.setVisibility(View.GONE);
        pendingReloadAction = reloadAction;
        // New lists on each load. The previous adapter keeps its old list until onSuccess sets a
        // new adapter.
        cards = new ArrayList<>();
        originalCards = new ArrayList<>();
        selectedCardIds = new ArrayList<>();
        pendingRemoveCount = 0;
        HttpClient.execute(new HttpRequest("https://api.example/visa/latam/payment/getCardsList"),
                new ResponseCallback<String>(this, false) {
                    @Override
                    public void onException(Exception e) {
                        super.onException(e);
                        MyPaymentCardsActivity.this.loadMaster.showError();
                    }

                    @Override
                    public void onSuccess(String res) {
                        PaymentCardEntity entity = JSON.parseObject(res, PaymentCardEntity.class);
                        cards.addAll(entity.getList());
                        // Each successful load builds a new adapter with a freshly inflated footer
                        // instead of updating the existing one.
                        adapter = new PaymentCardAdapter(cards);
                        editButton.setVisibility(cards.size() > 0 ? View.VISIBLE : View.GONE);
                        View footerView = View.inflate(MyPaymentCardsActivity.this, R.layout.view_footer_card, null);
                        TextView addCardTitle = footerView.findViewById(R.id.tv_new_card);
                        RelativeLayout addCardLayout = footerView.findViewById(R.id.rl_new_card);
                        addCardLayout.setOnClickListener(MyPaymentCardsActivity.this);
                        addCardTitle.setText(LanguageUtils.translate("My_Payment_Methods_Cards_New_Credit_Card_Title"));
                        adapter.addFooterView(footerView);
                        adapter.setOnItemClickListener(MyPaymentCardsActivity.this);
                        cardsRecyclerView.setAdapter(adapter);
                        // Filled from cards so both hold the same entries, letting cancelEdit undo
                        // later removals.
                        originalCards.addAll(cards);
                        defaultPosition = 0;
                        MyPaymentCardsActivity.this.loadMaster.showContent();
                        // Called last, after content is shown. It also resets pendingReloadAction.
                        showResultBanner();
                    }

                    @Override
                    public void onFailure(Throwable t, boolean isNetworkError) {
                        super.onFailure(t, isNetworkError);
                        MyPaymentCardsActivity.this.loadMaster.showError();
                    }
                });
    }

    private void resetEditButton() {
        // Leaves edit mode without touching the lists. Callers decide whether to restore them or
        // reload.
        editButton.setText(editTitle);
        editMode = false;
    }

    /**
     * 取消编辑模式
     */
    private void cancelEdit() {
        resetEditButton();
        cards.clear();
        cards.addAll(originalCards);
        // Example: with the default at 2, deleting the first row twice drops defaultPosition to 0
        // with pendingRemoveCount at 2, and cancelling restores 2.
        defaultPosition += pendingRemoveCount;
        pendingRemoveCount = 0;
        selectedCardIds.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private class PaymentCardAdapter extends BaseQuickAdapter<PaymentCardEntity.PaymentCard, BaseViewHolder> {
        public PaymentCardAdapter(List<PaymentCardEntity.PaymentCard> data) {
            super(R.layout.item_payment_cards, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PaymentCardEntity.PaymentCard data) {
            ImageView stateIv = helper.itemView.findViewById(R.id.iv_state);
            // Position captured when the row is bound. The delete listener later uses it to index
            // into cards.
            final int layoutPosition = helper.getLayoutPosition();
            // Highlight color marks the row at defaultPosition. The text is the tip text joined
            // with the card's last four digits.
            helper.setTextColor(R.id.tv_cards_desc, (layoutPosition == defaultPosition ? selectedTextColor : normalTextColor))
                    .setText(R.id.tv_cards_desc, cardNumTips + data.getLast4());
            ImageView logoIv = helper.itemView.findViewById(R.id.iv_icon);
            GlideUtils.loadImageWithPlaceholders(MyPaymentCardsActivity.this, data.getImgUrl(),
                    logoIv, 333, R.drawable.logo_visa);
            stateIv.setVisibility(View.VISIBLE);
            if (editMode) {
                stateIv.setBackgroundResource(R.drawable.icon_delete);
                stateIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removing a row above the default shifts the default index up to follow
                        // its card. Removing the default row itself moves the highlight to the row
                        // above, or to -1 for the first row. Each shift is counted in
                        // pendingRemoveCount.
                        if (defaultPosition >= layoutPosition) {
                            defaultPosition -= 1;
                            pendingRemoveCount++;
                        }
                        selectedCardIds.add(cards.get(layoutPosition).getId());
                        cards.remove(layoutPosition);
                        // A full redraw rebinds every row, so later rows capture their new
                        // positions.
                        adapter.notifyDataSetChanged();
                    }
                });
            } else {
                // Outside edit mode the icon is not clickable and shows a tick for the default row
                // and a circle for the others.
                stateIv.setClickable(false);
                stateIv.setBackgroundResource(layoutPosition == defaultPosition ? R.drawable.icon_payment_tick : R.drawable.icon_circle);
            }

        }
    }

    /**
     * 设置默认信用卡
     */
    private void setDefaultCard() {
        // No card id chosen, so there is nothing to send.
        if (TextUtils.isEmpty(defaultCardId)) {
            return;
        }
        HttpRequest request = new HttpRequest("https://api.example/visa/latam/payment/setDefaultCard");
        request.addParam("cardIndex", defaultCardId);
        HttpClient.execute(request, new ResponseCallback<String>(this, true, false, 4098) {
            @Override
            public void onSuccess(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // If the response is not JSON or has no "note", this throws and the list
                    // is reloaded without a banner.
                    defaultCardMsg = jsonObject.getString("note");
                    // Reloads with code 688, so the server's note appears in the default-card
                    // banner.
                    loadCards(688);
                } catch (Exception e) {
                    e.printStackTrace();
                    reloadCards();
                }
            }

            @Override
            public void onFailure(Throwable t, boolean isNetworkError) {
                super.onFailure(t, isNetworkError);
                // A network failure leaves the list and the default highlight unchanged.
                MyPaymentCardsActivity.this.showNetErrorDialog();
            }
        });
    }

    /**
     * 展示对操作结果
     */
    private void showResultBanner() {
        // -1 means no banner. Only codes 688 and 658 set a color, and a null or empty message also
        // suppresses the banner.
        int backgroundColorId = -1;
        String showMsg = null;
        final int offset = DensityUtils.dp2px(this, 40);
        switch (pendingReloadAction) {
            case 688: //设置默认卡
                backgroundColorId = R.color.color_f6b52b;
                showMsg = defaultCardMsg;

                break;
            case 658: //保存卡
                backgroundColorId = R.color.color_successful_green;
                showMsg = savedSuccessMsg;
                break;
        }
        if (backgroundColorId != -1 && !TextUtils.isEmpty(showMsg)) {
            cardsTipsLayout.setVisibility(View.VISIBLE);
            cardsTipsLayout.setBackgroundColor(ContextCompat.getColor(this, backgroundColorId));
            successTextView.setText(showMsg);

            // The banner starts 40 dp above its place and slides down. After 3 seconds it slides
            // back up, then is hidden and its translation reset for the next banner.
            cardsTipsLayout.setTranslationY(-offset);
            cardsTipsLayout.animate().translationY(0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            cardsTipsLayout.animate().translationY(-offset).setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    cardsTipsLayout.setVisibility(View.GONE);
                                    cardsTipsLayout.setTranslationY(0);
                                }
                            });
                        }
                    }, 3000);
                }
            }).start();
        }
        // Reset so that a later retry or reload shows no banner unless a new action code is
        // passed.
        pendingReloadAction = 777;
    }

}
