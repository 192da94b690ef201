// Stands in for the backend's order tracking (details, status steps, the fulfiller's position, rating, the
// recipient's acknowledgment, the receiver-not-responding choices) on the orders of stubs/Orders.java, and for
// the map provider's Directions service (/maps/api/directions/json): its road route is a straight line between
// the two points, cut into ten legs, sent as an encoded polyline.
package stubs;

import java.util.List;
import java.util.Map;

public final class Tracking {
    Tracking(BackendServer server) {
        Accounts accounts = server.accounts;
        Orders orders = server.orders;
        server.route("GET", "/orders/{id}", call -> visible(accounts, orders, call));
        server.route("GET", "/orders/{id}/history", call -> visible(accounts, orders, call).history);
        server.route("GET", "/orders/{id}/fulfiller-location", call -> {
            Orders.Order o = visible(accounts, orders, call);
            if (o.fulfiller_lat == null) throw new BackendServer.Fail(404, "No fulfiller on this order yet");
            return Map.of("lat", o.fulfiller_lat, "lng", o.fulfiller_lng);
        });
        server.route("POST", "/orders/{id}/rate", call -> {
            Orders.Order o = owned(accounts, orders, call);
            int rating = call.json().get("rating").getAsInt();
            if (!"DELIVERED".equals(o.status)) throw new BackendServer.Fail(409, "The order is not delivered yet");
            if (o.rating != null) throw new BackendServer.Fail(409, "This order is already rated");
            if (rating < 1 || rating > 5) throw new BackendServer.Fail(422, "Rating must be 1 to 5 stars");
            o.rating = rating;
            o.rating_comment = call.json().has("comment") && !call.json().get("comment").isJsonNull() ? call.json().get("comment").getAsString() : null;
            return Map.of("success", true);
        });
        server.route("POST", "/orders/{id}/acknowledge", call -> {
            Orders.Order o = find(orders, call);
            if (o.recipient_phone == null || !o.recipient_phone.equals(accounts.user(call).phone)) throw new BackendServer.Fail(403, "Not your delivery");
            if (!List.of("AWAITING_RECIPIENT_PAYMENT", "PENDING").contains(o.status)) throw new BackendServer.Fail(409, "The order is already " + o.status);
            String action = call.str("action");
            o.move(action.equals("decline") ? "DECLINED" : "ACKNOWLEDGED");
            return Map.of("success", true, "status", o.status);
        });
        server.route("POST", "/orders/{id}/dispatch-anyway", call -> {
            Orders.Order o = owned(accounts, orders, call);
            if (!"RECIPIENT_ABSENT".equals(o.status)) throw new BackendServer.Fail(409, "The receiver is not marked absent");
            o.move("PENDING");
            return Map.of("success", true, "message", "Dispatching again");
        });
        server.route("POST", "/orders/{id}/abort", call -> {
            Orders.Order o = owned(accounts, orders, call);
            if (!List.of("RECIPIENT_ABSENT", "PENDING").contains(o.status)) throw new BackendServer.Fail(409, "The order can no longer be aborted");
            o.move("CANCELLED");
            return Map.of("success", true, "message", "Request aborted");
        });
        server.route("GET", "/maps/api/directions/json", call -> {
            // Any non-blank key is accepted here, and a blank one gets REQUEST_DENIED with no
            // error_message; the Directions service checks the key itself and adds an
            // error_message when it denies a request.
            if (call.query.getOrDefault("key", "").isBlank()) return Map.of("status", "REQUEST_DENIED", "routes", List.of());
            // Origin and destination must both be "lat,lng" here, or the parsing throws; the
            // Directions service also accepts addresses and place IDs, and answers INVALID_REQUEST
            // when one of them is missing.
            String[] from = call.query.get("origin").split(","), to = call.query.get("destination").split(",");
            double lat1 = Double.parseDouble(from[0]), lng1 = Double.parseDouble(from[1]);
            double lat2 = Double.parseDouble(to[0]), lng2 = Double.parseDouble(to[1]);
            StringBuilder points = new StringBuilder();
            long lastLat = 0, lastLng = 0;
            for (int i = 0; i <= 10; i++) {
                long lat = Math.round((lat1 + (lat2 - lat1) * i / 10) * 1e5), lng = Math.round((lng1 + (lng2 - lng1) * i / 10) * 1e5);
                encode(lat - lastLat, points);
                encode(lng - lastLng, points);
                lastLat = lat;
                lastLng = lng;
            }
            // An OK answer here holds one route with only overview_polyline, while the Directions
            // service's routes also carry legs, bounds and a summary, and its answer adds
            // geocoded_waypoints.
            return Map.of("status", "OK", "routes", List.of(Map.of("overview_polyline", Map.of("points", points.toString()))));
        });
    }

    /** One value of the encoded polyline format. */
    private static void encode(long delta, StringBuilder out) {
        long v = delta < 0 ? ~(delta << 1) : delta << 1;
        while (v >= 0x20) {
            out.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        out.append((char) (v + 63));
    }

    private static Orders.Order find(Orders orders, BackendServer.Call call) {
        return orders.byId(call.params.get("id"));
    }

    /** An order that the caller sent. */
    private static Orders.Order owned(Accounts accounts, Orders orders, BackendServer.Call call) {
        Orders.Order o = find(orders, call);
        if (o.owner != accounts.user(call).id) throw new BackendServer.Fail(403, "Not your order");
        return o;
    }

    /** An order that the caller sent, receives or delivers. */
    private static Orders.Order visible(Accounts accounts, Orders orders, BackendServer.Call call) {
        Accounts.User user = accounts.user(call);
        Orders.Order o = find(orders, call);
        if (o.owner != user.id && (o.recipient_phone == null || !o.recipient_phone.equals(user.phone))
                && (o.fulfiller_id == null || o.fulfiller_id != user.id)) throw new BackendServer.Fail(403, "Not your order");
        return o;
    }
}
