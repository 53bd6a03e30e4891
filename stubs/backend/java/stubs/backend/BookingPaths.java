package stubs.backend;

import static stubs.backend.BackendServer.obj;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The booking paths: lounge pre-booking (price, dates, times, validation, reserving a
 * slot, review, entitlements, price breakdown, confirmation, detail and cancel). Data from the
 * seed's "booking" key; what the calls make (held slots, orders) is kept here.
 */
public final class BookingPaths {
    private static final Map<BackendServer, BookingPaths> BY_SERVER = new ConcurrentHashMap<>();
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter SLOT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    /** A slot held by reserveSpace, by booking token: lounge code, "yyyy-MM-dd HH:mm", passengers. */
    static final class Hold {
        final String loungeCode;
        final String slot;
        final int passengers;
        final String realUserId;

        Hold(String loungeCode, String slot, int passengers, String realUserId) {
            this.loungeCode = loungeCode;
            this.slot = slot;
            this.passengers = passengers;
            this.realUserId = realUserId;
        }
    }

    private final BackendServer s;
    private final JSONObject seed;
    /** Held slots by booking token (a confirmed order keeps its hold under its order number). */
    final Map<String, Hold> holds = new ConcurrentHashMap<>();
    /** Lounge pre-booking orders by order number (the seed's, then the ones confirmed). */
    final Map<String, JSONObject> loungeOrders = new ConcurrentHashMap<>();
    /** Member visits and vouchers used so far, by realUserId. */
    final Map<String, Integer> visitsUsed = new ConcurrentHashMap<>();
    final Map<String, Integer> vouchersUsed = new ConcurrentHashMap<>();
    private final AtomicLong orderSeq = new AtomicLong(70000);

    private BookingPaths(BackendServer s) {
        this.s = s;
        this.seed = s.seed.getJSONObject("booking");
        for (Object o : seed.getJSONObject("argentina").getJSONArray("orders")) {
            JSONObject order = JSON.parseObject(((JSONObject) o).toJSONString());
            asOrders.put(order.getString("orderNo"), order);
        }
        for (Object o : seed.getJSONArray("ftOrders")) {
            JSONObject order = JSON.parseObject(((JSONObject) o).toJSONString());
            ftOrders.put(order.getString("orderNo"), order);
        }
        for (Object o : seed.getJSONArray("loungeOrders")) {
            JSONObject order = JSON.parseObject(((JSONObject) o).toJSONString());
            loungeOrders.put(order.getString("orderNo"), order);
            holds.put(order.getString("orderNo"), new Hold(order.getString("loungeCode"),
                    order.getString("serviceDate") + " " + order.getString("serviceTime"), order.getIntValue("numOfPassengers"),
                    order.getString("realUserId")));
        }
    }

    static void register(BackendServer s) {
        BookingPaths p = new BookingPaths(s);
        BY_SERVER.put(s, p);
        // lounge pre-booking
        s.routeSignedIn("visa/latam/booking/lounge/unit-priceV2", p::unitPrice);
        s.routeSignedIn("visa/latam/lounge/getPrebookingDate", p::prebookingDates);
        s.routeSignedIn("visa/latam/lounge/getPrebookingTimeV2", p::prebookingTimes);
        s.routeSignedIn("visa/latam/booking/lounge/validationV2", p::validation);
        s.routeSignedIn("visa/latam/booking/lounge/reserveSpace", p::reserveSpace);
        s.routeSignedIn("visa/latam/booking/lounge/infoV2", p::reviewInfo);
        s.routeSignedIn("visa/latam/booking/lounge/card-detail", p::cardDetail);
        s.routeSignedIn("visa/latam/booking/lounge/couponsV2", p::coupons);
        s.routeSignedIn("visa/latam/booking/lounge/pay-detailV2", call -> Reply.ok(p.payDetail(call)));
        s.routeSignedIn("visa/latam/booking/lounge/confirmationV2", p::confirmation);
        s.routeSignedIn("visa/latam/booking/lounge/detailV2", p::loungeOrderDetail);
        s.routeSignedIn("visa/latam/booking/lounge/order", p::cancelLoungeOrder);
        // the old pre-booking screens: the same bookings under their old paths
        s.routeSignedIn("visa/latam/booking/lounge/detail", p::loungeOrderDetail);
        s.routeSignedIn("visa/latam/booking/lounge/cancel", p::cancelLoungeOrder);
        s.routeSignedIn("visa/latam/booking/lounge/unit-price", call -> s.answer("visa/latam/booking/lounge/unit-priceV2", call));
        // the old airport service look-up by code (the old lounge and dining pages, the lounge access row): the
        // same Argentina lounges, fast track lanes and car parks, opening the same booking session
        for (String path : new String[]{"visa/latam/airportService/detail", "visa/latam/airportService/order/detail"}) {
            s.routeSignedIn(path, call -> {
                JSONObject found = null;
                for (String kind : new String[]{"lounges", "fastPass", "parking"}) {
                    found = p.asDetails(call, kind);
                    if (!"error.service.not.found".equals(found.getString("errorCode"))) {
                        break;
                    }
                }
                return found;
            });
        }
        // the old fast track page: a lane's notes on the party (code → FastTrackIntroEntity)
        s.routeSignedIn("visa/latam/fastTrack/order/v2/fast-show-book", call -> {
            JSONObject fast = p.seed.getJSONObject("fastPass");
            for (Object o : fast.getJSONArray("lanes")) {
                if (((JSONObject) o).getString("networkCode").equals(call.text("code"))) {
                    return Reply.ok(obj("passengerNote", fast.getString("passengerNote"),
                            "passengerNumNote", "Up to " + fast.getIntValue("maxPassengers") + " passengers per pass.",
                            "childChargeNote", fast.getString("childChargeNote")));
                }
            }
            return Reply.fail("This fast track lane was not found.", "error.fasttrack.lane");
        });
        // fast track: the membership check of the banner, the lanes of an airport, an instant pass
        s.routeSignedIn("visa/latam/dragoncard/check/status", call -> p.validCard(call) == null
                ? Reply.fail("Your membership has expired.", "22003") : Reply.ok(true));
        s.routeSignedIn("visa/latam/fastTrack/cip/list", p::fastPassLanes);
        s.routeSignedIn("visa/latam/fastTrack/order/v2/fast-order", p::fastPassOrder);
        s.routeSignedIn("visa/fastTrack/order/detail", call -> p.ftOrderReply(call, false));
        s.routeSignedIn("visa/fastTrack/order/cancel", call -> p.ftOrderReply(call, true));
        // fast track booking: the lane, its days and half hours, the time check (it holds the slot
        // for an order token), step 1, the passengers, the payment and its status
        s.routeSignedIn("visa/fastTrack/order/network/detail", p::ftNetworkDetail);
        s.routeSignedIn("visa/fastTrack/order/availableTimeSlots", p::ftDays);
        s.routeSignedIn("visa/fastTrack/order/availableDayTimeSlots", p::ftTimes);
        s.routeSignedIn("visa/fastTrack/order/orderTime/validation", p::ftValidateTime);
        s.routeSignedIn("visa/fastTrack/order/step1/validation", p::ftStep1);
        s.routeSignedIn("visa/fastTrack/order/passenger/info", p::ftPassengers);
        s.routeSignedIn("visa/fastTrack/order/pay", p::ftPay);
        s.routeSignedIn("visa/fastTrack/order/status/query", call -> {
            JSONObject draft = p.ftDrafts.get(call.text("orderToken"));
            return draft == null ? Reply.fail("This booking has expired. Please start again.", "cip.order.expired")
                    : Reply.ok(p.ftOrderInfo(call, draft));
        });
        // airport services (Argentina): fast pass lanes, lounge code, parking, the basic booking info,
        // an order's detail and the lounge order's cancel
        s.routeSignedIn("visa/latam/argentina/fastPass/list", call -> !p.arAirport().getString("airportCode").equals(call.text("airportCode"))
                ? Reply.fail("Fast pass is not offered at this airport.", "error.fastpass.none")
                : Reply.ok(obj("cipList", p.ar().getJSONArray("fastPass"), "notes", p.ar().getJSONArray("fastPassNotes"))));
        s.routeSignedIn("visa/latam/argentina/fastPass/confirmCipCode", call -> p.asDetails(call, "fastPass"));
        s.routeSignedIn("visa/latam/argentina/lounge/prebooking/confirmLoungeCodeV2", call -> p.asDetails(call, "lounges"));
        s.routeSignedIn("visa/latam/argentina/parking/getParkList", call -> !p.arAirport().getString("airportCode").equals(call.text("airportCode"))
                ? Reply.fail("Parking is not offered at this airport.", "error.parking.none")
                : Reply.ok(obj("parkList", p.ar().getJSONArray("parking"), "alertNote", p.ar().getString("parkingAlertNote"))));
        s.routeSignedIn("visa/latam/argentina/parking/confirmParking", call -> p.asDetails(call, "parking"));
        s.routeSignedIn("visa/latam/argentina/getArgentinaBaseInfoV2", p::asBasicInfo);
        s.routeSignedIn("visa/latam/argentina/getArgentinaBaseInfo", p::asBasicInfo);
        s.routeSignedIn("visa/latam/trips/order/detail", p::asOrderDetail);
        // the price of the party: adults and children at the seed's prices
        s.routeSignedIn("visa/latam/argentina/argentinaCommonPriceCalculation", call -> {
            int adults = number(call, "adultCount", 0);
            int children = number(call, "childCount", 0);
            if (adults < 0 || children < 0 || adults + children > p.ar().getIntValue("maxPassengers")) {
                return Reply.fail("At most " + p.ar().getIntValue("maxPassengers") + " passengers per booking.", "error.as.passengers");
            }
            BigDecimal total = new BigDecimal(p.ar().getString("adultPrice")).multiply(BigDecimal.valueOf(adults))
                    .add(new BigDecimal(p.ar().getString("childPrice")).multiply(BigDecimal.valueOf(children)));
            return Reply.ok(obj("totalPrice", total.setScale(2).toPlainString()));
        });
        s.routeSignedIn("visa/latam/argentina/lounge/prebooking/orderCancel", p::asLoungeCancel);
        ArgentinaPaths.register(s, p);
        s.route("files/p5/prebook-terms.html", call -> new BackendServer.Raw(
                "<html><body><h1>Pre-booking terms</h1></body></html>".getBytes(), "text/html; charset=utf-8"));
    }

    /** The booking paths of this server (made by register). */
    public static BookingPaths of(BackendServer s) {
        return BY_SERVER.get(s);
    }

    /** A lounge pre-booking order as kept, or null. */
    public JSONObject loungeOrder(String orderNo) {
        return loungeOrders.get(orderNo);
    }

    /** Holds seats at a slot ("yyyy-MM-dd HH:mm") as reserveSpace does; the booking token, or null when they are not free. */
    public synchronized String hold(String loungeCode, String slot, int passengers, String realUserId) {
        JSONObject lounge = lounge(loungeCode);
        if (lounge == null || !open(lounge, slot) || free(lounge, slot) < passengers) {
            return null;
        }
        String token = UUID.randomUUID().toString();
        holds.put(token, new Hold(lounge.getString("code"), slot, passengers, realUserId));
        return token;
    }

    // ---- fast track ----------------------------------------------------------------------------

    /** The member's first card that is active and not past its valid date, or null. */
    JSONObject validCard(Call call) {
        JSONArray cards = call.account().getJSONArray("cards");
        for (int i = 0; cards != null && i < cards.size(); i++) {
            JSONObject c = cards.getJSONObject(i);
            if ("1".equals(c.getString("status")) && !LocalDate.parse(c.getString("validDate")).isBefore(LocalDate.now())) {
                return c;
            }
        }
        return null;
    }

    private JSONObject fastPassLanes(Call call) {
        JSONObject fast = seed.getJSONObject("fastPass");
        JSONArray lanes = new JSONArray();
        for (Object o : fast.getJSONArray("lanes")) {
            if (((JSONObject) o).getString("airportCode").equals(call.text("airportCode"))) {
                lanes.add(o);
            }
        }
        if (lanes.isEmpty()) {
            return Reply.fail("Fast track is not offered at this airport.", "error.fasttrack.none");
        }
        return Reply.ok(obj("cipList", lanes, "maxPassengers", fast.getIntValue("maxPassengers")));
    }

    /** Fast track orders by order number (the seed's, then the ones paid). */
    final Map<String, JSONObject> ftOrders = new ConcurrentHashMap<>();

    /** The fast track orders of a member (the seed's and the ones paid). */
    public java.util.List<JSONObject> ftOrdersOf(String realUserId) {
        java.util.List<JSONObject> out = new java.util.ArrayList<>();
        for (JSONObject o : ftOrders.values()) {
            if (realUserId.equals(o.getString("realUserId"))) out.add(o);
        }
        return out;
    }

    /** A fast track order as kept, or null. */
    public JSONObject ftOrder(String orderNo) {
        return ftOrders.get(orderNo);
    }

    /** Can still be cancelled: confirmed (1) and more than its cancel hours before the service time. */
    private static boolean ftCancelable(JSONObject order) {
        LocalDateTime at = LocalDateTime.parse(order.getString("serviceDate") + " " + order.getString("serviceTime"), SLOT);
        return order.getIntValue("orderStatus") == 1 && LocalDateTime.now().plusHours(order.getIntValue("cancelHours")).isBefore(at);
    }

    /** The member's order (FTOrderDetailsEntity); with cancel, cancels it first (refused when it can no longer be). */
    private synchronized JSONObject ftOrderReply(Call call, boolean cancel) {
        JSONObject order = ftOrders.get(call.text("orderNo"));
        if (order == null || !order.getString("realUserId").equals(call.account().getString("realUserId"))) {
            return Reply.fail("This booking was not found.", "error.order.not.found");
        }
        if (cancel) {
            if (!ftCancelable(order)) {
                return Reply.fail("This booking can no longer be cancelled.", "error.order.cancel.late");
            }
            order.put("orderStatus", 3);
            order.put("cancelTimestamp", System.currentTimeMillis());
            for (JSONObject d : ftDrafts.values()) {
                if (order.getString("orderNo").equals(d.getString("orderNo"))) {
                    d.put("status", "3");
                }
            }
            if (order.getJSONObject("paymentInfo") != null) {
                visitsUsed.merge(order.getString("realUserId"), -order.getJSONObject("paymentInfo").getIntValue("equityNum"), Integer::sum);
            }
            JSONObject pay = order.getJSONObject("paymentInfo");
            if (pay != null) {
                pay.put("refundAmount", pay.getString("payAmount"));
            }
        }
        order.put("cancelable", ftCancelable(order));
        return Reply.ok(order);
    }

    /** Fast track bookings in progress by order token: cipCode, date, time, passengers, names, flight, status. */
    final Map<String, JSONObject> ftDrafts = new ConcurrentHashMap<>();
    private static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm");

    private JSONObject ftNetwork(String cipCode) {
        for (Object o : seed.getJSONArray("ftNetworks")) {
            if (((JSONObject) o).getString("cipCode").equals(cipCode)) return (JSONObject) o;
        }
        return null;
    }

    private static ZoneId ftZone(JSONObject net) {
        return ZoneId.of(net.getString("timezone").replace("GMT", "UTC"));
    }

    /** Seats taken at a lane's half hour by paid orders and held drafts. */
    private int ftTaken(String cipCode, String date, String time, String exceptToken) {
        int n = 0;
        for (Map.Entry<String, JSONObject> e : ftDrafts.entrySet()) {
            JSONObject d = e.getValue();
            if (!e.getKey().equals(exceptToken) && d.getString("cipCode").equals(cipCode) && d.getString("date").equals(date)
                    && d.getString("time").equals(time) && !"3".equals(d.getString("status"))) {
                n += d.getIntValue("passengers");
            }
        }
        return n;
    }

    /** The half hours of a day (Time: date = start, endDate = end, prebookNum = free seats, status = bookable for the party). */
    private JSONArray ftSlots(JSONObject net, String date, int passengers, String exceptToken) {
        JSONArray slots = new JSONArray();
        java.time.LocalTime t = java.time.LocalTime.parse(net.getString("open"));
        java.time.LocalTime close = java.time.LocalTime.parse(net.getString("close"));
        LocalDateTime earliest = LocalDateTime.now(ftZone(net)).plusHours(net.getJSONObject("prebookingDetails").getIntValue("advanceBookingHour"));
        LocalDate day;
        try {
            day = LocalDate.parse(date);
        } catch (RuntimeException e) {
            return slots;
        }
        while (t.isBefore(close)) {
            java.time.LocalTime end = t.plusMinutes(net.getIntValue("slotMinutes"));
            int free = net.getIntValue("slotCapacity") - ftTaken(net.getString("cipCode"), date, t.format(HM), exceptToken);
            boolean ok = free >= Math.max(1, passengers) && LocalDateTime.of(day, t).isAfter(earliest)
                    && !day.isAfter(LocalDate.now(ftZone(net)).plusDays(net.getIntValue("bookingDays")));
            slots.add(obj("date", t.format(HM), "endDate", end.format(HM), "startTime", t.format(HM), "endTime", end.format(HM),
                    "time", t.format(HM) + " - " + end.format(HM), "prebookNum", Math.max(0, free), "status", ok));
            t = end;
        }
        return slots;
    }

    private static JSONObject listReply(JSONArray list) {
        JSONObject o = Reply.ok(list);
        o.put("list", list);
        return o;
    }

    private JSONObject ftNetworkDetail(Call call) {
        JSONObject net = ftNetwork(call.text("cipCode"));
        if (net == null) {
            return Reply.fail("This fast track lane was not found.", "error.fasttrack.lane");
        }
        JSONObject out = JSON.parseObject(net.toJSONString());
        out.put("cardStatus", validCard(call) == null ? "8" : "1");
        return Reply.ok(out);
    }

    private JSONObject ftDays(Call call) {
        JSONObject net = ftNetwork(call.text("cipCode"));
        if (net == null) {
            return Reply.fail("This fast track lane was not found.", "error.fasttrack.lane");
        }
        JSONArray days = new JSONArray();
        LocalDate today = LocalDate.now(ftZone(net));
        for (int i = 0; i <= net.getIntValue("bookingDays"); i++) {
            String day = today.plusDays(i).toString();
            boolean any = false;
            for (Object slot : ftSlots(net, day, 1, null)) any |= ((JSONObject) slot).getBooleanValue("status");
            days.add(obj("date", day, "status", any));
        }
        return listReply(days);
    }

    private JSONObject ftTimes(Call call) {
        JSONObject net = ftNetwork(call.text("cipCode"));
        if (net == null) {
            return Reply.fail("This fast track lane was not found.", "error.fasttrack.lane");
        }
        return listReply(ftSlots(net, call.text("preBookingDate"), 1, null));
    }

    /**
     * Checks the half hour for the party. Free: holds it under an order token (a given token keeps
     * its own seats) and answers status true. Taken: status false and that day's half hours.
     */
    private synchronized JSONObject ftValidateTime(Call call) {
        JSONObject draft = ftDrafts.get(call.text("orderToken"));
        String cip = draft != null && call.text("cipCode").isEmpty() ? draft.getString("cipCode") : call.text("cipCode");
        JSONObject net = ftNetwork(cip);
        if (net == null) {
            return Reply.fail("This fast track lane was not found.", "error.fasttrack.lane");
        }
        String date = call.text("preBookingDate").isEmpty() && draft != null ? draft.getString("date") : call.text("preBookingDate");
        String time = call.text("preBookingTime").isEmpty() && draft != null ? draft.getString("time") : call.text("preBookingTime");
        int passengers = call.text("passengerNum").isEmpty() && draft != null ? draft.getIntValue("passengers") : number(call, "passengerNum", 1);
        if (passengers < 1 || passengers > net.getJSONObject("prebookingDetails").getIntValue("maxPaxPerOrder")) {
            return Reply.fail("Choose 1 to " + net.getJSONObject("prebookingDetails").getIntValue("maxPaxPerOrder") + " passengers.",
                    "error.fasttrack.passengers");
        }
        String token = draft != null ? call.text("orderToken") : null;
        JSONArray slots = ftSlots(net, date, passengers, token);
        boolean free = false;
        for (Object o : slots) {
            JSONObject slot = (JSONObject) o;
            free |= slot.getString("date").equals(time) && slot.getBooleanValue("status");
        }
        if (!free) {
            return Reply.ok(obj("status", false, "times", slots));
        }
        if (token == null) {
            token = UUID.randomUUID().toString();
            draft = obj("realUserId", call.account().getString("realUserId"), "status", "0");
            ftDrafts.put(token, draft);
        }
        draft.put("cipCode", cip);
        draft.put("date", date);
        draft.put("time", time);
        draft.put("passengers", passengers);
        return Reply.ok(obj("status", true, "orderToken", token));
    }

    /** FTOrderInfoEntity of a booking in progress: price, visits that may pay, the card on file. */
    JSONObject ftOrderInfo(Call call, JSONObject draft) {
        JSONObject net = ftNetwork(draft.getString("cipCode"));
        JSONObject account = call.account();
        String user = account.getString("realUserId");
        int visits = left("memberVisits", visitsUsed, user);
        java.time.LocalTime t = java.time.LocalTime.parse(draft.getString("time"));
        // the card on file's expiry, "MM/YYYY" as the seed's cards give it
        JSONObject card = MembershipPaths.selected(account);
        String[] expiry = card == null || card.getString("bankCardExpiredDate") == null ? new String[2] : card.getString("bankCardExpiredDate").split("/");
        return obj("expiryMonth", expiry[0], "expiryYear", expiry[1], "airport", net.getString("airportName"), "iataCode", net.getString("iataCode"), "terminal", net.getString("terminal"),
                "departureType", net.getString("departureType"), "cipCode", net.getString("cipCode"),
                "bookingDate", draft.getString("date"), "bookingTime", t.format(HM) + " - " + t.plusMinutes(net.getIntValue("slotMinutes")).format(HM),
                "dateParam", draft.getString("date"), "timeParam", draft.getString("time"),
                "passengerNum", draft.getIntValue("passengers"), "flightNo", draft.getString("flightNo"),
                "chFirstName", account.getString("firstName"), "chLastName", account.getString("lastName"),
                "currency", net.getString("currency"), "currencySymbol", net.getString("currencySymbol"),
                "unitPrice", net.getString("unitPrice"), "equityUnitPrice", net.getString("unitPrice"), "equityPerPerson", net.getIntValue("equityPerPerson"),
                "maxEquityNum", Math.min(visits, draft.getIntValue("passengers")), "isCardOnFile", true, "last4", "4242", "cardType", "Visa",
                "passengerInfoRequire", net.getBooleanValue("requiredPersonalInfo"), "passengerInfoList", draft.getJSONArray("passengerInfoList"),
                "prebookingNote", net.getString("prebookingNote"), "fairUsageNote", net.getString("fairUsageNote"),
                "orderToken", draft.getString("token"), "step", draft.getIntValue("step"), "total", 3,
                "orderNo", draft.getString("orderNo"), "status", draft.getString("status"));
    }

    private JSONObject ftDraft(Call call) {
        JSONObject draft = ftDrafts.get(call.text("orderToken"));
        return draft != null && draft.getString("realUserId").equals(call.account().getString("realUserId")) ? draft : null;
    }

    /** Step 1: the held half hour and the flight number (3 to 7 letters and digits when the lane asks for one). */
    private JSONObject ftStep1(Call call) {
        JSONObject draft = ftDraft(call);
        if (draft == null) {
            return Reply.fail("This booking has expired. Please start again.", "cip.order.expired");
        }
        JSONObject net = ftNetwork(draft.getString("cipCode"));
        String flight = call.text("flightNo");
        if (net.getBooleanValue("requiredFlightNumber") && !flight.matches("^(?=.*[0-9])(?=.*[a-zA-Z])[a-zA-Z0-9]{3,7}$")) {
            return Reply.fail("Please enter a valid flight number.", "cip.flight.invalid");
        }
        draft.put("flightNo", flight.toUpperCase(java.util.Locale.ROOT));
        draft.put("token", call.text("orderToken"));
        draft.put("step", 1);
        return Reply.ok(ftOrderInfo(call, draft));
    }

    /** Step 2: every passenger needs a first and last name. */
    private JSONObject ftPassengers(Call call) {
        JSONObject draft = ftDraft(call);
        if (draft == null) {
            return Reply.fail("This booking has expired. Please start again.", "cip.order.expired");
        }
        JSONArray names = call.json.getJSONArray("passengerInfoItemList");
        for (int i = 0; names != null && i < names.size(); i++) {
            JSONObject n = names.getJSONObject(i);
            if (n.getString("firstName") == null || n.getString("firstName").trim().isEmpty()
                    || n.getString("lastName") == null || n.getString("lastName").trim().isEmpty()) {
                return Reply.fail("Please enter each passenger's first and last name.", "cip.passenger.invalid");
            }
        }
        draft.put("passengerInfoList", names);
        draft.put("step", 2);
        return Reply.ok(ftOrderInfo(call, draft));
    }

    /**
     * Pays the booking: visits (equityNum, at most one per passenger and what is left) and the
     * rest by the card on file at the unit price, which needs the payment password ("pwd", RSA;
     * missing or wrong: cip.password.error). The card part goes to the billing stand-in (unpaid
     * unless a test sets the order token paid). Paid: an order is kept (status "2"); refused: the
     * booking stays unpaid.
     */
    private synchronized JSONObject ftPay(Call call) {
        JSONObject draft = ftDraft(call);
        if (draft == null) {
            return Reply.fail("This booking has expired. Please start again.", "cip.order.expired");
        }
        if ("2".equals(draft.getString("status"))) {
            return Reply.fail("This booking has already been paid.", "cip.order.paid");
        }
        // a card part needs the payment password: the summary pays without one and is answered
        // cip.password.error, the authorise page sends it; when given it must be right
        if (!call.text("pwd").isEmpty()) {
            JSONObject refused = PaymentPaths.of(s).passwordRefusal(call, "pwd");
            if (refused != null) {
                return Reply.fail(refused.getString("note"), "cip.password.error");
            }
        }
        JSONObject net = ftNetwork(draft.getString("cipCode"));
        String user = call.account().getString("realUserId");
        String token = call.text("orderToken");
        int passengers = draft.getIntValue("passengers");
        int visits = Math.max(0, Math.min(number(call, "equityNum", 0), Math.min(passengers, left("memberVisits", visitsUsed, user))));
        BigDecimal card = new BigDecimal(net.getString("unitPrice")).multiply(BigDecimal.valueOf(passengers - visits)).setScale(2);
        if (card.signum() > 0 && call.text("pwd").isEmpty()) {
            return Reply.fail("Please enter your payment password.", "cip.password.error");
        }
        if (card.signum() > 0 && !s.isPaid(token)) {
            draft.put("status", "4");
            return s.paymentReply(token, null);
        }
        visitsUsed.merge(user, visits, Integer::sum);
        String orderNo = "FT" + (26000000 + orderSeq.incrementAndGet());
        draft.put("status", "2");
        draft.put("orderNo", orderNo);
        JSONObject account = call.account();
        JSONArray codes = new JSONArray();
        JSONArray guests = new JSONArray();
        JSONArray names = draft.getJSONArray("passengerInfoList");
        for (int i = 0; i < passengers; i++) {
            JSONObject n = names != null && i < names.size() ? names.getJSONObject(i) : null;
            String name = n == null ? account.getString("firstName") + " " + account.getString("lastName")
                    : n.getString("firstName") + " " + n.getString("lastName");
            codes.add(obj("code", "FTQ" + orderNo.substring(2) + String.format("%02d", i + 1), "name", name, "type", "str"));
            if (i > 0 && n != null) guests.add(obj("firstName", n.getString("firstName"), "lastName", n.getString("lastName")));
        }
        ftOrders.put(orderNo, obj("orderNo", orderNo, "realUserId", user, "airport", net.getString("airportName"),
                "terminal", net.getString("terminal"), "departureType", net.getString("departureType"), "directions", net.getString("location"),
                "flightNo", draft.getString("flightNo"), "serviceDate", draft.getString("date"), "serviceTime", draft.getString("time"),
                "createTime", LocalDateTime.now(ftZone(net)).format(SLOT), "passengerNum", passengers, "orderStatus", 1,
                "cancelHours", net.getIntValue("cancelHours"), "cancelNote", "Free cancellation up to " + net.getIntValue("cancelHours") + " hours before the service time.",
                "leadPassengerInfo", obj("name", account.getString("firstName") + " " + account.getString("lastName"),
                        "email", account.getString("email"), "phone", account.getString("callPrefix") + " " + account.getString("phone")),
                "guestPassengerInfo", guests, "orderCodeList", codes,
                "paymentInfo", obj("cardType", "Visa", "currency", net.getString("currency"), "currencySymbol", net.getString("currencySymbol"),
                        "equityNum", visits, "equityPrice", net.getString("unitPrice"), "last4", "4242", "unitPrice", net.getString("unitPrice"),
                        "payAmount", card.toPlainString(), "refundAmount", "0.00", "equityPerPerson", net.getIntValue("equityPerPerson"))));
        return Reply.ok(ftOrderInfo(call, draft));
    }

    // ---- airport services (Argentina) -----------------------------------------------------------

    JSONObject ar() {
        return seed.getJSONObject("argentina");
    }

    JSONObject arAirport() {
        return ar().getJSONObject("airport");
    }

    /** Airport service orders (types 97-100) by order number. */
    final Map<String, JSONObject> asOrders = new ConcurrentHashMap<>();
    /** Booking sessions opened by a confirm call, by uuid: the service code and kind. */
    final Map<String, JSONObject> asSessions = new ConcurrentHashMap<>();

    /** An airport service order as kept, or null. */
    public JSONObject asOrder(String orderNo) {
        return asOrders.get(orderNo);
    }

    /** AsDetailsEntity of a fast pass lane, lounge or car park of the seed ("code"); opens a booking session (uuid). */
    private JSONObject asDetails(Call call, String kind) {
        JSONObject item = null;
        for (Object o : ar().getJSONArray(kind)) {
            JSONObject c = (JSONObject) o;
            if (call.text("code").equals(c.getString("fastPass".equals(kind) ? "networkCode" : "code"))) item = c;
        }
        if (item == null) {
            return Reply.fail("This service was not found.", "error.service.not.found");
        }
        if (validCard(call) == null) {
            return Reply.fail("Your membership has expired.", "22003");
        }
        JSONObject airport = arAirport();
        String uuid = UUID.randomUUID().toString();
        asSessions.put(uuid, obj("kind", kind, "code", call.text("code"), "realUserId", call.account().getString("realUserId")));
        return Reply.ok(obj("uuid", uuid, "code", call.text("code"),
                "name", item.getString("name") != null ? item.getString("name") : item.getString("stationName"),
                "airportCode", airport.getString("airportCode"), "airportName", airport.getString("airportName"),
                "iataCode", airport.getString("iataCode"), "cityCode", airport.getString("cityCode"),
                "cityName", airport.getString("cityName"), "countryName", airport.getString("countryName"),
                "terminal", item.getString("terminal"), "location", item.getString("location"),
                "businessHours", item.getString("businessHour"), "maxPassengers", ar().getIntValue("maxPassengers"),
                "allowCancel", true, "bookingNote", "Book up to " + ar().getIntValue("bookingEnd") + " days ahead.",
                "cancelNote", "Free cancellation up to 48 hours before the service time.",
                "serviceTimeNote", "Times are local to the airport.",
                "equityDescription", "Membership visits pay for one passenger each."));
    }

    /** ArgentinaBasicInfoEntity: the booking window, flight types, the member's visits, the passengers per booking and the price of an adult, a child and an infant. */
    private JSONObject asBasicInfo(Call call) {
        String user = call.account().getString("realUserId");
        int visits = left("memberVisits", visitsUsed, user);
        int max = ar().getIntValue("maxPassengers");
        return Reply.ok(obj("bookingBegin", ar().getIntValue("bookingBegin"), "bookingEnd", ar().getIntValue("bookingEnd"),
                "timeZone", arAirport().getString("timeZone"), "timeStamp", System.currentTimeMillis(),
                "flightType", JSONArray.of(obj("type", 2, "name", "Departure"), obj("type", 1, "name", "Arrival")),
                "maxTotalPoint", max, "currentEquityPoint", visits, "isInitialEquity", true,
                "equityModelList", JSONArray.of(
                        obj("title", "Adults", "description", "12 years and over", "older", "1", "price", ar().getString("adultPrice"),
                                "currency", "USD", "currencySymbol", "$", "minPoint", 1, "maxPoint", max),
                        obj("title", "Children", "description", "2 to 11 years", "older", "3", "price", ar().getString("childPrice"),
                                "currency", "USD", "currencySymbol", "$", "minPoint", 0, "maxPoint", max),
                        obj("title", "Infants", "description", "under 2 years", "older", "2", "price", "0.00",
                                "currency", "USD", "currencySymbol", "$", "minPoint", 0, "maxPoint", max))));
    }

    private static boolean asCancelable(JSONObject order) {
        LocalDateTime at = LocalDateTime.parse(order.getString("serviceTime"), SLOT);
        return "1".equals(order.getString("status"))
                && LocalDateTime.now(ZoneId.of("UTC-03:00")).plusHours(order.getIntValue("cancelHours")).isBefore(at);
    }

    /** AsOrderDetailsEntity of the member's airport service order (trips/order/detail). */
    private JSONObject asOrderDetail(Call call) {
        JSONObject order = asOrders.get(call.text("orderNo"));
        if (order == null || !order.getString("realUserId").equals(call.account().getString("realUserId"))) {
            return Reply.fail("This booking was not found.", "error.order.not.found");
        }
        boolean cancelable = asCancelable(order);
        order.put("cancelable", cancelable);
        order.put("isCancelable", cancelable);
        order.put("showHelpIcon", false);
        return Reply.ok(order);
    }

    /** Cancels the lounge order while it is more than its cancel hours away ({flag}); kept cancelled (status "3"). */
    private synchronized JSONObject asLoungeCancel(Call call) {
        JSONObject order = asOrders.get(call.text("orderNo"));
        if (order == null || !order.getString("realUserId").equals(call.account().getString("realUserId"))
                || !"99".equals(order.getString("orderType"))) {
            return Reply.fail("This booking was not found.", "error.order.not.found");
        }
        if (!asCancelable(order)) {
            return Reply.fail("This booking can no longer be cancelled.", "error.order.cancel.late");
        }
        order.put("status", "3");
        order.put("cancelTime", LocalDateTime.now(ZoneId.of("UTC-03:00")).format(SLOT));
        return Reply.ok(obj("flag", true));
    }

    /** Fast passes made by fast-order, by QR code. */
    final Map<String, JSONObject> fastPasses = new ConcurrentHashMap<>();

    /** An instant pass for the lane: one code for the group; refused for an expired membership or too many passengers. */
    private JSONObject fastPassOrder(Call call) {
        JSONObject fast = seed.getJSONObject("fastPass");
        JSONObject lane = null;
        for (Object o : fast.getJSONArray("lanes")) {
            if (((JSONObject) o).getString("networkCode").equals(call.text("code"))) {
                lane = (JSONObject) o;
            }
        }
        int passengers = number(call, "passengers", 0);
        if (lane == null) {
            return Reply.fail("This fast track lane was not found.", "error.fasttrack.lane");
        }
        if (validCard(call) == null) {
            return Reply.fail("Your membership has expired.", "22003");
        }
        if (passengers < 1 || passengers > fast.getIntValue("maxPassengers")) {
            return Reply.fail("Choose 1 to " + fast.getIntValue("maxPassengers") + " passengers.", "error.fasttrack.passengers");
        }
        JSONObject account = call.account();
        String code = "FT" + orderSeq.incrementAndGet() + "-" + passengers;
        JSONObject pass = obj("qrCodeType", "str", "listQRCode", JSONArray.of(code), "qrCodeNote", fast.getString("qrCodeNote"),
                "firstName", account.getString("firstName"), "lastName", account.getString("lastName"),
                "airportName", lane.getString("stationName"), "terminal", lane.getString("terminal"),
                "businessHours", lane.getString("businessHour"), "passengers", passengers,
                "realUserId", account.getString("realUserId"), "networkCode", lane.getString("networkCode"));
        fastPasses.put(code, pass);
        return Reply.ok(pass);
    }

    /** The fast passes made for a member. */
    public java.util.List<JSONObject> fastPassesOf(String realUserId) {
        java.util.List<JSONObject> out = new java.util.ArrayList<>();
        for (JSONObject p : fastPasses.values()) {
            if (realUserId.equals(p.getString("realUserId"))) out.add(p);
        }
        return out;
    }

    // ---- lounge pre-booking -----------------------------------------------------------------

    private JSONObject lounge(String idOrCode) {
        JSONArray lounges = seed.getJSONArray("lounges");
        for (int i = 0; i < lounges.size(); i++) {
            JSONObject l = lounges.getJSONObject(i);
            if (l.getString("code").equals(idOrCode) || l.getString("id").equals(idOrCode)) {
                return l;
            }
        }
        return null;
    }

    private static ZoneId zone(JSONObject lounge) {
        return ZoneId.of(lounge.getString("timeZone").replace("GMT", "UTC"));
    }

    private static int number(Call call, String name, int otherwise) {
        try {
            return Integer.parseInt(call.text(name));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** Seats taken at a slot by holds and live orders. */
    private int taken(String loungeCode, String slot) {
        int n = 0;
        for (Hold h : holds.values()) {
            if (h.loungeCode.equals(loungeCode) && h.slot.equals(slot)) {
                n += h.passengers;
            }
        }
        return n;
    }

    private int free(JSONObject lounge, String slot) {
        return lounge.getIntValue("slotCapacity") - taken(lounge.getString("code"), slot);
    }

    /** A slot can be booked: its day is in the booking window and open, the time is a seed time, and it is not past. */
    private boolean open(JSONObject lounge, String slot) {
        try {
            LocalDateTime at = LocalDateTime.parse(slot.trim(), SLOT);
            LocalDate today = LocalDate.now(zone(lounge));
            LocalDate day = at.toLocalDate();
            return !day.isBefore(today.plusDays(lounge.getIntValue("bookingBegin")))
                    && !day.isAfter(today.plusDays(lounge.getIntValue("bookingEnd")))
                    && !lounge.getJSONArray("closedWeekdays").contains(day.getDayOfWeek().getValue())
                    && lounge.getJSONArray("times").contains(at.toLocalTime().toString())
                    && at.isAfter(LocalDateTime.now(zone(lounge)));
        } catch (RuntimeException e) {
            return false;
        }
    }

    private JSONObject unitPrice(Call call) {
        JSONObject lounge = lounge(call.text("loungeId"));
        if (lounge == null) {
            return Reply.fail("This lounge cannot be pre-booked.", "error.lounge.not.found");
        }
        return Reply.ok(obj("currencyType", lounge.getString("currencyType"), "unitPrice", lounge.getString("unitPrice"),
                "timeZone", lounge.getString("timeZone"), "descList", lounge.getJSONArray("descList")));
    }

    /** The days that can be booked (the app greys out the rest of its window). */
    private JSONObject prebookingDates(Call call) {
        JSONObject lounge = lounge(call.text("loungeCode"));
        if (lounge == null) {
            return Reply.fail("This lounge cannot be pre-booked.", "error.lounge.not.found");
        }
        JSONArray days = new JSONArray();
        LocalDate today = LocalDate.now(zone(lounge));
        for (int i = lounge.getIntValue("bookingBegin"); i <= lounge.getIntValue("bookingEnd"); i++) {
            String day = today.plusDays(i).format(DAY);
            if (!bookableTimes(lounge, day, 1).isEmpty()) {
                days.add(day);
            }
        }
        return Reply.ok(obj("dateList", days));
    }

    private JSONArray bookableTimes(JSONObject lounge, String day, int passengers) {
        JSONArray times = new JSONArray();
        for (Object t : lounge.getJSONArray("times")) {
            String slot = day + " " + t;
            if (open(lounge, slot) && free(lounge, slot) >= passengers) {
                times.add(obj("bookableTime", t, "shorter", false));
            }
        }
        return times;
    }

    private JSONObject prebookingTimes(Call call) {
        JSONObject lounge = lounge(call.text("loungeCode"));
        if (lounge == null) {
            return Reply.fail("This lounge cannot be pre-booked.", "error.lounge.not.found");
        }
        return Reply.ok(obj("times", bookableTimes(lounge, call.text("date"), 1)));
    }

    /** Is the slot free for the passengers; if not (and asked), the other times of that day that are. */
    private JSONObject validation(Call call) {
        JSONObject lounge = lounge(call.text("loungeCode"));
        if (lounge == null) {
            return Reply.fail("This lounge cannot be pre-booked.", "error.lounge.not.found");
        }
        String slot = call.text("visitDateTimeText");
        int passengers = number(call, "numOfPassengers", 1);
        if (passengers > lounge.getIntValue("maxPassengers")) {
            return Reply.fail("At most " + lounge.getIntValue("maxPassengers") + " visitors per booking.", "error.lounge.passengers");
        }
        boolean available = open(lounge, slot) && free(lounge, slot) >= passengers;
        JSONArray others = new JSONArray();
        if (!available && "true".equals(call.text("recentAvailableCheck"))) {
            others = bookableTimes(lounge, slot.split(" ")[0], passengers);
        }
        return Reply.ok(obj("available", available, "otherAvailableTimes", others));
    }

    /** Holds the slot for the passengers and gives its booking token; a taken slot is refused. */
    private synchronized JSONObject reserveSpace(Call call) {
        String token = hold(call.text("loungeCode"), call.text("visitDateTimeText"), number(call, "numOfPassengers", 1),
                call.account().getString("realUserId"));
        if (token == null) {
            return Reply.fail("This time is no longer available. Please choose another time.", "error.lounge.slot.taken");
        }
        return Reply.ok(obj("bookingToken", token));
    }

    private JSONObject reviewInfo(Call call) {
        JSONObject lounge = lounge(call.text("loungeId"));
        if (lounge == null) {
            return Reply.fail("This lounge cannot be pre-booked.", "error.lounge.not.found");
        }
        return Reply.ok(obj("checkboxTerms", seed.getJSONArray("prebookTerms"),
                "url", s.baseUrl() + seed.getString("termsUrl"), "iataCode", lounge.getString("iataCode")));
    }

    int left(String key, Map<String, Integer> used, String realUserId) {
        return Math.max(0, seed.getJSONObject(key).getIntValue(realUserId) - used.getOrDefault(realUserId, 0));
    }

    /** The member's visits that can pay for seats (PointNumEntity: title, label, min, limit, type=tag 1 holder). */
    private JSONObject cardDetail(Call call) {
        String user = call.account().getString("realUserId");
        int passengers = number(call, "numOfPassengers", 1);
        int visits = Math.min(passengers, left("memberVisits", visitsUsed, user));
        JSONArray list = new JSONArray();
        if (visits > 0) {
            list.add(obj("title", "Membership visits", "label", visits + " left for this booking", "min", 0, "limit", visits, "type", 1));
        }
        return Reply.ok(list);
    }

    private JSONObject coupons(Call call) {
        return Reply.ok(obj("prebookFeeCouponNum", left("prebookCoupons", vouchersUsed, call.account().getString("realUserId"))));
    }

    /** The price: seats paid by visits (type 3) and vouchers (type 7), the rest by card (type 4) at the unit price. */
    private JSONObject payDetail(Call call) {
        JSONObject lounge = lounge(call.text("loungeCode"));
        if (lounge == null) {
            lounge = lounge(call.text("loungeId"));
        }
        String user = call.account().getString("realUserId");
        int passengers = number(call, "numOfPassengers", 1);
        int visits = Math.min(Math.max(0, number(call, "numOfHolder", 0)) + Math.max(0, number(call, "numOfPartner", 0)),
                Math.min(passengers, left("memberVisits", visitsUsed, user)));
        int vouchers = Math.min(Math.max(0, number(call, "numOfVouchers", 0)),
                Math.min(passengers - visits, left("prebookCoupons", vouchersUsed, user)));
        int paid = passengers - visits - vouchers;
        BigDecimal unit = new BigDecimal(lounge.getString("unitPrice"));
        JSONArray payments = new JSONArray();
        payments.add(obj("type", "3", "label", "Membership visits x" + visits, "num", visits, "amount", "0.00"));
        payments.add(obj("type", "7", "label", "Pre-booking vouchers x" + vouchers, "num", vouchers, "amount", "0.00"));
        payments.add(obj("type", "4", "label", "Card payment x" + paid, "num", paid,
                "amount", unit.multiply(BigDecimal.valueOf(paid)).setScale(2).toPlainString()));
        return obj("currencyType", lounge.getString("currencyType"), "currency", lounge.getString("currency"),
                "currencyLabel", lounge.getString("currencyLabel"),
                "totalAmount", unit.multiply(BigDecimal.valueOf(passengers)).setScale(2).toPlainString(),
                "actualAmount", unit.multiply(BigDecimal.valueOf(paid)).setScale(2).toPlainString(),
                "payments", payments);
    }

    /**
     * Confirms the held slot as an order. The seats not paid by visits and vouchers are charged at
     * the unit price: that needs the payment password ("pw", RSA) and the billing stand-in, which
     * answers unpaid unless a test sets the booking token paid. Visits and vouchers are used up.
     */
    private synchronized JSONObject confirmation(Call call) {
        JSONObject body = call.json;
        String token = body.getString("bookingToken") == null ? "" : body.getString("bookingToken");
        Hold hold = holds.get(token);
        if (hold == null) {
            return Reply.fail("Your reserved time has expired. Please choose the time again.",
                    "error.lounge.prebook.confirm.token.expired");
        }
        JSONObject lounge = lounge(hold.loungeCode);
        String user = call.account().getString("realUserId");
        int visits = 0;
        int vouchers = 0;
        JSONObject pay = body.getJSONObject("payDetail");
        if (pay != null && pay.getJSONArray("payments") != null) {
            for (int i = 0; i < pay.getJSONArray("payments").size(); i++) {
                JSONObject p = pay.getJSONArray("payments").getJSONObject(i);
                if ("3".equals(p.getString("type"))) visits += p.getIntValue("num");
                if ("7".equals(p.getString("type"))) vouchers += p.getIntValue("num");
            }
        }
        visits = Math.min(visits, Math.min(hold.passengers, left("memberVisits", visitsUsed, user)));
        vouchers = Math.min(vouchers, Math.min(hold.passengers - visits, left("prebookCoupons", vouchersUsed, user)));
        int paid = hold.passengers - visits - vouchers;
        BigDecimal unit = new BigDecimal(lounge.getString("unitPrice"));
        String cardAmount = unit.multiply(BigDecimal.valueOf(paid)).setScale(2).toPlainString();
        if (paid > 0) {
            JSONObject refused = PaymentPaths.of(s).passwordRefusal(call, "pw");
            if (refused != null) {
                return refused;
            }
            if (!s.isPaid(token)) {
                return s.paymentReply(token, null);
            }
        }
        visitsUsed.merge(user, visits, Integer::sum);
        vouchersUsed.merge(user, vouchers, Integer::sum);
        String orderNo = "LP" + orderSeq.incrementAndGet();
        holds.remove(token);
        holds.put(orderNo, hold);
        String[] at = hold.slot.split(" ");
        JSONObject account = call.account();
        JSONArray payments = JSONArray.of(
                obj("type", "3", "label", "Membership visits x" + visits, "num", visits, "amount", "0.00"),
                obj("type", "7", "label", "Pre-booking vouchers x" + vouchers, "num", vouchers, "amount", "0.00"),
                obj("type", "4", "label", "Card payment x" + paid, "num", paid, "amount", cardAmount));
        JSONObject order = obj("orderNo", orderNo, "orderType", "27", "bookingDpId", "DP" + orderNo.substring(2),
                "loungeCode", lounge.getString("code"), "loungeName", lounge.getString("name"),
                "airport", lounge.getString("airport"), "iataCode", lounge.getString("iataCode"),
                "terminal", lounge.getString("terminal"), "location", lounge.getString("location"),
                "serviceDate", at[0], "serviceTime", at[1], "serviceHr", lounge.getString("serviceHr"),
                "numOfPassengers", hold.passengers, "firstName", account.getString("firstName"),
                "lastName", account.getString("lastName"), "email", account.getString("email"),
                "callPrefix", account.getString("callPrefix"), "mobile", account.getString("phone"),
                "status", "1", "orderStatus", "1", "cancelable", true, "realUserId", user,
                "currency", lounge.getString("currency"),
                "payDetail", obj("currencyType", lounge.getString("currencyType"), "currency", lounge.getString("currency"),
                        "totalAmount", unit.multiply(BigDecimal.valueOf(hold.passengers)).setScale(2).toPlainString(),
                        "actualAmount", cardAmount, "payments", payments),
                "notes", JSONArray.of("Show your membership QR code at the lounge desk."));
        loungeOrders.put(orderNo, order);
        return Reply.ok(order);
    }

    private JSONObject myOrder(Call call) {
        JSONObject order = loungeOrders.get(call.text("orderNo"));
        return order != null && order.getString("realUserId").equals(call.account().getString("realUserId")) ? order : null;
    }

    private JSONObject loungeOrderDetail(Call call) {
        JSONObject order = myOrder(call);
        if (order == null) {
            return Reply.fail("This booking was not found.", "error.order.not.found");
        }
        JSONObject lounge = lounge(order.getString("loungeCode"));
        boolean live = !"3".equals(order.getString("orderStatus"));
        LocalDateTime visit = LocalDateTime.parse(order.getString("serviceDate") + " " + order.getString("serviceTime"), SLOT);
        boolean inTime = LocalDateTime.now(zone(lounge)).plusHours(lounge.getIntValue("cancelHours")).isBefore(visit);
        order.put("cancelable", live && inTime);
        return Reply.ok(order);
    }

    /** Cancels the booking while it is more than the lounge's cancel hours away; frees its seats, gives back visits and vouchers. */
    private synchronized JSONObject cancelLoungeOrder(Call call) {
        JSONObject order = myOrder(call);
        if (order == null) {
            return Reply.fail("This booking was not found.", "error.order.not.found");
        }
        if ("3".equals(order.getString("orderStatus"))) {
            return Reply.fail("This booking is already cancelled.", "error.order.cancelled");
        }
        JSONObject lounge = lounge(order.getString("loungeCode"));
        LocalDateTime visit = LocalDateTime.parse(order.getString("serviceDate") + " " + order.getString("serviceTime"), SLOT);
        if (!LocalDateTime.now(zone(lounge)).plusHours(lounge.getIntValue("cancelHours")).isBefore(visit)) {
            return Reply.fail("This booking can no longer be cancelled.", "error.order.cancel.late");
        }
        order.put("orderStatus", "3");
        order.put("status", "2");
        order.put("cancelable", false);
        order.put("cancelTime", LocalDateTime.now(zone(lounge)).format(SLOT));
        holds.remove(order.getString("orderNo"));
        JSONObject pay = order.getJSONObject("payDetail");
        if (pay != null && pay.getJSONArray("payments") != null) {
            String user = order.getString("realUserId");
            for (int i = 0; i < pay.getJSONArray("payments").size(); i++) {
                JSONObject p = pay.getJSONArray("payments").getJSONObject(i);
                if ("3".equals(p.getString("type"))) visitsUsed.merge(user, -p.getIntValue("num"), Integer::sum);
                if ("7".equals(p.getString("type"))) vouchersUsed.merge(user, -p.getIntValue("num"), Integer::sum);
            }
        }
        return Reply.ok(true);
    }
}
