// Stands in for the backend's storefronts: the items they offer are the products of the merchants of
// stubs/MerchantApi.java (one store), by item type (a kitchen's "meal", a grocery's "groceries", a vendor's
// "product"); merchants by slug; and storefront (commerce) orders, whose lines reach each merchant's incoming orders.
package stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Commerce {
    /** A storefront's item: one product of a merchant. */
    public static final class Item {
        public String id, item_type, name, category, merchant_id, catalog_url;
        public double price;
    }

    public static final class Order {
        public String id, user_email, delivery_address, recipient_phone, status = "PENDING";
        public final List<Map<String, Object>> items = new ArrayList<>();
        public double total;
    }

    public final List<Order> orders = new CopyOnWriteArrayList<>();
    private final BackendServer server;

    Commerce(BackendServer server) {
        this.server = server;
        server.route("GET", "/api/storefront/items", call -> {
            server.accounts.user(call);
            String type = call.query.get("item_type"), merchant = call.query.get("merchant_id");
            return Map.of("success", true, "data", items().stream()
                    .filter(i -> (type == null || type.equals(i.item_type)) && (merchant == null || merchant.equals(i.merchant_id)))
                    .toList());
        });
        server.route("GET", "/api/merchants/slug/{slug}", call -> {
            server.accounts.user(call);
            MerchantApi.Merchant m = server.merchants.merchants.values().stream().filter(x -> x.slug().equals(call.params.get("slug")))
                    .findFirst().orElseThrow(() -> new BackendServer.Fail(404, "Store not found"));
            return Map.of("success", true, "data", Map.of("id", m.id, "slug", m.slug(), "business_name", m.business_name, "type", m.type));
        });
        server.route("POST", "/api/commerce/orders", call -> {
            Accounts.User user = server.accounts.user(call);
            JsonObject body = call.json();
            Order order = new Order();
            order.delivery_address = call.str("delivery_address").trim();
            if (order.delivery_address.isEmpty()) throw new BackendServer.Fail(422, "A delivery address is required");
            order.recipient_phone = body.has("recipient_phone") ? body.get("recipient_phone").getAsString() : null;
            if (!body.has("items") || body.getAsJsonArray("items").isEmpty()) throw new BackendServer.Fail(422, "items are required");
            // Each merchant's part of the order: its lines and their price.
            Map<String, List<String>> lines = new LinkedHashMap<>();
            Map<String, Double> prices = new LinkedHashMap<>();
            for (JsonElement e : body.getAsJsonArray("items")) {
                JsonObject line = e.getAsJsonObject();
                String id = line.get("item_id").getAsString();
                int quantity = line.get("quantity").getAsInt();
                Item item = items().stream().filter(i -> i.id.equals(id)).findFirst()
                        .orElseThrow(() -> new BackendServer.Fail(422, "Unknown item " + id));
                if (quantity < 1) throw new BackendServer.Fail(422, "quantity must be at least 1");
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("item_id", id);
                entry.put("quantity", quantity);
                order.items.add(entry);
                order.total += item.price * quantity;
                lines.computeIfAbsent(item.merchant_id, k -> new ArrayList<>()).add(quantity + " × " + item.name);
                prices.merge(item.merchant_id, item.price * quantity, Double::sum);
            }
            order.id = "CO-" + (orders.size() + 1);
            order.user_email = user.email;
            orders.add(order);
            for (MerchantApi.Merchant m : server.merchants.merchants.values()) {
                if (!lines.containsKey(m.id)) continue;
                JsonObject incoming = new JsonObject();
                incoming.addProperty("id", order.id);
                incoming.addProperty("status", order.status);
                incoming.addProperty("item_price", prices.get(m.id));
                incoming.addProperty("package_description", String.join(", ", lines.get(m.id)));
                m.orders.add(incoming);
            }
            return Map.of("success", true, "message", "Order placed", "order_id", order.id, "total", order.total);
        });
    }

    /** The storefronts' items: the merchants' products, merchant by merchant. */
    public List<Item> items() {
        List<Item> out = new ArrayList<>();
        for (MerchantApi.Merchant m : server.merchants.merchants.values()) {
            for (JsonObject p : m.products) {
                Item i = new Item();
                i.id = p.get("id").getAsString();
                i.item_type = m.type.equals("vendor") ? "product" : m.type.equals("grocery") ? "groceries" : "meal";
                i.name = p.get("name").getAsString();
                i.category = p.has("category") && !p.get("category").isJsonNull() ? p.get("category").getAsString() : null;
                i.merchant_id = m.id;
                i.price = p.get("price").getAsDouble();
                out.add(i);
            }
        }
        return out;
    }

    /** A merchant of that business name and type ("kitchen", "grocery" or "vendor"), as sign-up and setup make it. */
    public MerchantApi.Merchant addMerchant(String name, String type) {
        Accounts.User owner = server.accounts.add(name.replaceAll("\\W", "").toLowerCase() + "@stores.example", "MERCHANT", name, null, "secret123");
        MerchantApi.Merchant m = server.merchants.merchant(owner);
        m.type = type;
        return m;
    }

    /** A product that the merchant offers, as the portal adds it. */
    public JsonObject addItem(MerchantApi.Merchant merchant, String name, String category, double price) {
        JsonObject p = new JsonObject();
        p.addProperty("merchant_type", merchant.type);
        p.addProperty("merchant_id", merchant.id);
        p.addProperty("name", name);
        p.addProperty("category", category);
        p.addProperty("price", price);
        return server.merchants.add(merchant, p);
    }
}
