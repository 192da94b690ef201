// Stands in for the backend's fleet-partner API: fleets, their invite codes and fulfillers in memory; the
// missions are the delivery orders (stubs/Orders.java) that the fleet's fulfillers accepted.
package stubs;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public final class FleetApi {
    private final Map<Integer, Map<String, Object>> profiles = new ConcurrentHashMap<>();
    private final Map<Integer, List<Accounts.User>> fulfillers = new ConcurrentHashMap<>();
    /** Owner -> the fleet's invite code, which the server sends to the partner; tests read it here. */
    public final Map<Integer, String> inviteCodes = new ConcurrentHashMap<>();
    private final Random random = new Random();

    FleetApi(BackendServer server) {
        server.route("GET", "/api/fleet/dashboard", call -> {
            int owner = server.accounts.user(call).id;
            Map<String, Object> profile = profiles.get(owner);
            if (profile == null) throw new BackendServer.Fail(404, "Fleet profile not found");
            List<Accounts.User> team = fulfillers.getOrDefault(owner, List.of());
            int active = 0, delivered = 0;
            double volume = 0, earnings = 0;
            for (Orders.Order o : server.orders.orders) {
                if (team.stream().noneMatch(u -> o.fulfiller_id != null && o.fulfiller_id == u.id)) continue;
                volume += o.delivery_fee;
                if ("DELIVERED".equals(o.status)) {
                    delivered++;
                    earnings += o.delivery_fee;
                } else if (!"CANCELLED".equals(o.status)) {
                    active++;
                }
            }
            List<Map<String, Object>> members = new ArrayList<>();
            for (Accounts.User u : team) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("online_status", server.fulfiller.onlineStatus.getOrDefault(u.id, "OFFLINE"));
                m.put("kyc_status", u.kyc_status);
                m.put("primary_class", u.primary_class);
                members.add(m);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("profile", profile);
            data.put("fulfillers", members);
            data.put("stats", Map.of("total_active_missions", active, "delivered_missions", delivered,
                    "total_fleet_volume", volume, "fleet_earnings", earnings));
            return Map.of("success", true, "data", data);
        });
    }

    /** The fleet's profile and invite code, which business setup (stubs/AuthApi.java) makes. */
    public void setUp(int owner, String businessName) {
        Map<String, Object> profile = new LinkedHashMap<>();
        profile.put("id", owner);
        profile.put("business_name", businessName);
        profile.put("status", "ACTIVE");
        profiles.put(owner, profile);
        inviteCodes.putIfAbsent(owner, String.format("FL%06d", random.nextInt(1_000_000)));
    }

    /** The owner of the fleet that an invite code belongs to; 422 for an unknown code. */
    public int owner(String inviteCode) {
        return inviteCodes.entrySet().stream().filter(e -> e.getValue().equalsIgnoreCase(inviteCode.trim())).map(Map.Entry::getKey)
                .findFirst().orElseThrow(() -> new BackendServer.Fail(422, "Unknown fleet invite code"));
    }

    public void join(int owner, Accounts.User fulfiller) {
        fulfillers.computeIfAbsent(owner, k -> new ArrayList<>()).add(fulfiller);
    }
}
