// Stands in for the backend's wallets (balances, transactions, top-ups, withdrawals, statements) and loyalty
// points, and for the payment provider's checkout page that top-ups and order payments open: a payment stays
// unpaid until it is paid through the page's link or a test settles it with settle(reference).
package stubs;

import java.time.Instant;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Wallets {
    public static final class Wallet {
        public double balance, pending_balance, store_credit_balance;
        public int points;
        /** Newest first. */
        public final List<Map<String, Object>> transactions = new CopyOnWriteArrayList<>();
    }

    public static final class Payment {
        public final String reference = UUID.randomUUID().toString();
        public Accounts.User user;
        public double amount;
        public boolean paid;
        /** What paying does; without it the user's own wallet gets the amount. */
        public Runnable onPaid;
    }

    private final Map<Integer, Wallet> wallets = new ConcurrentHashMap<>();
    /** Top-ups by reference, in order. */
    public final Map<String, Payment> payments = new LinkedHashMap<>();
    /** "METHOD amount" of each accepted withdrawal. */
    public final List<String> withdrawals = new CopyOnWriteArrayList<>();
    /** Emails that statements were sent to. */
    public final List<String> statements = new CopyOnWriteArrayList<>();

    Wallets(BackendServer server) {
        server.route("GET", "/wallet", call -> {
            Accounts.User u = server.accounts.user(call);
            Wallet w = of(u);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("balance", w.balance + server.fulfiller.earnings(u));
            data.put("pending_balance", w.pending_balance);
            data.put("store_credit_balance", w.store_credit_balance);
            data.put("currency", "NGN");
            data.put("transactions", w.transactions);
            return Map.of("data", data);
        });
        server.route("POST", "/wallet/topup", call -> {
            Accounts.User u = server.accounts.user(call);
            double amount = call.json().has("amount") ? call.json().get("amount").getAsDouble() : 0;
            if (amount <= 0) throw new BackendServer.Fail(422, "Enter a valid amount");
            return checkout(server, u, amount, null);
        });
        // The checkout page of the stand-in payment provider; its link pays and returns to the app's callback.
        server.route("GET", "/pay/{reference}", call -> {
            Payment p = payment(call.params.get("reference"));
            return "<html><body><h1>Pay NGN " + p.amount + "</h1><a href=\"" + server.url() + "pay/" + p.reference
                    + "/pay\">Pay now</a></body></html>";
        });
        server.route("GET", "/pay/{reference}/pay", call -> {
            settle(payment(call.params.get("reference")).reference);
            return "<html><head><meta http-equiv=\"refresh\" content=\"0;url=" + server.url() + "payment/callback?reference="
                    + call.params.get("reference") + "\"></head><body>Paid</body></html>";
        });
        server.route("POST", "/wallet/withdraw", call -> {
            Accounts.User u = server.accounts.user(call);
            Wallet w = of(u);
            double amount = call.json().get("amount").getAsDouble();
            String method = call.str("method");
            if (!method.equals("INSTANT") && !method.equals("STANDARD")) throw new BackendServer.Fail(422, "Unknown method " + method);
            if (amount <= 0 || amount > w.balance + server.fulfiller.earnings(u)) throw new BackendServer.Fail(422, "Insufficient balance");
            add(w, -amount, "WITHDRAWAL");
            withdrawals.add(method + " " + amount);
            return Map.of("message", "Withdrawal of NGN " + amount + " submitted (" + method + ")");
        });
        server.route("POST", "/wallet/statement", call -> {
            Accounts.User u = server.accounts.user(call);
            statements.add(u.email);
            return Map.of("message", "Statement sent to " + u.email);
        });
        server.route("GET", "/growth/stats", call -> stats(server.accounts.user(call)));
        server.route("POST", "/growth/redeem", call -> {
            Accounts.User u = server.accounts.user(call);
            Wallet w = of(u);
            if (w.points < 500) throw new BackendServer.Fail(422, "You need at least 500 points");
            w.points -= 500;
            w.store_credit_balance += 250;
            return stats(u);
        });
    }

    public Wallet of(Accounts.User u) {
        return wallets.computeIfAbsent(u.id, id -> new Wallet());
    }

    /** Opens a payment on the stand-in checkout page: its authorization_url and reference. */
    public Map<String, Object> checkout(BackendServer server, Accounts.User u, double amount, Runnable onPaid) {
        Payment p = new Payment();
        p.user = u;
        p.amount = amount;
        p.onPaid = onPaid;
        payments.put(p.reference, p);
        return Map.of("authorization_url", server.url() + "pay/" + p.reference, "reference", p.reference);
    }

    private Payment payment(String reference) {
        Payment p = payments.get(reference);
        if (p == null) throw new BackendServer.Fail(404, "Unknown payment");
        return p;
    }

    /** Pays a top-up as the provider would: the user's balance (or what onPaid names) gets the amount. */
    public void settle(String reference) {
        Payment p = payments.get(reference);
        if (p.paid) return;
        p.paid = true;
        if (p.onPaid != null) p.onPaid.run();
        else add(of(p.user), p.amount, "TOPUP");
    }

    /** A balance change and its transaction: CREDIT for a positive amount, else DEBIT. */
    public void add(Wallet w, double amount, String purpose) {
        w.balance += amount;
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("id", w.transactions.size() + 1);
        t.put("amount", Math.abs(amount));
        t.put("entry_type", amount >= 0 ? "CREDIT" : "DEBIT");
        t.put("purpose", purpose);
        t.put("created_at", Instant.now().toString());
        w.transactions.add(0, t);
    }

    private Map<String, Object> stats(Accounts.User u) {
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("referral_code", u.referral_code);
        s.put("total_points", of(u).points);
        return s;
    }
}
