package stubs.backend;

import static stubs.backend.BackendServer.obj;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The paths of the limousine (Get-e) jobs: the card check before the service opens, the intro,
 * the member's complimentary trips, the distance check, the payment options and car types, the
 * choice of car, the passenger details, the review, the booking (with an entitlement) and the
 * order detail and cancel. Data from the seed's "p6" key; rides being built (by uuid) and orders
 * are kept here.
 */
final class TransportPaths {
    /** Rides being built, by uuid: airport, address, distance, service time, car, passenger. */
    final Map<String, JSONObject> rides = new ConcurrentHashMap<>();
    /** Booked rides, by order number. */
    final Map<String, JSONObject> orders = new ConcurrentHashMap<>();
    /** Complimentary trips used, by user id. */
    final Map<String, Integer> usedTrips = new ConcurrentHashMap<>();

    private final BackendServer s;

    private TransportPaths(BackendServer s) {
        this.s = s;
    }

    static void register(BackendServer s) {
        new TransportPaths(s).routes();
    }

    private void routes() {
        // the card check before a service opens (sceneType): refused while the selected card is frozen
        s.routeSignedIn("visa/latam/card/cardFreezeStatusCheck", call -> {
            JSONObject card = selectedCard(call.account());
            if (card == null) {
                return Reply.fail("No membership card is linked to your account.", "visa.card.not-found");
            }
            if ("2".equals(card.getString("status")) || card.getBooleanValue("frozen")) {
                return Reply.fail("Your membership card is frozen.", "visa.card.frozen");
            }
            return Reply.ok(null);
        });
        // LimoIntroEntity{title, context} in the envelope
        s.route("visa/latam/new-limo/intro", call -> Reply.ok(p6(s).getJSONObject("limoIntro")));
        // TransportEquityEntity, bare: the member's complimentary trips left
        s.routeSignedIn("visa/latam/new-limo/getAvailablePoints", call -> {
            int left = tripsLeft(call.account());
            return Reply.bare(obj(
                    "hasEquity", left > 0,
                    "availablePointsTitle", left == 1 ? "1 complimentary trip available" : left + " complimentary trips available",
                    "availablePointsTips", left > 0 ? "Complimentary trips are used before card payment." : "",
                    "useTips", left > 0 ? "One complimentary trip covers one ride in a standard car." : ""));
        });
    }

    static JSONObject p6(BackendServer s) {
        return s.seed.getJSONObject("p6");
    }

    /** The account's selected card, else its first, else null. */
    static JSONObject selectedCard(JSONObject account) {
        JSONArray cards = account == null ? null : account.getJSONArray("cards");
        if (cards == null || cards.isEmpty()) {
            return null;
        }
        for (int i = 0; i < cards.size(); i++) {
            if ("1".equals(cards.getJSONObject(i).getString("isSelected"))) {
                return cards.getJSONObject(i);
            }
        }
        return cards.getJSONObject(0);
    }

    /** The seed's complimentary trips of the member, less those used by kept orders. */
    int tripsLeft(JSONObject account) {
        String userId = account.getString("realUserId");
        int granted = p6(s).getJSONObject("limoTrips").getIntValue(userId);
        return Math.max(0, granted - usedTrips.getOrDefault(userId, 0));
    }
}
