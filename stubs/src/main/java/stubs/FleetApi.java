// Stands in for the backend's fleet-partner API: fleets, their fulfillers and missions in memory.
package stubs;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FleetApi {
    private final Map<Integer, Map<String, Object>> profiles = new ConcurrentHashMap<>();
    private final Map<Integer, List<Accounts.User>> fulfillers = new ConcurrentHashMap<>();
    private final Map<Integer, List<Object[]>> missions = new ConcurrentHashMap<>();

    FleetApi(BackendServer server) {
        server.route("GET", "/api/fleet/dashboard", call -> {
            int owner = server.accounts.user(call).id;
            Map<String, Object> profile = profiles.get(owner);
            if (profile == null) throw new BackendServer.Fail(404, "Fleet profile not found");
            int active = 0, delivered = 0;
            double volume = 0, earnings = 0;
            for (Object[] m : missions.getOrDefault(owner, List.of())) {
                double fare = (double) m[1];
                volume += fare;
                if ("DELIVERED".equals(m[0])) {
                    delivered++;
                    earnings += fare;
                } else {
                    active++;
                }
            }
            List<Map<String, Object>> team = new ArrayList<>();
            for (Accounts.User u : fulfillers.getOrDefault(owner, List.of())) {
                team.add(Map.of("online_status", "OFFLINE", "kyc_status", u.kyc_status, "primary_class", "rider"));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("profile", profile);
            data.put("fulfillers", team);
            data.put("stats", Map.of("total_active_missions", active, "delivered_missions", delivered,
                    "total_fleet_volume", volume, "fleet_earnings", earnings));
            return Map.of("success", true, "data", data);
        });
    }

    /** The fleet's profile, which business setup (stubs/AuthApi.java) makes. */
    public void setUp(int owner, String businessName) {
        Map<String, Object> profile = new LinkedHashMap<>();
        profile.put("id", owner);
        profile.put("business_name", businessName);
        profile.put("status", "ACTIVE");
        profiles.put(owner, profile);
    }

    public void join(int owner, Accounts.User fulfiller) {
        fulfillers.computeIfAbsent(owner, k -> new ArrayList<>()).add(fulfiller);
    }

    /** A mission run by the fleet: status and fare. */
    public void recordMission(int owner, String status, double fare) {
        missions.computeIfAbsent(owner, k -> new ArrayList<>()).add(new Object[] {status, fare});
    }
}
