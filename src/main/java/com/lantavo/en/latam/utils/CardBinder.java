package com.lantavo.en.latam.utils;

import android.content.Context;

import com.lantavo.en.latam.net.entity.DragonCardEntity;
import com.lantavo.intlapp.dpviews.DragonCardView;

import java.util.List;

/** The older card screens' way to the card helpers; each call does what DragonCardHelper does. */
public class CardBinder {

    public interface CardPickerCallback {
        /** source is the index of the selected card; isHasCard tells whether any card came. */
        void onCardsLoaded(List<DragonCardEntity> data, int source, boolean isHasCard);
    }

    public static void bind(DragonCardView cardView, DragonCardEntity card) {
        DragonCardHelper.bindCardView(cardView, card);
    }

    public static void loadCards(Context context, boolean showLoading, String defaultCard, CardPickerCallback callback) {
        DragonCardHelper.requestCardList(context, showLoading, defaultCard,
                (cards, currentIndex, forceUpdate) ->
                        callback.onCardsLoaded(cards, currentIndex, cards != null && !cards.isEmpty()));
    }

    public static String formatValidDate(long cardValidity, String defaultValue) {
        return DragonCardHelper.formatValidDate(cardValidity, defaultValue);
    }

    public static void setSelectedPosition(int position) {
        DragonCardHelper.updateSelectedCard(position);
    }
}
