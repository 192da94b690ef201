// Stands in for the backend's corporate (business account) API: accounts, wallet, staff and orders in memory.
package stubs;

import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CorporateApi {
    private final Map<Integer, Map<String, Object>> accounts = new ConcurrentHashMap<>();
    private final Map<Integer, double[]> wallets = new ConcurrentHashMap<>();
    private final Map<Integer, List<Map<String, Object>>> staff = new ConcurrentHashMap<>();
    private final Map<Integer, List<Map<String, Object>>> orders = new ConcurrentHashMap<>();
    private int nextId = 1;

    CorporateApi(BackendServer server) {
        server.route("GET", "/api/corporate/dashboard", call -> dashboard(server.accounts.user(call).id));
        server.route("POST", "/api/corporate/activate", call -> {
            int owner = server.accounts.user(call).id;
            if (accounts.containsKey(owner)) throw new BackendServer.Fail(409, "Business account already active");
            Map<String, Object> account = new LinkedHashMap<>();
            account.put("id", nextId++);
            for (String f : List.of("company_name", "cac_number")) {
                if (call.json().get(f) == null || call.str(f).isBlank()) throw new BackendServer.Fail(422, f + " is required");
            }
            for (String f : List.of("company_name", "company_email", "cac_number", "address")) account.put(f, call.json().has(f) ? call.str(f) : null);
            account.put("status", "ACTIVE");
            accounts.put(owner, account);
            wallets.put(owner, new double[] {0, 0});
            return dashboard(owner);
        });
        server.route("POST", "/api/corporate/topup", call -> {
            int owner = active(server.accounts.user(call).id);
            double amount = call.json().get("amount").getAsDouble();
            if (amount <= 0) throw new BackendServer.Fail(422, "Amount must be positive");
            wallets.get(owner)[1] += amount;
            return server.wallets.checkout(server, server.accounts.user(call), amount, () -> {
                wallets.get(owner)[1] -= amount;
                wallets.get(owner)[0] += amount;
            });
        });
        server.route("GET", "/api/corporate/staff", call -> Map.of("success", true, "data", staffOf(active(server.accounts.user(call).id))));
        server.route("POST", "/api/corporate/staff", call -> {
            int owner = active(server.accounts.user(call).id);
            String email = call.str("email");
            if (staffOf(owner).stream().anyMatch(s -> email.equalsIgnoreCase((String) s.get("email")))) throw new BackendServer.Fail(409, "Already a staff member");
            Accounts.User user = server.accounts.byEmail(email);
            Map<String, Object> member = new LinkedHashMap<>();
            member.put("id", nextId++);
            member.put("full_name", user == null ? null : user.full_name);
            member.put("email", email);
            member.put("role", call.str("role"));
            member.put("daily_spend_limit", call.json().get("daily_spend_limit").getAsDouble());
            member.put("monthly_spend_limit", call.json().get("monthly_spend_limit").getAsDouble());
            member.put("created_at", Instant.now().toString());
            staffOf(owner).add(member);
            return Map.of("success", true, "data", staffOf(owner));
        });
        server.route("DELETE", "/api/corporate/staff/{id}", call -> {
            int owner = active(server.accounts.user(call).id);
            int id = Integer.parseInt(call.params.get("id"));
            if (!staffOf(owner).removeIf(s -> (int) s.get("id") == id)) throw new BackendServer.Fail(404, "No such staff member");
            return Map.of("success", true, "data", staffOf(owner));
        });
        server.route("GET", "/api/corporate/orders", call -> Map.of("success", true, "data", ordersOf(active(server.accounts.user(call).id))));
    }

    /** An order placed on the business account by a member of its staff (as ordering records it). */
    public void recordOrder(int owner, String staffName, double fare, String status, String description) {
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("id", nextId++);
        order.put("status", status);
        order.put("total_fare", fare);
        order.put("item_description", description);
        order.put("staff_name", staffName);
        order.put("created_at", Instant.now().toString());
        ordersOf(owner).add(0, order);
    }

    private int active(int owner) {
        if (!accounts.containsKey(owner)) throw new BackendServer.Fail(404, "Business account not activated");
        return owner;
    }

    private List<Map<String, Object>> staffOf(int owner) {
        return staff.computeIfAbsent(owner, k -> new ArrayList<>());
    }

    private List<Map<String, Object>> ordersOf(int owner) {
        return orders.computeIfAbsent(owner, k -> new ArrayList<>());
    }

    private Map<String, Object> dashboard(int owner) {
        active(owner);
        List<Map<String, Object>> placed = ordersOf(owner);
        Map<String, Double> spendByUser = new LinkedHashMap<>();
        double total = 0;
        for (Map<String, Object> o : placed) {
            total += (double) o.get("total_fare");
            spendByUser.merge((String) o.get("staff_name"), (double) o.get("total_fare"), Double::sum);
        }
        List<Map<String, Object>> topUsers = new ArrayList<>();
        spendByUser.entrySet().stream().sorted((a, b) -> Double.compare(b.getValue(), a.getValue()))
                .forEach(e -> topUsers.add(Map.of("name", e.getKey(), "total_spend", e.getValue())));
        double[] wallet = wallets.get(owner);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("account", accounts.get(owner));
        data.put("wallet", Map.of("balance", wallet[0], "pending_balance", wallet[1]));
        data.put("stats", Map.of("total_orders", placed.size(), "total_spend", total, "active_staff", staffOf(owner).size()));
        data.put("top_users", topUsers);
        return Map.of("success", true, "data", data);
    }
}
