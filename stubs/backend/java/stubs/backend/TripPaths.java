package stubs.backend;

import static stubs.backend.BackendServer.obj;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.util.Locale;

/**
 * The paths of the trips tab and the purchase history (api.md §5.1 #4, #20; §5.2 "Trips & orders"):
 * the filter types, the trips of one status narrowed by a filter type, and the order list. The
 * data is the seed's {@code p7.trips}, {@code p7.tripFilters} and {@code p7.orders}, by account
 * email.
 */
final class TripPaths {
    private TripPaths() {
    }

    static void register(BackendServer s) {
        // EmptyReq → BRE{list: [TripsFilterEntity{filterType, filterName, sort}]} (the repository reads list)
        s.routeSignedIn("visa/latam/trips/order/getTripsFilterList", call -> {
            JSONArray out = new JSONArray();
            for (Object f : p7List(s, "tripFilters")) {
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
        s.routeSignedIn("visa/latam/order/list", call -> Reply.bare(obj("list", byAccount(s, "orders", call.account()))));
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
        // the old feedback on a ride or a meet-and-greet order: content + score (1-5) + orderNo of one of those orders
        for (String path : new String[]{"visa/asia/limousine/commentDriver", "visa/latam/vvip/commentVvip"}) {
            s.routeSignedIn(path, call -> {
                JSONObject order = oldOrder(s, call, false);
                int score = call.text("score").matches("[1-5]") ? Integer.parseInt(call.text("score")) : 0;
                return !"11".equals(order.getString("state")) ? order
                        : score == 0 || call.text("content").isEmpty() ? Reply.fail("Please rate the ride and write a comment.", "api_field_empty_error_code")
                        : Reply.ok(null);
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
     * An order of the member's history (a completed one takes feedback), or else a trip (an upcoming one can be
     * cancelled, and an upcoming lounge visit used), by orderNo; null if the member has none of that number.
     */
    static JSONObject oldDetail(BackendServer s, Call call) {
        JSONObject detail = null;
        for (Object o : byAccount(s, "orders", call.account())) {
            JSONObject order = (JSONObject) o;
            if (order.getString("orderNo").equals(call.text("orderNo"))) {
                detail = obj("name", order.getString("title"), "title", order.getString("status"),
                        "status", order.getString("status"), "orderDetails", order.getJSONArray("orderDetails"),
                        "allowFeedback", "Completed".equals(order.getString("status")));
            }
        }
        for (Object o : byAccount(s, "trips", call.account())) {
            JSONObject trip = (JSONObject) o;
            if (detail == null && trip.getString("orderNo").equals(call.text("orderNo"))) {
                String status = trip.getString("status");
                detail = obj("name", trip.getString("orderTitle"), "title", trip.getString("subTitle"),
                        "status", status.substring(0, 1).toUpperCase(Locale.ROOT) + status.substring(1),
                        "allowCancel", "upcoming".equals(status), "cancel", "upcoming".equals(status),
                        "use", "upcoming".equals(status) && ("27".equals(trip.getString("orderType")) || "99".equals(trip.getString("orderType"))),
                        "loungeName", trip.getString("subTitle"), "airportName", trip.getString("airportName"), "orderDetails", JSONArray.of(
                                obj("label", "From", "value", trip.getString("airportName")),
                                obj("label", "Date", "value", trip.getString("serviceDate") + " " + trip.getString("serviceTime"))));
            }
        }
        return detail;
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
        for (Object f : p7List(s, "tripFilters")) {
            JSONObject filter = (JSONObject) f;
            if (String.valueOf(filter.get("filterType")).equals(filterType)) {
                types = filter.getJSONArray("orderTypes");
            }
        }
        JSONArray matching = new JSONArray();
        for (Object t : byAccount(s, "trips", account)) {
            JSONObject trip = (JSONObject) t;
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

    /** The seed's p7 list of the account (by email), a copy. */
    static JSONArray byAccount(BackendServer s, String key, JSONObject account) {
        JSONObject map = s.seed.getJSONObject("p7").getJSONObject(key);
        JSONArray list = map == null ? null : map.getJSONArray(account.getString("email"));
        return list == null ? new JSONArray() : JSONArray.parseArray(list.toJSONString());
    }

    static JSONArray p7List(BackendServer s, String key) {
        JSONArray list = s.seed.getJSONObject("p7").getJSONArray(key);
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
