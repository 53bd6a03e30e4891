package stubs.backend;

import static stubs.backend.BackendServer.obj;

import com.alibaba.fastjson2.JSONObject;

import java.util.regex.Pattern;

/**
 * The identity paths beyond signing in: a forgotten password saved after a
 * checked one-time code, a password change, and the biometric token a signed-in member asks for
 * (kept in {@link State#biometricTokens}, which login/biometric/login then accepts); and sign-up:
 * the details check, the default code channel, and the registration that creates the account
 * (kept in {@link State#accounts}, so it can then log in); the older sign-up's card token checks,
 * registration and card binding (a card's token binds to one account). Seed key "identity".
 */
final class IdentityPaths {
    private IdentityPaths() {
    }

    private static final Pattern LATIN_NAME = Pattern.compile("[A-Za-z][A-Za-z '\\-]*");
    /** The app's password rule (ValidationUtils.isValidText): 8 to 20 characters, a letter and a digit. */
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*[0-9])(?=.*[A-Za-z]).{8,20}$");

    static void register(BackendServer s) {
        JSONObject seed = s.seed.getJSONObject("identity");
        // sign-up details {firstName, lastName, email}: names in Latin letters, an e-mail not yet registered
        s.route("visa/card/vces/info/checkV2", call -> {
            for (String field : new String[]{"firstName", "lastName"}) {
                if (!LATIN_NAME.matcher(call.text(field)).matches()) {
                    return noteType(Reply.fail("Please use Latin characters.", "api_field_error_code"), field);
                }
            }
            String email = call.text("email");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return noteType(Reply.fail("Please enter a valid email address.", "api_field_error_code"), "email");
            }
            if (s.state.account(email) != null) {
                return noteType(Reply.fail("This email is already registered.", "user.email.exist"), "email");
            }
            return Reply.ok(null);
        });
        // the older sign-up's e-mail check {email}: an e-mail not yet registered
        s.route("visa/card/vces/info/check", call -> s.state.account(call.text("email")) != null
                ? Reply.fail("This email is already registered.", "user.email.exist")
                : Reply.ok(null));
        // a membership (Dragon) code and its activation code, for sign-up or adding a membership
        s.route("visa/latam/dragoncard/activation/check", call -> {
            com.alibaba.fastjson2.JSONArray codes = seed.getJSONArray("dragonCodes");
            for (int i = 0; i < codes.size(); i++) {
                JSONObject code = codes.getJSONObject(i);
                if (code.getString("dragonCode").equals(call.text("dragoncode"))) {
                    return code.getString("activeCode").equals(call.text("activeCode"))
                            ? Reply.ok(null)
                            : Reply.fail("The activation code is not correct.", "activation_code_err");
                }
            }
            return Reply.fail("We could not find this membership number.", "membership_err");
        });
        // the channel a sign-up code goes to first: 1 e-mail, 2 mobile
        s.route("visa/latam/otp/getDefaultMfaType", call -> Reply.ok(seed.getIntValue("defaultMfaType")));
        // RegisterUserInfoEntity + password (RSA) + userRegisterToken (of the checked sign-up code)
        s.route("visa/card/vces/v2/register", call -> {
            String target = s.state.registerTokens.get(call.text("userRegisterToken"));
            String email = call.text("email");
            String phone = call.text("phoneEx") + call.text("phone");
            if (target == null || !(target.equalsIgnoreCase(email) || target.equals(phone))) {
                return Reply.fail("Please verify your email or mobile number first.", "opt.code.overTime");
            }
            if (s.state.account(email) != null) {
                return Reply.fail("This email is already registered.", "user.email.exist");
            }
            String password = s.crypto.decryptPassword(call.param("password"));
            if (password == null || password.isEmpty()) {
                return Reply.fail("Please enter a password.", "api_field_empty_error_code");
            }
            if (!PASSWORD.matcher(password).matches()) {
                return weakPassword();
            }
            // the membership: the checked card (its card token, used once) on file, under the seed Dragon code
            // sent (as typed, spaces and all) when there is one, else under a new number
            String dragonCode = call.text("dragonCode").replace(" ", "");
            boolean coded = dragonCode(seed, dragonCode);
            JSONObject membership = CardPaths.of(s).takeCard(call.text("cardInfoToken").isEmpty()
                    ? call.text("registerToken") : call.text("cardInfoToken"), coded ? dragonCode : null);
            if (membership == null && !coded) {
                return Reply.fail("Please verify your Visa card first.", "visa_validation_err");
            }
            s.state.registerTokens.remove(call.text("userRegisterToken"));
            JSONObject account = newAccount(s, email, password);
            putProfile(call, account);
            if (membership != null) {
                membership.put("englishName", call.text("firstName") + " " + call.text("lastName"));
                account.getJSONArray("cards").add(membership);
            }
            s.state.addAccount(account);
            return Reply.ok(null);
        });
        // the older sign-up, after its card check: the card's token (not yet registered), the details and the
        // password (its SHA-256 digest, which the account keeps for its logins) make the account
        s.route("visa/card/vces/register", call -> {
            String email = call.text("email");
            String digest = call.text("password").toLowerCase(java.util.Locale.ROOT);
            JSONObject refused = cardTaken(s, call.text("token"));
            if (!"11".equals(refused.getString("state"))) {
                return refused;
            }
            if (!LATIN_NAME.matcher(call.text("firstName")).matches() || !LATIN_NAME.matcher(call.text("lastName")).matches()) {
                return Reply.fail("Please use Latin characters.", "api_field_error_code");
            }
            if (s.state.account(email) != null) {
                return Reply.fail("This email is already registered.", "user.email.exist");
            }
            if (!digest.matches("[0-9a-f]{64}") || digest.equals(SignInPaths.sha256(""))) {
                return Reply.fail("Please enter a password.", "api_field_empty_error_code");
            }
            JSONObject account = newAccount(s, email, null);
            account.remove("password");
            account.put("passwordDigest", digest);
            account.put("firstName", call.text("firstName"));
            account.put("lastName", call.text("lastName"));
            account.put("callPrefix", call.text("exphone"));
            account.put("phone", call.text("phone"));
            account.put("cardTokens", com.alibaba.fastjson2.JSONArray.of(call.text("token")));
            s.state.addAccount(account);
            return Reply.ok(obj("registerType", "email"));
        });
        // the signed-in member's card check binds the card (its token) to the account; a member who signed up
        // without a card binds it and sets the password (plain newPassword, with userId and sessionId)
        for (String path : new String[]{"visa/card/vces/band", "visa/card/vces/band-for-benefit-portal"}) {
            s.routeSignedIn(path, call -> {
                JSONObject refused = cardTaken(s, call.text("token"));
                boolean setsPassword = path.endsWith("portal");
                if (!"11".equals(refused.getString("state")) || setsPassword && !PASSWORD.matcher(call.text("newPassword")).matches()) {
                    return "11".equals(refused.getString("state")) ? weakPassword() : refused;
                }
                if (setsPassword) {
                    call.account().put("password", call.text("newPassword"));
                }
                call.account().computeIfAbsent("cardTokens", k -> new com.alibaba.fastjson2.JSONArray());
                call.account().getJSONArray("cardTokens").add(call.text("token"));
                return Reply.ok(null);
            });
        }
        // the old password reset: email → the key of a code sent there (resent with the key); email + code + key
        // → checked, the key then saves the password below
        s.route("visa/latam/login/findPassword", call -> {
            JSONObject account = s.state.account(call.text("email"));
            return account == null ? Reply.fail("We could not find this account.", "user.not.exist")
                    : Reply.bare(obj("key", SignInPaths.sendCode(s, account, account.getString("email"), account.getString("username"))));
        });
        s.route("visa/latam/login/findPasswordCheck", call -> {
            Object checked = SignInPaths.checkCode(s, call, call.text("code"));
            if (checked instanceof State.Code) {
                s.state.checkedKeys.put(((State.Code) checked).key, ((State.Code) checked).account.getString("realUserId"));
                return Reply.ok(null);
            }
            return checked;
        });
        // email + key (of a checked code for that account) + password (RSA) → saved
        s.route("visa/latam/login/findPasswordSave", call -> {
            JSONObject account = s.state.account(call.text("email"));
            String owner = s.state.checkedKeys.get(call.text("key"));
            if (account == null || owner == null || !owner.equals(account.getString("realUserId"))) {
                return Reply.fail("Please verify the one-time code first.", "opt.code.overTime");
            }
            String password = s.crypto.decryptPassword(call.param("password"));
            if (password == null || password.isEmpty()) {
                return Reply.fail("Please enter a new password.", "api_field_empty_error_code");
            }
            if (!PASSWORD.matcher(password).matches()) {
                return weakPassword();
            }
            s.state.checkedKeys.remove(call.text("key"));
            account.put("password", password);
            return Reply.ok(null);
        });
        // the old password change: oldPassword + newPassword as their SHA-256 digests, the form the older sign-up
        // sends; the account keeps the new digest for its logins
        s.routeSignedIn("app/latam/user/changePassword", call -> {
            JSONObject account = call.account();
            String kept = account.containsKey("passwordDigest") ? account.getString("passwordDigest")
                    : SignInPaths.sha256(account.getString("password"));
            String fresh = call.text("newPassword").toLowerCase(java.util.Locale.ROOT);
            if (!kept.equals(call.text("oldPassword").toLowerCase(java.util.Locale.ROOT))) {
                return Reply.fail("The password is incorrect.", "app.login.password.error");
            }
            if (!fresh.matches("[0-9a-f]{64}") || fresh.equals(SignInPaths.sha256(""))) {
                return Reply.fail("Please enter a new password.", "api_field_empty_error_code");
            }
            account.remove("password");
            account.put("passwordDigest", fresh);
            return Reply.ok(null).fluentPut("note", "Your password has been changed.");
        });
        // oldPassword + newPassword (RSA), signed in
        s.routeSignedIn("visa/latam/user/changePassword", call -> {
            JSONObject account = call.account();
            String old = s.crypto.decryptPassword(call.param("oldPassword"));
            String fresh = s.crypto.decryptPassword(call.param("newPassword"));
            if (old == null || !(old.equals(account.getString("password")) || SignInPaths.sha256(old).equals(account.getString("passwordDigest")))) {
                return Reply.fail("The password is incorrect.", "app.login.password.error");
            }
            if (fresh == null || fresh.isEmpty()) {
                return Reply.fail("Please enter a new password.", "api_field_empty_error_code");
            }
            if (!PASSWORD.matcher(fresh).matches()) {
                return weakPassword();
            }
            account.remove("passwordDigest");
            account.put("password", fresh);
            return Reply.ok(null);
        });
    }

    /** A new account of the seed's newAccount form, with the next realUserId (not yet added). */
    private static JSONObject newAccount(BackendServer s, String email, String password) {
        long id = 0;
        for (JSONObject a : s.state.accounts.values()) {
            id = Math.max(id, a.getLongValue("realUserId"));
        }
        JSONObject account = com.alibaba.fastjson2.JSON.parseObject(s.seed.getJSONObject("identity").getJSONObject("newAccount").toJSONString());
        account.put("realUserId", String.valueOf(id + 1));
        account.put("username", email);
        account.put("email", email);
        account.put("password", password);
        return account;
    }

    /** Refused when the card's token is missing or already bound to an account; else success. */
    private static JSONObject cardTaken(BackendServer s, String token) {
        if (token.isEmpty()) {
            return Reply.fail("Please verify your card first.", "api_field_empty_error_code");
        }
        for (JSONObject a : s.state.accounts.values()) {
            if (a.getJSONArray("cardTokens") != null && a.getJSONArray("cardTokens").contains(token)) {
                return Reply.fail("This card is already registered.", "visa.card.registered");
            }
        }
        return Reply.ok(null);
    }

    private static JSONObject weakPassword() {
        return Reply.fail("Your password must have 8 to 20 characters, with letters and numbers.", "api_field_error_code");
    }

    private static boolean dragonCode(JSONObject seed, String code) {
        com.alibaba.fastjson2.JSONArray codes = seed.getJSONArray("dragonCodes");
        for (int i = 0; codes != null && i < codes.size(); i++) {
            if (codes.getJSONObject(i).getString("dragonCode").equals(code)) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject noteType(JSONObject reply, String field) {
        reply.put("noteType", field);
        return reply;
    }

    /** The name and phone of a sign-up or a profile edit (firstName, lastName, phoneEx, phone), onto the account. */
    static void putProfile(Call call, JSONObject account) {
        account.put("firstName", call.text("firstName"));
        account.put("lastName", call.text("lastName"));
        account.put("callPrefix", call.text("phoneEx"));
        account.put("phone", call.text("phone"));
    }
}
