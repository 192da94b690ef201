// Stands in for the backend's merchant API: dashboard, products, photo upload, incoming orders and bulk dispatch
// batches, with each merchant's state in memory (a merchant is a MERCHANT user of Accounts). The products are the
// storefronts' items and storefront orders reach the incoming orders (stubs/Commerce.java).
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MerchantApi {
    public static final class Merchant {
        public String id, type = "vendor", business_name;
        public final List<JsonObject> products = new CopyOnWriteArrayList<>(), orders = new CopyOnWriteArrayList<>();
        public final List<Map<String, Object>> batches = new CopyOnWriteArrayList<>();

        /** The store's link name: the business name in lower case, words joined by "-". */
        public String slug() {
            return business_name.toLowerCase().replaceAll("[^a-z0-9]+", "-");
        }
    }

    /** The price of one delivery of a bulk dispatch. */
    public double bulkDeliveryFee = 1500;
    /** By user id, in order. */
    public final Map<Integer, Merchant> merchants = new ConcurrentSkipListMap<>();
    private final BackendServer server;
    private int nextId = 1;

    MerchantApi(BackendServer server) {
        this.server = server;
        server.route("GET", "/merchant/dashboard", call -> {
            Merchant m = merchant(call);
            double sales = 0;
            int completed = 0;
            for (JsonObject o : m.orders) {
                if (o.get("status").getAsString().equals("DELIVERED")) {
                    completed++;
                    sales += o.get("item_price").getAsDouble();
                }
            }
            return Map.of("profile", Map.of("id", m.id, "type", m.type, "business_name", m.business_name),
                    "products", m.products, "batches", m.batches, "total_sales", sales,
                    "pending_orders", m.orders.size() - completed, "completed_orders", completed);
        });
        server.route("GET", "/merchant/{type}/products/{id}", call -> product(merchant(call), call.params.get("id")));
        server.route("POST", "/merchant/{type}/products", call -> {
            Merchant m = merchant(call);
            return add(m, validProduct(m, call));
        });
        server.route("PUT", "/merchant/{type}/products/{id}", call -> {
            Merchant m = merchant(call);
            JsonObject old = product(m, call.params.get("id")), p = validProduct(m, call);
            p.addProperty("id", old.get("id").getAsString());
            m.products.set(m.products.indexOf(old), p);
            return p;
        });
        server.route("DELETE", "/merchant/{type}/products/{id}", call -> {
            Merchant m = merchant(call);
            m.products.remove(product(m, call.params.get("id")));
            return Map.of("success", true);
        });
        server.route("POST", "/merchant/products/photo", call -> {
            merchant(call);
            if (!call.contentType.startsWith("multipart/form-data") || !call.text().contains("name=\"file\""))
                throw new BackendServer.Fail(422, "file is required");
            return Map.of("url", "/uploads/products/" + (nextId++) + ".jpg");
        });
        server.route("GET", "/merchant/orders/incoming", call ->
                merchant(call).orders.stream().filter(o -> !o.get("status").getAsString().equals("DELIVERED")).toList());
        server.route("PUT", "/merchant/orders/{id}/status", call -> {
            JsonObject o = merchant(call).orders.stream().filter(x -> x.get("id").getAsString().equals(call.params.get("id")))
                    .findFirst().orElseThrow(() -> new BackendServer.Fail(404, "Order not found"));
            String status = call.str("status"), from = o.get("status").getAsString();
            boolean next = status.equals("PREPARING") ? from.equals("PAID") || from.equals("PENDING")
                    : status.equals("READY_FOR_PICKUP") && from.equals("PREPARING");
            if (!next) throw new BackendServer.Fail(409, "Cannot move a " + from + " order to " + status);
            o.addProperty("status", status);
            return o;
        });
        server.route("POST", "/merchant/batches/quote", call -> {
            merchant(call);
            return priced(call.json());
        });
        server.route("POST", "/merchant/batches", call -> {
            Merchant m = merchant(call);
            JsonArray missions = call.json().getAsJsonArray("missions");
            if (missions == null || missions.isEmpty()) throw new BackendServer.Fail(422, "A batch needs at least one delivery");
            List<JsonObject> priced = new ArrayList<>();
            double total = 0;
            for (JsonElement e : missions) {
                priced.add(priced(e.getAsJsonObject()));
                total += bulkDeliveryFee;
            }
            String name = call.json().has("batch_name") ? call.json().get("batch_name").getAsString().trim() : "";
            Map<String, Object> batch = Map.of("id", "b" + nextId++, "name", name.isEmpty() ? "Batch " + (m.batches.size() + 1) : name,
                    "status", "PENDING", "mission_count", priced.size(), "total_cost", total, "missions", priced);
            m.batches.add(0, batch);
            return batch;
        });
    }

    /** The merchant of the signed-in user; 403 for other roles. */
    public Merchant merchant(Accounts.User u) {
        if (!"MERCHANT".equals(u.role)) throw new BackendServer.Fail(403, "Merchants only");
        return merchants.computeIfAbsent(u.id, id -> {
            Merchant m = new Merchant();
            m.id = "m" + id;
            m.business_name = u.full_name;
            return m;
        });
    }

    private Merchant merchant(BackendServer.Call call) {
        return merchant(server.accounts.user(call));
    }

    /** A paid order for the merchant to prepare. */
    public JsonObject addOrder(Accounts.User u, String description, double itemPrice) {
        JsonObject o = new JsonObject();
        o.addProperty("id", "o" + nextId++);
        o.addProperty("status", "PAID");
        o.addProperty("item_price", itemPrice);
        o.addProperty("package_description", description);
        merchant(u).orders.add(o);
        return o;
    }

    /** A new product of the merchant. */
    public JsonObject add(Merchant m, JsonObject product) {
        product.addProperty("id", "p" + nextId++);
        m.products.add(product);
        return product;
    }

    private static JsonObject product(Merchant m, String id) {
        return m.products.stream().filter(p -> p.get("id").getAsString().equals(id)).findFirst()
                .orElseThrow(() -> new BackendServer.Fail(404, "Product not found"));
    }

    private static JsonObject validProduct(Merchant m, BackendServer.Call call) {
        JsonObject p = call.json();
        if (!m.id.equals(p.has("merchant_id") ? p.get("merchant_id").getAsString() : null)) throw new BackendServer.Fail(403, "Not your store");
        if (call.str("name").isBlank()) throw new BackendServer.Fail(422, "name is required");
        if (!(p.get("price").getAsDouble() > 0)) throw new BackendServer.Fail(422, "price must be above zero");
        p.addProperty("merchant_type", call.params.get("type"));
        return p;
    }

    private JsonObject priced(JsonObject mission) {
        for (String f : new String[] {"recipient_name", "recipient_phone", "delivery_address"}) {
            if (!mission.has(f) || mission.get(f).getAsString().isBlank()) throw new BackendServer.Fail(422, f + " is required");
        }
        mission.addProperty("delivery_fee", bulkDeliveryFee);
        return mission;
    }
}
