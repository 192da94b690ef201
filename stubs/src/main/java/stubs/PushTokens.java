// Stands in for the backend's push registration: the FCM device tokens of each signed-in user, in memory.
package stubs;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class PushTokens {
    /** The registered tokens by user id. */
    public final Map<Integer, Set<String>> tokens = new ConcurrentHashMap<>();

    PushTokens(BackendServer server) {
        server.route("POST", "/users/fcm-token", call -> {
            Accounts.User u = server.accounts.user(call);
            String token = call.str("token").trim();
            if (token.isEmpty()) throw new BackendServer.Fail(422, "token is required");
            tokens.computeIfAbsent(u.id, id -> ConcurrentHashMap.newKeySet()).add(token);
            return Map.of("message", "Token registered");
        });
    }
}
