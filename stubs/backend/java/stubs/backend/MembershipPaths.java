package stubs.backend;

import static stubs.backend.BackendServer.obj;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

/**
 * The membership paths: the account's membership cards (seed "accounts" →
 * "cards", with the card details of seed "membership" → "cards" merged in at start, changed in place), the
 * visits (seed "membership" → "visits"), the notice of the membership page, the default card, delinking,
 * the card check, and the guide's benefits and notes.
 */
final class MembershipPaths {
    private MembershipPaths() {
    }

    static void register(BackendServer s) {
        JSONObject membership = s.seed.getJSONObject("membership");
        JSONObject seed = membership == null ? new JSONObject() : membership;
        JSONObject extras = seed.getJSONObject("cards");
        for (JSONObject account : s.state.accounts.values()) {
            JSONArray cards = account.getJSONArray("cards");
            for (int i = 0; cards != null && extras != null && i < cards.size(); i++) {
                JSONObject extra = extras.getJSONObject(cards.getJSONObject(i).getString("dragonCode"));
                if (extra != null) {
                    cards.getJSONObject(i).putAll(JSON.parseObject(extra.toJSONString()));
                }
            }
        }

        // ConsumedRecordEntity list of the default card: the newest six visits
        s.routeSignedIn("visa/latam/comsumerecord/membershipConsumeRecordList", call -> {
            JSONObject card = selected(call.account());
            JSONArray out = new JSONArray();
            for (Object o : visits(seed, call.account())) {
                JSONObject v = (JSONObject) o;
                if (card != null && card.getString("dragonCode").equals(v.getString("dragonCode")) && out.size() < 6) {
                    out.add(obj("transsequNo", v.getString("no"), "loungeName", v.getString("restroomName"),
                            "airportName", v.getString("airportName"), "name", v.getString("date"),
                            "pointNum", String.valueOf(v.getIntValue("personCount"))));
                }
            }
            return Reply.ok(out);
        });
        // endId (the last id shown, "0" first) + isCurrentCard → UsageListEntity{recordList}, bare;
        // pages of five, newest first
        s.routeSignedIn("visa/latam/comsumerecord/list", call -> {
            long endId = toLong(call.text("endId"));
            boolean current = "true".equals(call.text("isCurrentCard"));
            JSONObject card = selected(call.account());
            JSONArray page = new JSONArray();
            for (Object o : visits(seed, call.account())) {
                JSONObject v = (JSONObject) o;
                boolean cardMatches = !current || (card != null && card.getString("dragonCode").equals(v.getString("dragonCode")));
                if (cardMatches && (endId <= 0 || v.getLongValue("id") < endId) && page.size() < 5) {
                    JSONObject usage = JSON.parseObject(v.toJSONString());
                    usage.put("dragoncode", v.getString("dragonCode"));
                    page.add(usage);
                }
            }
            return Reply.bare(obj("recordList", page));
        });
        // dragonCode → the account's default card becomes this one
        s.routeSignedIn("visa/latam/card/changeDefault", call -> {
            JSONObject card = card(call.account(), call.text("dragonCode"));
            if (card == null) {
                return Reply.fail("We could not find this membership.", "card.not.exist");
            }
            JSONArray cards = call.account().getJSONArray("cards");
            for (int i = 0; i < cards.size(); i++) {
                cards.getJSONObject(i).put("isSelected", cards.getJSONObject(i) == card ? "1" : "0");
            }
            return Reply.ok(card);
        });
        // MembershipReq{id} → MembershipDelinkEntity: may this card be removed? Not while it has
        // bookings (seed membership → cards → bookings)
        s.routeSignedIn("visa/latam/card/checkDelink", call -> {
            JSONObject card = card(call.account(), call.text("id"));
            if (card == null) {
                return Reply.fail("We could not find this membership.", "card.not.exist");
            }
            if (!card.getBooleanValue("canDelink")) {
                return Reply.fail("This membership cannot be removed.", "card.delink.refused");
            }
            if (card.getIntValue("bookings") > 0) {
                return Reply.fail("This membership has bookings.", "card.delink.bookings");
            }
            return Reply.ok(new JSONObject());
        });
        // MembershipReq{id} → the removed card; the next card becomes the default if it was
        s.routeSignedIn("visa/latam/card/delink", call -> {
            JSONObject card = card(call.account(), call.text("id"));
            if (card == null) {
                return Reply.fail("We could not find this membership.", "card.not.exist");
            }
            if (!card.getBooleanValue("canDelink")) {
                return Reply.fail("This membership cannot be removed.", "card.delink.refused");
            }
            if (card.getIntValue("bookings") > 0) {
                return Reply.fail("This membership has bookings.", "card.delink.bookings");
            }
            JSONArray cards = call.account().getJSONArray("cards");
            cards.remove(card);
            if ("1".equals(card.getString("isSelected")) && !cards.isEmpty()) {
                cards.getJSONObject(0).put("isSelected", "1");
            }
            return Reply.ok(card);
        });
        // the guide: the default card's benefits, and the notes
        s.routeSignedIn("visa/latam/index/membershipBenefitList", call -> {
            JSONObject card = selected(call.account());
            JSONArray list = seed.getJSONArray("benefits");
            JSONArray out = new JSONArray();
            for (int i = 0; list != null && card != null && i < list.size(); i++) {
                JSONObject b = list.getJSONObject(i);
                JSONArray plans = b.getJSONArray("cards");
                if (plans == null || plans.contains(card.getString("agentName"))) {
                    out.add(obj("title", b.getString("title"), "desc", b.getString("desc"), "iconUrl", "",
                            "type", b.getString("type"), "sort", i + 1));
                }
            }
            return Reply.ok(out);
        });
        s.routeSignedIn("visa/latam/card/getMembershipNoteList", call -> {
            JSONArray list = seed.getJSONArray("notes");
            return Reply.ok(list == null ? new JSONArray() : list);
        });
    }

    /** The account's visits (seed membership → visits, by email), newest first. */
    static JSONArray visits(JSONObject seed, JSONObject account) {
        JSONObject all = seed.getJSONObject("visits");
        JSONArray list = all == null ? null : all.getJSONArray(account.getString("email"));
        return list == null ? new JSONArray() : list;
    }

    /** The account's default card ("isSelected" "1"), or its first card, or null. */
    static JSONObject selected(JSONObject account) {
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
            JSONObject equity = card.getJSONObject("mainEquity");
            if (equity != null) {
                equity.put("availablePoint", visits);
                equity.put("equityPointNum", String.valueOf(visits));
            }
        }
    }

    private static long toLong(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
