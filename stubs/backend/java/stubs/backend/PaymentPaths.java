package stubs.backend;

import static stubs.backend.BackendServer.obj;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The payment paths: the saved cards ({@code payment/ingenico/list}), the price of
 * a visit and the add-visit order ({@code order/getPointPrice}, {@code order/chargePoint}), and the
 * payment itself ({@code payment/ingenico/pay}, sent by PaymentSubmitter).
 *
 * <p>Seed key {@code "membership"}: per account (by email) a payment password and the saved cards; the
 * price of one visit; the add-visit orders already made. A payment first needs the payment
 * password: without one the answer asks for it ({@code needPwd}), a wrong one is refused with
 * {@code visa.invalid.pw} and an inline {@code pwd_note}. Then the billing stand-in decides: the order stays unpaid unless a test has
 * called {@link BackendServer#setPaid}.
 *
 * <p>The other areas' payment paths use {@link #of}: {@link #passwordRefusal} checks the RSA-encrypted
 * payment password of a call, {@link #addOrder} keeps an order that the pay path then knows.
 */
public final class PaymentPaths {
    private static final Map<BackendServer, PaymentPaths> BY_SERVER = Collections.synchronizedMap(new WeakHashMap<>());

    private final BackendServer s;
    private final JSONObject seed;
    /** Saved payment cards by realUserId. */
    private final Map<String, JSONArray> cards = new ConcurrentHashMap<>();
    /** Orders by orderNo (the seed's, then the ones made): orderNo, orderType, userId, status ("unpaid"/"paid"), ... */
    final Map<String, JSONObject> orders = new ConcurrentHashMap<>();
    private final AtomicLong next = new AtomicLong(1);

    private PaymentPaths(BackendServer s) {
        this.s = s;
        JSONObject membership = s.seed.getJSONObject("membership");
        this.seed = membership == null ? new JSONObject() : membership;
        JSONArray seeded = seed.getJSONArray("orders");
        for (int i = 0; seeded != null && i < seeded.size(); i++) {
            addOrder(JSON.parseObject(seeded.getJSONObject(i).toJSONString()));
        }
    }

    /** The payment paths of this server (made by register). */
    public static PaymentPaths of(BackendServer s) {
        return BY_SERVER.get(s);
    }

    static void register(BackendServer s) {
        PaymentPaths p = new PaymentPaths(s);
        BY_SERVER.put(s, p);

        // PaymentCardEntity{payload: [{id, last4, imgUrl}]}
        s.routeSignedIn("visa/latam/payment/ingenico/list", call -> Reply.ok(p.savedCards(call.account())));
        // PointPriceEntity{pointPrice, symbol}, bare: the price of one visit on the card
        s.routeSignedIn("visa/latam/order/getPointPrice", call -> {
            if (MembershipPaths.card(call.account(), call.text("dragoncode")) == null) {
                return Reply.fail("We could not find this membership.", "card.not.exist");
            }
            return Reply.bare(obj("pointPrice", p.price().toPlainString(), "symbol", p.symbol()));
        });
        // dragoncode + point (+ voucherid) → ChargePointEntity{orderNo, symbol, detailHeader}, bare
        s.routeSignedIn("visa/latam/order/chargePoint", call -> {
            JSONObject card = MembershipPaths.card(call.account(), call.text("dragoncode"));
            int visits = toInt(call.text("point"));
            if (card == null) {
                return Reply.fail("We could not find this membership.", "card.not.exist");
            }
            if (visits < 1 || visits > 10) {
                return Reply.fail("Please choose from 1 to 10 visits.", "order.point.invalid");
            }
            BigDecimal amount = p.price().multiply(BigDecimal.valueOf(visits)).setScale(2, RoundingMode.HALF_UP);
            JSONObject order = p.addOrder(obj(
                    "orderType", "2",
                    "userId", call.account().getString("realUserId"),
                    "dragonCode", card.getString("dragonCode"),
                    "point", visits,
                    "amount", amount.toPlainString(),
                    "symbol", p.symbol()));
            JSONArray header = new JSONArray();
            header.add(obj("label", "Visits", "value", String.valueOf(visits)));
            header.add(obj("label", "Price per visit", "value", p.symbol() + " " + p.price().toPlainString()));
            header.add(obj("label", "Total", "value", p.symbol() + " " + amount.toPlainString()));
            order.put("detailHeader", header);
            return Reply.bare(obj("orderNo", order.getString("orderNo"), "symbol", p.symbol(), "detailHeader", header));
        });
        // MyRewardsEntity{data: [{type, icon, rewardNumDesc, dragoncode, note, updateDate, expireDate}]}:
        // the account's rewards (seed membership → accounts → rewards), newest first
        s.routeSignedIn("visa/latam/redeem/reword", call -> {
            JSONArray out = JSON.parseArray(p.rewards(call.account()).toJSONString());
            out.sort((a, b) -> Long.compare(((JSONObject) b).getLongValue("updateDate"), ((JSONObject) a).getLongValue("updateDate")));
            return Reply.ok(out);
        });
        // card offers and benefits (seed membership → offers, kind 1 offers, 2 benefits): the tabs (categories),
        // the filter (locations, sorts), the list by condition, one offer
        s.route("visa/latam/offers/benefit/getCategory", call -> {
            JSONArray out = new JSONArray();
            java.util.Set<String> seen = new java.util.LinkedHashSet<>();
            for (JSONObject o : p.offers(call.text("kind"))) {
                if (seen.add(o.getString("category"))) {
                    out.add(obj("title", o.getString("category")));
                }
            }
            return Reply.ok(out);
        });
        s.route("visa/latam/offers/benefit/getFilter", call -> {
            java.util.Set<String> locations = new java.util.TreeSet<>();
            for (JSONObject o : p.offers(call.text("kind"))) {
                locations.add(o.getString("location"));
            }
            return Reply.ok(obj("location", new JSONArray(locations), "sort", JSONArray.of("Newest", "A-Z")));
        });
        // VisaOfferParamEntity{kind, category, location, sort, search} in a JSON body
        s.route("visa/latam/offers/benefit/getListByCondition", call -> {
            String search = call.text("search").toLowerCase(java.util.Locale.ROOT);
            java.util.List<JSONObject> list = new java.util.ArrayList<>();
            for (JSONObject o : p.offers(call.text("kind"))) {
                boolean matches = (call.text("category").isEmpty() || call.text("category").equals(o.getString("category")))
                        && (call.text("location").isEmpty() || call.text("location").equals(o.getString("location")))
                        && (search.isEmpty() || (o.getString("name") + " " + o.getString("venueName")).toLowerCase(java.util.Locale.ROOT).contains(search));
                if (matches) {
                    list.add(o);
                }
            }
            if ("A-Z".equals(call.text("sort"))) {
                list.sort((a, b) -> a.getString("name").compareToIgnoreCase(b.getString("name")));
            } else {
                list.sort((a, b) -> b.getString("createdAt").compareTo(a.getString("createdAt")));
            }
            JSONArray out = new JSONArray();
            for (JSONObject o : list) {
                out.add(obj("id", o.getString("id"), "name", o.getString("name"), "venueName", o.getString("venueName"),
                        "imageUrl", o.getString("imageUrl")));
            }
            return Reply.ok(out);
        });
        // id (or vmorcId) → VisaOfferDetailsEntity
        s.route("visa/latam/offers/benefit/getById", call -> {
            String id = call.text("id").isEmpty() ? call.text("vmorcId") : call.text("id");
            for (JSONObject o : p.offers("")) {
                if (id.equals(o.getString("id")) || id.equals(o.getString("vmorcId"))) {
                    JSONObject details = JSON.parseObject(o.toJSONString());
                    details.put("imageUrl", o.getString("imageUrl") == null || o.getString("imageUrl").isEmpty()
                            ? new JSONArray() : JSONArray.of(o.getString("imageUrl")));
                    return Reply.ok(details);
                }
            }
            return Reply.fail("This offer is no longer available.", "offer.not.exist");
        });
        // orderNo → AddVisitOrderEntity{status, notes, order{orderDetails: [{label, value}]}}, bare: an
        // add-visit order of the account; its rows also at the top, and the member's other orders as TripPaths
        // gives them, where the old meet-and-greet page reads them
        s.routeSignedIn("visa/latam/order/detail", call -> {
            JSONObject order = p.orders.get(call.text("orderNo"));
            if (order == null || !call.account().getString("realUserId").equals(order.getString("userId"))) {
                JSONObject other = TripPaths.oldDetail(s, call);
                return other == null ? Reply.fail("We could not find this order.", "order.not.exist") : Reply.bare(other);
            }
            boolean paid = "paid".equals(order.getString("status"));
            JSONArray details = new JSONArray();
            details.add(obj("label", "Order number", "value", order.getString("orderNo")));
            details.add(obj("label", "Membership", "value", order.getString("dragonCode")));
            details.add(obj("label", "Visits", "value", String.valueOf(order.getIntValue("point"))));
            details.add(obj("label", "Total", "value", order.getString("symbol") + " " + order.getString("amount")));
            if (paid) {
                details.add(obj("label", "Card", "value", "**** " + order.getString("last4")));
            }
            return Reply.bare(obj("status", paid ? "Paid" : "Awaiting payment",
                    "notes", paid ? "The visits have been added to your membership." : "",
                    "order", obj("orderDetails", details), "orderDetails", details));
        });
        // orderNo, cardIndex (a saved card) or encryptCustomerInput + cardPrefix + saveCard, l4,
        // pay_password (RSA) → the paid order {orderNo, orderType, data{orderNo}} at the top level
        s.routeSignedIn("visa/latam/payment/ingenico/pay", call -> {
            JSONObject account = call.account();
            JSONObject order = p.orders.get(call.text("orderNo"));
            if (order == null || !account.getString("realUserId").equals(order.getString("userId"))) {
                return Reply.fail("We could not find this order.", "order.not.exist");
            }
            if ("paid".equals(order.getString("status"))) {
                return Reply.fail("This order has already been paid.", "order.paid");
            }
            JSONObject refused = p.passwordRefusal(call, "pay_password");
            if (refused != null) {
                return refused;
            }
            String cardIndex = call.text("cardIndex");
            JSONObject payCard;
            if (!cardIndex.isEmpty()) {
                payCard = p.savedCard(account, cardIndex);
                if (payCard == null) {
                    return Reply.fail("Please choose a saved card.", "payment.card.not.exist");
                }
            } else {
                payCard = p.newCard(call.text("encryptCustomerInput"));
                if (payCard == null) {
                    return Reply.fail("Please enter a valid card.", "payment.card.invalid");
                }
            }
            JSONObject paid = obj("orderNo", order.getString("orderNo"), "orderType", order.getString("orderType"),
                    "amount", order.getString("amount"), "symbol", order.getString("symbol"),
                    "last4", payCard.getString("last4"));
            JSONObject reply = s.paymentReply(order.getString("orderNo"), paid);
            if (!"11".equals(reply.getString("state"))) {
                return reply;
            }
            order.put("status", "paid");
            order.put("last4", payCard.getString("last4"));
            order.put("paidAt", System.currentTimeMillis());
            if (cardIndex.isEmpty() && "true".equals(call.text("saveCard"))) {
                p.savedCards(account).add(payCard);
            }
            MembershipPaths.orderPaid(account, order);
            reply.putAll(paid);
            return reply;
        });
        // the old screens' paths: the same saved cards; the member's pre-booking vouchers as their voucher list
        s.routeSignedIn("visa/latam/payment/getCardsList", call -> Reply.bare(obj("list", p.savedCards(call.account()))));
        s.routeSignedIn("voucher/getVouchersSummary", call -> {
            JSONArray vouchers = p.vouchers(call.account());
            return Reply.bare(obj("list", vouchers.isEmpty() ? vouchers : JSONArray.of(obj("voucherType", "Pre-booking voucher",
                    "voucherNum", vouchers.size(), "voucherRemark", "One lounge pre-booking each", "list", vouchers))));
        });
        s.routeSignedIn("voucher/getVouchersList", call -> Reply.bare(obj("list", p.vouchers(call.account()))));
        // the old card list's default: the saved card of cardIndex goes first (the list's first card is the default)
        s.routeSignedIn("visa/latam/payment/setDefaultCard", call -> {
            JSONObject card = p.savedCard(call.account(), call.text("cardIndex"));
            if (card == null) {
                return Reply.fail("Please choose a saved card.", "payment.card.not.exist");
            }
            p.savedCards(call.account()).remove(card);
            p.savedCards(call.account()).add(0, card);
            return Reply.ok(null).fluentPut("note", "Card ending in " + card.getString("last4") + " is now your default card.");
        });
        // the old card forms (stripeToken of the card, cardPrefix its first six digits): the card is kept with
        // the saved cards, with the last four digits its token carries (the SDK stand-in's Base64 JSON)
        s.routeSignedIn("visa/latam/payment/addCard", call -> {
            String last4 = p.tokenLast4(call.text("stripeToken"));
            if (last4 == null || !call.text("cardPrefix").matches("\\d{6}")) {
                return Reply.fail("Please check your card details.", "payment.card.invalid");
            }
            p.savedCards(call.account()).add(obj("id", "pc-n" + p.next.getAndIncrement(), "last4", last4,
                    "cardPrefix", call.text("cardPrefix"), "imgUrl", ""));
            return Reply.ok(null);
        });
        // the old purchase of lounge visits (loungeCode, num, name, voucherid): an unpaid order at the price of a
        // visit, which the pay path knows; a voucher of the member's takes off its value (the pre-booking ones, 0)
        s.routeSignedIn("visa/latam/loungeOrder/save", call -> {
            JSONObject lounge = DetailsPaths.find(s, "lounges", "code", call.text("loungeCode"));
            int visits = toInt(call.text("num"));
            if (lounge == null || call.text("name").isEmpty() || visits < 1 || visits > 10) {
                return lounge == null ? Reply.fail("This product is no longer available.", "product.not.found")
                        : Reply.fail("Please enter the name and from 1 to 10 visits.", "api_field_empty_error_code");
            }
            if (!call.text("voucherid").isEmpty() && toInt(call.text("voucherid")) > p.vouchers(call.account()).size()) {
                return Reply.fail("This voucher is not available.", "voucher.not.exist");
            }
            BigDecimal amount = p.price().multiply(BigDecimal.valueOf(visits)).setScale(2, RoundingMode.HALF_UP);
            JSONObject order = p.addOrder(obj("orderType", "1", "userId", call.account().getString("realUserId"),
                    "loungeCode", lounge.getString("code"), "name", call.text("name"), "point", visits,
                    "amount", amount.toPlainString(), "symbol", p.symbol()));
            return Reply.bare(obj("orderNo", order.getString("orderNo"), "actualAmount", amount));
        });
        // the old card list's edit: the saved cards of cardIndexList ("|"-joined ids) are removed
        s.routeSignedIn("visa/latam/payment/deleteCard", call -> {
            java.util.List<String> ids = java.util.Arrays.asList(call.text("cardIndexList").split("\\|"));
            p.savedCards(call.account()).removeIf(c -> ids.contains(((JSONObject) c).getString("id")));
            return Reply.ok(null);
        });
    }

    /** The member's unused pre-booking vouchers (BookingPaths' count), one row each. */
    private JSONArray vouchers(JSONObject account) {
        BookingPaths booking = BookingPaths.of(s);
        int left = booking.left("prebookCoupons", booking.vouchersUsed, account.getString("realUserId"));
        JSONArray list = new JSONArray();
        for (int i = 1; i <= left; i++) {
            list.add(obj("id", i, "vouchername", "Pre-booking voucher", "vouchertype", "Pre-booking voucher",
                    "facevalue", 0, "currency", symbol(), "status", "1", "issuer", "Lounge programme",
                    "expirydate", s.seed.getJSONObject("booking").getString("prebookCouponExpiry")));
        }
        return list;
    }

    /**
     * The refusal of a call whose payment password (RSA-encrypted, in {@code field}) is missing or
     * wrong, or null when it is the account's. A missing one asks for it ({@code needPwd}); a wrong
     * one is {@code visa.invalid.pw} with the inline note {@code pwd_note}.
     */
    public JSONObject passwordRefusal(Call call, String field) {
        JSONObject account = call.account();
        String expected = account == null ? null : accountSeed(account).getString("payPassword");
        if (expected == null || expected.isEmpty()) {
            return Reply.fail("Please set your payment password first.", "payment.password.unset");
        }
        String given = call.param(field);
        if (given == null || given.trim().isEmpty()) {
            JSONObject o = Reply.fail("", "payment.password.required");
            o.put("needPwd", true);
            return o;
        }
        if (!expected.equals(s.crypto.decryptPassword(given))) {
            JSONObject o = Reply.fail("The payment password is not correct.", "visa.invalid.pw");
            o.put("pwd_note", "The payment password is not correct.");
            return o;
        }
        return null;
    }

    /** Keeps an order (it gets an orderNo and status "unpaid" unless it has them) and returns it. */
    public JSONObject addOrder(JSONObject order) {
        if (order.getString("orderNo") == null) {
            order.put("orderNo", "P2" + String.format("%08d", next.getAndIncrement()));
        }
        order.putIfAbsent("status", "unpaid");
        order.putIfAbsent("createdAt", System.currentTimeMillis());
        orders.put(order.getString("orderNo"), order);
        return order;
    }

    /** A kept order, or null. */
    public JSONObject order(String orderNo) {
        return orderNo == null ? null : orders.get(orderNo);
    }

    /** The seed's offers of a kind ("1" offers, "2" benefits; "" all). */
    private java.util.List<JSONObject> offers(String kind) {
        JSONArray list = seed.getJSONArray("offers");
        java.util.List<JSONObject> out = new java.util.ArrayList<>();
        for (int i = 0; list != null && i < list.size(); i++) {
            JSONObject o = list.getJSONObject(i);
            if (kind.isEmpty() || kind.equals(o.getString("kind"))) {
                out.add(o);
            }
        }
        return out;
    }

    /** The account's saved payment cards (from the seed, then as payments keep new ones). */
    JSONArray savedCards(JSONObject account) {
        return cards.computeIfAbsent(account.getString("realUserId"), k -> {
            JSONArray list = accountSeed(account).getJSONArray("paymentCards");
            return list == null ? new JSONArray() : JSON.parseArray(list.toJSONString());
        });
    }

    private JSONObject savedCard(JSONObject account, String id) {
        JSONArray list = savedCards(account);
        for (int i = 0; i < list.size(); i++) {
            if (id.equals(list.getJSONObject(i).getString("id"))) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    /** The last four digits a card token carries ("tok_" and URL-safe Base64 JSON with last4), or null if unreadable. */
    private String tokenLast4(String token) {
        try {
            String last4 = JSON.parseObject(new String(Base64.getUrlDecoder().decode(token.substring(4)),
                    StandardCharsets.UTF_8)).getString("last4");
            return token.startsWith("tok_") && last4 != null && last4.matches("\\d{4}") ? last4 : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** A card from the SDK's encrypted fields (Base64 JSON with cardNumber), or null if unreadable. */
    private JSONObject newCard(String encrypted) {
        if (encrypted == null || encrypted.isEmpty()) {
            return null;
        }
        try {
            JSONObject fields = JSON.parseObject(new String(Base64.getDecoder().decode(encrypted), StandardCharsets.UTF_8));
            String number = fields.getString("cardNumber");
            if (number == null || number.length() < 12) {
                return null;
            }
            return obj("id", "pc-" + next.getAndIncrement(), "last4", number.substring(number.length() - 4), "imgUrl", "");
        } catch (Exception e) {
            return null;
        }
    }

    /** The member's one list of rewards (the reminder reads and marks it too). */
    JSONArray rewards(JSONObject account) {
        JSONArray rewards = accountSeed(account).getJSONArray("rewards");
        return rewards == null ? new JSONArray() : rewards;
    }

    private JSONObject accountSeed(JSONObject account) {
        JSONObject accounts = seed.getJSONObject("accounts");
        JSONObject a = accounts == null ? null : accounts.getJSONObject(account.getString("email"));
        return a == null ? new JSONObject() : a;
    }

    private BigDecimal price() {
        String price = seed.getString("visitPrice");
        return new BigDecimal(price == null ? "0" : price);
    }

    private String symbol() {
        String symbol = seed.getString("currencySymbol");
        return symbol == null ? "US$" : symbol;
    }

    private static int toInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
