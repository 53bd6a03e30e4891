package stubs.backend;

import static stubs.backend.BackendServer.obj;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.time.LocalDate;

/**
 * The paths of the prompts that the main screen shows after a login: the tracking consent, the
 * biometric token, the reward reminder, the card-validity check and the app-rating prompt.
 *
 * <p>Seed: {@code "home": {"accounts": [...]}} adds accounts whose flags call for the prompts:
 * {@code needTracking} (login answers it; the consent clears it), a default card past its {@code endValidDate} or
 * with {@code verifyRequired} (the card check), {@code migrate}, {@code vcesCheckResult}, and
 * {@code ratingPromptDue} (cleared by the member's answer or feedback). The rewards reminded of are
 * the member's rewards in seed membership ({@link PaymentPaths#rewards}), each with {@code reminded}.
 */
final class PromptPaths {
    private PromptPaths() {
    }

    static void register(BackendServer s) {
        JSONObject home = s.seed.getJSONObject("home");
        JSONArray accounts = home == null ? null : home.getJSONArray("accounts");
        for (int i = 0; accounts != null && i < accounts.size(); i++) {
            s.state.addAccount(JSON.parseObject(accounts.getJSONObject(i).toJSONString()));
        }

        // UpgradeEntity{data{title, content, btn, url, packageName}}: an app older than the seed's
        // minVersion must upgrade, answered as a refusal that carries the data (UserDataManager reads
        // it in onDataReceived, which LacHttpCallback calls on a business error); otherwise no data (this replaces StartPaths' answer, which had none)
        JSONObject upgrade = home == null ? null : home.getJSONObject("appUpgrade");
        s.route("visa/latam/public/appUpgradeV2", call -> upgrade != null
                && older(call.text("appVersion"), upgrade.getString("minVersion"))
                ? upgradeRequired(upgrade) : Reply.ok(null));

        // AllowTrackingReq{allowTracking: 1 | 0} in a JSON body
        s.routeSignedIn("visa/latam/login/userAllowTracking", call -> {
            String answer = call.text("allowTracking");
            if (!answer.equals("0") && !answer.equals("1")) {
                return Reply.fail("Please choose whether to allow tracking.", "api_field_empty_error_code");
            }
            JSONObject account = call.account();
            account.put("allowTracking", Integer.parseInt(answer));
            account.put("needTracking", false);
            return Reply.ok(null);
        });

        // BiometricInfoEntity{biometricToken}, read bare: a new token for the signed-in member's biometric login
        s.routeSignedIn("visa/latam/login/biometric/genToken", call -> {
            String token = s.crypto.randomToken();
            s.state.biometricTokens.put(token, call.account().getString("realUserId"));
            return Reply.bare(obj("biometricToken", token));
        });

        // RewardRemindEntity{data[]}: the member's rewards (those My Rewards lists) not yet reminded
        // of; MainActivity shows the first, which is then reminded of, and only it
        s.routeSignedIn("visa/latam/index/reward/remind", call -> {
            JSONArray rewards = PaymentPaths.of(s).rewards(call.account());
            JSONArray remind = new JSONArray();
            for (int i = 0; i < rewards.size(); i++) {
                if (!rewards.getJSONObject(i).getBooleanValue("reminded")) {
                    remind.add(rewards.getJSONObject(i));
                }
            }
            if (!remind.isEmpty()) {
                remind.getJSONObject(0).put("reminded", true);
            }
            return Reply.ok(remind);
        });

        // ValidateCardResultEntity: "1" the card (dragonCode sent, else the default one) has
        // expired, "0" it must be verified again
        s.routeSignedIn("visa/latam/card/ingenico/isCreditValid", call -> {
            JSONObject account = call.account();
            JSONObject card = call.text("dragonCode").isEmpty() ? defaultCard(account)
                    : MembershipPaths.card(account, call.text("dragonCode"));
            String type = null;
            if (card != null && card.getString("endValidDate") != null
                    && LocalDate.parse(card.getString("endValidDate")).isBefore(LocalDate.now())) {
                type = "1";
            } else if (card != null && card.getBooleanValue("verifyRequired")) {
                type = "0";
            }
            return Reply.ok(obj(
                    "ingenicoType", type,
                    "isMigrate", account.getBooleanValue("migrate"),
                    "vcesCheckResult", account.getString("vcesCheckResult")));
        });

        // BaseResponseEntity<Boolean>: whether to ask this member for a rating now
        s.routeSignedIn("visa/latam/userRatingPrompt/check", call ->
                Reply.ok(call.account().getBooleanValue("ratingPromptDue")));
        // {confirmStatus: 1 rated, 0 dismissed}: the member has answered, no more prompts
        s.routeSignedIn("visa/latam/userRatingPrompt/submit", call -> {
            JSONObject account = call.account();
            account.put("ratingPromptDue", false);
            account.put("ratingConfirmStatus", call.text("confirmStatus"));
            return Reply.ok(null);
        });
        // AppRatingReq{content, categories, device, operatingSystem, lang, model}
        s.routeSignedIn("visa/latam/userRatingPrompt/feedback", call -> {
            if (call.text("content").isEmpty() && (call.json.getJSONArray("categories") == null
                    || call.json.getJSONArray("categories").isEmpty())) {
                return Reply.fail("Please tell us what we can do better.", "api_field_empty_error_code");
            }
            JSONObject account = call.account();
            JSONArray feedback = account.getJSONArray("ratingFeedback");
            if (feedback == null) {
                feedback = new JSONArray();
                account.put("ratingFeedback", feedback);
            }
            feedback.add(JSON.parseObject(call.json.toJSONString()));
            account.put("ratingPromptDue", false);
            return Reply.ok(null);
        });
        // the old feedback screen: feedBackContent (form), kept with the member's rating feedback
        s.routeSignedIn("visa/latam/userRating/popUpFeedBack", call -> {
            if (call.text("feedBackContent").isEmpty()) {
                return Reply.fail("Please tell us what we can do better.", "api_field_empty_error_code");
            }
            JSONObject account = call.account();
            if (account.getJSONArray("ratingFeedback") == null) {
                account.put("ratingFeedback", new JSONArray());
            }
            account.getJSONArray("ratingFeedback").add(obj("content", call.text("feedBackContent")));
            return Reply.ok(null);
        });
    }

    private static JSONObject upgradeRequired(JSONObject upgrade) {
        JSONObject data = obj("title", upgrade.getString("title"), "content", upgrade.getString("content"),
                "btn", upgrade.getString("btn"), "url", upgrade.getString("url"),
                "packageName", upgrade.getString("packageName"));
        JSONObject reply = Reply.fail(upgrade.getString("content"), "app.upgrade.required");
        reply.put("data", data);
        reply.put("payload", data);
        return reply;
    }

    /** True when version a (e.g. "1.8.2") is below b; an unknown version is not. */
    static boolean older(String a, String b) {
        if (a == null || a.isEmpty() || b == null) {
            return false;
        }
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) {
                return p < q;
            }
        }
        return false;
    }

    /** The account's selected card (isSelected "1"), else its first, or null. */
    static JSONObject defaultCard(JSONObject account) {
        JSONArray cards = account.getJSONArray("cards");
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
}
