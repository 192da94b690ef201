// Stands in for the backend's delivery orders: promo offers and codes, fare quotes, order creation (each order
// gets the pickup code that the server sends its sender), payment verification (the checkout page is Wallets';
// a paid order becomes an offer to fulfillers, stubs/FulfillerApi.java), saved addresses, and the places that the
// Places stand-in (stubs/android/stubs/places/PlacesStandIn.java) searches. State in memory; answers computed from it.
package stubs;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Orders {
    public static final class Order {
        public String id, status, pickup_address, delivery_address, created_at, reference, recipient_phone, initiator_role;
        public double total_amount, delivery_fee, platform_fee_amount, item_price;
        public int owner;
        public boolean paid;
        // Tracking (stubs/Tracking.java): coordinates, the assigned fulfiller and their position, the rating,
        // and the status steps, newest first.
        public Double pickup_lat, pickup_lng, delivery_lat, delivery_lng, fulfiller_lat, fulfiller_lng;
        public Map<String, Object> fulfiller;
        public Integer rating;
        public String rating_comment;
        public final List<Map<String, Object>> history = new CopyOnWriteArrayList<>();
        // The fulfiller's run (stubs/FulfillerApi.java).
        public String pickup_code, consent_link, fee_payer = "CUSTOMER", seller_id, evidence_photo_url;
        public Integer fulfiller_id, customer_rating;
        public transient java.time.LocalDate date = java.time.LocalDate.now();
        public boolean consent_requested;
        public final List<Map<String, Object>> incidents = new CopyOnWriteArrayList<>();

        /** Moves the order to a status and records the step. */
        public void move(String status) {
            this.status = status;
            history.add(0, Map.of("status", status, "timestamp", java.time.Instant.now().toString()));
        }
    }

    public final List<Order> orders = new CopyOnWriteArrayList<>();
    public final List<Map<String, Object>> offers = new CopyOnWriteArrayList<>();
    public final Map<String, Map<String, Object>> promos = new LinkedHashMap<>();
    public final List<Map<String, Object>> addresses = new CopyOnWriteArrayList<>();
    public final List<Map<String, Object>> places = new CopyOnWriteArrayList<>();
    private final Map<String, Map<String, Object>> quotes = new LinkedHashMap<>();
    private final java.util.Random random = new java.util.Random();

    private final BackendServer server;

    Orders(BackendServer server) {
        this.server = server;
        Accounts accounts = server.accounts;
        server.route("GET", "/orders", call -> {
            int me = accounts.user(call).id;
            return orders.stream().filter(o -> o.owner == me).toList();
        });
        server.route("GET", "/orders/incoming", call -> {
            String phone = accounts.user(call).phone;
            return orders.stream().filter(o -> phone != null && phone.equals(o.recipient_phone)).toList();
        });
        server.route("GET", "/promos/offers", call -> Map.of("data", offers));
        server.route("GET", "/promos/validate", call -> {
            accounts.user(call);
            Map<String, Object> promo = promos.get(String.valueOf(call.query.get("code")).toUpperCase());
            if (promo == null) throw new BackendServer.Fail(404, "Invalid promo code");
            return promo;
        });
        server.route("POST", "/orders/quote", call -> quote(accounts, call));
        server.route("POST", "/orders", call -> create(server, accounts, call));
        server.route("GET", "/payments/verify/{reference}", call -> {
            accounts.user(call);
            Order o = byReference(call.params.get("reference"));
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("success", o.paid);
            out.put("order_id", o.id);
            out.put("message", o.paid ? "Your order is confirmed" : "Payment was not completed");
            return out;
        });
        server.route("GET", "/addresses", call -> {
            int me = accounts.user(call).id;
            return addresses.stream().filter(a -> a.get("owner").equals(me)).toList();
        });
        server.route("DELETE", "/addresses/{id}", call -> {
            int me = accounts.user(call).id;
            if (!addresses.removeIf(a -> a.get("owner").equals(me) && String.valueOf(a.get("id")).equals(call.params.get("id"))))
                throw new BackendServer.Fail(404, "No such address");
            return Map.of("success", true);
        });
        server.route("GET", "/places/autocomplete", call -> {
            String input = call.query.getOrDefault("input", "").toLowerCase();
            return places.stream().filter(p -> (p.get("name") + " " + p.get("address")).toLowerCase().contains(input)).toList();
        });
        server.route("GET", "/places/details", call -> places.stream().filter(p -> p.get("place_id").equals(call.query.get("place_id")))
                .findFirst().orElseThrow(() -> new BackendServer.Fail(404, "No such place")));
    }

    /** The order of that id, or a 404. */
    public Order byId(String id) {
        return orders.stream().filter(o -> o.id.equals(id)).findFirst().orElseThrow(() -> new BackendServer.Fail(404, "Order not found"));
    }

    private Order byReference(String reference) {
        return orders.stream().filter(o -> reference.equals(o.reference)).findFirst()
                .orElseThrow(() -> new BackendServer.Fail(404, "Unknown reference"));
    }

    /** Delivery fee: 500 plus 150 per km (straight line); platform fee 2% and insurance 1% of the item price. */
    private Object quote(Accounts accounts, BackendServer.Call call) {
        accounts.user(call);
        var q = call.json();
        double km = distanceKm(q.get("pickup_lat").getAsDouble(), q.get("pickup_lng").getAsDouble(),
                q.get("delivery_lat").getAsDouble(), q.get("delivery_lng").getAsDouble());
        double itemPrice = q.get("item_price").getAsDouble();
        String phone = q.has("recipient_phone") && !q.get("recipient_phone").isJsonNull() ? q.get("recipient_phone").getAsString() : null;
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("success", true);
        out.put("quote_id", "Q" + (quotes.size() + 1));
        out.put("is_live", true);
        out.put("restricted_dispatch", false);
        out.put("drivers_count", 1);
        out.put("delivery_fee", (double) Math.round(500 + 150 * km));
        out.put("item_price", itemPrice);
        out.put("platform_fee_amount", (double) Math.round(itemPrice * 0.02));
        out.put("sms_charge_amount", 0.0);
        out.put("insurance_fee", (double) Math.round(itemPrice * 0.01));
        out.put("payer_info", Map.of("type", phone == null || accounts.users.stream().anyMatch(u -> phone.equals(u.phone)) ? "CUSTOMER" : "GUEST"));
        out.put("request", q);
        quotes.put((String) out.get("quote_id"), out);
        return out;
    }

    /** The order of a quote; what the payer owes upfront follows the quote card's promo rules. */
    private Object create(BackendServer server, Accounts accounts, BackendServer.Call call) {
        Accounts.User user = accounts.user(call);
        var body = call.json();
        Map<String, Object> quote = quotes.get(call.str("quote_id"));
        if (quote == null) throw new BackendServer.Fail(404, "Quote not found");
        var request = (com.google.gson.JsonObject) quote.get("request");
        Order o = new Order();
        o.id = "ORD" + (orders.size() + 1);
        o.owner = user.id;
        o.pickup_address = request.get("pickup_address").getAsString();
        o.delivery_address = request.get("delivery_address").getAsString();
        o.initiator_role = request.get("initiator_role").getAsString();
        o.recipient_phone = request.has("recipient_phone") && !request.get("recipient_phone").isJsonNull() ? request.get("recipient_phone").getAsString() : null;
        o.created_at = java.time.Instant.now().toString();
        o.delivery_fee = (double) quote.get("delivery_fee");
        o.item_price = (double) quote.get("item_price");
        o.platform_fee_amount = (double) quote.get("platform_fee_amount");
        double insurance = body.has("is_insured") && body.get("is_insured").getAsBoolean() ? (double) quote.get("insurance_fee") : 0;
        double total = o.initiator_role.equals("PAYER") ? o.item_price + o.platform_fee_amount + o.delivery_fee + insurance : 0;
        Map<String, Object> promo = body.has("promo_code") && !body.get("promo_code").isJsonNull()
                ? promos.get(body.get("promo_code").getAsString().toUpperCase()) : null;
        if (promo != null) {
            double value = (double) promo.get("value");
            boolean fixed = "fixed".equals(promo.get("discount_type"));
            total -= !fixed && value >= 100 ? total : Math.min(fixed ? value : value / 100 * o.delivery_fee, o.delivery_fee);
        }
        o.total_amount = Math.max(0, total);
        o.pickup_code = String.valueOf(1000 + random.nextInt(9000));
        o.reference = pay(user, o);
        o.move(o.total_amount > 0 ? "AWAITING_PAYMENT" : "AWAITING_RECIPIENT_PAYMENT");
        o.pickup_lat = request.get("pickup_lat").getAsDouble();
        o.pickup_lng = request.get("pickup_lng").getAsDouble();
        o.delivery_lat = request.get("delivery_lat").getAsDouble();
        o.delivery_lng = request.get("delivery_lng").getAsDouble();
        orders.add(o);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("order_id", o.id);
        out.put("reference", o.reference);
        out.put("checkout_url", o.total_amount > 0 ? server.url() + "pay/" + o.reference : "");
        out.put("amount", o.total_amount);
        out.put("shipping_cost", o.delivery_fee);
        out.put("platform_fees", o.platform_fee_amount);
        out.put("total_product_value", o.item_price);
        return out;
    }

    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The order's payment on the provider's checkout page (stubs/Wallets.java); paying it moves the order on and offers it to fulfillers. */
    private String pay(Accounts.User payer, Order o) {
        return (String) server.wallets.checkout(server, payer, o.total_amount, () -> {
            o.paid = true;
            o.move("PENDING");
            server.fulfiller.offers.put(o.id.replace("ORD", "OFF"), o.id);
        }).get("reference");
    }

    public Order addOrder(Accounts.User owner, String status, String pickup, String delivery) {
        Order o = new Order();
        o.id = "ORD" + (orders.size() + 1);
        o.reference = pay(owner, o);
        o.owner = owner.id;
        o.move(status);
        o.pickup_address = pickup;
        o.delivery_address = delivery;
        orders.add(o);
        return o;
    }

    public void addOffer(String id, String title, String description, String badge) {
        offers.add(new LinkedHashMap<>(Map.of("id", id, "title", title, "description", description, "badge", badge)));
    }

    public void addPromo(String code, String discountType, double value) {
        promos.put(code.toUpperCase(), Map.of("code", code.toUpperCase(), "discount_type", discountType, "value", value));
    }

    public void addAddress(Accounts.User owner, String label, String address, double lat, double lng, String state) {
        addresses.add(new LinkedHashMap<>(Map.of("id", addresses.size() + 1, "owner", owner.id, "label", label, "address", address,
                "lat", lat, "lng", lng, "state", state)));
    }

    public void addPlace(String placeId, String name, String address, double lat, double lng, String state) {
        places.add(Map.of("place_id", placeId, "name", name, "address", address, "lat", lat, "lng", lng, "state", state));
    }
}
