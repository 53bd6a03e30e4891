package stubs.backend;

import static stubs.backend.BackendServer.obj;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.util.Locale;

/**
 * The paths of the account tab, notifications, support and web pages: logo, contacts and MFA, login
 * history, email language, privacy, profile edits, account deletion, contact pages and form, server
 * links, the notification list, its read status and the in-app banners.
 *
 * <p>Data comes from the seed's {@code accountTab} key; what calls change (MFA, email language, privacy,
 * profile, read notifications, logins) is kept on the account itself, and a deleted account is gone
 * from {@link State#accounts} with its sessions. The seed's {@code accountTab.accounts} are added to the
 * accounts.
 */
final class AccountPaths {
    private static final int NOTIFICATION_PAGE = 10;

    private AccountPaths() {
    }

    static void register(BackendServer s) {
        TripPaths.register(s);
        for (Object a : TripPaths.accountTabList(s, "accounts")) {
            s.state.addAccount(JSONObject.parseObject(((JSONObject) a).toJSONString()));
        }
        JSONObject accountTab = s.seed.getJSONObject("accountTab");

        // type → bare RegisterInfoEntity{url}
        s.route("visa/latam/index/link", call -> {
            String url = accountTab.getJSONObject("links").getString(call.text("type"));
            return url == null ? Reply.fail("This page is not available.", "link.not.found") : Reply.bare(obj("url", url));
        });
        s.route("visa/latam/faq/getFaqH5Url", call -> Reply.ok(accountTab.getString("faqUrl")));

        // → BRE<UserAuthenticationEntity{callPrefix, phone, email, checkInt (1 email, 2 mobile, 3 both verified), mfa};
        // a mobile whose code was checked (SignInPaths keeps "mobileChecked") is verified from then on
        s.routeSignedIn("visa/latam/user/getUserContact", call -> {
            JSONObject a = call.account();
            Integer checks = accountTab.getJSONObject("contactChecks").getInteger(a.getString("email"));
            int checkInt = (checks == null ? 1 : checks) | (a.getBooleanValue("mobileChecked") ? 2 : 0);
            return Reply.ok(obj("callPrefix", a.getString("callPrefix"), "phone", a.getString("phone"),
                    "email", a.getString("email"), "checkInt", checkInt,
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
        s.route("visa/latam/langeSetting/email/lang/list", call -> Reply.ok(TripPaths.accountTabList(s, "emailLanguages")));
        s.routeSignedIn("visa/latam/user/updateEmailLang", call -> {
            String lang = call.text("emailLang");
            for (Object l : TripPaths.accountTabList(s, "emailLanguages")) {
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

        // the recording of a session (FullStoryTracker, once tracking was allowed): → BRE<Boolean>, true
        // while the member allows tracking; then the identify attributes → BRE<FullStoryEntity>
        s.routeSignedIn("visa/latam/index/fullStorySessionControl", call ->
                Reply.ok(privacy(call.account()).getIntValue("allowTracking") == 1));
        s.routeSignedIn("visa/latam/index/fullStoryInfo", call ->
                Reply.ok(obj("aliasId", call.account().getString("realUserId"), "subRegion", call.account().getString("region"))));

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
        // types the groups of contactsByType, each under its own title, as [{title, detail[{content, value, isEmail}]}]
        s.route("visa/latam/contact/getAllContact", call ->
                Reply.bare(obj("code", "11", "data", TripPaths.accountTabList(s, "worldwideContacts"))));
        s.route("visa/latam/contact/getByTypeV2", call -> {
            String type = call.text("type");
            JSONArray data = new JSONArray();
            if (type.isEmpty() || type.equals("profile")) {
                for (Object g : TripPaths.accountTabList(s, "worldwideContacts")) {
                    JSONObject group = (JSONObject) g;
                    if (group.getBooleanValue("isSelect")) {
                        JSONObject d = group.getJSONArray("detail").getJSONObject(0);
                        data.add(obj("title", d.getString("title"), "value", d.getString("value"), "isEmail", 0));
                    }
                }
                data.add(obj("title", "Email", "value", "members@example.com", "isEmail", 1));
            } else {
                JSONArray groups = accountTab.getJSONObject("contactsByType").getJSONArray(type);
                for (int g = 0; groups != null && g < groups.size(); g++) {
                    JSONArray items = groups.getJSONObject(g).getJSONArray("detail");
                    JSONArray detail = new JSONArray();
                    for (int i = 0; i < items.size(); i++) {
                        JSONObject item = items.getJSONObject(i);
                        detail.add(obj("content", item.getString("msg"), "value", item.getString("msg"),
                                "isEmail", "email".equals(item.getString("type")) ? 1 : 0));
                    }
                    data.add(obj("title", groups.getJSONObject(g).getString("title"), "detail", detail));
                }
            }
            return Reply.bare(obj("code", "11", "data", data));
        });
        // → BRE<ContactInfoEntity{directToGetInTouch, moduleList[{title, itemList[ContactForm]}]}>
        s.route("visa/latam/contact/profile", call -> Reply.ok(accountTab.getJSONObject("contactProfile")));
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
            for (JSONObject banners : new JSONObject[]{accountTab.getJSONObject("positionNotifications"), call.account().getJSONObject("positionNotifications")}) {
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
                    : accountTab.getJSONObject("positionNotifications").getJSONObject(call.text("positionType"));
            boolean read = banner != null && call.account() != null && readBanners(call.account()).contains(banner.getString("id"));
            return Reply.ok(read ? null : banner);
        });
        // the older review list: code (a lounge's), page (from 1), codeType → bare {list, num (all
        // reviews), starNum}; the reviews come on page 1, later pages are empty
        s.route("latam/share/index", call -> {
            JSONObject reviews = accountTab.getJSONObject("reviews").getJSONObject(call.text("code"));
            JSONArray all = reviews == null ? new JSONArray() : reviews.getJSONArray("list");
            return Reply.bare(obj("list", "1".equals(call.text("page")) ? all : new JSONArray(),
                    "num", String.valueOf(all.size()), "starNum", reviews == null ? "0" : reviews.getString("starNum")));
        });
        // the older review screens, on the same reviews (accountTab.reviews, kept there as calls change them): a review
        // shareId → bare {share}, its likers, its comments (all on page 1), the member's like (toggled), a reply
        s.route("latam/share/detail", call -> {
            JSONObject review = review(accountTab, call.text("shareId"));
            return review == null ? Reply.fail("This review was not found.", "share.not.found") : Reply.bare(obj("share", share(review)));
        });
        s.route("latam/share/favourUsers", call -> {
            JSONArray likers = new JSONArray();
            JSONObject review = review(accountTab, call.text("shareId"));
            for (Object id : review == null ? new JSONArray() : review.getJSONArray("likedBy")) {
                JSONObject account = s.state.account(String.valueOf(id));
                likers.add(obj("headImg", "", "username", account == null ? "" : shortName(account)));
            }
            return Reply.bare(obj("list", likers));
        });
        s.route("latam/share/commentReplys", call -> {
            JSONObject review = review(accountTab, call.text("shareId"));
            return Reply.bare(obj("list", review == null || !"1".equals(call.text("page")) ? new JSONArray() : review.getJSONArray("comments")));
        });
        for (String path : new String[]{"latam/share/getFavour", "share/getFavour", "latam/share/like", "share/like"}) {
            s.routeSignedIn(path, call -> {
                JSONObject review = review(accountTab, call.text("id"));
                if (review == null) {
                    return Reply.fail("This review was not found.", "share.not.found");
                }
                JSONArray likedBy = review.getJSONArray("likedBy");
                String me = call.account().getString("realUserId");
                if (path.endsWith("like") && !likedBy.remove(me)) {
                    likedBy.add(me);
                }
                return Reply.bare(obj("isLike", likedBy.contains(me), "number", likedBy.size()));
            });
        }
        s.routeSignedIn("latam/share/addReply", call -> {
            JSONObject review = review(accountTab, call.text("id"));
            if (review == null || call.text("content").isEmpty()) {
                return review == null ? Reply.fail("This review was not found.", "share.not.found")
                        : Reply.fail("Please write your reply.", "api_field_empty_error_code");
            }
            review.getJSONArray("comments").add(obj("userId", call.account().getLongValue("realUserId"),
                    "username", shortName(call.account()), "head", "", "time", java.time.LocalDate.now().toString(), "content", call.text("content")));
            return Reply.ok(null).fluentPut("note", "Your reply has been posted.");
        });
        // the photos of a lounge's reviews: code → bare {listImg[{shareId, picId, thumb, bigPic}], list{shareId: review}, totalPage}
        s.route("visa/latam/share/getAllPic", call -> {
            JSONObject reviews = accountTab.getJSONObject("reviews").getJSONObject(call.text("code"));
            JSONArray photos = new JSONArray();
            JSONObject byShare = new JSONObject();
            for (Object o : reviews == null || !"1".equals(call.text("page")) ? new JSONArray() : reviews.getJSONArray("list")) {
                JSONObject review = (JSONObject) o;
                for (Object pic : review.getJSONArray("picList")) {
                    photos.add(((JSONObject) pic).clone().fluentPut("shareId", review.getIntValue("id")).fluentPut("thumb", ((JSONObject) pic).getString("pic")));
                    byShare.put(review.getString("id"), share(review));
                }
            }
            return Reply.bare(obj("listImg", photos, "list", byShare, "totalPage", 1));
        });
        // a new review of a lounge (multipart: contextStr, score 1-5, code, an image): kept in the lounge's list,
        // its picture served under files/review/
        s.routeSignedIn("image/latam/shareSave", call -> {
            if (call.text("contextStr").isEmpty() || !call.text("score").matches("[1-5]")) {
                return Reply.fail("Please rate the lounge and write your review.", "api_field_empty_error_code");
            }
            if (DetailsPaths.find(s, "lounges", "code", call.text("code")) == null) {
                return Reply.fail("This lounge was not found.", "product.not.found");
            }
            JSONObject reviews = accountTab.getJSONObject("reviews");
            if (!reviews.containsKey(call.text("code"))) {
                reviews.put(call.text("code"), obj("starNum", "0", "list", new JSONArray()));
            }
            JSONObject lounge = reviews.getJSONObject(call.text("code"));
            int id = 0;
            for (String code : reviews.keySet()) {
                for (Object o : reviews.getJSONObject(code).getJSONArray("list")) {
                    id = Math.max(id, ((JSONObject) o).getIntValue("id") + 1);
                }
            }
            JSONArray pics = new JSONArray();
            if (call.file("image") != null) {
                PICTURES.put(s.baseUrl() + "files/review/" + id + ".jpg", call.file("image"));
                pics.add(obj("picId", id, "pic", s.baseUrl() + "files/review/" + id + ".jpg", "bigPic", s.baseUrl() + "files/review/" + id + ".jpg"));
            }
            lounge.getJSONArray("list").add(0, obj("id", id, "userId", call.account().getLongValue("realUserId"), "username", shortName(call.account()),
                    "time", java.time.LocalDate.now().toString(), "content", call.text("contextStr"), "score", Integer.parseInt(call.text("score")),
                    "picList", pics, "likedBy", new JSONArray(), "comments", new JSONArray()));
            double stars = 0;
            for (Object o : lounge.getJSONArray("list")) {
                stars += ((JSONObject) o).getIntValue("score");
            }
            lounge.put("starNum", String.valueOf(Math.round(stars / lounge.getJSONArray("list").size())));
            return Reply.ok(null).fluentPut("note", "Thank you for your review.");
        });
        s.routePrefix("files/review/", call -> new BackendServer.Raw(PICTURES.getOrDefault(s.baseUrl() + call.path, new byte[0]), "image/jpeg"));
        // a report of a review's photo (picId, contextStr): kept on the review
        s.routeSignedIn("share/reportPhoto", call -> {
            for (String code : accountTab.getJSONObject("reviews").keySet()) {
                for (Object o : accountTab.getJSONObject("reviews").getJSONObject(code).getJSONArray("list")) {
                    for (Object pic : ((JSONObject) o).getJSONArray("picList")) {
                        if (((JSONObject) pic).getString("picId").equals(call.text("picId"))) {
                            if (call.text("contextStr").isEmpty()) {
                                return Reply.fail("Please tell us what is wrong with this photo.", "api_field_empty_error_code");
                            }
                            ((JSONObject) o).computeIfAbsent("reports", k -> new JSONArray());
                            ((JSONObject) o).getJSONArray("reports").add(obj("picId", call.text("picId"), "content", call.text("contextStr")));
                            return Reply.ok(null).fluentPut("note", "Thank you. We will look at this photo.");
                        }
                    }
                }
            }
            return Reply.fail("This photo was not found.", "share.not.found");
        });
        // the old language screen: the same e-mail languages and their choice
        s.route("visa/latam/langeSetting/email/list", call -> s.answer("visa/latam/langeSetting/email/lang/list", call));
        s.routeSignedIn("visa/latam/langeSetting/email/report", call -> s.answer("visa/latam/user/updateEmailLang", call));
        // the old offline download: one pack per language of the seed (its lounges, zipped), with its MD5 and size in MB
        s.route("latam/offlinePackage/list", call -> {
            byte[] zip = offlinePack(s);
            JSONArray list = new JSONArray();
            for (Object l : s.seed.getJSONArray("languages")) {
                String param = ((JSONObject) l).getString("param");
                list.add(obj("param", param, "path", s.baseUrl() + "files/offline/" + param + ".zip",
                        "md5Str", Crypto.hex(java.security.MessageDigest.getInstance("MD5").digest(zip)), "fileLength", String.format(Locale.US, "%.2f", Math.max(0.01, zip.length / 1048576.0))));
            }
            return Reply.bare(obj("list", list));
        });
        s.routePrefix("files/offline/", call -> new BackendServer.Raw(offlinePack(s), "application/zip"));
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
        s.route("app/region/question/list", call -> Reply.bare(obj("list", TripPaths.accountTabList(s, "questions"))));
        // the old enquiry form: content + email → the note its success page shows
        s.route("visa/latam/question/addAdvise", call -> call.text("content").isEmpty() || call.text("email").isEmpty()
                ? Reply.fail("Please enter your question and your email.", "api_field_empty_error_code")
                : Reply.ok(null).fluentPut("note", "Thank you. We will answer by email."));
    }

    /** The pictures of new reviews, by URL. */
    private static final java.util.Map<String, byte[]> PICTURES = new java.util.concurrent.ConcurrentHashMap<>();

    /** The review of the id in accountTab.reviews (any lounge's), as kept; or null. */
    private static JSONObject review(JSONObject accountTab, String id) {
        for (String code : accountTab.getJSONObject("reviews").keySet()) {
            for (Object o : accountTab.getJSONObject("reviews").getJSONObject(code).getJSONArray("list")) {
                if (((JSONObject) o).getString("id").equals(id)) {
                    return (JSONObject) o;
                }
            }
        }
        return null;
    }

    /** A review as the old review screens read it: its likes and comments counted, its score under shareProduct. */
    private static JSONObject share(JSONObject review) {
        return obj("id", review.getIntValue("id"), "head", "", "username", review.getString("username"), "content", review.getString("content"),
                "time", review.getString("time"), "likes", review.getJSONArray("likedBy").size(), "reply", review.getJSONArray("comments").size(),
                "picList", review.getJSONArray("picList"), "shareProduct", obj("score", review.getIntValue("score")));
    }

    /** "Ana S.": the name a review, reply or like shows. */
    private static String shortName(JSONObject account) {
        String last = account.getString("lastName");
        return account.getString("firstName") + (last == null || last.isEmpty() ? "" : " " + last.charAt(0) + ".");
    }

    /** The offline pack: the seed's lounges as lounges.json in a zip (fixed entry time, so its MD5 stays). */
    private static byte[] offlinePack(BackendServer s) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
            java.util.zip.ZipEntry entry = new java.util.zip.ZipEntry("lounges.json");
            entry.setTime(0);
            zip.putNextEntry(entry);
            zip.write(s.seed.getJSONObject("products").getJSONArray("lounges").toJSONString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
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
