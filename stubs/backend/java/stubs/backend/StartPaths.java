package stubs.backend;

import static stubs.backend.BackendServer.obj;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The paths the start calls: the region list (file and {@code region/available}), the language
 * list and pack, boot-up, app config and the airport lists, the certificate, the country list, the
 * push token, the app signature check and the upgrade check.
 */
final class StartPaths {
    /** System property: the folder of the language packs (default: the project's assets). */
    static final String LANGUAGE_DIR = "backend.languageDir";

    private StartPaths() {
    }

    static void register(BackendServer s) {
        // the region list file: BuildConfig.OFFLINE_JSON ("data/regionInfoV2-prod-%s.json") and the
        // form that manager/RegionManager downloads ("visa/regionInfoV2-prod-%s.json")
        s.routePrefix("data/regionInfoV2-prod-", call -> regionFile(s));
        s.routePrefix("visa/regionInfoV2-prod-", call -> regionFile(s));
        s.route("visa/latam/region/available", call -> Reply.ok(regions(s)));

        // languages: LanguageSettingListEntity is read bare; each path is this server's pack URL
        s.route("visa/latam/langeSetting/list/v2", call -> Reply.bare(obj("list", languages(s))));
        s.routePrefix("language/", call -> new BackendServer.Raw(languagePack(s,
                call.path.substring("language/".length()).replace(".json", "")), "application/json; charset=utf-8"));

        // boot-up: BootUpManager parses the whole body as BootUpEntity
        s.route("visa/latam/index/bootUp", call -> Reply.bare(s.seed.getJSONObject("bootUp")));

        // app config: the full airport list as a file with its hash (AirportManager.requestAllAirports)
        s.route("visa/latam/index/app/config", call -> Reply.ok(JSONArray.of(obj(
                "type", "airportAllList",
                "hash", Crypto.sha1Hex(allAirportsFile(s)),
                "url", s.baseUrl() + "files/airports/all.json"))));
        s.route("files/airports/all.json", call -> new BackendServer.Raw(allAirportsFile(s), "application/json; charset=utf-8"));
        // DefaultAirportEntity{data}: the signed-in account's airport, else the seed's default
        s.route("visa/latam/trafficsite/getDefaultAirport", call -> {
            JSONObject account = call.account();
            String code = account != null && account.getString("defaultAirport") != null
                    ? account.getString("defaultAirport") : s.seed.getString("defaultAirport");
            return Reply.ok(airport(s, code));
        });
        // CommonAirportListEntity{list}, bare
        s.route("visa/latam/trafficsite/allList", call -> Reply.bare(obj("list", s.seedList("airports"))));
        // GeteAirportsEntity{data} and RetailsAirportsEntity{data}: the airports with that service
        s.route("visa/latam/new-limo/getAirportList", call -> Reply.ok(airportsWith(s, "limo")));
        s.route("visa/latam/retail/airports", call -> Reply.ok(airportsWith(s, "retail")));
        // the airport nearest to latitude/longitude, read bare as AirportEntity
        s.route("visa/latam/trafficsite/nearby", call -> {
            JSONObject nearest = null;
            double best = Double.MAX_VALUE;
            try {
                double lat = Double.parseDouble(call.text("latitude"));
                double lon = Double.parseDouble(call.text("longitude"));
                JSONArray airports = s.seedList("airports");
                for (int i = 0; i < airports.size(); i++) {
                    JSONObject a = airports.getJSONObject(i);
                    double d = Math.hypot(a.getDoubleValue("latitude") - lat, a.getDoubleValue("longitude") - lon);
                    if (d < best) {
                        best = d;
                        nearest = a;
                    }
                }
            } catch (NumberFormatException e) {
                return Reply.fail("Your location is not known.", "api_field_empty_error_code");
            }
            return Reply.bare(nearest);
        });

        // certificates: CerSha1Entity{data{hash, url}}, then the app downloads url
        s.route("visa/latam/public/cert/v2", call -> Reply.ok(obj(
                "hash", Crypto.sha1Hex(s.crypto.certificate()),
                "url", s.baseUrl() + "files/cert/backend.cer")));
        s.route("files/cert/backend.cer", call -> new BackendServer.Raw(s.crypto.certificate(), "application/pkix-cert"));

        // CountryListEntity{list[{id, name, telabbr, firstWord}]}, bare
        s.route("visa/latam/area/getCountryList", call -> Reply.bare(obj("list", s.seedList("countries"))));

        s.route("visa/latam/push/pushSetUserToken", call -> {
            JSONObject account = call.account();
            String owner = account != null ? account.getString("realUserId") : "device:" + call.text("deviceId");
            s.state.pushTokens.put(owner, call.text("deviceToken"));
            return Reply.ok(null);
        });

        // the signature server stand-in knows no valid signature: every hash is refused
        s.route("visa/latam/public/appValidationV2", call ->
                Reply.fail("The app's signature could not be verified.", "app.signature.invalid"));
    }

    /** The seed's regions, each with its own host under the code's {@code .example} hosts (backend.url points them here). */
    static JSONArray regions(BackendServer s) {
        JSONArray regions = s.seedList("regions");
        for (int i = 0; i < regions.size(); i++) {
            JSONObject region = regions.getJSONObject(i);
            region.put("host", "https://" + region.getString("regionCode") + ".app.example/");
        }
        return regions;
    }

    /** RegionListEntity{regionList}, the file format of BuildConfig.OFFLINE_JSON. */
    private static BackendServer.Raw regionFile(BackendServer s) {
        return new BackendServer.Raw(JSON.toJSONString(obj("regionList", regions(s))).getBytes(StandardCharsets.UTF_8),
                "application/json; charset=utf-8");
    }

    private static JSONArray languages(BackendServer s) {
        JSONArray list = s.seedList("languages");
        for (int i = 0; i < list.size(); i++) {
            JSONObject item = list.getJSONObject(i);
            String lang = item.getString("param");
            item.remove("texts");
            byte[] pack = languagePack(s, lang);
            String version = null;
            try {
                version = JSON.parseObject(new String(pack, StandardCharsets.UTF_8)).getString("version");
            } catch (Exception ignored) {
                // not an object: the hash below
            }
            item.put("version", version != null ? version : Crypto.sha1Hex(pack).substring(0, 12));
            item.put("path", s.baseUrl() + "language/" + lang + ".json");
        }
        return list;
    }

    /**
     * The project's pack of the language ({@code <dir>/<lang>.json}); for a language of the seed's
     * list that has none, the default pack (en_US) with the entry's {@code texts} over it, so it
     * holds every key; else {}.
     */
    static byte[] languagePack(BackendServer s, String lang) {
        Path file = BackendServer.projectFile(LANGUAGE_DIR, "src/main/assets/language").resolve(lang + ".json");
        try {
            if (lang.matches("[A-Za-z_-]+") && Files.isRegularFile(file)) {
                return Files.readAllBytes(file);
            }
        } catch (Exception e) {
            BackendServer.log("language pack " + file + " unreadable: " + e);
        }
        for (Object l : s.seedList("languages")) {
            JSONObject texts = ((JSONObject) l).getJSONObject("texts");
            if (lang.equals(((JSONObject) l).getString("param")) && texts != null) {
                JSONObject pack = JSON.parseObject(new String(languagePack(s, "en_US"), StandardCharsets.UTF_8));
                pack.putAll(texts);
                return JSON.toJSONString(pack).getBytes(StandardCharsets.UTF_8);
            }
        }
        return "{}".getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] allAirportsFile(BackendServer s) {
        return JSON.toJSONString(s.seedList("airports")).getBytes(StandardCharsets.UTF_8);
    }

    private static JSONArray airportsWith(BackendServer s, String service) {
        JSONArray all = s.seedList("airports");
        JSONArray with = new JSONArray();
        for (int i = 0; i < all.size(); i++) {
            JSONArray services = all.getJSONObject(i).getJSONArray("services");
            if (services != null && services.contains(service)) {
                with.add(all.getJSONObject(i));
            }
        }
        return with;
    }

    static JSONObject airport(BackendServer s, String code) {
        JSONArray airports = s.seedList("airports");
        for (int i = 0; i < airports.size(); i++) {
            JSONObject a = airports.getJSONObject(i);
            if (a.getString("iataCode").equalsIgnoreCase(code) || a.getString("code").equalsIgnoreCase(code)) {
                return a;
            }
        }
        return null;
    }
}
