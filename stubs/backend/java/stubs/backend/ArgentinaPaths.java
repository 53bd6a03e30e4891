package stubs.backend;

import static stubs.backend.BackendServer.obj;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.math.BigDecimal;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The Argentina airport-service booking paths: the flight search and the flight/date
 * check of the booking form, the main passenger of the passenger step. Data from the seed's
 * "booking"."argentina" key; the booking session (uuid) is the one confirm*Code made in BookingPaths.
 */
final class ArgentinaPaths {
    private static final DateTimeFormatter SLOT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    /** How the order details show a time, as the seed's orders do ("20 Apr 2030 14:00"). */
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("dd MMM yyyy HH:mm", Locale.ENGLISH);
    private final BookingPaths p;
    private final AtomicLong orderSeq = new AtomicLong(26000100);

    private final BackendServer s;

    private ArgentinaPaths(BookingPaths p, BackendServer s) {
        this.p = p;
        this.s = s;
    }

    static void register(BackendServer s, BookingPaths p) {
        ArgentinaPaths a = new ArgentinaPaths(p, s);
        s.routeSignedIn("visa/latam/argentina/flightSearch", a::flightSearch);
        s.routeSignedIn("visa/latam/argentina/flightDateCheck", a::flightDateCheck);
        s.routeSignedIn("visa/latam/argentina/fastPass/getMainPassenger", a::mainPassenger);
        s.routeSignedIn("visa/latam/argentina/dining/getMainPassenger", a::mainPassenger);
        s.routeSignedIn("visa/latam/argentina/lounge/prebooking/getMainPassenger", a::mainPassenger);
        s.routeSignedIn("visa/latam/argentina/parking/getMainPassenger", a::mainPassenger);
        s.routeSignedIn("visa/latam/argentina/fastPass/orderInit", call -> a.orderInit(call, "97"));
        s.routeSignedIn("visa/latam/argentina/dining/orderInit", call -> a.orderInit(call, "98"));
        s.routeSignedIn("visa/latam/argentina/lounge/prebooking/orderInitV2", call -> a.orderInit(call, "99"));
        s.routeSignedIn("visa/latam/argentina/parking/orderInit", call -> a.orderInit(call, "100"));
        s.routeSignedIn("visa/latam/argentina/fastPass/orderPay", call -> a.orderPay(call, "97"));
        s.routeSignedIn("visa/latam/argentina/dining/orderPay", call -> a.orderPay(call, "98"));
        s.routeSignedIn("visa/latam/argentina/lounge/prebooking/orderPayV2", call -> a.orderPay(call, "99"));
        s.routeSignedIn("visa/latam/argentina/parking/orderPay", call -> a.orderPay(call, "100"));
        s.routeSignedIn("visa/latam/argentina/argentinaPriceCalculation", a::priceCalc);
        s.routeSignedIn("visa/latam/argentina/argentinaPriceCalculationV2", a::priceCalc);
    }

    /** The seed's flights of the airport on depDate, by number or route, as a bare array (camelCase). */
    private Object flightSearch(Call call) {
        String date = call.text("depDate");
        try {
            LocalDate.parse(date);
        } catch (DateTimeParseException e) {
            return Reply.fail("Please choose the departure date.", "flight.date.missing");
        }
        String number = call.text("flightNo").replace(" ", "").toUpperCase(Locale.ROOT);
        String dep = call.text("depCode").toUpperCase(Locale.ROOT);
        String arr = call.text("arrCode").toUpperCase(Locale.ROOT);
        JSONArray found = new JSONArray();
        for (Object o : p.ar().getJSONArray("flights")) {
            JSONObject f = (JSONObject) o;
            boolean match = !number.isEmpty() ? f.getString("flightNo").equals(number)
                    : f.getString("dep").equals(dep) && f.getString("arr").equals(arr);
            if (match) {
                String arrDate = LocalDate.parse(date).plusDays(f.getIntValue("days")).toString();
                found.add(obj("id", f.getString("flightNo") + "-" + date, "flightNo", f.getString("flightNo"),
                        "flightDate", date, "flightCompany", f.getString("company"), "flightState", "Scheduled",
                        "flightDepCode", f.getString("dep"), "flightArrCode", f.getString("arr"),
                        "flightDep", f.getString("depCity"), "flightArr", f.getString("arrCity"),
                        "flightDeptimePlanDate", date + " " + f.getString("depTime") + ":00",
                        "flightArrtimePlanDate", arrDate + " " + f.getString("arrTime") + ":00",
                        "stopFlag", "0", "shareFlag", "0"));
            }
        }
        return Reply.ok(found);
    }

    /**
     * The service time must lie in the booking window and fit the flight: before a departure (2),
     * at most a day ahead; after an arrival (1), within a day.
     */
    private Object flightDateCheck(Call call) {
        LocalDateTime service;
        LocalDateTime flight;
        try {
            service = LocalDateTime.parse(call.text("serviceDate") + " " + call.text("serviceTime"), SLOT);
            flight = LocalDateTime.parse(call.text("flightDate") + " " + call.text("flightHour"), SLOT);
        } catch (DateTimeParseException e) {
            return Reply.fail("Please choose your flight and the service date and time.", "error.as.time.missing");
        }
        LocalDate today = LocalDate.now(ZoneId.of(p.arAirport().getString("timeZone").replace("GMT", "UTC")));
        if (service.toLocalDate().isBefore(today.plusDays(p.ar().getIntValue("bookingBegin")))
                || service.toLocalDate().isAfter(today.plusDays(p.ar().getIntValue("bookingEnd")))) {
            return Reply.fail("This date cannot be booked yet. Book up to " + p.ar().getIntValue("bookingEnd") + " days ahead.", "error.as.date.window");
        }
        boolean departure = call.json.getIntValue("flightType") == 2;
        Duration gap = departure ? Duration.between(service, flight) : Duration.between(flight, service);
        if (gap.isNegative() || gap.compareTo(Duration.ofHours(24)) > 0) {
            return Reply.fail(departure ? "The service must be within 24 hours before your departure."
                    : "The service must be within 24 hours after your arrival.", "error.as.flight.time");
        }
        return Reply.ok(null);
    }

    /** MainPassengerEntity{passengerVo}: the member of the booking session as the lead passenger. */
    private Object mainPassenger(Call call) {
        JSONObject session = p.asSessions.get(call.text("uuid"));
        JSONObject account = call.account();
        if (session == null || !session.getString("realUserId").equals(account.getString("realUserId"))) {
            return Reply.fail("This booking has expired. Please start again.", "error.as.session");
        }
        session.put("flightNo", call.text("flightNo"));
        // parking has no flight: its service starts on the entry date (yyyy-MM-dd)
        session.put("serviceTime", call.text("entryDate").isEmpty() ? call.text("serviceDate") + " " + call.text("serviceTime")
                : call.text("entryDate") + " 00:00");
        return Reply.ok(obj("passengerVo", obj("firstName", account.getString("firstName"), "lastName", account.getString("lastName"),
                "phonePrefix", account.getString("callPrefix").replace("+", ""), "phone", account.getString("phone"),
                "email", account.getString("email"), "older", "1")));
    }

    /**
     * Creates the unpaid order of the booking session from the reviewed passengers (older "1" adult,
     * "3" child, "2" infant) and answers OrderInitEntity; member visits can pay for as many
     * passengers as are left.
     */
    private synchronized Object orderInit(Call call, String orderType) {
        JSONObject session = p.asSessions.get(call.text("uuid"));
        JSONObject account = call.account();
        String user = account.getString("realUserId");
        if (session == null || !session.getString("realUserId").equals(user)) {
            return Reply.fail("This booking has expired. Please start again.", "error.as.session");
        }
        JSONObject main = call.json.getJSONObject("passengerVo");
        if (main == null || main.getString("firstName") == null || main.getString("firstName").isEmpty()
                || main.getString("email") == null || main.getString("email").isEmpty()) {
            return Reply.fail("Please enter the main passenger's name and e-mail.", "error.as.passenger");
        }
        JSONArray all = new JSONArray();
        all.add(main);
        if (call.json.getJSONArray("passengerVoList") != null) {
            all.addAll(call.json.getJSONArray("passengerVoList"));
        }
        int adults = 0;
        int children = 0;
        int infants = 0;
        // the order's passenger name lists each passenger booked, the lead first
        java.util.StringJoiner names = new java.util.StringJoiner(", ");
        for (Object o : all) {
            JSONObject passenger = (JSONObject) o;
            names.add((java.util.Objects.toString(passenger.getString("firstName"), "") + " "
                    + java.util.Objects.toString(passenger.getString("lastName"), "")).trim());
            String older = passenger.getString("older");
            if ("3".equals(older)) children++;
            else if ("2".equals(older)) infants++;
            else adults++;
        }
        int total = adults + children + infants;
        if (total > p.ar().getIntValue("maxPassengers")) {
            return Reply.fail("At most " + p.ar().getIntValue("maxPassengers") + " passengers per booking.", "error.as.passengers");
        }
        JSONObject item = null;
        for (Object o : p.ar().getJSONArray(session.getString("kind"))) {
            JSONObject c = (JSONObject) o;
            if (session.getString("code").equals(c.getString("fastPass".equals(session.getString("kind")) ? "networkCode" : "code"))) item = c;
        }
        int visits = p.left("memberVisits", p.visitsUsed, user);
        String orderNo = "AR" + orderSeq.incrementAndGet();
        JSONObject airport = p.arAirport();
        p.asOrders.put(orderNo, obj("orderNo", orderNo, "orderType", orderType, "realUserId", user, "status", "0",
                "uuid", call.text("uuid"), "userName", names.toString(),
                "email", main.getString("email"), "phonePrefix", main.getString("phonePrefix"), "mobilePhone", main.getString("phone"),
                "serviceTime", session.getString("serviceTime"), "flightNo", session.getString("flightNo"),
                "serviceTimeV2", LocalDateTime.parse(session.getString("serviceTime"), SLOT).format(SHOWN),
                "bookingTimeV2", LocalDateTime.now(ZoneId.of(airport.getString("timeZone").replace("GMT", "UTC"))).format(SHOWN),
                "numOfPassengers", total, "adultCount", adults, "childCount", children, "infantCount", infants, "cancelHours", 48,
                "businessInfo", obj("name", item.getString("name") != null ? item.getString("name") : item.getString("stationName"),
                        "airportName", airport.getString("airportName"), "iataCode", airport.getString("iataCode"),
                        "terminal", item.getString("terminal"), "location", item.getString("location"))));
        return Reply.ok(obj("orderNo", orderNo, "uuid", call.text("uuid"), "adultCount", adults, "childCount", children,
                "infantCount", infants, "totalCount", total, "currentEquityCount", Math.min(visits, total), "maxEquityCount", visits,
                "paymentName", "Membership visits", "paymentType", visits + (visits == 1 ? " visit left" : " visits left")));
    }

    /** The unpaid order of a booking session, or null. */
    JSONObject sessionOrder(Call call) {
        for (JSONObject order : p.asOrders.values()) {
            if (call.text("uuid").equals(order.getString("uuid")) && "0".equals(order.getString("status"))
                    && order.getString("realUserId").equals(call.account().getString("realUserId"))) {
                return order;
            }
        }
        return null;
    }

    /**
     * CalculatePriceEntity of the session's order: the entitlements used (equityCount, or the
     * card holder's and partners' counts) pass passengers free, adults first; the rest pay the
     * seed's prices (infants free).
     */
    private Object priceCalc(Call call) {
        JSONObject order = sessionOrder(call);
        if (order == null) {
            return Reply.fail("This booking has expired. Please start again.", "error.as.session");
        }
        int adults = order.getIntValue("adultCount");
        int children = order.getIntValue("childCount");
        int infants = order.getIntValue("infantCount");
        int wanted = call.json.containsKey("cardHolderEquityCount") || call.json.containsKey("partnerEquityCount")
                ? call.json.getIntValue("cardHolderEquityCount") + call.json.getIntValue("partnerEquityCount")
                : call.json.getIntValue("equityCount");
        int left = p.left("memberVisits", p.visitsUsed, order.getString("realUserId"));
        if (wanted < 0 || wanted > left) {
            return Reply.fail("You have " + left + " membership visits left.", "error.as.equity");
        }
        int free = Math.min(wanted, adults + children);
        int payAdults = Math.max(0, adults - free);
        int payChildren = children - Math.max(0, free - adults);
        BigDecimal adultPrice = new BigDecimal(p.ar().getString("adultPrice"));
        BigDecimal childPrice = new BigDecimal(p.ar().getString("childPrice"));
        BigDecimal total = cardAmount(order, wanted);
        order.put("equityCount", free);
        order.put("totalPrice", total.setScale(2).toPlainString());
        return Reply.ok(obj("adultCount", adults, "childCount", children, "infantCount", infants, "freePassCount", free,
                "payPassengerCount", payAdults + payChildren, "adultPrice", adultPrice.setScale(2).toPlainString(),
                "childPrice", childPrice.setScale(2).toPlainString(), "infantPrice", "0.00", "freePassPrice", "0.00",
                "totalPrice", total.setScale(2).toPlainString(), "currency", "USD", "currencySymbol", "$",
                "isNeedCharge", total.signum() > 0));
    }

    /** What the card pays when the entitlements pass that many passengers free, adults first (infants free). */
    private BigDecimal cardAmount(JSONObject order, int equity) {
        int adults = order.getIntValue("adultCount");
        int children = order.getIntValue("childCount");
        int free = Math.min(equity, adults + children);
        return new BigDecimal(p.ar().getString("adultPrice")).multiply(BigDecimal.valueOf(Math.max(0, adults - free)))
                .add(new BigDecimal(p.ar().getString("childPrice")).multiply(BigDecimal.valueOf(children - Math.max(0, free - adults))));
    }

    /**
     * Pays the unpaid order: member visits (equityCount) pay for passengers; what is left is paid by
     * card, which needs the payment password and goes through the billing stand-in (unpaid unless
     * a test calls setPaid). AsPayResultEntity{orderNo, orderStatus "1", orderType}.
     */
    private synchronized Object orderPay(Call call, String orderType) {
        JSONObject order = p.asOrders.get(call.text("orderNo"));
        String user = call.account().getString("realUserId");
        if (order == null || !order.getString("realUserId").equals(user) || !orderType.equals(order.getString("orderType"))) {
            return Reply.fail("This booking was not found.", "error.order.not.found");
        }
        if (!"0".equals(order.getString("status"))) {
            return Reply.fail("This booking has already been paid.", "error.order.paid");
        }
        int payable = order.getIntValue("adultCount") + order.getIntValue("childCount");
        int equity = call.json.getIntValue("equityCount");
        int left = p.left("memberVisits", p.visitsUsed, user);
        if (equity < 0 || equity > left || equity > payable) {
            return Reply.fail("You have " + left + " membership visits left.", "error.as.equity");
        }
        JSONObject paid = obj("orderNo", order.getString("orderNo"), "orderStatus", "1", "orderType", orderType);
        if (equity < payable) {
            JSONObject refusal = PaymentPaths.of(s).passwordRefusal(call, "pwdEncrypt");
            if (refusal != null) {
                return refusal;
            }
            if (!s.isPaid(order.getString("orderNo"))) {
                return s.paymentReply(order.getString("orderNo"), paid);
            }
        }
        p.visitsUsed.merge(user, equity, Integer::sum);
        // what the order details show as paid (PrebookingPayDetailsEntity): the visits, then the card
        String card = cardAmount(order, equity).setScale(2).toPlainString();
        order.put("paymentDetailV2", obj("currencyType", "$", "currency", "USD", "currencyLabel", "USD",
                "totalAmount", cardAmount(order, 0).setScale(2).toPlainString(), "actualAmount", card,
                "payments", JSONArray.of(obj("type", "3", "label", "Membership visits x" + equity, "num", equity, "amount", "0.00"),
                        obj("type", "4", "label", "Card payment", "num", equity < payable ? 1 : 0, "amount", card))));
        if (equity < payable) {
            order.put("payCardLast4", "4242");
        }
        order.put("status", "1");
        order.put("qrCode", "ARQ" + order.getString("orderNo").substring(2) + "01");
        return Reply.ok(paid);
    }
}
