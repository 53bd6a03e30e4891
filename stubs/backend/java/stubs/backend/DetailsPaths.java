package stubs.backend;

import static stubs.backend.BackendServer.obj;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The paths of the product detail screens (seed key "products"): lounge, dining, fast track, spa and
 * retail details, the help text of the lounge page, the member's favourites (kept per account),
 * dining/spa/retail redemptions (kept), the retail store list with its terminal filter, and the
 * Dufry member check and stores.
 */
final class DetailsPaths {
    /** Favourites by realUserId: "type/code" → the favourite's type and code, in the order added. */
    final Map<String, Map<String, String[]>> favourites = new ConcurrentHashMap<>();
    /** Redemptions made: one object per redeem call that was accepted. */
    final CopyOnWriteArrayList<JSONObject> redemptions = new CopyOnWriteArrayList<>();
    private final AtomicInteger redeemNo = new AtomicInteger(1000);

    /** The backend's favourite types: 1 lounge, 2 dining, 3 retail, 4 spa, 5 fast track. */
    private static final String[] KIND_OF_TYPE = {null, "lounges", "dining", "retail", "spa", "fastTrack"};

    private DetailsPaths() {
    }

    static void register(BackendServer s) {
        DetailsPaths d = new DetailsPaths();
        // detail pages: BaseResponseEntity<...DetailsEntity>, the product with the member's favourite flag
        s.route("visa/latam/lounge/detailV2", call -> d.details(s, call, "lounges", "1"));
        s.route("visa/latam/restaurant/v2/detail", call -> d.details(s, call, "dining", "2"));
        s.route("visa/latam/spa/detail", call -> d.details(s, call, "spa", "4"));
        s.route("visa/latam/fastTrack/v2/cip/detail", call -> d.details(s, call, "fastTrack", "5"));
        // BaseResponseEntity<HomeIndexEntity.InnerData>
        s.route("visa/latam/retail/findDetail", call -> {
            JSONObject retail = find(s, "retail", "retailCodes", call.text("retailCodes"));
            return retail == null ? Reply.fail("This offer is no longer available.", "product.not.found") : Reply.ok(withoutLocations(retail));
        });
        // BaseResponseEntity<HelpEntity{contents[{title, content}]}> by page type
        s.route("visa/latam/index/getHelpIcon", call -> {
            JSONArray contents = s.seed.getJSONObject("products").getJSONObject("help").getJSONArray(call.text("type"));
            return Reply.ok(obj("contents", contents == null ? new JSONArray() : contents));
        });

        // favourites of the signed-in member; add/cancel take code + type (form)
        s.routeSignedIn("visa/latam/web/benefit/favorite/add", call -> {
            String type = call.text("type");
            if (product(s, type, call.text("code")) == null) {
                return Reply.fail("This product cannot be saved.", "product.not.found");
            }
            d.favouritesOf(call).put(type + "/" + call.text("code"), new String[]{type, call.text("code")});
            return Reply.ok(null);
        });
        s.routeSignedIn("visa/latam/web/benefit/favorite/cancel", call -> {
            d.favouritesOf(call).remove(call.text("type") + "/" + call.text("code"));
            return Reply.ok(null);
        });
        // BaseResponseEntity<List<FavoriteEntity>>
        s.routeSignedIn("visa/latam/web/benefit/favorite/list", call -> {
            JSONArray list = new JSONArray();
            for (String[] f : d.favouritesOf(call).values()) {
                JSONObject p = product(s, f[0], f[1]);
                if (p != null) {
                    list.add(favourite(s, f[0], p));
                }
            }
            return Reply.ok(list);
        });

        // dining redeem: the offer's mode must be one the restaurant offers; DiningOfferEntity
        s.routeSignedIn("visa/latam/restaurant/v2/redeemDiscount", call -> {
            JSONObject dining = find(s, "dining", "code", call.text("code"));
            String mode = call.text("modeType");
            boolean setMeal = "true".equals(call.text("setMeal"));
            if (dining == null || !dining.getBooleanValue("redeemAble")) {
                return Reply.fail("This restaurant has no offer to redeem.", "redeem.unavailable");
            }
            JSONArray modes = dining.getJSONArray("optionalTypeList");
            boolean offered = setMeal ? modes.stream().anyMatch(m -> "SET_MEAL".equalsIgnoreCase(String.valueOf(m)))
                    : modes.stream().anyMatch(m -> String.valueOf(m).equalsIgnoreCase(mode));
            if (!offered) {
                return Reply.fail("This offer cannot be redeemed here.", "redeem.mode.invalid");
            }
            JSONObject card = selectedCard(call);
            if (card == null) {
                return Reply.fail("You need an active membership to redeem.", "redeem.no.card");
            }
            String qr = d.redeem(call, "dining", dining.getString("code"), mode);
            return Reply.ok(obj("name", dining.getString("name"), "clazz", dining.getString("clazz"), "qrCode", qr,
                    "type", call.text("type"), "modeType", mode, "dpidDesc", card.getString("dragonCode"),
                    "noteDesc", dining.getString("remark"), "icoupon", false, "cardItemResp", card));
        });
        // spa redeem: SpaOfferEntity{cardItemResp}
        s.routeSignedIn("visa/latam/spa/redeemDiscount", call -> {
            JSONObject spa = find(s, "spa", "code", call.text("code"));
            if (spa == null || !spa.getBooleanValue("redeemAble")) {
                return Reply.fail("This spa has no offer to redeem.", "redeem.unavailable");
            }
            JSONObject card = selectedCard(call);
            if (card == null) {
                return Reply.fail("You need an active membership to redeem.", "redeem.no.card");
            }
            d.redeem(call, "spa", spa.getString("code"), null);
            return Reply.ok(obj("cardItemResp", card));
        });

        // retail store list of an airport: RetailsListEntity{list}, bare
        s.route("visa/latam/retail/findListByParams", call -> {
            JSONArray list = new JSONArray();
            for (Object o : s.seed.getJSONObject("products").getJSONArray("retail")) {
                JSONObject r = (JSONObject) o;
                if (r.getString("trafficSiteId").equals(call.text("trafficSiteId"))) {
                    list.add(withoutLocations(r));
                }
            }
            return Reply.bare(obj("list", list));
        });
        // DufryExistEntity, bare: whether the member has joined the Dufry programme
        s.route("visa/latam/dufry/member/exist", call -> {
            JSONObject dufry = s.seed.getJSONObject("products").getJSONObject("dufry");
            JSONObject account = call.account();
            boolean exist = account != null && dufry.getJSONArray("members").contains(account.getString("realUserId"));
            return Reply.bare(obj("exist", exist, "tokenExpired", false, "token", exist ? "dufry-" + account.getString("realUserId") : null,
                    "entryBannerImg", dufry.getString("entryBannerImg"), "targetTier", dufry.getString("targetTier"),
                    "targetDiscount", dufry.getString("targetDiscount")));
        });
        // DufryListEntity{storesList}, bare: the stores at the airport
        s.route("visa/latam/dufry/stores", call -> {
            JSONArray stores = new JSONArray();
            for (Object o : s.seed.getJSONObject("products").getJSONObject("dufry").getJSONArray("stores")) {
                if (((JSONObject) o).getString("iataCode").equalsIgnoreCase(call.text("iataCode"))) {
                    stores.add(o);
                }
            }
            return Reply.bare(obj("storesList", stores));
        });
        // BaseResponseEntity<RetailFilterEntity{gates, terminals[{terminal}]}> of the offers' locations
        s.route("visa/latam/retail/terminals", call -> {
            JSONArray terminals = new JSONArray();
            JSONArray gates = new JSONArray();
            for (JSONObject l : locations(s, call.text("codes"))) {
                if (terminals.stream().noneMatch(t -> ((JSONObject) t).getString("terminal").equals(l.getString("terminal")))) {
                    terminals.add(obj("terminal", l.getString("terminal")));
                }
                if (!gates.contains(l.getString("nearestGate"))) {
                    gates.add(l.getString("nearestGate"));
                }
            }
            return Reply.ok(obj("gates", gates, "terminals", terminals));
        });
        // RetailsLocationEntity{list}, bare; condition {"Terminal":[..], "Gate":[..]} filters
        s.route("visa/latam/retail/findRetailsByCodes", call -> {
            JSONObject condition = call.text("condition").isEmpty() ? new JSONObject() : JSON.parseObject(call.text("condition"));
            JSONArray list = new JSONArray();
            for (JSONObject l : locations(s, call.text("retailCodes"))) {
                JSONArray t = condition.getJSONArray("Terminal");
                JSONArray g = condition.getJSONArray("Gate");
                if ((t == null || t.contains(l.getString("terminal"))) && (g == null || g.contains(l.getString("nearestGate")))) {
                    list.add(l);
                }
            }
            return Reply.bare(obj("list", list));
        });
        // the member's default card for retail offers; refused without a card
        s.routeSignedIn("visa/latam/retail/dragoncard/default", call -> {
            JSONObject card = selectedCard(call);
            return card == null ? Reply.fail("You need an active membership to redeem.", "redeem.no.card") : Reply.ok(card);
        });
        // DiscountEntity{data{number, qrCode, qrCodeImg, barCode, tips, dragonCard}} for a store location, or a restaurant's offer (the old
        // dining detail); qrCodeImg "0": qrCode is the code itself, which the app draws as a QR (not an image address)
        s.routeSignedIn("visa/latam/restaurant/redeemDiscount", call -> {
            JSONObject location = null;
            for (JSONObject l : locations(s, null)) {
                if (l.getString("code").equals(call.text("code"))) {
                    location = l;
                }
            }
            JSONObject dining = find(s, "dining", "code", call.text("code"));
            if (dining != null && offer(dining) != null) {
                location = obj("code", dining.getString("code"), "name", dining.getString("name"), "discount", offer(dining));
            }
            JSONObject card = selectedCard(call);
            if (location == null) {
                return Reply.fail(dining == null ? "This store has no offer to redeem." : "This restaurant has no offer to redeem.", "redeem.unavailable");
            }
            if (card == null) {
                return Reply.fail("You need an active membership to redeem.", "redeem.no.card");
            }
            String number = d.redeem(call, dining == null ? "retail" : "dining", location.getString("code"), null);
            return Reply.ok(obj("number", number, "qrCode", number, "qrCodeImg", "0", "barCode", number,
                    "tips", location.getString("discount") + " at " + location.getString("name"), "dragonCard", card));
        });

        // the old screens' paths: the same products, also under "detail" where the old screens read them
        s.route("visa/latam/lounge/detail", call -> withDetail(d.details(s, call, "lounges", "1")));
        s.route("visa/latam/restaurant/detail", call -> {
            JSONObject reply = withDetail(d.details(s, call, "dining", "2"));
            JSONObject detail = reply.getJSONObject("detail");
            if (detail != null) { // the old screen's names for the offer, the location guide and the rule
                detail.fluentPut("discount", offer(detail)).fluentPut("location", detail.getString("locationGuide")).put("overview", detail.getString("rule"));
            }
            return reply;
        });
        // result 0: the member's card opens at the lounge's reception
        s.routeSignedIn("visa/latam/lounge/memberAccess", call -> find(s, "lounges", "code", call.text("code")) == null
                ? Reply.fail("This product is no longer available.", "product.not.found")
                : selectedCard(call) == null ? Reply.fail("You need an active membership to enter.", "redeem.no.card")
                : Reply.bare(obj("result", 0)));
        // DufryInfoEntity, bare: the member's duty-free card; {data{terminal[]}}: the terminals of the airport's stores
        s.routeSignedIn("visa/latam/dufry/member/info", call -> {
            JSONObject dufry = s.seed.getJSONObject("products").getJSONObject("dufry");
            JSONObject account = call.account();
            return !dufry.getJSONArray("members").contains(account.getString("realUserId"))
                    ? Reply.fail("You have not joined the store membership yet.", "dufry.not.member")
                    : Reply.bare(obj("name", account.getString("firstName") + " " + account.getString("lastName"),
                    "memberTier", dufry.getString("targetTier"), "discount", dufry.getString("targetDiscount"),
                    "qrCode", "dufry-" + account.getString("realUserId"),
                    "expiryDate", String.valueOf(System.currentTimeMillis() + 365L * 24 * 3600 * 1000)));
        });
        // the old purchase screen's notes: the lounge's rules; the old retail airport list's countries: the seed's
        s.route("visa/latam/loungeOrder/tip", call -> {
            JSONObject lounge = find(s, "lounges", "code", call.text("loungeCode"));
            return lounge == null ? Reply.fail("This product is no longer available.", "product.not.found")
                    : Reply.bare(obj("title", lounge.getString("name"), "content", lounge.getString("rule")));
        });
        s.route("visa/latam/retail/countries", call -> Reply.ok(s.seedList("countries")));
        s.route("visa/latam/dufry/stores-filter", call -> {
            JSONArray terminals = new JSONArray();
            for (Object o : s.seed.getJSONObject("products").getJSONObject("dufry").getJSONArray("stores")) {
                JSONObject store = (JSONObject) o;
                if (store.getString("iataCode").equalsIgnoreCase(call.text("iataCode")) && !terminals.contains(store.getString("terminal"))) {
                    terminals.add(store.getString("terminal"));
                }
            }
            return Reply.ok(obj("terminal", terminals));
        });
    }

    private JSONObject details(BackendServer s, Call call, String kind, String favouriteType) {
        JSONObject p = find(s, kind, "code", call.text("code"));
        if (p == null && !call.text("id").isEmpty()) {
            p = find(s, kind, "id", call.text("id"));
        }
        if (p == null) {
            return Reply.fail("This product is no longer available.", "product.not.found");
        }
        JSONObject account = call.account();
        p.put("isFavorite", account != null && favourites.getOrDefault(account.getString("realUserId"), Map.of())
                .containsKey(favouriteType + "/" + p.getString("code")));
        return Reply.ok(p);
    }

    private static JSONObject withDetail(JSONObject reply) {
        JSONObject detail = reply.getJSONObject("payload");
        if (detail != null) { // the old screens' name for the member's favourite flag
            detail.put("favorite", detail.getBooleanValue("isFavorite"));
        }
        return reply.fluentPut("detail", detail);
    }

    /** A copy of the product of the kind whose field equals the value, or null. */
    static JSONObject find(BackendServer s, String kind, String field, String value) {
        for (Object o : s.seed.getJSONObject("products").getJSONArray(kind)) {
            JSONObject p = (JSONObject) o;
            if (value != null && value.equalsIgnoreCase(p.getString(field))) {
                return JSON.parseObject(p.toJSONString());
            }
        }
        return null;
    }

    private static JSONObject product(BackendServer s, String favouriteType, String code) {
        int t;
        try {
            t = Integer.parseInt(favouriteType);
        } catch (NumberFormatException e) {
            return null;
        }
        if (t < 1 || t >= KIND_OF_TYPE.length) {
            return null;
        }
        return find(s, KIND_OF_TYPE[t], t == 3 ? "retailCodes" : "code", code);
    }

    /** A FavoriteEntity of the product. */
    private static JSONObject favourite(BackendServer s, String type, JSONObject p) {
        JSONObject airport = StartPaths.airport(s, p.getString("airportCode"));
        JSONArray images = p.getJSONArray(p.containsKey("imagesList") ? "imagesList" : "productsImageList");
        String cover = p.getString("imgUrl");
        if (cover == null && images != null && !images.isEmpty()) {
            cover = images.getJSONObject(0).getString("url");
        }
        String hours = p.getString("businesshours") != null ? p.getString("businesshours") : p.getString("businessHours");
        return obj("id", p.getString("id"), "code", "3".equals(type) ? p.getString("retailCodes") : p.getString("code"),
                "name", p.getString("name"), "type", type, "coverImg", cover, "businessHours", hours,
                "terminal", p.getString("terminal"), "airportName", p.getString("airportName") != null ? p.getString("airportName")
                        : airport == null ? null : airport.getString("name"),
                "airportCode", p.getString("airportCode"), "iataCode", p.getString("airportCode"),
                "cityName", airport == null ? null : airport.getString("cityName"), "location", p.getString("location"));
    }

    private Map<String, String[]> favouritesOf(Call call) {
        return favourites.computeIfAbsent(call.account().getString("realUserId"), k -> new java.util.LinkedHashMap<>());
    }

    private static JSONObject withoutLocations(JSONObject retail) {
        JSONObject copy = JSON.parseObject(retail.toJSONString());
        copy.remove("locations");
        return copy;
    }

    /** A restaurant's offer as the old dining screens read it ("discount"): its first discount's note, or null when it has none to redeem. */
    private static String offer(JSONObject dining) {
        JSONArray discounts = dining.getJSONArray("productsDiscountList");
        return dining.getBooleanValue("redeemAble") && discounts != null && !discounts.isEmpty() ? discounts.getJSONObject(0).getString("note") : null;
    }

    /** The store locations of the comma-separated retail codes (all offers' when null). */
    private static java.util.List<JSONObject> locations(BackendServer s, String codes) {
        java.util.List<String> wanted = codes == null ? null : java.util.Arrays.asList(codes.split(","));
        java.util.List<JSONObject> out = new java.util.ArrayList<>();
        for (Object o : s.seed.getJSONObject("products").getJSONArray("retail")) {
            JSONObject r = (JSONObject) o;
            if (wanted == null || wanted.contains(r.getString("retailCodes"))) {
                for (Object l : r.getJSONArray("locations")) {
                    out.add(JSON.parseObject(((JSONObject) l).toJSONString()));
                }
            }
        }
        return out;
    }

    /** The member's selected active card (isSelected "1"), else the first active one, or null. */
    private static JSONObject selectedCard(Call call) {
        JSONArray cards = call.account().getJSONArray("cards");
        JSONObject first = null;
        for (int i = 0; cards != null && i < cards.size(); i++) {
            JSONObject c = cards.getJSONObject(i);
            if (!"1".equals(c.getString("status"))) {
                continue;
            }
            if ("1".equals(c.getString("isSelected"))) {
                return c;
            }
            if (first == null) {
                first = c;
            }
        }
        return first;
    }

    private String redeem(Call call, String kind, String code, String mode) {
        String number = "RD" + redeemNo.incrementAndGet();
        redemptions.add(obj("number", number, "kind", kind, "code", code, "modeType", mode,
                "realUserId", call.account().getString("realUserId"),
                "at", String.format(Locale.ROOT, "%tFT%<tT", System.currentTimeMillis())));
        return number;
    }
}
