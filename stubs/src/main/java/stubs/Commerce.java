// Stands in for the backend's storefronts: merchants, the items they offer, and storefront (commerce) orders.
package stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Commerce {
    public static final class Merchant {
        public String id, slug, name, type;
    }

    public static final class Item {
        public String id, item_type, name, category, merchant_id, catalog_url;
        public double price;
    }

    public static final class Order {
        public String id, user_email, delivery_address, recipient_phone, status = "PENDING";
        public final List<Map<String, Object>> items = new ArrayList<>();
        public double total;
    }

    public final List<Merchant> merchants = new CopyOnWriteArrayList<>();
    public final List<Item> items = new CopyOnWriteArrayList<>();
    public final List<Order> orders = new CopyOnWriteArrayList<>();

    Commerce(BackendServer server) {
        server.route("GET", "/api/storefront/items", call -> {
            server.accounts.user(call);
            String type = call.query.get("item_type"), merchant = call.query.get("merchant_id");
            return Map.of("success", true, "data", items.stream()
                    .filter(i -> (type == null || type.equals(i.item_type)) && (merchant == null || merchant.equals(i.merchant_id)))
                    .toList());
        });
        server.route("GET", "/api/merchants/slug/{slug}", call -> {
            server.accounts.user(call);
            Merchant m = merchants.stream().filter(x -> x.slug.equals(call.params.get("slug"))).findFirst()
                    .orElseThrow(() -> new BackendServer.Fail(404, "Store not found"));
            return Map.of("success", true, "data", m);
        });
        server.route("POST", "/api/commerce/orders", call -> {
            Accounts.User user = server.accounts.user(call);
            JsonObject body = call.json();
            Order order = new Order();
            order.delivery_address = call.str("delivery_address").trim();
            if (order.delivery_address.isEmpty()) throw new BackendServer.Fail(422, "A delivery address is required");
            order.recipient_phone = body.has("recipient_phone") ? body.get("recipient_phone").getAsString() : null;
            if (!body.has("items") || body.getAsJsonArray("items").isEmpty()) throw new BackendServer.Fail(422, "items are required");
            for (JsonElement e : body.getAsJsonArray("items")) {
                JsonObject line = e.getAsJsonObject();
                String id = line.get("item_id").getAsString();
                int quantity = line.get("quantity").getAsInt();
                Item item = items.stream().filter(i -> i.id.equals(id)).findFirst()
                        .orElseThrow(() -> new BackendServer.Fail(422, "Unknown item " + id));
                if (quantity < 1) throw new BackendServer.Fail(422, "quantity must be at least 1");
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("item_id", id);
                entry.put("quantity", quantity);
                order.items.add(entry);
                order.total += item.price * quantity;
            }
            order.id = "CO-" + (orders.size() + 1);
            order.user_email = user.email;
            orders.add(order);
            return Map.of("success", true, "message", "Order placed", "order_id", order.id, "total", order.total);
        });
    }

    public Merchant addMerchant(String slug, String name, String type) {
        Merchant m = new Merchant();
        m.id = "m" + (merchants.size() + 1);
        m.slug = slug;
        m.name = name;
        m.type = type;
        merchants.add(m);
        return m;
    }

    /** An item the merchant offers: a "meal", "groceries" or a "product". */
    public Item addItem(Merchant merchant, String itemType, String name, String category, double price) {
        Item i = new Item();
        i.id = "i" + (items.size() + 1);
        i.merchant_id = merchant.id;
        i.item_type = itemType;
        i.name = name;
        i.category = category;
        i.price = price;
        items.add(i);
        return i;
    }
}
