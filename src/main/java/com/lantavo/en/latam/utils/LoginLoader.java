package com.lantavo.en.latam.utils;

import android.app.Activity;
import android.content.Context;

import com.lantavo.en.latam.net.LacHttpCallback;
import com.lantavo.en.latam.net.entity.DragonCardEntity;
import com.lantavo.en.latam.ui.LacDragonCardView;

import java.util.List;

import app.http.DownloadRequests;
import app.http.RequestParams;

/**
 * Loads the member's cards after a login or sign-up (DragonCardHelper), and binds one to a card
 * view.
 */
public class LoginLoader {

    /**
     * Requests the card list; the callback gets the cards, or null with the error code and
     * message of a failed request.
     */
    public static void load(Activity activity, boolean showLoading, LoadCallback callback) {
        DownloadRequests.post(new RequestParams("visa/latam/card/cardListV2"), new LacHttpCallback<String>(activity, showLoading) {

            @Override
            public void onSuccess(String result) {
                DragonCardHelper.parseAndNotifyCardList(result, (cards, currentIndex, forceUpdate) ->
                        callback.onLoaded(cards, null, null), false);
            }

            @Override
            public void onBusinessError(String code, String message) {
                super.onBusinessError(code, message);
                callback.onLoaded(null, code, message);
            }

            @Override
            public void onFailure(Throwable e, boolean unknownError) {
                super.onFailure(e, unknownError);
                callback.onLoaded(null, null, e == null ? null : e.getMessage());
            }
        });
    }

    /** The card list, handed on with the index of the selected card. */
    public static void fetchCards(Context context, String defaultCard, CardsCallback callback) {
        DragonCardHelper.loadCardList(context, defaultCard, (cards, currentIndex, forceUpdate) ->
                callback.onCardsLoaded(cards, currentIndex, hasPointsCard(cards)));
    }

    public static void loadCards(Context context, boolean showLoading, CardsCallback callback) {
        DragonCardHelper.requestCardList(context, showLoading, "", (cards, currentIndex, forceUpdate) ->
                callback.onCardsLoaded(cards, currentIndex, hasPointsCard(cards)));
    }

    public static void bindCard(LacDragonCardView cardView, DragonCardEntity card) {
        DragonCardHelper.bindCardView(cardView, card);
    }

    /** Visits can be added to a card that allows top-ups and has a limited number of visits. */
    public static boolean canAddVisit(String isTopUp, String limitCard) {
        return "1".equals(isTopUp) && "1".equals(limitCard);
    }

    private static boolean hasPointsCard(List<DragonCardEntity> cards) {
        if (cards != null) {
            for (DragonCardEntity card : cards) {
                if (card.isPointDetail()) {
                    return true;
                }
            }
        }
        return false;
    }

    public interface LoadCallback {
        void onLoaded(List<DragonCardEntity> data, String code, String msg);
    }

    public interface CardsCallback {
        void onCardsLoaded(List<DragonCardEntity> list, int selectedIndex, boolean hasPointsCard);
    }
}
