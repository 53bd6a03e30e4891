package stubs.backend;

import static stubs.backend.BackendServer.obj;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.Base64;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The card paths: the payment SDK's session, the Visa eligibility check (VCES) on
 * its own path, the card check that registers a card ({@code v3/checkCard}) with its 3-D Secure
 * page, and what the checked card is then used for: binding it as a new membership, replacing or
 * re-verifying the card on file, the activation-code bind and sign-up ({@link #takeCard}).
 *
 * <p>The card reaches the stand-in as the SDK stand-in's "encrypted" fields (Base64 JSON with
 * cardNumber, expiryDate MMYY, cvv, cardholderName) and, for the eligibility check, in plain. It is
 * checked for real: the number by Luhn and as a Visa card, the expiry not past, the CVV of 3 or 4
 * digits, the card on file by its first six and last four digits (seed "membership" → "cards" → front6,
 * creditCardNo). Cards in seed "membership" → "threeDSCards" ask for 3-D Secure: the page at
 * {@code threeDSUrl} approves the payment and sends the browser to a return address that carries
 * {@code paymentId}; only an approved payment gives its card token. A new membership is made from
 * seed "membership" → "newMembership".
 */
public final class CardPaths {
    private static final Map<BackendServer, CardPaths> BY_SERVER = Collections.synchronizedMap(new WeakHashMap<>());
    private static final String VCES_PATH = "pan/api/visa/vces/validation";
    private static final String VCES_V2_PATH = "pan/api/visa/vces/v2/validation";
    private static final String THREE_DS_PATH = "visa/card/vces/ingenico/3ds";

    private final BackendServer s;
    private final JSONObject seed;
    /** Eligibility tokens (VCES ids) → {number, month, year, checked: card token once registered}. */
    private final Map<String, JSONObject> vcesTokens = new ConcurrentHashMap<>();
    /** Card tokens of registered cards → {number, expiry, holder, used}. */
    private final Map<String, JSONObject> cardTokens = new ConcurrentHashMap<>();
    /** 3-D Secure payments → {vcesToken, card, approved}. */
    private final Map<String, JSONObject> payments = new ConcurrentHashMap<>();
    private final AtomicLong nextMembership = new AtomicLong(101);

    private CardPaths(BackendServer s) {
        this.s = s;
        JSONObject membership = s.seed.getJSONObject("membership");
        this.seed = membership == null ? new JSONObject() : membership;
    }

    /** The card paths of this server (made by register). */
    public static CardPaths of(BackendServer s) {
        return BY_SERVER.get(s);
    }

    static void register(BackendServer s) {
        CardPaths p = new CardPaths(s);
        BY_SERVER.put(s, p);

        // IngenicoConfigEntity: the SDK session
        s.route("visa/latam/payment/ingenico/session", call -> Reply.ok(obj("clientSessionId", s.crypto.randomToken(),
                "customerId", "cust-" + s.crypto.randomToken().substring(0, 8), "clientApiUrl", s.baseUrl() + "client/v1/",
                "assetUrl", s.baseUrl() + "assets/")));
        // the eligibility check's address: its host (the app appends the path), or the whole v2 path
        s.route("visa/card/vces/url", call -> Reply.ok(s.baseUrl().substring(0, s.baseUrl().length() - 1)));
        s.route("visa/card/vces/urlV2", call -> Reply.ok(s.baseUrl() + VCES_V2_PATH));
        // {tokenCode, channel, expiryMonth, expiryYear[, countryCode]} → the eligibility service's
        // own envelope: state "1" with result{id}, else state "0" and a note
        s.route(VCES_PATH, p::vces);
        s.route(VCES_V2_PATH, p::vces);
        // {encryptCustomerInput, visaToken, source} → IngenicoResultEntity
        s.route("visa/card/vces/ingenico/v3/checkCard", call -> {
            JSONObject card = p.cardOf(call);
            if (card == null) {
                return Reply.fail("Please check the card details you entered.", "visa_validation_err");
            }
            JSONArray threeDSCards = p.seed.getJSONArray("threeDSCards");
            if (threeDSCards != null && threeDSCards.contains(card.getString("number"))) {
                String paymentId = "pay-" + s.crypto.randomToken().substring(0, 12);
                p.payments.put(paymentId, obj("vcesToken", call.text("visaToken"), "card", card, "approved", false));
                return Reply.ok(obj("needThreeDS", true, "threeDSUrl", s.baseUrl() + THREE_DS_PATH + "?payment=" + paymentId));
            }
            return Reply.ok(obj("needThreeDS", false, "cardInfoToken", p.issue(call.text("visaToken"), card)));
        });
        // the 3-D Secure page, its approval, and the return address the app's web page catches
        s.route(THREE_DS_PATH, call -> page(p.payments.containsKey(call.text("payment"))
                ? "<p>Approve the check of your card with your bank.</p><a id=\"approve\" href=\"" + s.baseUrl() + THREE_DS_PATH
                + "/approve?payment=" + call.text("payment") + "\">Approve</a>" : "<p>This check has ended.</p>"));
        s.route(THREE_DS_PATH + "/approve", call -> {
            JSONObject payment = p.payments.get(call.text("payment"));
            if (payment == null) {
                return page("<p>This check has ended.</p>");
            }
            payment.put("approved", true);
            String back = s.baseUrl() + THREE_DS_PATH + "/return?paymentId=" + call.text("payment");
            return page("<meta http-equiv=\"refresh\" content=\"0;url=" + back + "\"><a id=\"return\" href=\"" + back + "\">Continue</a>");
        });
        s.route(THREE_DS_PATH + "/return", call -> page("<p>You can go back to the app.</p>"));
        // paymentId → CardInfoTokenEntity, once the payment is approved
        s.route("visa/card/vces/ingenico/ingenico3DSNotify", call -> {
            JSONObject payment = p.payments.remove(call.text("paymentId"));
            if (payment == null || !payment.getBooleanValue("approved")) {
                return Reply.fail("Your bank did not confirm this card.", "visa_validation_err");
            }
            return Reply.ok(obj("cardInfoToken", p.issue(payment.getString("vcesToken"), payment.getJSONObject("card"))));
        });

        // sign-up: token (the eligibility id) of a card that no account holds yet
        s.route("visa/card/vces/checkRegisterStatus", call -> {
            JSONObject checked = p.vcesTokens.get(call.text("token"));
            if (checked == null) {
                return Reply.fail("Please check the card details you entered.", "visa_validation_err");
            }
            return p.holder(checked.getString("number")) != null
                    ? Reply.fail("This card is already registered. Please log in.", "visa.card.registered") : Reply.ok(null);
        });
        // {cardInfoToken} → whether the card must be bound with an activation code: true for the
        // card that goes with one of seed "identity" → "dragonCodes"
        s.route("visa/latam/activationCode/isForceUse", call -> p.cardTokens.containsKey(call.text("cardInfoToken"))
                ? Reply.ok(p.activation(p.cardTokens.get(call.text("cardInfoToken")).getString("number")) != null)
                : Reply.fail("Please check the card details you entered.", "visa_validation_err"));
        // cardInfoToken → BindCardResultEntity: the card becomes a new membership of the member
        s.routeSignedIn("visa/card/vces/ingenico/bindCardV2", call -> p.bind(call.account(), call.text("cardInfoToken"), null));
        // {cardInfoToken, dragonCode, activationCode} → BindCardResultEntity: a membership with its
        // activation code, paid by the card
        s.routeSignedIn("visa/latam/activationCode/bindCard", call -> {
            JSONObject code = p.activation(call.text("dragonCode"));
            if (code == null || !code.getString("activeCode").equals(call.text("activationCode"))) {
                return Reply.fail("The activation code is not correct.", "activation_code_err");
            }
            return p.bind(call.account(), call.text("cardInfoToken"), code.getString("dragonCode"));
        });

        // dragoncode → CreditCardDetailsEntity{data{front6}}: the start of the card on file
        s.routeSignedIn("visa/card/vces/detail", call -> {
            JSONObject card = p.membership(call);
            return card == null ? Reply.fail("We could not find this membership.", "card.not.exist")
                    : Reply.ok(obj("front6", card.getString("front6")));
        });
        // {visaToken, encryptCustomerInput, dragoncode}: the card on file checked again; migrate
        // also ends the member's move to the new programme
        s.routeSignedIn("visa/card/vces/ingenico/update", call -> p.verify(call, false, null));
        s.routeSignedIn("visa/card/vces/ingenico/migrate", call -> p.verify(call, false, "migrate"));
        // the same after the card check (and its 3-D Secure) → CreditCardReplaceEntity
        s.routeSignedIn("visa/card/vces/ingenico/migrateV2", call -> p.verify(call, true, "migrate"));
        // {infoToken, encryptCustomerInput, dragoncode} → CreditCardReplaceEntity: a new card on file
        s.routeSignedIn("visa/card/vces/ingenico/v2/replace", call -> {
            JSONObject membership = p.membership(call);
            JSONObject card = p.cardTokens.get(call.text("infoToken"));
            JSONObject sent = decode(call.text("encryptCustomerInput"));
            if (membership == null) {
                return Reply.fail("We could not find this membership.", "card.not.exist");
            }
            if (card == null || card.getBooleanValue("used") || sent == null || !card.getString("number").equals(sent.getString("cardNumber"))) {
                return Reply.fail("Please check the card details you entered.", "visa_validation_err");
            }
            card.put("used", true);
            p.putOnFile(membership, card);
            return replaced(membership);
        });
        // the page about the membership changes (HTML)
        s.routeSignedIn("visa/latam/xp/getMembershipChangePage", call -> Reply.ok(p.seed.getString("membershipChangePage")));
    }

    /**
     * A card token not yet used, taken for a new account at sign-up: the membership it gives (under
     * the checked Dragon code, when not null, as the signed-in bind gives it), or null when the
     * token is unknown or used.
     */
    public JSONObject takeCard(String cardInfoToken, String dragonCode) {
        JSONObject card = cardInfoToken == null ? null : cardTokens.get(cardInfoToken);
        if (card == null || card.getBooleanValue("used") || holder(card.getString("number")) != null) {
            return null;
        }
        card.put("used", true);
        JSONObject membership = newMembership(dragonCode);
        putOnFile(membership, card);
        membership.put("isSelected", "1");
        return membership;
    }

    private Object vces(Call call) {
        String number = call.text("tokenCode").replace(" ", "");
        int month = toInt(call.text("expiryMonth"));
        int year = toInt(call.text("expiryYear"));
        year = year < 100 ? 2000 + year : year;
        if (!number.matches("4\\d{11,18}") || !luhn(number)) {
            return obj("state", "0", "note", "This card is not an eligible Visa card.", "errorCode", "visa.card.eligible.fail");
        }
        if (month < 1 || month > 12 || YearMonth.of(year, month).isBefore(YearMonth.now())) {
            return obj("state", "0", "note", "This card has expired.", "errorCode", "visa.card.expired");
        }
        String token = "vces-" + s.crypto.randomToken().substring(0, 16);
        vcesTokens.put(token, obj("number", number, "month", month, "year", year));
        return obj("state", "1", "note", "", "result", obj("id", token));
    }

    /** The card of the call's encrypted fields when its eligibility token is the same card and the fields hold; else null. */
    private JSONObject cardOf(Call call) {
        JSONObject checked = vcesTokens.get(call.text("visaToken"));
        JSONObject fields = decode(call.text("encryptCustomerInput"));
        if (checked == null || fields == null) {
            return null;
        }
        String number = fields.getString("cardNumber");
        String expiry = fields.getString("expiryDate");
        String cvv = fields.getString("cvv");
        if (number == null || !number.equals(checked.getString("number")) || expiry == null || !expiry.matches("\\d{4}")
                || cvv == null || !cvv.matches("\\d{3,4}")) {
            return null;
        }
        int month = toInt(expiry.substring(0, 2));
        int year = 2000 + toInt(expiry.substring(2));
        if (month != checked.getIntValue("month") || year != checked.getIntValue("year")) {
            return null;
        }
        return obj("number", number, "expiry", expiry, "holder", fields.getString("cardholderName"));
    }

    /** A card token for a registered card; its eligibility token is marked as checked. */
    private String issue(String vcesToken, JSONObject card) {
        String token = "cit-" + s.crypto.randomToken().substring(0, 16);
        cardTokens.put(token, JSON.parseObject(card.toJSONString()));
        JSONObject checked = vcesTokens.get(vcesToken);
        if (checked != null) {
            checked.put("checked", token);
        }
        return token;
    }

    private JSONObject bind(JSONObject account, String cardInfoToken, String dragonCode) {
        JSONObject card = cardTokens.get(cardInfoToken);
        if (card == null || card.getBooleanValue("used")) {
            return Reply.fail("Please check the card details you entered.", "visa_validation_err");
        }
        JSONArray cards = account.getJSONArray("cards");
        if (cards == null) {
            cards = new JSONArray();
            account.put("cards", cards);
        }
        if (holder(card.getString("number")) != null || (dragonCode != null && MembershipPaths.card(account, dragonCode) != null)) {
            return Reply.fail("This card is already registered.", "visa.card.registered");
        }
        card.put("used", true);
        JSONObject membership = newMembership(dragonCode);
        putOnFile(membership, card);
        membership.put("isSelected", cards.isEmpty() ? "1" : "0");
        cards.add(membership);
        return Reply.ok(obj("dragonCode", membership.getString("dragonCode"), "bankLogo", ""));
    }

    /**
     * The card on file checked again: the eligibility token must be of the card sent, and that card
     * the membership's card on file; with registered, the card check (and its 3-D Secure) must have
     * passed too. The card's check is then done (flag cleared).
     */
    private JSONObject verify(Call call, boolean registered, String flag) {
        JSONObject membership = membership(call);
        JSONObject checked = vcesTokens.get(call.text("visaToken"));
        JSONObject sent = decode(call.text("encryptCustomerInput"));
        if (membership == null) {
            return Reply.fail("We could not find this membership.", "card.not.exist");
        }
        if (checked == null || sent == null || !checked.getString("number").equals(sent.getString("cardNumber"))
                || (registered && checked.getString("checked") == null)) {
            return Reply.fail("Please check the card details you entered.", "visa_validation_err");
        }
        String number = checked.getString("number");
        if (!number.startsWith(String.valueOf(membership.getString("front6")))
                || !number.endsWith(String.valueOf(membership.getString("creditCardNo")))) {
            return Reply.fail("This is not the card of this membership.", "visa.card.not.match");
        }
        membership.remove("verifyRequired");
        if (flag != null) {
            call.account().put(flag, false);
        }
        return replaced(membership);
    }

    /** The membership of the call's dragoncode, or the member's default one. */
    private JSONObject membership(Call call) {
        String code = call.text("dragoncode");
        return code.isEmpty() ? MembershipPaths.selected(call.account()) : MembershipPaths.card(call.account(), code);
    }

    /** The account that holds this card number on one of its memberships, or null. */
    private JSONObject holder(String number) {
        for (JSONObject account : s.state.accounts.values()) {
            JSONArray cards = account.getJSONArray("cards");
            for (int i = 0; cards != null && i < cards.size(); i++) {
                JSONObject c = cards.getJSONObject(i);
                if (c.getString("front6") != null && number.startsWith(c.getString("front6"))
                        && number.endsWith(String.valueOf(c.getString("creditCardNo")))) {
                    return account;
                }
            }
        }
        return null;
    }

    private JSONObject activation(String dragonCode) {
        JSONObject identity = s.seed.getJSONObject("identity");
        JSONArray codes = identity == null ? null : identity.getJSONArray("dragonCodes");
        for (int i = 0; codes != null && i < codes.size(); i++) {
            if (codes.getJSONObject(i).getString("dragonCode").equals(dragonCode)) {
                return codes.getJSONObject(i);
            }
        }
        return null;
    }

    private JSONObject newMembership(String dragonCode) {
        JSONObject template = seed.getJSONObject("newMembership");
        JSONObject m = template == null ? new JSONObject() : JSON.parseObject(template.toJSONString());
        String code = dragonCode != null ? dragonCode : String.format("LK%010d", nextMembership.getAndIncrement());
        m.put("id", code);
        for (String key : new String[]{"dragonCode", "dragoncode", "code", "qrCode", "qrcode"}) {
            m.put(key, code);
        }
        m.put("startValidDate", LocalDate.now().toString());
        return m;
    }

    /** The card becomes the membership's card on file, valid to the end of its expiry month. */
    private void putOnFile(JSONObject membership, JSONObject card) {
        String number = card.getString("number");
        String expiry = card.getString("expiry");
        YearMonth until = YearMonth.of(2000 + toInt(expiry.substring(2)), toInt(expiry.substring(0, 2)));
        membership.put("front6", number.substring(0, 6));
        membership.put("creditCardNo", number.substring(number.length() - 4));
        membership.put("last4CreditNo", number.substring(number.length() - 4));
        membership.put("bankCardExpiredDate", expiry.substring(0, 2) + "/" + until.getYear());
        membership.put("bankCardExpired", false);
        membership.put("endValidDate", until.atEndOfMonth().toString());
        membership.put("validDate", until.atEndOfMonth().toString());
        if (card.getString("holder") != null && !card.getString("holder").isEmpty()) {
            membership.put("cardHolder", card.getString("holder").toUpperCase(java.util.Locale.ROOT));
        }
        membership.remove("verifyRequired");
    }

    private static JSONObject replaced(JSONObject membership) {
        String code = membership.getString("dragonCode");
        return Reply.ok(obj("dragoncodeLast4", code.substring(Math.max(0, code.length() - 4)),
                "visaCardLast4", membership.getString("creditCardNo")));
    }

    /** The SDK stand-in's encrypted fields (Base64 JSON), or null. */
    static JSONObject decode(String encrypted) {
        try {
            return JSON.parseObject(new String(Base64.getDecoder().decode(encrypted), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
    }

    static boolean luhn(String digits) {
        int sum = 0;
        for (int i = digits.length() - 1, n = 0; i >= 0; i--, n++) {
            int d = digits.charAt(i) - '0';
            if (n % 2 == 1) {
                d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            }
            sum += d;
        }
        return sum % 10 == 0;
    }

    private static BackendServer.Raw page(String body) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Card check</title></head><body>" + body + "</body></html>";
        return new BackendServer.Raw(html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    private static int toInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
