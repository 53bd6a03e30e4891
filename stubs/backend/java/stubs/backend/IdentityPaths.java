package stubs.backend;

import static stubs.backend.BackendServer.obj;

import com.alibaba.fastjson2.JSONObject;

/**
 * The identity paths beyond signing in (api.md, part P1): a forgotten password saved after a
 * checked one-time code, a password change, and the biometric token a signed-in member asks for
 * (kept in {@link State#biometricTokens}, which login/biometric/login then accepts).
 */
final class IdentityPaths {
    private IdentityPaths() {
    }

    static void register(BackendServer s) {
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
            s.state.checkedKeys.remove(call.text("key"));
            account.put("password", password);
            return Reply.ok(null);
        });
        // oldPassword + newPassword (RSA), signed in
        s.routeSignedIn("visa/latam/user/changePassword", call -> {
            JSONObject account = call.account();
            String old = s.crypto.decryptPassword(call.param("oldPassword"));
            String fresh = s.crypto.decryptPassword(call.param("newPassword"));
            if (old == null || !old.equals(account.getString("password"))) {
                return Reply.fail("The password is incorrect.", "app.login.password.error");
            }
            if (fresh == null || fresh.isEmpty()) {
                return Reply.fail("Please enter a new password.", "api_field_empty_error_code");
            }
            account.put("password", fresh);
            return Reply.ok(null);
        });
        // BiometricInfoEntity{biometricToken}: a new token for the signed-in member (replaces the old one)
        s.routeSignedIn("visa/latam/login/biometric/genToken", call -> {
            String userId = call.account().getString("realUserId");
            s.state.biometricTokens.values().removeIf(userId::equals);
            String token = s.crypto.randomToken();
            s.state.biometricTokens.put(token, userId);
            return Reply.ok(obj("biometricToken", token));
        });
    }
}
