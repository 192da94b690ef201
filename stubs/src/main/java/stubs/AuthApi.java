// Stands in for the Pikop API's account routes: sign-up (a fleet invite code joins that fleet), log-in, email OTP,
// password reset, banks and business setup (a fleet partner's fleet profile and invite code, a merchant's business
// name), on top of Accounts. Codes are random and kept in memory (the real server mails them); tests read them here.
package stubs;

import com.google.gson.JsonObject;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class AuthApi {
    /** Email -> the OTP that verifies it; email -> the password reset code; reset token -> email. */
    public final Map<String, String> otps = new ConcurrentHashMap<>(), resetCodes = new ConcurrentHashMap<>();
    private final Map<String, String> resetTokens = new ConcurrentHashMap<>();
    /** Each sign-up request by email, and each saved business by user id. */
    public final Map<String, JsonObject> signups = new ConcurrentHashMap<>();
    public final Map<Integer, JsonObject> businesses = new ConcurrentHashMap<>();
    /** Bank code -> name, and "bankCode/accountNumber" -> the account holder's name. */
    public final Map<String, String> banks = new LinkedHashMap<>(Map.of("044", "Access Bank", "058", "GTBank", "011", "First Bank"));
    public final Map<String, String> bankAccounts = new ConcurrentHashMap<>();
    private final Random random = new Random();

    AuthApi(BackendServer server) {
        Accounts accounts = server.accounts;
        server.route("POST", "/auth/signup", call -> {
            JsonObject body = call.json();
            String email = call.str("email");
            for (String f : new String[] {"email", "password"}) {
                if (call.str(f).isBlank()) throw new BackendServer.Fail(422, "Enter your " + f);
            }
            // A fleet invite code must be known before the account is made; the fulfiller then joins that fleet.
            Integer fleet = body.has("fleet_invite_code") && !body.get("fleet_invite_code").isJsonNull()
                    ? server.fleet.owner(call.str("fleet_invite_code")) : null;
            Accounts.User user = accounts.add(email, call.str("role"), call.str("full_name"), call.str("phone"), call.str("password"));
            if (fleet != null) server.fleet.join(fleet, user);
            signups.put(email, body);
            otps.put(email, code());
            return Map.of("message", "User registered. Enter the code sent to " + email);
        });
        server.route("POST", "/auth/login", call -> {
            Accounts.User u = accounts.byEmail(call.str("email"));
            if (u == null || !u.password.equals(call.str("password"))) throw new BackendServer.Fail(401, "Invalid email or password");
            if (!u.is_verified) {
                otps.put(u.email, code());
                return session(u, null, "Verify your email to continue");
            }
            return session(u, accounts.issueToken(u), "Login successful");
        });
        server.route("POST", "/auth/verify-email", call -> {
            Accounts.User u = accounts.byEmail(call.str("email"));
            if (u == null || !call.str("otp").equals(otps.get(u.email))) throw new BackendServer.Fail(400, "Invalid or expired code");
            otps.remove(u.email);
            u.is_verified = true;
            return session(u, accounts.issueToken(u), "Email verified");
        });
        server.route("POST", "/auth/forgot-password", call -> {
            String key = call.str("email_or_phone");
            Accounts.User u = byEmailOrPhone(accounts, key);
            if (u == null) throw new BackendServer.Fail(404, "No account for " + key);
            resetCodes.put(u.email, code());
            return Map.of("message", "A reset code was sent to " + u.email);
        });
        server.route("POST", "/auth/password/verify-code", call -> {
            Accounts.User u = byEmailOrPhone(accounts, String.valueOf(call.query.get("email_or_phone")));
            if (u == null || !call.str("code").equals(resetCodes.get(u.email))) throw new BackendServer.Fail(400, "Invalid or expired code");
            resetCodes.remove(u.email);
            String token = UUID.randomUUID().toString();
            resetTokens.put(token, u.email);
            return Map.of("message", "Code verified", "reset_token", token);
        });
        server.route("POST", "/auth/password/reset", call -> {
            String email = resetTokens.remove(call.str("reset_token"));
            if (email == null) throw new BackendServer.Fail(400, "Reset session expired");
            String password = call.str("new_password");
            if (password.length() < 6) throw new BackendServer.Fail(422, "Password must be at least 6 characters");
            accounts.byEmail(email).password = password;
            return Map.of("message", "Password reset. You can log in now.");
        });
        server.route("GET", "/banks", call -> banks.entrySet().stream().map(e -> Map.of("code", e.getKey(), "name", e.getValue())).toList());
        server.route("POST", "/banks/resolve", call -> {
            String name = bankAccounts.get(call.str("bank_code") + "/" + call.str("account_number"));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("status", name != null);
            answer.put("data", name == null ? null : Map.of("account_name", name));
            return answer;
        });
        server.route("POST", "/business/setup", call -> {
            Accounts.User u = accounts.user(call);
            String name = call.str("business_name");
            if (name.isBlank()) throw new BackendServer.Fail(422, "business_name is required");
            businesses.put(u.id, call.json());
            // The setup makes the business that the role's own routes read.
            if ("FLEET_PARTNER".equals(u.role)) server.fleet.setUp(u.id, name);
            if ("MERCHANT".equals(u.role)) server.merchants.merchant(u).business_name = name;
            return Map.of("message", "Business saved");
        });
    }

    private static Accounts.User byEmailOrPhone(Accounts accounts, String key) {
        return accounts.users.stream().filter(x -> x.email.equalsIgnoreCase(key) || key.equals(x.phone)).findFirst().orElse(null);
    }

    private String code() {
        return String.format("%06d", random.nextInt(1_000_000));
    }

    private static Map<String, Object> session(Accounts.User u, String token, String message) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", u.id);
        user.put("email", u.email);
        user.put("role", u.role);
        user.put("full_name", u.full_name);
        user.put("phone", u.phone);
        user.put("is_verified", u.is_verified);
        user.put("referral_code", u.referral_code);
        user.put("kyc_status", u.kyc_status);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("message", message);
        answer.put("access_token", token);
        answer.put("refresh_token", token == null ? null : "refresh-" + u.id);
        answer.put("user", user);
        return answer;
    }
}
