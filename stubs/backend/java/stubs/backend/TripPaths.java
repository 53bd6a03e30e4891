package stubs.backend;

import static stubs.backend.BackendServer.obj;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The paths of the trips tab and the purchase history: the filter types, the trips of one status
 * narrowed by a filter type, and the order list. The trips are the member's bookings as the booking
 * and transport paths keep them (the seed's and those made since), upcoming, past or cancelled by
 * their state and service time; the history is the visit orders of the payment paths, the seed's
 * {@code accountTab.orders} (by account email) and the rides. The filter types are the seed's
 * {@code accountTab.tripFilters}.
 */
final class TripPaths {
    private static final DateTimeFormatter SLOT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    /** The trip titles of the airport services' order types. */
    private static final Map<String, String> AS_TITLES = Map.of("97", "Fast pass", "98", "Dining", "99", "Lounge access", "100", "Parking");
    /** How the history and the old order screens word a trip's status. */
    private static final Map<String, String> STATUS_WORDS = Map.of("upcoming", "Upcoming", "past", "Completed", "cancelled", "Cancelled");

    private TripPaths() {
    }

    static void register(BackendServer s) {
        // EmptyReq → BRE{list: [TripsFilterEntity{filterType, filterName, sort}]} (the repository reads list)
        s.routeSignedIn("visa/latam/trips/order/getTripsFilterList", call -> {
            JSONArray out = new JSONArray();
            for (Object f : accountTabList(s, "tripFilters")) {
                JSONObject filter = (JSONObject) f;
                out.add(obj("filterType", filter.get("filterType"), "filterName", filter.get("filterName"),
                        "sort", filter.get("sort")));
            }
            return Reply.bare(obj("list", out));
        });
        // TripReq{status, pageSize, pageIndex, filterType} → BRE<List<TripEntity>>
        s.routeSignedIn("visa/latam/trips/order/list/v3", call -> Reply.ok(trips(s, call.account(),
                call.text("status"), call.text("filterType"), call.text("pageIndex"), call.text("pageSize"))));
        // → bare HistoryOrderEntity{list[{orderNo, orderType, title, provider, status, orderDetails[{label, value}]}]}
        s.routeSignedIn("visa/latam/order/list", call -> Reply.bare(obj("list", history(s, call.account()))));
        // the old order screens: an order of the history by orderNo; the lounge one under "order" with its name
        s.routeSignedIn("app/latam/order/detail", call -> oldOrder(s, call, true));
        s.routeSignedIn("app/latam/order/limoDetail", call -> oldOrder(s, call, false));
        s.routeSignedIn("client/latam/order/limoDetail", call -> oldOrder(s, call, false));
        // the old order screens' cancels, and the use of an upcoming lounge visit: the member's card for its reception
        for (String path : new String[]{"app/latam/order/cancel", "app/asia/order/cancel", "visa/latam/order/cancel"}) {
            s.routeSignedIn(path, call -> cancelOld(s, call));
        }
        s.routeSignedIn("app/latam/loungeOrder/use", call -> {
            JSONObject detail = oldDetail(s, call);
            return detail == null ? Reply.fail("We could not find this order.", "order.not.exist")
                    : !detail.getBooleanValue("use") ? Reply.fail("This visit can no longer be used.", "order.used")
                    : Reply.bare(obj("cardInfo", TransportPaths.selectedCard(call.account()), "loungeName", detail.getString("loungeName"),
                    "airportName", detail.getString("airportName")));
        });
        // the old feedback on a ride or a meet-and-greet order: content + score (1-5) + orderNo of one of those orders;
        // kept in State#feedback
        for (String path : new String[]{"visa/asia/limousine/commentDriver", "visa/latam/vvip/commentVvip"}) {
            s.routeSignedIn(path, call -> {
                JSONObject order = oldOrder(s, call, false);
                int score = call.text("score").matches("[1-5]") ? Integer.parseInt(call.text("score")) : 0;
                if (!"11".equals(order.getString("state"))) return order;
                if (score == 0 || call.text("content").isEmpty()) return Reply.fail("Please rate the ride and write a comment.", "api_field_empty_error_code");
                s.state.feedback.add(obj("orderNo", call.text("orderNo"), "score", score, "content", call.text("content")));
                return Reply.ok(null);
            });
        }
    }

    /** The old order screens' answer: the order's detail, the lounge one under "order". */
    private static JSONObject oldOrder(BackendServer s, Call call, boolean lounge) {
        JSONObject detail = oldDetail(s, call);
        return detail == null ? Reply.fail("We could not find this order.", "order.not.exist")
                : Reply.bare(lounge ? obj("order", detail) : detail);
    }

    /**
     * A trip of the member (an upcoming one can be cancelled, and an upcoming lounge visit used, a completed one
     * takes feedback), or else an order of the history, by orderNo; null if the member has none of that number.
     */
    static JSONObject oldDetail(BackendServer s, Call call) {
        for (JSONObject trip : tripRows(s, call.account())) {
            if (trip.getString("orderNo").equals(call.text("orderNo"))) {
                String status = STATUS_WORDS.get(trip.getString("status"));
                boolean upcoming = "upcoming".equals(trip.getString("status"));
                return obj("name", trip.getString("orderTitle"), "title", trip.getString("subTitle"), "status", status,
                        "allowCancel", upcoming, "cancel", upcoming, "allowFeedback", "Completed".equals(status),
                        "use", upcoming && ("27".equals(trip.getString("orderType")) || "99".equals(trip.getString("orderType"))),
                        "loungeName", trip.getString("subTitle"), "airportName", trip.getString("airportName"), "orderDetails", JSONArray.of(
                                obj("label", "From", "value", trip.getString("airportName")),
                                obj("label", "Date", "value", trip.getString("serviceDateTime"))));
            }
        }
        for (Object o : history(s, call.account())) {
            JSONObject order = (JSONObject) o;
            if (order.getString("orderNo").equals(call.text("orderNo"))) {
                return obj("name", order.getString("title"), "title", order.getString("status"),
                        "status", order.getString("status"), "orderDetails", order.getJSONArray("orderDetails"),
                        "allowFeedback", "Completed".equals(order.getString("status")));
            }
        }
        return null;
    }

    /** The old screens' cancel: the live cancel of whichever kind the order is; another order of the member's can't be cancelled. */
    private static Object cancelOld(BackendServer s, Call call) throws Exception {
        for (String path : new String[]{"visa/latam/booking/lounge/cancel", "visa/latam/new-limo/cancel", "visa/fastTrack/order/cancel",
                "visa/latam/argentina/lounge/prebooking/orderCancel"}) {
            JSONObject reply = (JSONObject) s.answer(path, call);
            if ("11".equals(reply.getString("state"))) {
                return reply.fluentPut("note", "Your booking has been cancelled.");
            }
            if (!String.valueOf(reply.getString("errorCode")).matches("error\\.order\\.not\\.found|limo\\.order\\.not-found")) {
                return reply;
            }
        }
        return oldDetail(s, call) == null ? Reply.fail("We could not find this order.", "order.not.exist")
                : Reply.fail("This order can no longer be cancelled.", "order.cancel.not.allowed");
    }

    /** The account's trips of the status ("" for every status), of the filter type's order types, one page. */
    static JSONArray trips(BackendServer s, JSONObject account, String status, String filterType, String pageIndex,
                           String pageSize) {
        JSONArray types = null;
        for (Object f : accountTabList(s, "tripFilters")) {
            JSONObject filter = (JSONObject) f;
            if (String.valueOf(filter.get("filterType")).equals(filterType)) {
                types = filter.getJSONArray("orderTypes");
            }
        }
        JSONArray matching = new JSONArray();
        for (JSONObject trip : tripRows(s, account)) {
            boolean statusOk = status.isEmpty() || status.toLowerCase(Locale.ROOT).equals(trip.getString("status"));
            boolean typeOk = types == null || types.isEmpty() || types.contains(trip.getString("orderType"));
            if (statusOk && typeOk) {
                matching.add(trip);
            }
        }
        int size = number(pageSize, 30);
        int from = (number(pageIndex, 1) - 1) * size;
        JSONArray page = new JSONArray();
        for (int i = Math.max(from, 0); i < matching.size() && i < from + size; i++) {
            page.add(matching.get(i));
        }
        return page;
    }

    /**
     * The member's bookings as trip rows (TripEntity), by service time: lounge pre-bookings (27), fast track (15),
     * rides (3) and the airport services that were paid (97 fast pass, 98 dining, 99 lounge, 100 parking).
     */
    static List<JSONObject> tripRows(BackendServer s, JSONObject account) {
        String user = account.getString("realUserId");
        BookingPaths booking = BookingPaths.of(s);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject o : booking.loungeOrders.values()) {
            if (user.equals(o.getString("realUserId"))) {
                rows.add(trip(o.getString("orderNo"), "27", "Lounge prebooking", o.getString("loungeName"), o.getString("airport"),
                        o.getString("terminal"), o.getString("iataCode"), o.getString("serviceDate") + " " + o.getString("serviceTime"),
                        "3".equals(o.getString("orderStatus"))));
            }
        }
        for (JSONObject o : booking.ftOrdersOf(user)) {
            rows.add(trip(o.getString("orderNo"), "15", "Fast track", o.getString("directions"), o.getString("airport"),
                    o.getString("terminal"), null, o.getString("serviceDate") + " " + o.getString("serviceTime"),
                    o.getIntValue("orderStatus") == 3).fluentPut("departureType", o.getString("departureType")));
        }
        for (JSONObject o : booking.asOrders.values()) {
            if (user.equals(o.getString("realUserId")) && !"0".equals(o.getString("status"))) {
                JSONObject place = o.getJSONObject("businessInfo");
                rows.add(trip(o.getString("orderNo"), o.getString("orderType"), AS_TITLES.get(o.getString("orderType")),
                        place.getString("name"), place.getString("airportName"), place.getString("terminal"), place.getString("iataCode"),
                        o.getString("serviceTime"), "3".equals(o.getString("status"))));
            }
        }
        for (JSONObject o : TransportPaths.of(s).orders.values()) {
            JSONObject ride = o.getJSONObject("ride");
            JSONObject airport = ride.getJSONObject("airport");
            if (user.equals(o.getString("userId"))) {
                rows.add(trip(o.getString("orderNo"), "3", "Airport transfer", ride.getJSONObject("car").getString("name"),
                        airport == null ? ride.getString("from") : airport.getString("name"), null,
                        airport == null ? null : airport.getString("iataCode"), ride.getString("serviceTime"),
                        "Cancelled".equals(o.getString("status"))).fluentPut("upAddress", ride.getString("from"))
                        .fluentPut("downAddress", ride.getString("to")));
            }
        }
        rows.sort(Comparator.comparing(r -> r.getString("serviceDateTime")));
        return rows;
    }

    /** A trip row: cancelled, else past once its service time ("yyyy-MM-dd HH:mm") has come, else upcoming. */
    private static JSONObject trip(String orderNo, String orderType, String title, String subTitle, String airport,
                                   String terminal, String iataCode, String at, boolean cancelled) {
        String status = cancelled ? "cancelled" : at.compareTo(LocalDateTime.now().format(SLOT)) < 0 ? "past" : "upcoming";
        return obj("orderNo", orderNo, "orderType", orderType, "orderTitle", title, "subTitle", subTitle, "status", status,
                "orderStatus", cancelled ? 3 : "past".equals(status) ? 2 : 0, "airportName", airport, "terminal", terminal,
                "iataCode", iataCode, "serviceDate", at.substring(0, 10), "serviceDateTime", at, "serviceTime", at.substring(11),
                "departureType", null, "viewable", "upcoming".equals(status), "showNew", false, "imageUrl", null, "logoUrl", null,
                "upAddress", null, "downAddress", null, "parkArea", null, "entryDate", null, "exitDate", null);
    }

    /**
     * The member's purchase history (HistoryOrderEntity.ListBean): the visit orders of the payment paths (2 visits
     * added to the membership, 1 lounge visits bought), the seed's other orders, and the rides.
     */
    static JSONArray history(BackendServer s, JSONObject account) {
        JSONArray out = new JSONArray();
        for (JSONObject o : PaymentPaths.of(s).orders.values()) {
            if (account.getString("realUserId").equals(o.getString("userId"))) {
                boolean visits = "2".equals(o.getString("orderType"));
                JSONObject lounge = visits ? null : DetailsPaths.find(s, "lounges", "code", o.getString("loungeCode"));
                JSONArray details = JSONArray.of(obj("label", "Visits", "value", o.getString("point")),
                        obj("label", "Total", "value", o.getString("symbol") + " " + o.getString("amount")));
                if (lounge != null) {
                    details.add(0, obj("label", "Lounge", "value", lounge.getString("name")));
                }
                out.add(obj("orderNo", o.getString("orderNo"), "orderType", o.getString("orderType"),
                        "title", visits ? "Membership visits" : "Lounge visit", "provider", visits ? "VISA" : "LOUNGE",
                        "status", "paid".equals(o.getString("status")) ? "Paid" : "Awaiting payment", "orderDetails", details));
            }
        }
        out.addAll(byAccount(s, "orders", account));
        for (JSONObject trip : tripRows(s, account)) {
            if ("3".equals(trip.getString("orderType"))) {
                out.add(obj("orderNo", trip.getString("orderNo"), "orderType", "3", "title", trip.getString("orderTitle"),
                        "provider", "GET_E", "status", STATUS_WORDS.get(trip.getString("status")), "orderDetails", JSONArray.of(
                                obj("label", "From", "value", trip.getString("upAddress")),
                                obj("label", "Date", "value", trip.getString("serviceDateTime")))));
            }
        }
        return out;
    }

    /** The seed's accountTab list of the account (by email), a copy. */
    static JSONArray byAccount(BackendServer s, String key, JSONObject account) {
        JSONObject map = s.seed.getJSONObject("accountTab").getJSONObject(key);
        JSONArray list = map == null ? null : map.getJSONArray(account.getString("email"));
        return list == null ? new JSONArray() : JSONArray.parseArray(list.toJSONString());
    }

    static JSONArray accountTabList(BackendServer s, String key) {
        JSONArray list = s.seed.getJSONObject("accountTab").getJSONArray(key);
        return list == null ? new JSONArray() : list;
    }

    private static int number(String text, int fallback) {
        try {
            return text.isEmpty() ? fallback : Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
