package stubs.backend;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

/**
 * The membership paths (api.md, membership): the account's membership cards (seed "accounts" →
 * "cards", changed in place), visits, the default card, delinking and the region.
 */
final class MembershipPaths {
    private MembershipPaths() {
    }

    static void register(BackendServer s) {
    }

    /** The account's membership card with this code (dragonCode, code or id), or null. */
    static JSONObject card(JSONObject account, String code) {
        JSONArray cards = account == null ? null : account.getJSONArray("cards");
        if (cards == null || code == null || code.isEmpty()) {
            return null;
        }
        for (int i = 0; i < cards.size(); i++) {
            JSONObject c = cards.getJSONObject(i);
            if (code.equals(c.getString("dragonCode")) || code.equals(c.getString("code")) || code.equals(c.getString("id"))) {
                return c;
            }
        }
        return null;
    }

    /** A paid add-visit order (orderType "2") adds its visits to its card. */
    static void orderPaid(JSONObject account, JSONObject order) {
        if (!"2".equals(order.getString("orderType"))) {
            return;
        }
        JSONObject card = card(account, order.getString("dragonCode"));
        if (card != null) {
            int visits = card.getIntValue("available_equity") + order.getIntValue("point");
            card.put("available_equity", visits);
            card.put("point", visits);
        }
    }
}
