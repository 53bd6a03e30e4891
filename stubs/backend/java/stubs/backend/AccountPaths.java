package stubs.backend;

import static stubs.backend.BackendServer.obj;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

/**
 * The paths of the account tab, notifications, support and web pages (api.md §5.1, §5.2 "Profile,
 * contact, FAQ ...", "Home ... notifications"): logo, contacts and MFA, login history, email
 * language, privacy, profile edits, account deletion, contact pages and form, server links, the
 * notification list, its read status and the in-app banners.
 *
 * <p>Data comes from the seed's {@code p7} key; what calls change (MFA, email language, privacy,
 * profile, read notifications, logins) is kept on the account itself, and a deleted account is gone
 * from {@link State#accounts} with its sessions. The seed's {@code p7.accounts} are added to the
 * accounts.
 */
final class AccountPaths {
    private static final int NOTIFICATION_PAGE = 10;

    private AccountPaths() {
    }

    static void register(BackendServer s) {
        TripPaths.register(s);
        for (Object a : TripPaths.p7List(s, "accounts")) {
            s.state.addAccount(JSONObject.parseObject(((JSONObject) a).toJSONString()));
        }
        JSONObject p7 = s.seed.getJSONObject("p7");

        // screenWidth → BRE<DragonImageEntity{topLogo}>
        s.route("visa/latam/index/v2/getLogo", call -> Reply.ok(obj("topLogo", p7.getString("logo"))));
        // type → bare RegisterInfoEntity{url}
        s.route("visa/latam/index/link", call -> {
            String url = p7.getJSONObject("links").getString(call.text("type"));
            return url == null ? Reply.fail("This page is not available.", "link.not.found") : Reply.bare(obj("url", url));
        });
        s.route("visa/latam/faq/getFaqH5Url", call -> Reply.ok(p7.getString("faqUrl")));

        // → BRE<UserAuthenticationEntity{callPrefix, phone, email, checkInt (1 email, 2 mobile, 3 both verified), mfa}>
        s.routeSignedIn("visa/latam/user/getUserContact", call -> {
            JSONObject a = call.account();
            Integer checks = p7.getJSONObject("contactChecks").getInteger(a.getString("email"));
            return Reply.ok(obj("callPrefix", a.getString("callPrefix"), "phone", a.getString("phone"),
                    "email", a.getString("email"), "checkInt", checks == null ? 1 : checks,
                    "mfa", a.getBooleanValue("mfa") ? 1 : 0));
        });
        // mfa (1 on, 0 off): kept, so the next login asks for a code (SignInPaths reads "mfa")
        s.routeSignedIn("visa/latam/otp/updateMfa", call -> {
            call.account().put("mfa", "1".equals(call.text("mfa")));
            return Reply.ok(true);
        });
        // → bare LoginHistoryEntity{histories[{deviceName, loginCity, loginCountry, loginTimestamp}]}, newest first
        s.routeSignedIn("visa/latam/login/history", call -> {
            JSONArray logins = call.account().getJSONArray("logins");
            JSONArray newestFirst = new JSONArray();
            for (int i = logins == null ? -1 : logins.size() - 1; i >= 0; i--) {
                newestFirst.add(logins.get(i));
            }
            return Reply.bare(obj("histories", newestFirst));
        });

        // → BRE<List<EmailLangEntity{name, value, langName}>>; emailLang → kept on the account
        s.route("visa/latam/langeSetting/email/lang/list", call -> Reply.ok(TripPaths.p7List(s, "emailLanguages")));
        s.routeSignedIn("visa/latam/user/updateEmailLang", call -> {
            String lang = call.text("emailLang");
            for (Object l : TripPaths.p7List(s, "emailLanguages")) {
                if (lang.equals(((JSONObject) l).getString("value"))) {
                    call.account().put("emailLang", lang);
                    return Reply.ok(obj("language", lang));
                }
            }
            return Reply.fail("This language is not available for emails.", "email.lang.unknown");
        });

        // PrivacyReq{privacySetting (1 tracking, 2 marketing), status} → BRE<Boolean>; kept
        s.routeSignedIn("visa/latam/user/getPrivacySetting", call -> Reply.ok(privacy(call.account())));
        s.routeSignedIn("visa/latam/user/updatePrivacySetting", call -> {
            String setting = call.text("privacySetting");
            if (!setting.equals("1") && !setting.equals("2")) {
                return Reply.fail("Unknown privacy setting.", "privacy.unknown");
            }
            privacy(call.account()).put(setting.equals("1") ? "allowTracking" : "allowReceiving",
                    "1".equals(call.text("status")) ? 1 : 0);
            return Reply.ok(true);
        });

        // edit profile: {firstName, lastName, email, phoneEx, phone} in a JSON body → BRE; kept on the
        // account, so getUserInfo shows it; an email that another account has is refused
        s.routeSignedIn("visa/latam/user/updateUser", call -> {
            JSONObject account = call.account();
            JSONObject owner = s.state.account(call.text("email"));
            if (owner != null && owner != account) {
                return Reply.fail("This email is already in use.", "user.email.exists");
            }
            account.put("email", call.text("email"));
            IdentityPaths.putProfile(call, account);
            s.state.addAccount(account);
            return Reply.ok(true);
        });

        // → BRE<Boolean>: true while the account has upcoming trips (they block the deletion)
        s.routeSignedIn("visa/latam/user/checkUserOrder", call ->
                Reply.ok(!TripPaths.trips(s, call.account(), "upcoming", "0", "1", "30").isEmpty()));
        // encryptPw (RSA) → BRE<Boolean>; a wrong password is refused with visa.invalid.pw
        s.routeSignedIn("visa/latam/user/verifyUserPassword", call -> {
            String password = s.crypto.decryptPassword(call.param("encryptPw"));
            if (password == null || !password.equals(call.account().getString("password"))) {
                return Reply.fail("The password is not correct.", "visa.invalid.pw");
            }
            call.account().put("deletePasswordChecked", true);
            return Reply.ok(true);
        });
        // → BRE<Boolean>: the account and its sessions are gone; only after a verified password
        s.routeSignedIn("visa/latam/user/deleteUserV2", call -> {
            JSONObject account = call.account();
            if (!account.getBooleanValue("deletePasswordChecked")) {
                return Reply.fail("Please confirm your password first.", "visa.invalid.pw");
            }
            s.state.accounts.values().removeIf(a -> a == account);
            s.state.sessions.values().removeIf(session -> session.account == account);
            return Reply.ok(true);
        });

        // contact pages: type → bare {code, data}; profile gives [{title, value, isEmail}], other
        // types the groups of contactsByType as [{title, detail[{title, content, value, isEmail}]}]
        s.route("visa/latam/contact/getAllContact", call ->
                Reply.bare(obj("code", "11", "data", TripPaths.p7List(s, "worldwideContacts"))));
        s.route("visa/latam/contact/getByTypeV2", call -> {
            String type = call.text("type");
            JSONArray data = new JSONArray();
            if (type.isEmpty() || type.equals("profile")) {
                for (Object g : TripPaths.p7List(s, "worldwideContacts")) {
                    JSONObject group = (JSONObject) g;
                    if (group.getBooleanValue("isSelect")) {
                        JSONObject d = group.getJSONArray("detail").getJSONObject(0);
                        data.add(obj("title", d.getString("title"), "value", d.getString("value"), "isEmail", 0));
                    }
                }
                data.add(obj("title", "Email", "value", "members@example.com", "isEmail", 1));
            } else {
                JSONArray items = p7.getJSONObject("contactsByType").getJSONArray(type);
                JSONArray detail = new JSONArray();
                for (int i = 0; items != null && i < items.size(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    detail.add(obj("title", item.getString("title"), "content", item.getString("msg"),
                            "value", item.getString("msg"), "isEmail", "email".equals(item.getString("type")) ? 1 : 0));
                }
                if (!detail.isEmpty()) {
                    data.add(obj("title", type, "detail", detail));
                }
            }
            return Reply.bare(obj("code", "11", "data", data));
        });
        // → BRE<ContactInfoEntity{directToGetInTouch, moduleList[{title, itemList[ContactForm]}]}>
        s.route("visa/latam/contact/profile", call -> Reply.ok(p7.getJSONObject("contactProfile")));
        // the contact form: {firstName, lastName, email, country, subject, enquiry, ...} in a JSON
        // body → BRE; kept in State#feedback
        s.route("visa/latam/feedBack/submit", call -> {
            s.state.feedback.add(call.json);
            return Reply.ok(true);
        });

        // pageNum → bare NotificationListEntity{total (text), list[Notification]}, pages of 10
        s.routeSignedIn("visa/latam/notification/list", call -> {
            JSONArray all = notifications(s, call.account());
            int page = Math.max(1, parse(call.text("pageNum")));
            JSONArray list = new JSONArray();
            for (int i = (page - 1) * NOTIFICATION_PAGE; i < all.size() && i < page * NOTIFICATION_PAGE; i++) {
                list.add(all.get(i));
            }
            return Reply.bare(obj("total", String.valueOf(all.size()), "list", list));
        });
        // id → the notification is read ("1") from now on
        s.routeSignedIn("visa/latam/notification/updateReadStatus", call -> {
            for (Object n : notifications(s, call.account())) {
                JSONObject notification = (JSONObject) n;
                if (notification.getString("id").equals(call.text("id"))) {
                    notification.put("read", "1");
                    return Reply.ok(true);
                }
            }
            for (JSONObject banners : new JSONObject[]{p7.getJSONObject("positionNotifications"), call.account().getJSONObject("positionNotifications")}) {
                for (String position : banners == null ? java.util.Set.<String>of() : banners.keySet()) {
                    if (banners.getJSONObject(position).getString("id").equals(call.text("id"))) {
                        readBanners(call.account()).add(call.text("id"));
                        return Reply.ok(true);
                    }
                }
            }
            return Reply.fail("This notification no longer exists.", "notification.not.found");
        });
        // NotificationReq{positionType} → BRE<Notification>, or no data when the position has none or it was read;
        // an account's own banner (its "positionNotifications") stands before the seed's
        s.route("visa/latam/notification/getByPositionType", call -> {
            JSONObject own = call.account() == null ? null : call.account().getJSONObject("positionNotifications");
            JSONObject banner = own != null && own.containsKey(call.text("positionType")) ? own.getJSONObject(call.text("positionType"))
                    : p7.getJSONObject("positionNotifications").getJSONObject(call.text("positionType"));
            boolean read = banner != null && call.account() != null && readBanners(call.account()).contains(banner.getString("id"));
            return Reply.ok(read ? null : banner);
        });
        // the older review list: code (a lounge's), page (from 1), codeType → bare {list, num (all
        // reviews), starNum}; the reviews come on page 1, later pages are empty
        s.route("latam/share/index", call -> {
            JSONObject reviews = p7.getJSONObject("reviews").getJSONObject(call.text("code"));
            JSONArray all = reviews == null ? new JSONArray() : reviews.getJSONArray("list");
            return Reply.bare(obj("list", "1".equals(call.text("page")) ? all : new JSONArray(),
                    "num", String.valueOf(all.size()), "starNum", reviews == null ? "0" : reviews.getString("starNum")));
        });
        // the old help screens: the same contacts (the one-type list flat, each row's text its value), the questions
        s.route("app/region/contact/getAllContact", call -> s.answer("visa/latam/contact/getAllContact", call));
        s.route("app/region/contact/getByType", call -> {
            JSONArray rows = new JSONArray();
            for (Object o : ((JSONObject) s.answer("visa/latam/contact/getByTypeV2", call)).getJSONArray("data")) {
                JSONObject item = (JSONObject) o;
                for (Object d : item.containsKey("detail") ? item.getJSONArray("detail") : JSONArray.of(item)) {
                    JSONObject row = (JSONObject) d;
                    rows.add(obj("content", row.getString("value"), "value", row.getString("value"), "isEmail", row.getIntValue("isEmail")));
                }
            }
            return Reply.bare(obj("data", rows));
        });
        s.route("app/region/question/list", call -> Reply.bare(obj("list", TripPaths.p7List(s, "questions"))));
        // the old enquiry form: content + email → the note its success page shows
        s.route("visa/latam/question/addAdvise", call -> call.text("content").isEmpty() || call.text("email").isEmpty()
                ? Reply.fail("Please enter your question and your email.", "api_field_empty_error_code")
                : Reply.ok(null).fluentPut("note", "Thank you. We will answer by email."));
    }

    /** Called by the login: the login is kept for the account's login history. */
    static void recordLogin(Call call, JSONObject account) {
        JSONArray logins = account.getJSONArray("logins");
        if (logins == null) {
            logins = new JSONArray();
            account.put("logins", logins);
        }
        String device = call.text("deviceName");
        logins.add(obj("deviceName", device.isEmpty() ? "Android device" : device,
                "loginCity", call.text("loginCity"),
                "loginCountry", call.text("loginCountry").isEmpty() ? account.getString("region") : call.text("loginCountry"),
                "loginTimestamp", System.currentTimeMillis()));
    }

    /** The ids of the in-app banners the account has read; a read banner is not shown again. */
    private static JSONArray readBanners(JSONObject account) {
        JSONArray read = account.getJSONArray("readBanners");
        if (read == null) {
            read = new JSONArray();
            account.put("readBanners", read);
        }
        return read;
    }

    private static JSONObject privacy(JSONObject account) {
        JSONObject privacy = account.getJSONObject("privacy");
        if (privacy == null) {
            privacy = obj("allowTracking", 1, "allowReceiving", 0);
            account.put("privacy", privacy);
        }
        return privacy;
    }

    /** The account's notifications, newest first; a copy of the seed's made on first use and then kept. */
    private static JSONArray notifications(BackendServer s, JSONObject account) {
        JSONArray list = account.getJSONArray("notifications");
        if (list == null) {
            list = TripPaths.byAccount(s, "notifications", account);
            account.put("notifications", list);
        }
        return list;
    }

    private static int parse(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 1;
        }
    }
}
