// Stands in for the backend's user accounts and sessions: users in memory, bearer tokens issued per sign-in.
package stubs;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Accounts {
    public static final class User {
        public int id;
        public String email, role, full_name, phone, password, referral_code, kyc_status = "NOT_STARTED";
        public String primary_class, kyc_verification_status;
        public boolean is_verified;
    }

    public final List<User> users = new CopyOnWriteArrayList<>();
    private final Map<String, User> tokens = new ConcurrentHashMap<>();

    Accounts(BackendServer server) {
    }

    public User add(String email, String role, String fullName, String phone, String password) {
        if (byEmail(email) != null) throw new BackendServer.Fail(409, "Email already registered");
        User u = new User();
        u.id = users.size() + 1;
        u.email = email;
        u.role = role;
        u.full_name = fullName;
        u.phone = phone;
        u.password = password;
        u.referral_code = "PK" + (1000 + u.id);
        users.add(u);
        return u;
    }

    public User byEmail(String email) {
        return users.stream().filter(u -> u.email.equalsIgnoreCase(email)).findFirst().orElse(null);
    }

    /** A new access token for the user. */
    public String issueToken(User u) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, u);
        return token;
    }

    public void revoke(String token) {
        tokens.remove(token);
    }

    /** The access tokens the user is signed in with, one per device. */
    public List<String> tokensOf(User u) {
        return tokens.entrySet().stream().filter(e -> e.getValue() == u).map(Map.Entry::getKey).toList();
    }

    /** The signed-in user of a call; 401 without a valid bearer token. */
    public User user(BackendServer.Call call) {
        User u = call.token == null ? null : tokens.get(call.token);
        if (u == null) throw new BackendServer.Fail(401, "Unauthenticated");
        return u;
    }
}
