// Stands in for the payment provider's checkout: each payment gets a reference and a checkout page on this
// server; it stays unpaid until a test's own call settles it.
package stubs;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class Payments {
    private record Pending(double amount, Runnable onPaid) {}

    private final BackendServer server;
    private final Map<String, Pending> pending = new ConcurrentHashMap<>();

    Payments(BackendServer server) {
        this.server = server;
        server.route("GET", "/checkout/{reference}", call -> {
            Pending p = pending.get(call.params.get("reference"));
            if (p == null) throw new BackendServer.Fail(404, "Unknown payment");
            return "<html><body><h1>Checkout</h1><p>Amount: NGN " + p.amount + "</p><p>Unpaid</p></body></html>";
        });
    }

    /** Opens a payment; its page is at the returned URL. onPaid runs when it is settled. */
    public String open(String reference, double amount, Runnable onPaid) {
        pending.put(reference, new Pending(amount, onPaid));
        return server.url() + "checkout/" + reference;
    }

    public String newReference() {
        return "PK-" + UUID.randomUUID().toString().substring(0, 8);
    }

    /** The test's own call: pays the payment. */
    public void settle(String reference) {
        Pending p = pending.remove(reference);
        if (p == null) throw new IllegalArgumentException("Unknown payment " + reference);
        p.onPaid.run();
    }

    public boolean isOpen(String reference) {
        return pending.containsKey(reference);
    }
}
