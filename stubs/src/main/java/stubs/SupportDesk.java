// Stands in for the backend's support desk and chat API: FAQ articles by audience, each user's support
// conversation, and the messages of conversations and of order chats, kept in memory.
package stubs;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class SupportDesk {
    /** audience is a role, or "ALL". */
    public record Faq(String id, String title, String body, String audience) {}

    public record Message(int id, int sender_id, String sender_role, String text) {}

    public final List<Faq> faqs = new CopyOnWriteArrayList<>();
    /** The support conversation id of each user id. */
    private final Map<Integer, Integer> conversationOfUser = new ConcurrentHashMap<>();
    private final Map<String, List<Message>> chats = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(100);

    SupportDesk(BackendServer server) {
        Accounts accounts = server.accounts;
        server.route("GET", "/support/faqs", call -> {
            accounts.user(call);
            String role = call.query.getOrDefault("role", "");
            return faqs.stream().filter(f -> f.audience().equals("ALL") || f.audience().equals(role)).toList();
        });
        server.route("GET", "/support/faqs/{id}", call -> faqs.stream().filter(f -> f.id().equals(call.params.get("id")))
                .findFirst().orElseThrow(() -> new BackendServer.Fail(404, "Article not found")));
        server.route("POST", "/support/conversation", call -> Map.of("id", conversationOf(accounts.user(call))));
        server.route("GET", "/chat/conversations/{id}/messages", call -> chat(conversation(accounts.user(call), call)));
        server.route("POST", "/chat/conversations/{id}/messages", call -> send(accounts.user(call), conversation(accounts.user(call), call), call));
        server.route("GET", "/orders/{id}/messages", call -> {
            accounts.user(call);
            return chat(orderChat(call));
        });
        server.route("POST", "/orders/{id}/messages", call -> send(accounts.user(call), orderChat(call), call));
    }

    public Faq publishFaq(String title, String body, String audience) {
        Faq f = new Faq(String.valueOf(ids.incrementAndGet()), title, body, audience);
        faqs.add(f);
        return f;
    }

    /** The user's support conversation, opened on first use. */
    public int conversationOf(Accounts.User u) {
        return conversationOfUser.computeIfAbsent(u.id, id -> ids.incrementAndGet());
    }

    /** Posts a message as someone else (support staff, a fulfiller) to "conversation/ID" or "order/ID". */
    public Message post(String chat, int senderId, String senderRole, String text) {
        Message m = new Message(ids.incrementAndGet(), senderId, senderRole, text);
        chat(chat).add(m);
        return m;
    }

    public List<Message> chat(String key) {
        return chats.computeIfAbsent(key, k -> new CopyOnWriteArrayList<>());
    }

    /** A support conversation is open only to the user it belongs to. */
    private String conversation(Accounts.User u, BackendServer.Call call) {
        String id = call.params.get("id");
        if (!id.equals(String.valueOf(conversationOfUser.get(u.id)))) throw new BackendServer.Fail(403, "Not your conversation");
        return "conversation/" + id;
    }

    private static String orderChat(BackendServer.Call call) {
        return "order/" + call.params.get("id");
    }

    private Message send(Accounts.User u, String chat, BackendServer.Call call) {
        String text = call.str("text").trim();
        if (text.isEmpty()) throw new BackendServer.Fail(422, "Message is empty");
        return post(chat, u.id, call.json().has("sender_role") ? call.str("sender_role") : u.role, text);
    }
}
