// Stands in for the backend's fulfiller side: profile and online status, delivery offers, the order run
// (arrival, pickup code, consent and the recipient's consent page, failed delivery with photo, incidents, SOS,
// rating the customer), wallet balance and earnings, all in memory and computed from the requests and that state.
package stubs;

import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import stubs.Orders.Order;

public final class FulfillerApi {
    /** The orders: those of stubs/Orders.java, one store. */
    private final Orders orders;
    /** Open offers: offer id to order id; Orders opens one for each paid order. */
    public final Map<String, String> offers = new ConcurrentHashMap<>();
    public final Map<Integer, String> onlineStatus = new ConcurrentHashMap<>(), stateOf = new ConcurrentHashMap<>();
    public final List<Map<String, Object>> sosAlerts = new CopyOnWriteArrayList<>();
    public final Map<String, Integer> photos = new ConcurrentHashMap<>();

    FulfillerApi(BackendServer server) {
        Accounts accounts = server.accounts;
        orders = server.orders;
        server.route("GET", "/fulfiller/profile", call -> profile(accounts.user(call)));
        server.route("POST", "/fulfiller/status", call -> {
            Accounts.User u = accounts.user(call);
            String status = call.str("status");
            if (!"VERIFIED".equals(u.kyc_status)) throw new BackendServer.Fail(403, "Complete your KYC before going online");
            if (!status.equals("ONLINE") && !status.equals("OFFLINE")) throw new BackendServer.Fail(422, "Unknown status " + status);
            onlineStatus.put(u.id, status);
            JsonObject body = call.json();
            if (body.has("state") && !body.get("state").isJsonNull()) stateOf.put(u.id, body.get("state").getAsString());
            return profile(u);
        });
        server.route("GET", "/fulfiller/orders", call -> mine(accounts.user(call)).stream().map(this::row).toList());
        server.route("GET", "/fulfiller/offers", call -> openOffers(accounts.user(call)));
        server.route("GET", "/fulfiller/queue-candidates", call -> openOffers(accounts.user(call)));
        server.route("POST", "/fulfiller/offers/{id}/accept", call -> {
            Accounts.User u = accounts.user(call);
            String orderId = offers.remove(call.params.get("id"));
            if (orderId == null) throw new BackendServer.Fail(404, "Offer is no longer available");
            Order o = orders.byId(orderId);
            o.fulfiller_id = u.id;
            o.fulfiller = Map.of("id", String.valueOf(u.id), "name", String.valueOf(u.full_name));
            o.move("ASSIGNED");
            return Map.of("success", true, "order_id", orderId);
        });
        server.route("POST", "/orders/{id}/status", call -> {
            Order o = order(call, accounts);
            String status = call.str("status");
            String from = Map.of("ARRIVED_AT_PICKUP", "ASSIGNED", "ARRIVED_AT_DELIVERY", "PICKED_UP").get(status);
            if (from == null || !from.equals(o.status)) throw new BackendServer.Fail(409, "Cannot move from " + o.status + " to " + status);
            o.move(status);
            return details(o);
        });
        server.route("POST", "/orders/{id}/verify-pickup", call -> {
            Order o = order(call, accounts);
            if (!o.status.equals("ARRIVED_AT_PICKUP")) throw new BackendServer.Fail(409, "Confirm arrival at pickup first");
            if (!call.str("code").equals(o.pickup_code)) throw new BackendServer.Fail(422, "Invalid pickup code");
            o.move("PICKED_UP");
            return details(o);
        });
        server.route("POST", "/orders/{id}/consent", call -> {
            Order o = order(call, accounts);
            if (!o.status.equals("ARRIVED_AT_DELIVERY")) throw new BackendServer.Fail(409, "Arrive at the destination first");
            o.consent_requested = true;
            // The recipient's consent link, which the server texts to the recipient.
            if (o.consent_link == null) o.consent_link = server.url() + "consent/" + UUID.randomUUID();
            return Map.of("success", true, "message", "Consent requested");
        });
        // The recipient's page, like the checkout page for a payer: its link gives consent and completes the delivery.
        server.route("GET", "/consent/{token}", call -> {
            Order o = byConsentLink(server, call);
            return "<html><body><h1>Confirm delivery of order " + o.id + "</h1><a href=\"" + o.consent_link
                    + "/confirm\">I have received it</a></body></html>";
        });
        server.route("GET", "/consent/{token}/confirm", call -> {
            Order o = byConsentLink(server, call);
            if (!o.consent_requested || !o.status.equals("ARRIVED_AT_DELIVERY")) throw new BackendServer.Fail(409, "The order is " + o.status);
            o.move("DELIVERED");
            return "<html><body>Delivery confirmed</body></html>";
        });
        server.route("POST", "/orders/photo", call -> {
            accounts.user(call);
            if (!call.contentType.startsWith("multipart") || call.raw.length == 0) throw new BackendServer.Fail(422, "file is required");
            String url = server.url() + "uploads/pod" + (photos.size() + 1) + ".jpg";
            photos.put(url, call.raw.length);
            return Map.of("url", url);
        });
        server.route("POST", "/orders/{id}/fail-delivery", call -> {
            Order o = order(call, accounts);
            String photo = call.str("evidence_photo_url");
            if (!photos.containsKey(photo)) throw new BackendServer.Fail(422, "An uploaded photo is required as evidence");
            if (!o.status.equals("ARRIVED_AT_DELIVERY")) throw new BackendServer.Fail(409, "Arrive at the destination first");
            o.evidence_photo_url = photo;
            o.move("RECIPIENT_ABSENT");
            return details(o);
        });
        server.route("POST", "/orders/{id}/incident", call -> {
            Order o = order(call, accounts);
            Map<String, Object> incident = new LinkedHashMap<>();
            for (String f : List.of("category", "notes", "resolution", "severity")) incident.put(f, call.str(f));
            o.incidents.add(incident);
            return Map.of("success", true, "incident_id", o.id + "-" + o.incidents.size());
        });
        server.route("POST", "/sos", call -> {
            Accounts.User u = accounts.user(call);
            JsonObject b = call.json();
            Map<String, Object> alert = new LinkedHashMap<>();
            alert.put("user_id", u.id);
            alert.put("order_id", call.str("orderId"));
            alert.put("lat", b.get("lat").getAsDouble());
            alert.put("lng", b.get("lng").getAsDouble());
            sosAlerts.add(alert);
            return Map.of("success", true);
        });
        server.route("POST", "/orders/{id}/rate-customer", call -> {
            Order o = order(call, accounts);
            int rating = call.json().get("rating").getAsInt();
            if (rating < 1 || rating > 5) throw new BackendServer.Fail(422, "Rating must be 1 to 5");
            if (!o.status.equals("DELIVERED")) throw new BackendServer.Fail(409, "Only delivered orders can be rated");
            o.customer_rating = rating;
            return Map.of("success", true);
        });
    }

    /** What the fulfiller has earned: the fees of the orders delivered (part of the wallet's balance). */
    public double earnings(Accounts.User u) {
        return mine(u).stream().filter(o -> o.status.equals("DELIVERED")).mapToDouble(o -> o.delivery_fee).sum();
    }

    private List<Order> mine(Accounts.User u) {
        return orders.orders.stream().filter(o -> u.id == (o.fulfiller_id == null ? -1 : o.fulfiller_id))
                .sorted((a, b) -> b.id.compareTo(a.id)).toList();
    }

    private List<Map<String, Object>> openOffers(Accounts.User u) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (!"ONLINE".equals(onlineStatus.get(u.id))) return out;
        offers.forEach((offerId, orderId) -> {
            Order o = orders.byId(orderId);
            out.add(Map.of("id", offerId, "order_id", orderId, "pickup_address", o.pickup_address,
                    "delivery_address", o.delivery_address, "amount", o.delivery_fee));
        });
        return out;
    }

    private Order byConsentLink(BackendServer server, BackendServer.Call call) {
        String link = server.url() + "consent/" + call.params.get("token");
        return orders.orders.stream().filter(o -> link.equals(o.consent_link)).findFirst()
                .orElseThrow(() -> new BackendServer.Fail(404, "Unknown consent link"));
    }

    private Order order(BackendServer.Call call, Accounts accounts) {
        Accounts.User u = accounts.user(call);
        Order o = orders.byId(call.params.get("id"));
        if (o.fulfiller_id == null || o.fulfiller_id != u.id) throw new BackendServer.Fail(404, "Order not found");
        return o;
    }

    private Map<String, Object> row(Order o) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", o.id);
        m.put("status", o.status);
        m.put("pickup_address", o.pickup_address);
        m.put("delivery_address", o.delivery_address);
        m.put("delivery_fee", o.delivery_fee);
        m.put("created_at", o.date.toString());
        return m;
    }

    private Map<String, Object> details(Order o) {
        Map<String, Object> m = row(o);
        m.put("item_price", o.item_price);
        m.put("platform_fee_amount", o.platform_fee_amount);
        m.put("fee_payer", o.fee_payer);
        m.put("seller_id", o.seller_id);
        return m;
    }

    private Map<String, Object> profile(Accounts.User u) {
        List<Order> delivered = mine(u).stream().filter(o -> o.status.equals("DELIVERED")).toList();
        List<Map<String, Object>> trend = new ArrayList<>();
        for (int back = 6; back >= 0; back--) {
            LocalDate day = LocalDate.now().minusDays(back);
            double earned = delivered.stream().filter(o -> o.date.equals(day)).mapToDouble(o -> o.delivery_fee).sum();
            trend.add(Map.of("day", day.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.ENGLISH), "earnings", earned));
        }
        Map<String, Object> stats = new LinkedHashMap<>();
        stats.put("total_completed", delivered.size());
        stats.put("total_earnings", delivered.stream().mapToDouble(o -> o.delivery_fee).sum());
        stats.put("earnings_trend", trend);
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("full_name", u.full_name);
        p.put("operating_state", stateOf.getOrDefault(u.id, "Lagos"));
        p.put("online_status", onlineStatus.getOrDefault(u.id, "OFFLINE"));
        p.put("kyc_status", u.kyc_status);
        p.put("kyc_verification_status", u.kyc_verification_status);
        p.put("primary_class", u.primary_class);
        p.put("current_streak_days", 0);
        p.put("stats", stats);
        return Map.of("data", p);
    }
}
