// Stands in for the KYC server of the bundled library (com.lanberen.kyc_sdk_kotlin): widgets and their
// sessions, verifications and their events, identity and business registries, OTP codes, image analysis
// and liveness checks. In-memory state; each answer is computed from the request and that state.
package stubs;

import com.google.gson.JsonObject;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import javax.imageio.ImageIO;

public final class KycApi {
    /** A widget of a client app: its brand colour, pages (route -> config) and billing keys. */
    public record Widget(String appId, String buttonColor, Map<String, Object> pages, Map<String, Object> pricing) {}

    public record Holder(String firstName, String middleName, String lastName, String dateOfBirth, String phoneNumber) {}

    public record Business(String number, String companyName, String companyType) {}

    private record Verification(String sessionId, String appId, List<JsonObject> events) {}

    private record Otp(String code, String destination) {}

    public final Map<String, Widget> widgets = new HashMap<>();
    /** Identity registries by kind (bvn, nin, vnin, dl): number -> holder. */
    public final Map<String, Map<String, Holder>> identities = new HashMap<>();
    /** CAC registrations by RC number and TINs by number. */
    public final Map<String, Business> cac = new HashMap<>(), tin = new HashMap<>();
    /** The countries whose IP addresses may verify, and the country of each address prefix. */
    public final Map<String, String> countryOfPrefix = new HashMap<>(Map.of("127.", "NG"));
    public final List<String> allowedCountries = new ArrayList<>(List.of("NG"));
    private final Map<String, String> sessions = new HashMap<>(); // session id -> widget id
    private final Map<Integer, Verification> verifications = new HashMap<>();
    private final Map<String, Otp> otps = new HashMap<>();
    private final Random random = new Random();
    private String lastIdKind;

    KycApi(BackendServer server) {
        seed();
        server.route("GET", "/kyc/widgets/{widgetId}/pre-auth", call -> {
            Widget widget = widget(call.params.get("widgetId"));
            String sessionId = UUID.randomUUID().toString();
            sessions.put(sessionId, call.params.get("widgetId"));
            return entity(Map.of("appId", widget.appId, "sessionId", sessionId));
        });
        server.route("POST", "/kyc/auth", call -> {
            String widgetId = call.str("widgetId");
            Widget widget = widget(widgetId);
            if (call.str("androidSource").isBlank()) throw new BackendServer.Fail(422, "androidSource is required");
            String sessionId = sessions.entrySet().stream().filter(e -> e.getValue().equals(widgetId)).map(Map.Entry::getKey)
                    .reduce((a, b) -> b).orElseThrow(() -> new BackendServer.Fail(401, "Run pre-auth first"));
            int id = 1000 + verifications.size() + 1;
            verifications.put(id, new Verification(sessionId, widget.appId, new ArrayList<>()));
            List<Object> pages = new ArrayList<>();
            widget.pages.forEach((page, config) -> pages.add(Map.of("page", page, "config", config)));
            return Map.of("initData", Map.of("authData", Map.of("verificationId", id), "pages", pages,
                    "pricing", widget.pricing, "buttonColor", widget.buttonColor));
        });
        server.route("GET", "/kyc/ip", call -> entity(Map.of("ip", call.remote)));
        server.route("POST", "/kyc/ip/check", call -> {
            if (call.str("deviceSignature").isBlank()) throw new BackendServer.Fail(422, "deviceSignature is required");
            String ip = call.str("ip");
            String country = countryOfPrefix.entrySet().stream().filter(e -> ip.startsWith(e.getKey()))
                    .map(Map.Entry::getValue).findFirst().orElse(null);
            Map<String, Object> answer = new HashMap<>();
            answer.put("allowed", country != null && allowedCountries.contains(country));
            answer.put("country", country);
            return entity(answer);
        });
        server.route("POST", "/kyc/events", call -> {
            JsonObject event = call.json();
            Verification v = verification(event.get("verificationId").getAsInt(), call.str("sessionId"));
            if (!v.appId.equals(call.str("appId"))) throw new BackendServer.Fail(401, "Unknown app");
            v.events.add(event);
            boolean failed = event.has("eventType") && "STEP_FAILED".equals(event.get("eventType").getAsString());
            return entity(Map.of("msg", "Event logged", "continueVerification", !failed));
        });
        for (String kind : List.of("bvn", "bvn-advance", "nin", "vnin", "dl")) {
            server.route("GET", "/kyc/lookup/" + kind + "/{number}", call -> {
                String registry = kind.equals("bvn-advance") ? "bvn" : kind;
                Holder holder = identities.get(registry).get(call.params.get("number"));
                if (holder == null) throw new BackendServer.Fail(404, registry.toUpperCase() + " not found");
                lastIdKind = registry;
                return entity(holder);
            });
        }
        server.route("GET", "/kyc/lookup/cac", call -> business(cac, call, call.query.get("rcNumber"), call.query.get("companyType")));
        server.route("GET", "/kyc/lookup/tin", call -> business(tin, call, call.query.get("tin"), null));
        server.route("POST", "/kyc/otp/send", call -> {
            String referenceId = UUID.randomUUID().toString();
            otps.put(referenceId, new Otp(String.format("%06d", random.nextInt(1_000_000)), call.str("destination")));
            return entity(List.of(Map.of("status", "sent", "referenceId", referenceId, "destination", call.str("destination"))));
        });
        server.route("POST", "/kyc/otp/validate", call -> {
            Otp otp = otps.get(call.str("referenceId"));
            if (otp == null) throw new BackendServer.Fail(404, "Unknown OTP reference");
            return entity(Map.of("valid", otp.code.equals(call.str("code"))));
        });
        server.route("POST", "/kyc/image-analysis", call -> {
            double[] stats = stats(image(call.str("image")));
            boolean content = stats[1] > 10;
            if (call.str("imageType").equals("id")) {
                BufferedImage img = image(call.str("image"));
                double ratio = (double) img.getWidth() / img.getHeight();
                boolean card = content && ratio > 1.3 && ratio < 1.9;
                Map<String, Object> id = new HashMap<>();
                id.put("details", card && lastIdKind != null ? Map.of("type", lastIdKind) : null);
                id.put("message", card ? "Document read" : "No ID card detected, please try again");
                return entity(Map.of("id", id));
            }
            return entity(Map.of("face", Map.of("detected", content, "brightness", (int) Math.round(stats[0] * 100 / 255), "glasses", false)));
        });
        server.route("POST", "/kyc/liveness", call -> {
            if (call.str("type").equals("utility-bill")) return entity(Map.of("match", readableBill(call.str("image"))));
            if (call.str("type").equals("live-location")) return entity(Map.of("match", near(call.str("image"), call.str("image2"))));
            String second = call.json().has("image2") && !call.json().get("image2").isJsonNull() ? call.str("image2") : null;
            boolean match = second != null && difference(image(call.str("image")), image(second)) < 20;
            return entity(Map.of("match", match));
        });
        server.route("POST", "/kyc/address", call -> {
            verification(call.json().get("verificationId").getAsInt(), call.str("sessionId"));
            boolean near = call.json().get("match").getAsBoolean() && call.json().get("distance").getAsDouble() <= 500;
            return entity(Map.of("msg", near ? "Address verified" : "Address is too far from the device", "continueVerification", near));
        });
        server.route("POST", "/kyc/data/{page}", call -> {
            JsonObject data = call.json();
            verification(data.remove("verificationId").getAsInt(), data.remove("sessionId").getAsString());
            data.entrySet().forEach(e -> { if (e.getValue().getAsString().isBlank()) throw new BackendServer.Fail(422, e.getKey() + " is required"); });
            if (data.has("signature")) image(data.get("signature").getAsString());
            return entity(Map.of("msg", call.params.get("page") + " saved", "continueVerification", true));
        });
        server.route("POST", "/kyc/decision/{verificationId}", call -> {
            Verification v = verification(Integer.parseInt(call.params.get("verificationId")), call.query.get("sessionId"));
            boolean failed = v.events.stream().anyMatch(e -> "STEP_FAILED".equals(e.get("eventType").getAsString()));
            boolean completed = v.events.stream().anyMatch(e -> "STEP_COMPLETED".equals(e.get("eventType").getAsString()));
            return entity(Map.of("status", failed ? "failed" : completed ? "approved" : "pending"));
        });
    }

    /** The code last sent to a destination, as its owner would read it. */
    public String codeSentTo(String destination) {
        return otps.values().stream().filter(o -> o.destination.equals(destination)).map(Otp::code).reduce((a, b) -> b).orElse(null);
    }

    /** The events logged for a verification. */
    public List<JsonObject> events(int verificationId) {
        return verifications.get(verificationId).events;
    }

    private void seed() {
        widgets.put("wdg_test_7f3a", new Widget("app_test_01", "#1E8E3E",
                Map.of("country", Map.of(), "address", Map.of("verification", true), "government-data", Map.of("bvn", true, "nin", true, "vnin", true, "dl", true, "otp", true),
                        "id-option", Map.of("passport", true, "dl", true),
                        "selfie", Map.of("selfie", true, "version", 3), "business-data", Map.of("cac", true, "tin", true)),
                Map.of("id", Map.of("default", "id-document"), "business-id", Map.of("default", "business-document"),
                        "businessData", Map.of("cac", "cac-lookup"),
                        "governmentData", Map.of("bvn", "bvn-lookup", "bvnAdvance", "bvn-advance-lookup", "nin", "nin-lookup"),
                        "governmentDataVerification", Map.of("otp", "gov-otp"))));
        Holder ada = new Holder("Adaeze", "Chioma", "Okafor", "1990-04-12", "08030000001");
        identities.put("bvn", new HashMap<>(Map.of("22212345678", ada)));
        identities.put("nin", new HashMap<>(Map.of("12345678901", ada)));
        identities.put("vnin", new HashMap<>(Map.of("AB1234567890CD", ada)));
        identities.put("dl", new HashMap<>(Map.of("ABC12345AA01", ada)));
        cac.put("RC123456", new Business("RC123456", "Okafor Foods", "BUSINESS_NAME"));
        tin.put("12345678-0001", new Business("12345678-0001", "Okafor Foods", null));
    }

    private Widget widget(String widgetId) {
        Widget widget = widgets.get(widgetId);
        if (widget == null) throw new BackendServer.Fail(404, "Unknown widget");
        return widget;
    }

    private Verification verification(int id, String sessionId) {
        Verification v = verifications.get(id);
        if (v == null || !v.sessionId.equals(sessionId)) throw new BackendServer.Fail(401, "Unknown verification or session");
        return v;
    }

    private Object business(Map<String, Business> registry, BackendServer.Call call, String number, String companyType) {
        if (widgets.values().stream().noneMatch(w -> w.appId.equals(call.query.get("appId")))) throw new BackendServer.Fail(401, "Unknown app");
        Business b = registry.get(number);
        if (b == null || (companyType != null && !companyType.equals(b.companyType))) throw new BackendServer.Fail(404, "Business not found");
        return entity(Map.of("business", b.number, "companyName", b.companyName));
    }

    private static Map<String, Object> entity(Object entity) {
        return Map.of("entity", entity);
    }

    private static BufferedImage image(String base64) throws Exception {
        BufferedImage img = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(base64.replaceFirst("^data:[^,]*,", ""))));
        if (img == null) throw new BackendServer.Fail(422, "Not an image");
        return img;
    }

    /** A PDF, or an image with something printed on it; anything else is refused. */
    private static boolean readableBill(String base64) throws Exception {
        byte[] bytes = Base64.getMimeDecoder().decode(base64.replaceFirst("^data:[^,]*,", ""));
        return new String(bytes, 0, Math.min(5, bytes.length)).equals("%PDF-") || stats(image(base64))[1] > 10;
    }

    /** Whether the device ("lat,lng") is within 500 m of the address ("lat,lng"). */
    private static boolean near(String device, String address) {
        if (device.isBlank()) throw new BackendServer.Fail(422, "Device location unavailable");
        double[] a = Arrays.stream(device.split(",")).mapToDouble(Double::parseDouble).toArray();
        double[] b = Arrays.stream(address.split(",")).mapToDouble(Double::parseDouble).toArray();
        double dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6_371_000 * Math.asin(Math.sqrt(h)) <= 500;
    }

    private static double luma(int rgb) {
        return 0.299 * ((rgb >> 16) & 0xff) + 0.587 * ((rgb >> 8) & 0xff) + 0.114 * (rgb & 0xff);
    }

    /** Mean luminance (0-255) and its standard deviation. */
    private static double[] stats(BufferedImage img) {
        double sum = 0, sq = 0;
        int n = img.getWidth() * img.getHeight();
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                double l = luma(img.getRGB(x, y));
                sum += l;
                sq += l * l;
            }
        }
        double mean = sum / n;
        return new double[] {mean, Math.sqrt(Math.max(0, sq / n - mean * mean))};
    }

    /** Mean luminance difference of two images sampled on a 16 x 16 grid. */
    private static double difference(BufferedImage a, BufferedImage b) {
        double total = 0;
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 16; x++) {
                total += Math.abs(luma(a.getRGB(x * a.getWidth() / 16, y * a.getHeight() / 16))
                        - luma(b.getRGB(x * b.getWidth() / 16, y * b.getHeight() / 16)));
            }
        }
        return total / 256;
    }
}
