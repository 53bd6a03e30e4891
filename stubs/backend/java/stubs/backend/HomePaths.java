package stubs.backend;

import static stubs.backend.BackendServer.obj;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

/**
 * The paths of the home page and Explore: the airport's index (banners and the card section),
 * the benefits at an airport (the home summary and the Explore list) and the Explore filter.
 *
 * <p>Seed: {@code "p3": {"benefitsSummary": {title, content}, "benefits": {"<IATA>": [category
 * {type, name, title, logo, actionType, url, list: [product]}]}, "offers": {"<IATA>": [banner
 * {imgUrl, type, url, param}]}, "cards": {cardDesc, cardSample}}}. An airport that the call does
 * not name is the member's default airport, else the seed's.
 */
final class HomePaths {
    private HomePaths() {
    }

    static void register(BackendServer s) {
        // IndexEntity{data{offers, cards}}, bare; airportId is the airport's id
        s.route("visa/latam/index/v2/index", call -> {
            String code = airportCode(s, call, call.text("airportId"));
            return Reply.bare(obj("data", obj(
                    "offers", p3List(s, "offers", code),
                    "cards", p3(s).getJSONObject("cards"))));
        });
        // BaseResponseEntity<BenefitsEntity>: one entry whose first is the summary and whose second
        // is the airport's benefit categories
        s.route("visa/latam/product/show/v2/visaBenefits", call -> {
            String code = airportCode(s, call, call.text("scode"));
            JSONArray categories = categories(s, code);
            JSONObject summary = p3(s).getJSONObject("benefitsSummary");
            return Reply.ok(obj("list", JSONArray.of(obj("first", summary, "second", categories))));
        });
        // BaseResponseEntity<List<BenefitsEntity>>: the categories, each with its products, kept to
        // the terminals asked for
        s.route("visa/latam/product/show/v2/explore", call -> {
            String code = airportCode(s, call, call.text("scode"));
            JSONArray terminals = call.json.getJSONArray("terminalList");
            JSONArray categories = categories(s, code);
            if (terminals != null && !terminals.isEmpty()) {
                for (int i = 0; i < categories.size(); i++) {
                    JSONArray products = categories.getJSONObject(i).getJSONArray("list");
                    if (products != null) {
                        products.removeIf(p -> !terminals.contains(((JSONObject) p).getString("terminal")));
                    }
                }
            }
            return Reply.ok(categories);
        });
        // ExploreFilterEntity: the airport's terminals
        s.route("visa/latam/product/show/v2/getFilter", call -> {
            JSONObject airport = StartPaths.airport(s, airportCode(s, call, call.text("scode")));
            JSONArray terminals = new JSONArray();
            JSONArray seeded = airport == null ? null : airport.getJSONArray("terminals");
            for (int i = 0; seeded != null && i < seeded.size(); i++) {
                terminals.add(obj("code", seeded.getJSONObject(i).getString("code"),
                        "name", seeded.getJSONObject(i).getString("name")));
            }
            return Reply.ok(obj("terminalList", terminals));
        });
    }

    private static JSONObject p3(BackendServer s) {
        JSONObject p3 = s.seed.getJSONObject("p3");
        return p3 == null ? new JSONObject() : p3;
    }

    /** A copy of the seed's list under p3.key for the airport, or []. */
    private static JSONArray p3List(BackendServer s, String key, String code) {
        JSONObject byAirport = p3(s).getJSONObject(key);
        JSONArray list = byAirport == null || code == null ? null : byAirport.getJSONArray(code);
        return list == null ? new JSONArray() : JSON.parseArray(list.toJSONString());
    }

    private static JSONArray categories(BackendServer s, String code) {
        return p3List(s, "benefits", code);
    }

    /** The IATA code of the airport named by id or code, else the member's default, else the seed's. */
    static String airportCode(BackendServer s, Call call, String idOrCode) {
        JSONArray airports = s.seedList("airports");
        for (int i = 0; !idOrCode.isEmpty() && i < airports.size(); i++) {
            JSONObject a = airports.getJSONObject(i);
            if (idOrCode.equals(a.getString("id")) || idOrCode.equalsIgnoreCase(a.getString("iataCode"))) {
                return a.getString("iataCode");
            }
        }
        JSONObject account = call.account();
        return account != null && account.getString("defaultAirport") != null
                ? account.getString("defaultAirport") : s.seed.getString("defaultAirport");
    }
}
