package stubs.backend;

import static stubs.backend.BackendServer.obj;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The paths of the flight jobs: the membership check before the search, the flight search (by
 * number and date, or by route and date) in its two shapes, the followed flights (follow, detail,
 * unfollow), the weather at both ends and the benefits at an airport. Flights are the seed's
 * timetable ("transport.flights") on the asked date; the flights a member follows are kept here.
 */
final class FlightPaths {
    /** Followed flights by user id, then by flight id. */
    final Map<String, Map<String, JSONObject>> followed = new ConcurrentHashMap<>();
    private final BackendServer s;

    private FlightPaths(BackendServer s) {
        this.s = s;
    }

    static void register(BackendServer s) {
        new FlightPaths(s).routes();
    }

    private void routes() {
        // DragonCardStatusEntity{expired}: the selected card's end date against today
        s.routeSignedIn("visa/latam/card/check-expired", call -> {
            JSONObject card = TransportPaths.selectedCard(call.account());
            if (card == null) {
                return Reply.fail("No membership card is linked to your account.", "visa.card.not-found");
            }
            boolean expired = LocalDate.parse(card.getString("endValidDate")).isBefore(LocalDate.now());
            return Reply.ok(obj("expired", expired));
        });
        // FlightListEntity{data[...]}: the limousine form of the search
        s.route("visa/latam/new-limo/searchFlight", call -> search(call, list -> Reply.ok(list)));
        // BaseResponseEntity<SearchFlightResultsEntity{results}>
        s.route("visa/latam/flight/query", call -> search(call, list -> Reply.ok(obj("results", list))));

        // FlightActionResultEntity{addState}: 0 followed, 1 too many, 2 already followed
        s.routeSignedIn("visa/latam/flight/subscribe", call -> {
            JSONObject flight = call.json.getJSONObject("entity");
            if (flight == null || flight.getString("Id") == null) {
                return Reply.fail("The flight is not known.", "flight.unknown");
            }
            Map<String, JSONObject> mine = followed.computeIfAbsent(call.account().getString("realUserId"), k -> new ConcurrentHashMap<>());
            String state;
            if (mine.containsKey(flight.getString("Id"))) {
                state = "2";
            } else if (mine.size() >= transport().getIntValue("maxFollowedFlights")) {
                state = "1";
            } else {
                mine.put(flight.getString("Id"), flight);
                state = "0";
            }
            return Reply.ok(obj("addState", state));
        });
        // FlightActionResultEntity{success}
        s.routeSignedIn("visa/latam/flight/subscribe/cancel", call -> {
            Map<String, JSONObject> mine = followed.getOrDefault(call.account().getString("realUserId"), Map.of());
            boolean removed = mine.remove(call.text("id")) != null;
            return removed ? Reply.ok(obj("success", true)) : Reply.fail("This flight is not in your trips.", "flight.not-followed");
        });
        // UserFlightDetailsEntity{result, depOrderResult, arrOrderResult}: a followed flight
        s.routeSignedIn("visa/latam/flight/getUserFlightDetail", call -> {
            JSONObject flight = followed.getOrDefault(call.account().getString("realUserId"), Map.of()).get(call.text("Id"));
            if (flight == null) {
                return Reply.fail("This flight is not in your trips.", "flight.not-followed");
            }
            return Reply.ok(obj("result", flight, "depOrderResult", obj("orderInfos", new JSONArray()),
                    "arrOrderResult", obj("orderInfos", new JSONArray())));
        });
        // FlightWeatherEntity{depTemperature, arrTemperature}
        s.route("visa/latam/flight/get/weather", call -> {
            JSONObject weather = transport().getJSONObject("weather");
            JSONObject dep = weather.getJSONObject(codeOf(call.text("FlightDep")));
            JSONObject arr = weather.getJSONObject(codeOf(call.text("FlightArr")));
            return Reply.ok(obj("depTemperature", dep, "arrTemperature", arr));
        });
        // BenefitsIndexEntity{data[BenefitsEntity{type, list}]}: the airport's lounges, dining and
        // retail of the seed's "products" (products their detail paths know), and its transfer cars
        s.route("visa/latam/index/more/benefits", call -> {
            JSONObject airport = airportById(call.text("airportId"));
            JSONArray list = new JSONArray();
            if (airport != null) {
                String[][] kinds = {{"lounge", "lounges", "1"}, {"restaurant", "dining", "2"}, {"retail", "retail", "4"}};
                for (String[] kind : kinds) {
                    JSONArray products = new JSONArray();
                    for (Object o : s.seed.getJSONObject("products").getJSONArray(kind[1])) {
                        JSONObject product = JSON.parseObject(o.toString());
                        if (airport.getString("iataCode").equals(product.getString("airportCode"))) {
                            product.put("producttype", kind[2]);
                            products.add(product);
                        }
                    }
                    if (!products.isEmpty()) {
                        list.add(benefit(kind[0], airport, products));
                    }
                }
                if (airport.getJSONArray("services").contains("limo")) {
                    list.add(benefit("limousine", airport, transport().getJSONArray("cars")));
                }
            }
            return Reply.bare(obj("code", "", "data", list));
        });
    }

    private static JSONObject benefit(String type, JSONObject airport, JSONArray products) {
        return obj("type", type, "actionType", "native", "name", type, "list", products, "title",
                type.substring(0, 1).toUpperCase(Locale.ROOT) + type.substring(1) + " at " + airport.getString("iataCode"));
    }

    private interface Shape {
        Object reply(JSONArray flights);
    }

    /** The timetable's flights on depDate, by flight number, or by route (depCode/arrCode), leaving within the time period when one is given (depTimeStart/depTimeEnd). */
    private Object search(Call call, Shape shape) {
        String date = call.text("depDate");
        try {
            LocalDate.parse(date);
        } catch (DateTimeParseException e) {
            return Reply.fail("Please choose the departure date.", "flight.date.missing");
        }
        String number = call.text("flightNo").replace(" ", "").toUpperCase(Locale.ROOT);
        String dep = call.text("depCode").toUpperCase(Locale.ROOT);
        String arr = call.text("arrCode").toUpperCase(Locale.ROOT);
        if (number.isEmpty() && (dep.isEmpty() || arr.isEmpty())) {
            return Reply.fail("Please enter a flight number or a route.", "flight.query.missing");
        }
        String from = call.text("depTimeStart");
        String to = call.text("depTimeEnd");
        JSONArray found = new JSONArray();
        JSONArray timetable = transport().getJSONArray("flights");
        for (int i = 0; i < timetable.size(); i++) {
            JSONObject f = timetable.getJSONObject(i);
            String depTime = f.getString("depTime");
            boolean match = (!number.isEmpty() ? f.getString("flightNo").equals(number)
                    : f.getString("dep").equals(dep) && f.getString("arr").equals(arr))
                    && (from.isEmpty() || depTime.compareTo(from) >= 0) && (to.isEmpty() || depTime.compareTo(to) <= 0);
            if (match) {
                found.add(flightOn(f, date));
            }
        }
        return shape.reply(found);
    }

    /** FlightListEntity.DataBean of the timetable entry on the date, in its PascalCase keys. */
    private JSONObject flightOn(JSONObject f, String date) {
        JSONObject dep = airport(f.getString("dep"));
        JSONObject arr = airport(f.getString("arr"));
        String arrDate = LocalDate.parse(date).plusDays(f.getIntValue("days")).toString();
        JSONObject flight = obj("id", f.getString("flightNo") + "-" + date, "flightNo", f.getString("flightNo"), "flightDate", date,
                "flightCompany", f.getString("company"), "flightState", "Scheduled",
                "flightDepCode", f.getString("dep"), "flightArrCode", f.getString("arr"),
                "flightDep", dep.getString("cityName"), "flightArr", arr.getString("cityName"),
                "flightDepAirport", dep.getString("name"), "flightArrAirport", arr.getString("name"),
                "flightDepCityName", dep.getString("cityName"), "flightArrCityName", arr.getString("cityName"),
                "flightDeptimePlanDate", date + " " + f.getString("depTime") + ":00",
                "flightArrtimePlanDate", arrDate + " " + f.getString("arrTime") + ":00",
                "flightHTerminal", f.getString("depTerminal"), "flightTerminal", f.getString("arrTerminal"),
                "depStationId", dep.getString("id"), "arrStationId", arr.getString("id"),
                "depCountryCode", dep.getString("iso2"), "arrCountryCode", arr.getString("iso2"),
                "stopFlag", "0", "shareFlag", "0",
                "modifyTime", java.time.LocalDateTime.now().withSecond(0).withNano(0).toString().replace('T', ' '));
        JSONObject keyed = new JSONObject();
        flight.forEach((k, v) -> keyed.put(Character.toUpperCase(k.charAt(0)) + k.substring(1), v));
        return keyed;
    }

    private String codeOf(String cityOrCode) {
        JSONArray airports = s.seedList("airports");
        for (int i = 0; i < airports.size(); i++) {
            JSONObject a = airports.getJSONObject(i);
            if (a.getString("iataCode").equalsIgnoreCase(cityOrCode) || a.getString("cityName").equalsIgnoreCase(cityOrCode)) {
                return a.getString("iataCode");
            }
        }
        return cityOrCode;
    }

    private JSONObject airport(String code) {
        JSONArray airports = s.seedList("airports");
        for (int i = 0; i < airports.size(); i++) {
            if (airports.getJSONObject(i).getString("iataCode").equals(code)) {
                return airports.getJSONObject(i);
            }
        }
        return obj("id", "", "name", code, "cityName", code, "iso2", "");
    }

    private JSONObject airportById(String id) {
        JSONArray airports = s.seedList("airports");
        for (int i = 0; i < airports.size(); i++) {
            if (airports.getJSONObject(i).getString("id").equals(id)) {
                return airports.getJSONObject(i);
            }
        }
        return null;
    }

    private JSONObject transport() {
        return s.seed.getJSONObject("transport");
    }
}
