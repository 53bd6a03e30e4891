package stubs.backend;

import static stubs.backend.BackendServer.obj;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

/**
 * The paths of the home page and Explore: the programme's logo, the airport's index (banners and the card section),
 * the benefits at an airport (the home summary, the Explore list and the legacy product list) and
 * the Explore filter.
 *
 * <p>Seed: {@code "home": {"benefitsSummary": {title, content}, "benefits": {"<IATA>": [category
 * {type, name, title, logo, actionType, url, list: [product]}]}, "offers": {"<IATA>": [banner
 * {imgUrl, type, url, param}]}, "cards": {cardDesc, cardSample}}}. A category's type is the name
 * the app routes by ("lounge", "restaurant", ...); a product is one of the seed's "products", with its id, code
 * (retailCodes and sid for retail), productType, terminal code and the fields the filters match
 * (bookable, inspection). An airport that the call does not name is the member's default
 * airport, else the seed's.
 */
final class HomePaths {
    private HomePaths() {
    }

    static void register(BackendServer s) {
        // DragonImageEntity{topLogo}: the logo of the signed-in member's programme (their default
        // card's), a picture this server makes
        s.routeSignedIn("visa/latam/index/v2/getLogo", call -> {
            JSONObject card = PromptPaths.defaultCard(call.account());
            String name = card == null ? "programme" : card.getString("cardType");
            return Reply.ok(obj("topLogo", s.baseUrl() + "files/logo/"
                    + java.net.URLEncoder.encode(name, java.nio.charset.StandardCharsets.UTF_8).replace("+", "%20") + ".png"));
        });
        s.routePrefix("files/logo/", call -> new BackendServer.Raw(logo(call.path.substring("files/logo/".length())), "image/png"));
        // a banner's art (the seed's imgUrl under the server): one colour per banner
        s.routePrefix("files/banner/", call -> new BackendServer.Raw(logo(call.path), "image/png"));

        // IndexEntity{data{offers, cards}}, bare; airportId is the airport's id; a banner's imgUrl
        // is a path under this server
        s.route("visa/latam/index/v2/index", call -> {
            String code = airportCode(s, call, call.text("airportId"));
            JSONArray offers = homeList(s, "offers", code);
            offers.forEach(o -> ((JSONObject) o).put("imgUrl", s.baseUrl() + ((JSONObject) o).getString("imgUrl")));
            return Reply.bare(obj("data", obj(
                    "offers", offers,
                    "cards", home(s).getJSONObject("cards"))));
        });
        // BaseResponseEntity<BenefitsEntity>: one entry whose first is the summary and whose second
        // is the airport's benefit categories
        s.route("visa/latam/product/show/v2/visaBenefits", call -> {
            String code = airportCode(s, call, call.text("scode"));
            JSONArray categories = categories(s, code);
            JSONObject summary = home(s).getJSONObject("benefitsSummary");
            return Reply.ok(obj("list", JSONArray.of(obj("first", summary, "second", categories))));
        });
        // BaseResponseEntity<List<BenefitsEntity>>: the categories, each with its products, kept to
        // the terminals, booking types (bookable) and security sides (inspection) asked for, where
        // a product has that field
        s.route("visa/latam/product/show/v2/explore", call -> {
            String code = airportCode(s, call, call.text("scode"));
            JSONArray categories = categories(s, code);
            for (String[] filter : new String[][] {{"terminalList", "terminal"}, {"bookableList", "bookable"}, {"securityList", "inspection"}}) {
                JSONArray wanted = call.json.getJSONArray(filter[0]);
                for (int i = 0; wanted != null && !wanted.isEmpty() && i < categories.size(); i++) {
                    JSONArray products = categories.getJSONObject(i).getJSONArray("list");
                    if (products != null) {
                        products.removeIf(p -> ((JSONObject) p).containsKey(filter[1]) && !wanted.contains(((JSONObject) p).getString(filter[1])));
                    }
                }
            }
            return Reply.ok(categories);
        });
        // the legacy list of one product type at one airport (ProductListActivity): {list[product]},
        // bare; sid is the airport's id, type the product type, condition a JSON object of
        // title → [values] (the terminals and the gate chosen from getFilter/v4) that each product
        // must match
        s.route("visa/latam/index/resAndLouList", call -> {
            String code = airportCode(s, call, call.text("sid"));
            JSONObject condition = call.text("condition").startsWith("{") ? JSON.parseObject(call.text("condition")) : new JSONObject();
            JSONArray products = new JSONArray();
            JSONArray categories = categories(s, code);
            for (int i = 0; i < categories.size(); i++) {
                JSONObject category = categories.getJSONObject(i);
                JSONArray list = category.getJSONArray("list");
                for (int j = 0; list != null && j < list.size(); j++) {
                    JSONObject product = list.getJSONObject(j);
                    boolean matches = call.text("type").equals(product.getString("productType"));
                    for (String key : condition.keySet()) {
                        matches &= condition.getJSONArray(key).contains(product.getString("Terminal".equals(key) ? "terminal" : "boardinggate"));
                    }
                    if (matches) {
                        products.add(product);
                    }
                }
            }
            return Reply.bare(obj("list", products));
        });

        // ExploreFilterEntity{scode, terminalList, bookableList, securityList}: all terminals first,
        // then the airport's terminal codes, and the booking types and security sides of its products
        s.route("visa/latam/product/show/v2/getFilter", call -> {
            JSONObject airport = StartPaths.airport(s, airportCode(s, call, call.text("scode")));
            JSONArray terminals = JSONArray.of("All terminals");
            JSONArray seeded = airport == null ? null : airport.getJSONArray("terminals");
            for (int i = 0; seeded != null && i < seeded.size(); i++) {
                terminals.add(seeded.getJSONObject(i).getString("code"));
            }
            JSONArray categories = categories(s, airport == null ? null : airport.getString("iataCode"));
            return Reply.ok(obj("scode", airport == null ? null : airport.getString("iataCode"), "terminalList", terminals,
                    "bookableList", values(categories, "bookable"), "securityList", values(categories, "inspection")));
        });
        // the legacy list's filters (ProductListActivity): {filterList: [-, the choices {title,
        // valueList[{innerTitle, innerList}]} (its "All terminals" chip: the airport's terminals),
        // the gate {title, valueList} (its "All gates" chip: the products' boarding gates)]}, bare;
        // sid and type as for resAndLouList.
        s.route("visa/latam/index/getFilter/v4", call -> {
            JSONObject airport = StartPaths.airport(s, airportCode(s, call, call.text("sid")));
            JSONArray terminals = new JSONArray();
            JSONArray seeded = airport == null ? null : airport.getJSONArray("terminals");
            for (int i = 0; seeded != null && i < seeded.size(); i++) {
                terminals.add(seeded.getJSONObject(i).getString("code"));
            }
            JSONArray products = new JSONArray();
            for (Object category : categories(s, airportCode(s, call, call.text("sid")))) {
                for (Object p : ((JSONObject) category).getJSONArray("list")) {
                    if (call.text("type").equals(((JSONObject) p).getString("productType"))) {
                        products.add(p);
                    }
                }
            }
            JSONArray all = JSONArray.of(obj("list", products));
            return Reply.bare(obj("filterList", JSONArray.of(obj(),
                    obj("title", "Terminal", "valueList", JSONArray.of(obj("innerTitle", "Terminal", "innerList", terminals))),
                    obj("title", "Gate", "valueList", values(all, "boardinggate")))));
        });
    }

    /** The distinct values of a field over the categories' products, as text. */
    private static JSONArray values(JSONArray categories, String field) {
        JSONArray values = new JSONArray();
        for (Object category : categories) {
            for (Object p : ((JSONObject) category).getJSONArray("list")) {
                String value = ((JSONObject) p).getString(field);
                if (value != null && !values.contains(value)) {
                    values.add(value);
                }
            }
        }
        return values;
    }

    /** A small PNG of one colour, taken from the name (placeholder art). */
    private static byte[] logo(String name) throws java.io.IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(96, 32, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int rgb = 0x163049 + (name.hashCode() & 0x3F3F3F);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, rgb);
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static JSONObject home(BackendServer s) {
        JSONObject home = s.seed.getJSONObject("home");
        return home == null ? new JSONObject() : home;
    }

    /** A copy of the seed's list under home.key for the airport, or []. */
    private static JSONArray homeList(BackendServer s, String key, String code) {
        JSONObject byAirport = home(s).getJSONObject(key);
        JSONArray list = byAirport == null || code == null ? null : byAirport.getJSONArray(code);
        return list == null ? new JSONArray() : JSON.parseArray(list.toJSONString());
    }

    private static JSONArray categories(BackendServer s, String code) {
        return homeList(s, "benefits", code);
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
