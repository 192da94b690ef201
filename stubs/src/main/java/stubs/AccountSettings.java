// Stands in for the backend's account settings API: profile and payout bank account, notification
// preferences, saved recipients and signed-in devices, kept in memory per user (banks: AuthApi).
package stubs;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AccountSettings {
    public record Recipient(int id, String name, String phone) {}

    private final Map<Integer, Map<String, String>> payoutAccounts = new ConcurrentHashMap<>();
    private final Map<Integer, Map<String, Boolean>> notifications = new ConcurrentHashMap<>();
    private final Map<Integer, List<Recipient>> recipients = new ConcurrentHashMap<>();
    private int nextRecipientId = 1;

    AccountSettings(BackendServer server) {
        Accounts accounts = server.accounts;
        server.route("GET", "/users/profile", call -> profile(accounts.user(call)));
        server.route("PUT", "/users/profile", call -> {
            Accounts.User u = accounts.user(call);
            Map<String, String> payout = payoutAccounts.computeIfAbsent(u.id, id -> new ConcurrentHashMap<>());
            call.json().entrySet().forEach(e -> {
                String value = e.getValue().getAsString();
                switch (e.getKey()) {
                    case "full_name" -> u.full_name = value;
                    case "phone" -> u.phone = value;
                    case "bank_code", "account_number", "account_name" -> payout.put(e.getKey(), value);
                    default -> throw new BackendServer.Fail(422, e.getKey() + " cannot be changed");
                }
            });
            return profile(u);
        });
        server.route("GET", "/users/notification-settings", call -> notificationsOf(accounts.user(call)));
        server.route("PUT", "/users/notification-settings", call -> {
            Map<String, Boolean> settings = notificationsOf(accounts.user(call));
            call.json().entrySet().forEach(e -> {
                if (!settings.containsKey(e.getKey())) throw new BackendServer.Fail(422, "Unknown setting " + e.getKey());
                settings.put(e.getKey(), e.getValue().getAsBoolean());
            });
            return settings;
        });
        server.route("GET", "/recipients", call -> recipientsOf(accounts.user(call)));
        server.route("POST", "/recipients", call -> {
            List<Recipient> list = recipientsOf(accounts.user(call));
            String name = call.str("name").trim(), phone = call.str("phone").trim();
            if (name.isEmpty() || !phone.matches("\\+?\\d{7,15}")) throw new BackendServer.Fail(422, "Enter a name and a valid phone number");
            Recipient r;
            synchronized (this) {
                r = new Recipient(nextRecipientId++, name, phone);
            }
            list.add(r);
            return r;
        });
        server.route("DELETE", "/recipients/{id}", call -> {
            int id = Integer.parseInt(call.params.get("id"));
            if (!recipientsOf(accounts.user(call)).removeIf(r -> r.id() == id)) throw new BackendServer.Fail(404, "No such recipient");
            return Map.of("success", true);
        });
        server.route("GET", "/auth/sessions", call -> {
            List<Map<String, Object>> sessions = new ArrayList<>();
            for (String token : accounts.tokensOf(accounts.user(call))) {
                sessions.add(Map.of("id", sessionId(token), "current", token.equals(call.token)));
            }
            return sessions;
        });
        server.route("DELETE", "/auth/sessions/{id}", call -> {
            String token = accounts.tokensOf(accounts.user(call)).stream()
                    .filter(t -> sessionId(t).equals(call.params.get("id"))).findFirst()
                    .orElseThrow(() -> new BackendServer.Fail(404, "No such session"));
            accounts.revoke(token);
            return Map.of("success", true);
        });
    }

    public Map<String, Object> profile(Accounts.User u) {
        Map<String, Object> p = new LinkedHashMap<>(Map.of("email", u.email, "role", u.role, "kyc_status", u.kyc_status));
        p.put("full_name", u.full_name);
        p.put("phone", u.phone);
        p.putAll(payoutAccounts.getOrDefault(u.id, Map.of()));
        return p;
    }

    public Map<String, Boolean> notificationsOf(Accounts.User u) {
        return notifications.computeIfAbsent(u.id, id -> new ConcurrentHashMap<>(
                Map.of("order_updates", true, "chat_messages", true, "promotions", false)));
    }

    public List<Recipient> recipientsOf(Accounts.User u) {
        return recipients.computeIfAbsent(u.id, id -> new CopyOnWriteArrayList<>());
    }

    private static String sessionId(String token) {
        return Integer.toHexString(token.hashCode());
    }
}
