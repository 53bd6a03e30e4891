/*
 * Loads the user's membership cards from the server, keeps the cached card-list response text and
 * the cached default card in step with it, and formats and binds a card for display.
 * requestCardList posts the list request, then saves and parses the response on a background pool.
 * notifyCardList then picks the selected card, stores it as the default and delivers the result to
 * CardListCallback on the main thread. updateSelectedCard rewrites the cached list when the user
 * switches card and posts card_list_updated on MessageBus.
 */
package com.lantavo.en.latam.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson2.JSON;
import com.lantavo.en.latam.VACApp;
import com.lantavo.en.latam.manager.ResponseCache;
import com.lantavo.en.latam.net.LacHttpCallback;
import com.lantavo.en.latam.net.entity.CardListInfoEntity;
import com.lantavo.en.latam.net.entity.DragonCardEntity;
import com.lantavo.en.latam.net.entity.DragonCardListEntity;
import com.lantavo.en.latam.paperutil.MembershipCardCache;
import com.lantavo.intlapp.dpviews.DragonCardView;
import com.lantavo.intlapp.utils.CollectionUtils2;
import com.lantavo.intlapp.utils.DateFormatUtils;
import com.lantavo.intlapp.utils.FormatUtils;
import com.lantavo.intlapp.utils.ThreadPoolHelper;
import app.http.DownloadRequests;
import app.http.RequestParams;
import logging.Logger;
import bus.MessageBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class DragonCardHelper {

    /**
     * 加载默认卡
     */
    public static void loadDefaultCard(Context context, boolean showLoading, CardListCallback callback) {
        // Each of the four overrides below hands this same list to the callback with index 0. It
        // holds the parsed card after a success and is empty otherwise.
        List<DragonCardEntity> cards = new ArrayList<>();
        DownloadRequests.execute(context, null, "GET", new RequestParams("visa/latam/card/default"), new LacHttpCallback<String>(context, showLoading) {

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    JSONObject cardObj = json.optJSONObject("card");
                    // A response without a card object ends with an empty list; a card that parses
                    // is also stored as the cached membership card.
                    if (cardObj != null) {
                        DragonCardEntity entity = JSON.parseObject(cardObj.toString(), DragonCardEntity.class);
                        MembershipCardCache.setMembershipCard(entity);
                        cards.add(entity);
                    }
                } catch (Exception e) {
                    Logger.error(e.getMessage());
                } finally {
                    if (callback != null) {
                        callback.onCardList(cards, 0, false);
                    }
                }
            }

            @Override
            public void onError(Exception error) {
                super.onError(error);
                if (callback != null) {
                    callback.onCardList(cards, 0, false);
                }
            }

            @Override
            public void onBusinessError(String code, String message) {
                super.onBusinessError(code, message);
                if (callback != null) {
                    callback.onCardList(cards, 0, false);
                }
            }

            @Override
            public void onFailure(Throwable e, boolean unknownError) {
                super.onFailure(e, unknownError);
                if (callback != null) {
                    callback.onCardList(cards, 0, false);
                }
            }
        });
    }

    public static void loadCardList(Context context, String defaultCard, CardListCallback callback) {
        requestCardList(context, false, defaultCard, callback);
    }

    /**
     * Does nothing, and never calls back, when the user is not logged in. defaultCard is response
     * text the caller already holds: when it is non-empty, request errors are not reported; when
     * it is empty, they deliver a null list.
     */
    public static void requestCardList(Context context, boolean showLoading, final String defaultCard, CardListCallback callback) {
        if (LoginUtils.isLoggedIn()) {
            DownloadRequests.post(new RequestParams("visa/latam/card/cardListV2"), new LacHttpCallback<String>(context, showLoading) {

                @Override
                public void onBusinessError(String code, String message) {
                    super.onBusinessError(code, message);
                    if (TextUtils.isEmpty(defaultCard)) {
                        notifyCardList(null, callback, false);
                    }
                }

                @Override
                public void onSuccess(final String result) {
                    // Saving and parsing run on the thread pool; notifyCardList later moves the
                    // callback to the main thread.
                    ThreadPoolHelper.submitTask(() -> saveAndNotify(result, defaultCard, callback));
                }

                @Override
                public void onFailure(Throwable e, boolean unknownError) {
                    super.onFailure(e, unknownError);
                    if (TextUtils.isEmpty(defaultCard)) {
                        notifyCardList(null, callback, false);
                    }
                }

                private static void saveAndNotify(String result, String card, CardListCallback callback) {
                    // Response text identical to defaultCard is not written to the cache again,
                    // but it is still parsed and delivered.
                    if (!result.equals(card)) {
                        ResponseCache.saveCardCache(result);
                    }
                    parseAndNotifyCardList(result, callback, false);
                }
            });
        }
    }

    /**
     * cardValidity is a millisecond timestamp; zero or negative returns defaultValue.
     */
    public static String formatValidDate(long cardValidity, String defaultValue) {
        if (cardValidity > 0) {
            // ar 语言单独处理下
            if (Locale.getDefault().getLanguage().contains("ar")) {
                Date date = new Date(cardValidity);
                String slash = DateFormatUtils.createLocalizedDateFormat("yyyy MM dd", Locale.getDefault()).format(date);
                try {
                    // The localized text is split on spaces and reordered from year month day to
                    // day month year, so parts Y M D become D M Y. Fewer than three parts throw
                    // and fall back to defaultValue.
                    String[] ss = slash.split(" ");
                    String y = ss[0];
                    String m = ss[1];
                    String d = ss[2];
                    return d + " " + m + " " + y;
                } catch (Exception e) {
                    return defaultValue;
                }
            }
            return FormatUtils.formatMonthText(VACApp.getApp(), VACApp.getApp().getPackageName(), DateFormatUtils.formatDate("yyyy MM dd", new Date(cardValidity)), true);
        }
        return defaultValue;
    }

    public static int findSelectedIndex(List<DragonCardEntity> cards) {
        return findSelectedIndexFrom(cards, 0);
    }

    /**
     * Returns the index of the first card whose isSelected is "1", or defaultIndex when none is;
     * with flags 0, 1, 1 the result is 1. cards must not be null.
     */
    public static int findSelectedIndexFrom(List<DragonCardEntity> cards, int defaultIndex) {
        int selectedIndex = defaultIndex;
        for (int i = 0; i < cards.size(); i++) {
            if ("1".equals(cards.get(i).getIsSelected())) {
                selectedIndex = i;
                break;
            }
        }
        return selectedIndex;
    }

    /**
     * A parse failure, including a null result object, is only logged, and the callback is not
     * called.
     */
    public static void parseAndNotifyCardList(String jsonData, CardListCallback callback, boolean forceUpdate) {
        try {
            DragonCardListEntity info = JSON.parseObject(jsonData, DragonCardListEntity.class);
            notifyCardList(info.getList(), callback, forceUpdate);
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }

    /**
     * Nothing happens, and no default card is saved, when callback is null; refreshCardList passes
     * none, so its result only updates the cached response text. For a non-empty list, the flagged
     * card, or the first when none is flagged, becomes the cached default. A null or empty list
     * reports index 0.
     */
    public static void notifyCardList(final List<DragonCardEntity> cards, final CardListCallback callback, final boolean forceUpdate) {
        if (callback != null) {
            int currentIndex = 0;
            if (!CollectionUtils2.isEmptyCollection(cards)) {
                currentIndex = findSelectedIndex(cards);
                DragonCardEntity selectedCard = cards.get(currentIndex);
                saveDefaultCard(selectedCard);
            }
            int finalCurrentIndex = currentIndex;
            // The index and default card are settled on the calling thread; only the callback runs
            // on the main thread.
            ThreadPoolHelper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.onCardList(cards, finalCurrentIndex, forceUpdate);
                }
            });
        }
    }

    /**
     * With the cache cleared to the empty string, any non-empty response gets saved. A failed
     * request, with defaultCard empty and no callback, reports nothing.
     */
    public static void refreshCardList() {
        ResponseCache.saveCardCache("");
        requestCardList(VACApp.getApp(), false, "", null);
    }

    /**
     * Writes latestDefaultCard only when no card is cached or the cached one differs by
     * DragonCardEntity.equals.
     */
    private static void saveDefaultCard(DragonCardEntity latestDefaultCard) {
        DragonCardEntity cachedDefaultCard = MembershipCardCache.getMembershipCard();
        if (cachedDefaultCard == null) {
            Logger.info("默认龙腾卡为空，保存默认卡: " + latestDefaultCard.getDragonCode());
            MembershipCardCache.setMembershipCard(latestDefaultCard);
        } else {
            if (!cachedDefaultCard.equals(latestDefaultCard)) {
                Logger.info("缓存默认龙腾卡与在线默认卡不一致，保存默认卡:" + latestDefaultCard.getDragonCode());
                MembershipCardCache.setMembershipCard(latestDefaultCard);
            } else {
                Logger.info("默认龙腾卡信息与最新的信息一致...");
            }
        }
    }

    /**
     * Falls back to getDragoncode when getDragonCode is empty. For the validity text it falls back
     * to getCardValidDate, or else getValidDate, when the timestamp is not positive.
     */
    public static void bindCardView(DragonCardView cardView, DragonCardEntity card) {
        String dragonCode = card.getDragonCode();
        if (TextUtils.isEmpty(dragonCode)) {
            dragonCode = card.getDragoncode();
        }
        cardView.bindCardData(
                card.getIsExpired(),
                card.getCardPlan(),
                dragonCode,
                card.getEnglishName(),
                formatValidDate(card.getCardValidDateTimeStamp(), card.getCardValidDate() == null ? card.getValidDate() : card.getCardValidDate()),
                false,
                card.getLimitCard(),
                card.getPointnum(),
                card.getBankLogo(),
                card.getAvailable_equity());
    }


    /**
     * Runs on the thread pool. The cached list changes only when a card was already flagged and
     * currentIndex is not -1, differs from it and is below the list size. With flags 1, 0, 0 and
     * currentIndex 2, flags become 0, 0, 1, the text is saved and card_list_updated is posted with
     * the list and index. Any exception is only logged.
     */
    public static void updateSelectedCard(int currentIndex) {
        ThreadPoolHelper.submitTask(new Runnable() {
            @Override
            public void run() {
                try {
                    String content = ResponseCache.loadCardCache();
                    if (!TextUtils.isEmpty(content)) {
                        DragonCardListEntity cardListEntity = JSON.parseObject(content, DragonCardListEntity.class);
                        if (cardListEntity != null) {
                            List<DragonCardEntity> list = cardListEntity.getList();
                            // A -1 here means no card is flagged in the cache, which leaves
                            // everything unchanged.
                            int former = findSelectedIndexFrom(list, -1);
                            if (former != -1 && currentIndex != -1 && currentIndex != former && currentIndex < list.size()) {
                                Logger.info("切卡更新本地卡列表缓存" + " former: " + former + ", current: " + currentIndex);
                                list.get(former).setIsSelected("0");
                                list.get(currentIndex).setIsSelected("1");
                                ResponseCache.saveCardCache(JSON.toJSONString(cardListEntity));
                                MessageBus.post("card_list_updated", new CardListInfoEntity(list, currentIndex));
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.error(e.getMessage());
                }

            }
        });

    }

    /**
     * Receives the cards, which may be null or empty, the index of the selected card and the
     * forceUpdate flag passed through.
     */
    public interface CardListCallback {
        void onCardList(List<DragonCardEntity> cards, int currentIndex, boolean forceUpdate);
    }

}
