package stubs.backend;

import static stubs.backend.BackendServer.obj;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The paths of the limousine (Get-e) jobs: the card check before the service opens, the intro,
 * the member's complimentary trips, the map place look-ups and districts, the distance check, the
 * payment options and car types, the choice of car, the passenger details, the review, the
 * booking (with an entitlement, or by card with the payment password through the billing
 * stand-in) and the order detail and cancel. Data from the seed's "transport" key; rides being built (by uuid), orders and used trips are
 * kept here.
 */
final class TransportPaths {
    private static final Map<BackendServer, TransportPaths> BY_SERVER = Collections.synchronizedMap(new WeakHashMap<>());
    /** Rides being built, by uuid: airport, address, distance, service time, car, passenger. */
    final Map<String, JSONObject> rides = new ConcurrentHashMap<>();
    /** Booked rides, by order number (the seed's, then the ones booked). */
    final Map<String, JSONObject> orders = new ConcurrentHashMap<>();
    /** Complimentary trips used, by user id. */
    final Map<String, Integer> usedTrips = new ConcurrentHashMap<>();
    private final AtomicInteger orderSeq = new AtomicInteger(7000);
    private final BackendServer s;

    private TransportPaths(BackendServer s) {
        this.s = s;
        // the seed's booked rides, with their car and pick-up time
        for (Object o : transport().getJSONArray("orders")) {
            JSONObject order = JSON.parseObject(o.toString());
            JSONObject ride = order.getJSONObject("ride");
            ride.put("car", car(ride.getString("productId")));
            try {
                ride.put("serviceAt", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(ride.getString("serviceTime")).getTime());
            } catch (ParseException e) {
                throw new IllegalStateException(e);
            }
            orders.put(order.getString("orderNo"), order);
        }
    }

    static void register(BackendServer s) {
        TransportPaths p = new TransportPaths(s);
        BY_SERVER.put(s, p);
        p.routes();
        FlightPaths.register(s);
    }

    /** The transport paths of this server (made by register). */
    static TransportPaths of(BackendServer s) {
        return BY_SERVER.get(s);
    }

    private void routes() {
        // the card check before a service opens (sceneType): refused while the selected card is frozen
        s.routeSignedIn("visa/latam/card/cardFreezeStatusCheck", call -> {
            JSONObject card = selectedCard(call.account());
            if (card == null) {
                return Reply.fail("No membership card is linked to your account.", "visa.card.not-found");
            }
            if ("2".equals(card.getString("status")) || card.getBooleanValue("frozen")) {
                return Reply.fail("Your membership card is frozen.", "visa.card.frozen");
            }
            return Reply.ok(null);
        });
        // LimoIntroEntity{title, context} in the envelope
        s.route("visa/latam/new-limo/intro", call -> Reply.ok(transport().getJSONObject("limoIntro")));
        // TransportEquityEntity, bare: the member's complimentary trips left
        s.routeSignedIn("visa/latam/new-limo/getAvailablePoints", call -> {
            int left = tripsLeft(call.account());
            return Reply.bare(obj(
                    "hasEquity", left > 0,
                    "availablePointsTitle", left == 1 ? "1 complimentary trip available" : left + " complimentary trips available",
                    "availablePointsTips", left > 0 ? "Complimentary trips are used before card payment." : "",
                    "useTips", left > 0 ? "One complimentary trip covers one ride in a standard car." : ""));
        });

        // map places: List<AutocompleteResult{placeId, primaryText, fullText}>, by text and country
        s.route("vac/maps/placeAutoComplete", call -> {
            JSONArray found = new JSONArray();
            for (JSONObject p : places(call.text("input"), call.text("countryIso2"))) {
                found.add(obj("placeId", p.getString("placeId"), "primaryText", p.getString("name"), "fullText", p.getString("address")));
            }
            return Reply.ok(found);
        });
        // the maps web service's place search of the old address screen (Google's fields, in the envelope the app
        // reads): predictions[{place_id, description, structured_formatting{main_text}}], by input and
        // components "country:XX"
        s.route("maps/api/place/autocomplete/json", call -> {
            JSONArray predictions = new JSONArray();
            // Google's Place Autocomplete web service searches its own place data and refuses a
            // request without a valid key (status REQUEST_DENIED); this stub reads no key, takes
            // only input and one "country:XX" component, and matches the text as a substring of
            // the name or address of the seed's transport places.
            for (JSONObject p : places(call.text("input"), call.text("components").replace("country:", ""))) {
                predictions.add(obj("place_id", p.getString("placeId"), "description", p.getString("address"),
                        "structured_formatting", obj("main_text", p.getString("name"))));
            }
            // Google's predictions also carry fields such as terms, types, matched_substrings and
            // a secondary_text in structured_formatting; this stub gives only place_id,
            // description and main_text, with Google's "OK" and "ZERO_RESULTS" status values.
            return Reply.bare(obj("status", predictions.isEmpty() ? "ZERO_RESULTS" : "OK", "predictions", predictions));
        });
        // and its place details: result{formatted_address, address_components[{long_name}], geometry{location{lat, lng}}}
        s.route("maps/api/place/details/json", call -> {
            JSONObject p = place(call.text("placeid"));
            // Google's Place Details result also holds name, place_id and address components split
            // by type, each with long_name, short_name and types; this stub answers with one
            // component whose long_name is the place's name, and with only the address and
            // coordinates besides.
            return p == null ? Reply.bare(obj("status", "NOT_FOUND")) : Reply.bare(obj("status", "OK", "result", obj(
                    "formatted_address", p.getString("address"), "address_components", JSONArray.of(obj("long_name", p.getString("name"))),
                    "geometry", obj("location", obj("lat", p.getDoubleValue("lat"), "lng", p.getDoubleValue("lng"))))));
        });
        // Place{placeId, name, address, latLng{lat, lng}}
        s.route("vac/maps/placeById", call -> {
            JSONObject p = place(call.text("placeId"));
            return p == null ? Reply.fail("The place was not found.", "maps.place.not-found") : Reply.ok(placeReply(p));
        });
        // AutocompleteResult of the nearest known place
        s.route("vac/maps/placeByCoordinate", call -> {
            double lat;
            double lng;
            try {
                lat = Double.parseDouble(call.text("latitude"));
                lng = Double.parseDouble(call.text("longitude"));
            } catch (NumberFormatException e) {
                return Reply.fail("Your location is not known.", "api_field_empty_error_code");
            }
            JSONObject nearest = null;
            double best = Double.MAX_VALUE;
            JSONArray places = transport().getJSONArray("places");
            for (int i = 0; i < places.size(); i++) {
                JSONObject p = places.getJSONObject(i);
                double d = km(lat, lng, p.getDoubleValue("lat"), p.getDoubleValue("lng"));
                if (d < best) {
                    best = d;
                    nearest = p;
                }
            }
            return Reply.ok(nearest == null ? null : placeReply(nearest));
        });
        // DistrictListEntity{data[{id, name, airportCode}]}: the districts served from the airport
        s.routeSignedIn("visa/latam/new-limo/getAvailableDistrict", call -> {
            JSONArray list = new JSONArray();
            JSONArray all = transport().getJSONArray("districts");
            for (int i = 0; i < all.size(); i++) {
                JSONObject d = all.getJSONObject(i);
                if (call.text("airportCode").equalsIgnoreCase(d.getString("airportCode"))) {
                    list.add(obj("id", d.getString("id"), "name", d.getString("name"), "airportCode", d.getString("airportCode")));
                }
            }
            return Reply.ok(list);
        });

        // GeteDistanceEntity{code, data{withinLimit, withinLimitTips, estimatedRoute, maxDistance, uuid}}:
        // the great-circle distance between the airport and the stop starts a ride
        s.routeSignedIn("visa/latam/new-limo/checkDistance", call -> {
            JSONObject airport = airportAt(call.text("airportLat"), call.text("airportLong"));
            if (airport == null) {
                return Reply.fail("This airport has no transfer service.", "limo.airport.unavailable");
            }
            boolean manual = Boolean.parseBoolean(call.text("manualInput"));
            double distance;
            if (manual) {
                JSONObject district = district(airport.getString("iataCode"), call.text("district"));
                distance = district != null ? district.getDoubleValue("km") : transport().getDoubleValue("maxDistanceKm");
            } else {
                try {
                    distance = km(airport.getDoubleValue("latitude"), airport.getDoubleValue("longitude"),
                            Double.parseDouble(call.text("stopsLat")), Double.parseDouble(call.text("stopsLong")));
                } catch (NumberFormatException e) {
                    return Reply.fail("The address has no location.", "limo.address.invalid");
                }
            }
            double max = transport().getDoubleValue("maxDistanceKm");
            String uuid = UUID.randomUUID().toString();
            rides.put(uuid, obj("uuid", uuid, "userId", call.account().getString("realUserId"),
                    "airport", airport, "from", call.text("fromAddress"), "to", call.text("toAddress"),
                    "type", call.text("type"), "distanceKm", Math.round(distance * 10) / 10.0));
            boolean within = manual || distance <= max;
            return Reply.bare(obj("code", "", "data", obj(
                    "withinLimit", within,
                    "withinLimitTips", within ? "" : String.format(Locale.US,
                            "This address is %.1f km from the airport. Rides go up to %.0f km.", distance, max),
                    "estimatedRoute", String.format(Locale.US, "%.1f km", distance),
                    "maxDistance", String.format(Locale.US, "%.0f km", max),
                    "uuid", uuid)));
        });
        // GetePayTypeEntity{data{skip, etlEligible, note}}: a complimentary trip, or straight to card
        s.routeSignedIn("visa/latam/new-limo/payOptions", call -> {
            JSONObject airport = airportById(call.text("airportId"));
            if (airport == null) {
                return Reply.fail("This airport has no transfer service.", "limo.airport.unavailable");
            }
            int left = tripsLeft(call.account());
            return Reply.bare(obj("code", "", "data", obj(
                    "skip", left == 0,
                    "etlEligible", left > 0,
                    "note", left == 1 ? "Use your 1 complimentary trip, or pay by card."
                            : left > 0 ? "Use one of your " + left + " complimentary trips, or pay by card." : "")));
        });
        // GeteCarTypeEntity{code, data{carTypes, payType}}: each car's fare from the ride's distance;
        // codes 10011-10014 refuse the service time, 10016 a ride that is not known
        s.routeSignedIn("visa/latam/new-limo/getAvailableCardTypes", call -> {
            JSONObject ride = ride(call);
            if (ride == null) {
                return carFail("10016", "Your ride has expired. Please choose the addresses again.");
            }
            long at;
            try {
                at = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(call.text("serviceTime")).getTime();
            } catch (ParseException e) {
                BackendServer.log("limo: unreadable serviceTime [" + call.text("serviceTime") + "] body=" + new String(call.body));
                return carFail("10011", "Please choose a pick-up date and time.");
            }
            int hours = transport().getIntValue("minAdvanceHours");
            if (at < System.currentTimeMillis() + hours * 3_600_000L) {
                return carFail("10012", "Rides must be booked at least " + hours + " hours before pick-up.");
            }
            int payType = "1".equals(call.text("payType")) && tripsLeft(call.account()) > 0 ? 1 : 2;
            ride.put("serviceTime", call.text("serviceTime"));
            ride.put("serviceAt", at);
            ride.put("flightNo", call.text("flightNo"));
            ride.put("payType", payType);
            JSONArray cars = transport().getJSONArray("cars");
            double included = fare(cars.getJSONObject(0), ride);
            JSONArray list = new JSONArray();
            for (int i = 0; i < cars.size(); i++) {
                JSONObject c = cars.getJSONObject(i);
                double price = fare(c, ride);
                boolean upgrade = payType == 1 && i > 0;
                list.add(obj("productId", c.getString("productId"), "productClass", c.getString("productClass"),
                        "productType", c.getString("productType"), "name", c.getString("name"), "remark", c.getString("remark"),
                        "pictureUrl", "", "maxPassenger", c.getIntValue("maxPassenger"), "maxLuggage", c.getIntValue("maxLuggage"),
                        "currency", transport().getString("currency"), "price", money(price),
                        "upgradePrice", upgrade ? money(price - included) : null,
                        "etlEligible", payType == 1,
                        "eligibleTips", payType == 1 ? (i == 0 ? "Covered by a complimentary trip" : "A complimentary trip plus the upgrade fee") : ""));
            }
            return Reply.bare(obj("code", "", "data", obj("carTypes", list, "payType", payType)));
        });
        // GeteUuidEntity{data{uuid, countryCode, phone}}: the car goes with the ride
        s.routeSignedIn("visa/latam/new-limo/selectCar/v2", call -> {
            JSONObject ride = ride(call);
            JSONObject car = car(call.text("productId"));
            if (ride == null || car == null) {
                return Reply.fail("Your ride has expired. Please start again.", "limo.ride.unknown");
            }
            int adults = intOf(call.text("adults"));
            int children = intOf(call.text("children"));
            int luggage = intOf(call.text("luggage"));
            if (adults < 1 || adults + children > car.getIntValue("maxPassenger") || luggage > car.getIntValue("maxLuggage")) {
                return Reply.fail("This car does not take " + (adults + children) + " passengers with " + luggage + " bags.", "limo.car.capacity");
            }
            ride.put("car", car);
            ride.put("price", fare(car, ride));
            ride.put("upgradePrice", call.text("upgradePrice"));
            ride.put("adults", adults);
            ride.put("children", children);
            ride.put("luggage", luggage);
            JSONObject account = call.account();
            return Reply.bare(obj("code", "", "data", obj("uuid", ride.getString("uuid"),
                    "countryCode", account.getString("callPrefix"), "phone", account.getString("phone"))));
        });
        // GeteUuidEntity{data{uuid, timeWarningTips}}: the lead passenger goes with the ride
        s.routeSignedIn("visa/latam/new-limo/saveUserInfo", call -> {
            JSONObject ride = ride(call);
            if (ride == null || !ride.containsKey("car")) {
                return Reply.fail("Your ride has expired. Please start again.", "limo.ride.unknown");
            }
            if (call.text("firstName").isEmpty() || call.text("lastName").isEmpty()) {
                return Reply.fail("Please enter the passenger's name.", "limo.passenger.name");
            }
            if (!call.text("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return Reply.fail("Please enter a valid email address.", "limo.passenger.email");
            }
            ride.put("passenger", obj("firstName", call.text("firstName"), "lastName", call.text("lastName"),
                    "email", call.text("email"), "mobile", call.text("mobile"), "countryCode", call.text("countryCode"),
                    "note", call.text("note")));
            if (!call.text("flightNo").isEmpty()) {
                ride.put("flightNo", call.text("flightNo"));
            }
            return Reply.bare(obj("code", "", "data", obj("uuid", ride.getString("uuid"), "timeWarningTips", null)));
        });
        // GeteOrderEntity{data{...}}: the ride as it will be booked
        s.routeSignedIn("visa/latam/new-limo/order/review", call -> {
            JSONObject ride = ride(call);
            if (ride == null || !ride.containsKey("passenger")) {
                return Reply.fail("Your ride has expired. Please start again.", "limo.ride.unknown");
            }
            JSONObject car = ride.getJSONObject("car");
            boolean entitlement = ride.getIntValue("payType") == 1;
            String total = entitlement ? emptyToZero(ride.getString("upgradePrice")) : money(ride.getDoubleValue("price"));
            return Reply.bare(obj("code", "", "data", obj(
                    "termsUrl", s.baseUrl() + "terms/limo",
                    "currency", transport().getString("currency"),
                    "paidAmount", total,
                    "carPic", "",
                    "carTypeV2", obj("productId", car.getString("productId"), "name", car.getString("name"),
                            "remark", car.getString("remark"), "passenger", car.getIntValue("maxPassenger"),
                            "luggage", car.getIntValue("maxLuggage"), "price", money(ride.getDoubleValue("price")),
                            "currency", transport().getString("currency")),
                    "passengerDetailTitle", "Passenger",
                    "passengerDetail", passengerRows(ride),
                    "detailHeader", JSONArray.of(obj("label", entitlement ? "Complimentary trip" : "Total", "value", total)),
                    "transferDetailOne", transferRows(ride),
                    "transferDetailTwo", JSONArray.of(obj("label", "Flight", "value", ride.getString("flightNo"))),
                    "notes", ride.getJSONObject("passenger").getString("note"))));
        });
        // GeteEquityEntity{data{userEquity[{equityTemplateId, amount, issuer, expireDate, ...}]}}
        s.routeSignedIn("visa/latam/new-limo/getEquity", call -> {
            int left = tripsLeft(call.account());
            JSONObject card = selectedCard(call.account());
            JSONArray list = new JSONArray();
            if (left > 0 && card != null) {
                list.add(obj("equityTemplateId", "LIMO-" + card.getString("id"), "amount", String.valueOf(left),
                        "issuer", card.getString("agentName"), "expireDate", card.getString("endValidDate"),
                        "expireTimeStamp", 0L, "note", "One trip per ride in a standard car."));
            }
            return Reply.bare(obj("code", "", "data", obj("userEquity", list)));
        });
        // a booking paid with a complimentary trip: {data{orderNo}}
        s.routeSignedIn("visa/latam/new-limo/ingenico/bookingWithEquity", call -> {
            JSONObject ride = ride(call);
            if (ride == null || !ride.containsKey("passenger")) {
                return Reply.fail("Your ride has expired. Please start again.", "limo.ride.unknown");
            }
            JSONObject card = selectedCard(call.account());
            if (tripsLeft(call.account()) == 0 || card == null || !call.text("equityId").equals("LIMO-" + card.getString("id"))) {
                return Reply.fail("This complimentary trip is not available.", "limo.equity.unavailable");
            }
            if (!ride.getString("upgradePrice").isEmpty()) {
                return Reply.fail("An upgraded car is paid by card.", "limo.equity.upgrade");
            }
            usedTrips.merge(ride.getString("userId"), 1, Integer::sum);
            return Reply.ok(obj("orderNo", book(ride, "Complimentary trip", "0.00")));
        });
        // bookings paid by card: the payment password, then the billing stand-in refuses unless the ride was set paid
        s.routeSignedIn("visa/latam/new-limo/ingenico/bookingWithCashOnly", call -> cardBooking(call, false));
        s.routeSignedIn("visa/latam/new-limo/ingenico/bookingWithEquityAndCash", call -> cardBooking(call, true));

        // GeteOrderDetailsEntity{data{...}}: the member's own order
        s.routeSignedIn("visa/latam/new-limo/order/detail", call -> {
            JSONObject order = order(call);
            if (order == null) {
                return Reply.fail("The order was not found.", "limo.order.not-found");
            }
            JSONObject ride = order.getJSONObject("ride");
            JSONObject car = ride.getJSONObject("car");
            return Reply.bare(obj("code", "", "data", obj(
                    "status", order.getString("status"),
                    "payType", order.getString("payType"),
                    "paidNote", "Order " + order.getString("orderNo"),
                    "currency", transport().getString("currency"),
                    "carPic", "",
                    "carType", obj("label", "Car", "value", car.getString("name")),
                    "cancellable", cancellable(order),
                    "noDriverNote", "Confirmed".equals(order.getString("status")) ? "Your driver's details are sent 24 hours before pick-up." : "",
                    "driver", null,
                    "passengerDetailTitle", "Passenger",
                    "passengerDetail", passengerRows(ride),
                    "payDetail", JSONArray.of(obj("label", "Total paid", "value", order.getString("paid"))),
                    "transferDetailOne", transferRows(ride),
                    "transferDetailTwo", JSONArray.of(obj("label", "Flight", "value", ride.getString("flightNo"))),
                    "notes", ride.getJSONObject("passenger").getString("note"))));
        });
        // cancels the member's order while pick-up is far enough away; a used trip comes back
        s.routeSignedIn("visa/latam/new-limo/cancel", call -> {
            JSONObject order = order(call);
            if (order == null) {
                return Reply.fail("The order was not found.", "limo.order.not-found");
            }
            if (!cancellable(order)) {
                return Reply.fail("This ride can no longer be cancelled.", "limo.order.not-cancellable");
            }
            order.put("status", "Cancelled");
            if ("Complimentary trip".equals(order.getString("payType"))) {
                usedTrips.merge(order.getString("userId"), -1, Integer::sum);
            }
            return Reply.ok(obj("orderNo", order.getString("orderNo")));
        });
        // the old transport screens, on the same rides (by uuid) and orders: the car, the passenger, the ride's
        // summary, the driver (none found yet), the cancel
        s.routeSignedIn("app/latam/limo/carType/continue", call -> {
            JSONObject ride = ride(call);
            JSONObject car = car(call.text("carId"));
            if (ride == null || car == null) {
                return Reply.fail("Your ride has expired. Please start again.", "limo.ride.unknown");
            }
            ride.put("car", car);
            ride.put("price", fare(car, ride));
            return Reply.ok(null);
        });
        s.routeSignedIn("visa/latam/limo/save/details", call -> {
            JSONObject ride = ride(call);
            if (ride == null) {
                return Reply.fail("Your ride has expired. Please start again.", "limo.ride.unknown");
            }
            ride.put("passenger", obj("firstName", call.text("fullName"), "lastName", "", "email", call.text("email"),
                    "mobile", call.text("mobile"), "countryCode", call.text("exCode"), "note", call.text("notes")));
            ride.put("flightNo", call.text("flightNo"));
            return Reply.bare(obj("emailNote", "", "phoneNote", ""));
        });
        s.routeSignedIn("latam/limo/booking/detail", call -> {
            JSONObject ride = ride(call);
            if (ride == null || !ride.containsKey("car")) {
                return Reply.fail("Your ride has expired. Please start again.", "limo.ride.unknown");
            }
            return Reply.bare(obj("termsUrl", "", "locationDetail", transferRows(ride),
                    "orderDetail", JSONArray.of(obj("label", "Car", "value", ride.getJSONObject("car").getString("name"))),
                    "costDetail", JSONArray.of(obj("label", "Total", "value", transport().getString("currency") + " " + money(ride.getDoubleValue("price")))),
                    "leftDetail", new JSONArray()));
        });
        s.routeSignedIn("latam/limo/getDriverInfo", call -> order(call) == null
                ? Reply.fail("The order was not found.", "limo.order.not-found")
                : Reply.bare(obj("waiting", true, "driverNote", "We are looking for a driver.")));
        // the old ride booking, on the same rides and complimentary trips: the trips left open a ride (its uuid, none
        // when no trip is left); the distance check measures it; the cars (the seed's) for its time; the confirm
        // books it with a trip (a confirm of a ride already booked answers its order)
        s.routeSignedIn("latam/limo/getAvailablePoints", call -> {
            JSONObject reply = (JSONObject) s.answer("visa/latam/new-limo/getAvailablePoints", call);
            if (tripsLeft(call.account()) == 0) {
                return reply.fluentPut("availablePointsTips", "You have no complimentary trips left.");
            }
            String uuid = UUID.randomUUID().toString();
            rides.put(uuid, obj("uuid", uuid, "userId", call.account().getString("realUserId")));
            return reply.fluentPut("uuid", uuid);
        });
        s.routeSignedIn("latam/limo/checkDistance", call -> {
            JSONObject ride = ride(call);
            if (ride == null) {
                return Reply.fail("Your ride has expired. Please start again.", "limo.ride.unknown");
            }
            JSONObject reply = (JSONObject) s.answer("visa/latam/new-limo/checkDistance", call);
            if (!"11".equals(reply.getString("state"))) {
                return reply;
            }
            JSONObject measured = rides.remove(reply.getJSONObject("data").getString("uuid"));
            rides.put(ride.getString("uuid"), measured.fluentPut("uuid", ride.getString("uuid")));
            return Reply.bare(reply.getJSONObject("data").fluentPut("uuid", ride.getString("uuid")));
        });
        s.routeSignedIn("latam/limo/getCarTypes", call -> {
            JSONObject ride = ride(call);
            if (ride != null && call.text("address").isEmpty()) {
                return carTypesFail("Please enter the drop-off address.", "limo.address.missing", "");
            }
            if (ride == null || !ride.containsKey("distanceKm")) {
                return carTypesFail("Your ride has expired. Please start again.", "limo.ride.unknown", "");
            }
            long at = System.currentTimeMillis();
            if (!call.text("serviceTime").isEmpty()) {
                at = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(call.text("serviceTime")).getTime();
                int hours = transport().getIntValue("minAdvanceHours");
                if (at < System.currentTimeMillis() + hours * 3_600_000L) {
                    String note = "Rides must be booked at least " + hours + " hours before pick-up.";
                    return carTypesFail(note, "limo.time.early", note);
                }
            }
            ride.put("from", call.text("name"));
            ride.put("to", call.text("address"));
            ride.put("serviceAt", at);
            ride.put("serviceTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(at));
            ride.put("reserved", !call.text("serviceTime").isEmpty());
            JSONArray list = new JSONArray();
            for (Object o : transport().getJSONArray("cars")) {
                JSONObject c = (JSONObject) o;
                list.add(obj("carId", c.getString("productId"), "car_type", c.getString("name"), "description", c.getString("remark"),
                        "passengers", c.getString("maxPassenger"), "iconSelected", ""));
            }
            return Reply.bare(obj("carList", list));
        });
        s.routeSignedIn("latam/limo/booking/confirm", call -> {
            for (JSONObject order : orders.values()) {
                if (call.text("uuid").equals(order.getJSONObject("ride").getString("uuid")) && order(call, order.getString("orderNo")) != null) {
                    return Reply.bare(obj("uuid", call.text("uuid"), "orderNo", order.getString("orderNo"), "interval", 15000,
                            "isReserved", order.getJSONObject("ride").getBooleanValue("reserved") ? "1" : "0", "addCard", false));
                }
            }
            JSONObject ride = ride(call);
            if (ride == null || !ride.containsKey("passenger")) {
                return Reply.fail("Your ride has expired. Please start again.", "limo.ride.unknown");
            }
            if (tripsLeft(call.account()) == 0) {
                return Reply.fail("You have no complimentary trips left.", "limo.equity.unavailable");
            }
            usedTrips.merge(ride.getString("userId"), 1, Integer::sum);
            return Reply.bare(obj("uuid", ride.getString("uuid"), "orderNo", book(ride, "Complimentary trip", "0.00"), "interval", 15000,
                    "isReserved", ride.getBooleanValue("reserved") ? "1" : "0", "addCard", false));
        });
        // the old ride-code screens: the guide and the member's ride codes (seed transport.cabify)
        s.route("visa/latam/redeem/getCabifyRedeemDescription", call -> Reply.ok(transport().getJSONObject("cabify").getJSONObject("guide")));
        s.routeSignedIn("visa/latam/redeem/getRedeemCode", call -> Reply.ok(obj("header", obj("title", "Your ride codes"),
                "list", transport().getJSONObject("cabify").getJSONArray("codes"))));
        for (String path : new String[]{"latam/limo/cancel/order", "latam/limo/cancel/find/driver", "client/latam/limo/cancel/order"}) {
            s.routeSignedIn(path, call -> {
                JSONObject reply = (JSONObject) s.answer("visa/latam/new-limo/cancel", call);
                return "11".equals(reply.getString("state")) ? reply.fluentPut("cancel_success_note", "Your ride has been cancelled.") : reply;
            });
        }
    }

    private Object cardBooking(Call call, boolean withEquity) {
        JSONObject ride = ride(call);
        if (ride == null || !ride.containsKey("passenger")) {
            return Reply.fail("Your ride has expired. Please start again.", "limo.ride.unknown");
        }
        // the payment password first, asked for (needPwd) and checked as on the other payment paths
        JSONObject refused = PaymentPaths.of(s).passwordRefusal(call, "pay_password");
        if (refused != null) {
            return refused;
        }
        // billed under the ride's uuid, which the app holds
        if (!s.isPaid(ride.getString("uuid"))) {
            return s.paymentReply(ride.getString("uuid"), null);
        }
        String paid = withEquity ? emptyToZero(ride.getString("upgradePrice")) : money(ride.getDoubleValue("price"));
        if (withEquity) {
            usedTrips.merge(ride.getString("userId"), 1, Integer::sum);
        }
        return Reply.ok(obj("orderNo", book(ride, withEquity ? "Complimentary trip and card" : "Card", paid)));
    }

    private String book(JSONObject ride, String payType, String paid) {
        String orderNo = "LM" + orderSeq.incrementAndGet();
        orders.put(orderNo, obj("orderNo", orderNo, "userId", ride.getString("userId"), "status", "Confirmed",
                "payType", payType, "paid", paid, "ride", ride));
        rides.remove(ride.getString("uuid"));
        return orderNo;
    }

    private boolean cancellable(JSONObject order) {
        long until = order.getJSONObject("ride").getLongValue("serviceAt") - transport().getIntValue("minCancelHours") * 3_600_000L;
        return "Confirmed".equals(order.getString("status")) && System.currentTimeMillis() < until;
    }

    private JSONObject order(Call call) {
        return order(call, call.text("orderNo"));
    }

    /** The caller's own order of that number, or null. */
    private JSONObject order(Call call, String orderNo) {
        JSONObject order = orders.get(orderNo);
        return order != null && order.getString("userId").equals(call.account().getString("realUserId")) ? order : null;
    }

    /** The caller's own ride being built, by its uuid. */
    private JSONObject ride(Call call) {
        JSONObject ride = rides.get(call.text("uuid"));
        return ride != null && ride.getString("userId").equals(call.account().getString("realUserId")) ? ride : null;
    }

    private static JSONArray transferRows(JSONObject ride) {
        return JSONArray.of(
                obj("label", "Pick-up", "value", ride.getString("from")),
                obj("label", "Drop-off", "value", ride.getString("to")),
                obj("label", "Date and time", "value", ride.getString("serviceTime")),
                obj("label", "Distance", "value", String.format(Locale.US, "%.1f km", ride.getDoubleValue("distanceKm"))));
    }

    private static JSONArray passengerRows(JSONObject ride) {
        JSONObject p = ride.getJSONObject("passenger");
        // a count with its word, one in the singular, as the app writes its counts ("%@ passenger" / "%@ passengers")
        int people = ride.getIntValue("adults") + ride.getIntValue("children");
        int bags = ride.getIntValue("luggage");
        return JSONArray.of(
                obj("label", "Name", "value", p.getString("firstName") + " " + p.getString("lastName")),
                obj("label", "Email", "value", p.getString("email")),
                obj("label", "Mobile", "value", p.getString("countryCode") + " " + p.getString("mobile")),
                obj("label", "Passengers", "value", people + (people == 1 ? " passenger (" : " passengers (")
                        + bags + (bags == 1 ? " bag)" : " bags)")));
    }

    /**
     * A refused car-type request of the old ride booking, in the form its failure handler reads: it
     * is handed the errorCode and parses it as the car-type answer, whose cabifyNote it shows under
     * the form (an empty one: the note in a dialog). So the errorCode here is that answer's JSON,
     * with the code in it.
     */
    private static Object carTypesFail(String note, String code, String cabifyNote) {
        return Reply.fail(note, obj("code", code, "cabifyNote", cabifyNote).toJSONString());
    }

    private static Object carFail(String code, String note) {
        JSONObject o = Reply.fail(note, code);
        o.put("code", code);
        return o;
    }

    private double fare(JSONObject car, JSONObject ride) {
        return car.getDoubleValue("baseFare") + car.getDoubleValue("perKm") * ride.getDoubleValue("distanceKm");
    }

    private static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    private static String emptyToZero(String v) {
        return v == null || v.isEmpty() ? "0.00" : v;
    }

    private static int intOf(String v) {
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private JSONObject car(String productId) {
        JSONArray cars = transport().getJSONArray("cars");
        for (int i = 0; i < cars.size(); i++) {
            if (cars.getJSONObject(i).getString("productId").equals(productId)) {
                return cars.getJSONObject(i);
            }
        }
        return null;
    }

    private JSONObject place(String placeId) {
        JSONArray places = transport().getJSONArray("places");
        for (int i = 0; i < places.size(); i++) {
            if (places.getJSONObject(i).getString("placeId").equals(placeId)) {
                return places.getJSONObject(i);
            }
        }
        return null;
    }

    /** The seed's places whose name or address holds the text (none for no text), in the country given (any when empty). */
    private List<JSONObject> places(String text, String iso2) {
        String input = text.toLowerCase(Locale.ROOT);
        List<JSONObject> found = new ArrayList<>();
        JSONArray places = transport().getJSONArray("places");
        for (int i = 0; i < places.size() && !input.isEmpty(); i++) {
            JSONObject p = places.getJSONObject(i);
            boolean inCountry = iso2.isEmpty() || iso2.equalsIgnoreCase(p.getString("iso2"));
            if (inCountry && (p.getString("name") + " " + p.getString("address")).toLowerCase(Locale.ROOT).contains(input)) {
                found.add(p);
            }
        }
        return found;
    }

    private static JSONObject placeReply(JSONObject p) {
        return obj("placeId", p.getString("placeId"), "primaryText", p.getString("name"), "fullText", p.getString("address"),
                "name", p.getString("name"), "address", p.getString("address"),
                "latLng", obj("lat", p.getString("lat"), "lng", p.getString("lng")));
    }

    private JSONObject district(String airportCode, String name) {
        JSONArray all = transport().getJSONArray("districts");
        for (int i = 0; i < all.size(); i++) {
            JSONObject d = all.getJSONObject(i);
            if (d.getString("airportCode").equalsIgnoreCase(airportCode) && d.getString("name").equalsIgnoreCase(name)) {
                return d;
            }
        }
        return null;
    }

    /** The limousine airport at these coordinates (as the app sends them back), or null. */
    private JSONObject airportAt(String lat, String lng) {
        JSONArray airports = s.seedList("airports");
        for (int i = 0; i < airports.size(); i++) {
            JSONObject a = airports.getJSONObject(i);
            try {
                if (km(a.getDoubleValue("latitude"), a.getDoubleValue("longitude"), Double.parseDouble(lat), Double.parseDouble(lng)) < 1
                        && hasLimo(a)) {
                    return a;
                }
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    private JSONObject airportById(String id) {
        JSONArray airports = s.seedList("airports");
        for (int i = 0; i < airports.size(); i++) {
            JSONObject a = airports.getJSONObject(i);
            if (a.getString("id").equals(id) && hasLimo(a)) {
                return a;
            }
        }
        return null;
    }

    private static boolean hasLimo(JSONObject airport) {
        JSONArray services = airport.getJSONArray("services");
        return services != null && services.contains("limo");
    }

    /** Great-circle distance in km. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private JSONObject transport() {
        return s.seed.getJSONObject("transport");
    }

    /** The account's selected card, else its first, else null. */
    static JSONObject selectedCard(JSONObject account) {
        JSONArray cards = account == null ? null : account.getJSONArray("cards");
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

    /** The seed's complimentary trips of the member, less those used by kept orders. */
    int tripsLeft(JSONObject account) {
        String userId = account.getString("realUserId");
        int granted = transport().getJSONObject("limoTrips").getIntValue(userId);
        return Math.max(0, granted - usedTrips.getOrDefault(userId, 0));
    }
}
