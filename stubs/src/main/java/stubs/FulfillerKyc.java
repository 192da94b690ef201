// Stands in for the backend's fulfiller KYC (personal details, primary class, profile photo, the reviewer's
// approval, documents) and for Prembly's identity check, an outside service the app reaches through the
// backend with its widget's config and widget ids. In memory; each answer is computed from the request and that state.
package stubs;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.Period;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FulfillerKyc {
    public static final class Record {
        public String date_of_birth, gender, home_address;
        public int photoBytes;
        public final Map<String, Integer> documents = new HashMap<>();
    }

    public final Map<Integer, Record> records = new HashMap<>();
    /** The Prembly widget the app is set up with, and Prembly's NIN registry (number -> holder's name). */
    public String premblyConfigId = "cfg_pikop_kyc", premblyWidgetId = "wgt_pikop_kyc";
    public final Map<String, String> premblyNins = new HashMap<>();
    private static final Set<String> CLASSES = Set.of("rider", "driver", "cyclist", "foot_agent");

    FulfillerKyc(BackendServer server) {
        Accounts accounts = server.accounts;
        server.route("PUT", "/fulfiller/profile", call -> {
            Accounts.User u = accounts.user(call);
            Record r = record(u);
            var body = call.json();
            if (body.has("date_of_birth")) {
                LocalDate dob;
                try {
                    dob = LocalDate.parse(call.str("date_of_birth"));
                } catch (Exception e) {
                    throw new BackendServer.Fail(422, "date_of_birth must be YYYY-MM-DD");
                }
                if (Period.between(dob, LocalDate.now()).getYears() < 18) throw new BackendServer.Fail(422, "Fulfillers must be 18 or older");
                r.date_of_birth = dob.toString();
                r.gender = call.str("gender");
                r.home_address = call.str("home_address");
            }
            if (body.has("primary_class")) {
                String c = call.str("primary_class");
                if (!CLASSES.contains(c)) throw new BackendServer.Fail(422, "Unknown class " + c);
                u.primary_class = c;
            }
            if (u.kyc_status.equals("NOT_STARTED")) u.kyc_status = "PENDING";
            return Map.of("success", true);
        });
        server.route("POST", "/fulfiller/kyc/photo", call -> {
            Accounts.User u = accounts.user(call);
            Record r = record(u);
            if (r.date_of_birth == null || u.primary_class == null) throw new BackendServer.Fail(409, "Save your details and class first");
            r.photoBytes = part(call, "photo").length;
            if (r.photoBytes == 0) throw new BackendServer.Fail(422, "photo is required");
            u.kyc_verification_status = "pending";
            return Map.of("success", true);
        });
        server.route("POST", "/fulfiller/kyc/documents", call -> {
            Accounts.User u = accounts.user(call);
            String type = new String(part(call, "document_type"), StandardCharsets.UTF_8);
            if (!List.of("DRIVERS_LICENSE", "VEHICLE_REGISTRATION", "GOVERNMENT_ID").contains(type)) throw new BackendServer.Fail(422, "Unknown document type " + type);
            byte[] file = part(call, "file");
            if (file.length == 0) throw new BackendServer.Fail(422, "file is required");
            Record r = record(u);
            r.documents.put(type, file.length);
            boolean complete = r.documents.containsKey("GOVERNMENT_ID") && (!"driver".equals(u.primary_class) || r.documents.containsKey("DRIVERS_LICENSE"));
            if ("approved".equals(u.kyc_verification_status) && complete) u.kyc_status = "VERIFIED";
            return Map.of("success", true);
        });
        server.route("POST", "/prembly/identity/nin", call -> {
            if (!premblyConfigId.equals(call.str("config_id")) || !premblyWidgetId.equals(call.str("widget_id")))
                throw new BackendServer.Fail(401, "Unknown Prembly widget");
            String name = premblyNins.get(call.str("number"));
            if (name == null) throw new BackendServer.Fail(404, "NIN not found on Prembly");
            return Map.of("status", true, "detail", "Verification successful", "full_name", name);
        });
    }

    /** The reviewer's decision on a fulfiller who has sent a photo. */
    public void approve(Accounts.User u) {
        if (!"pending".equals(u.kyc_verification_status)) throw new IllegalStateException("Nothing to review");
        u.kyc_verification_status = "approved";
    }

    private Record record(Accounts.User u) {
        return records.computeIfAbsent(u.id, id -> new Record());
    }

    /** The bytes of a named part of a multipart body; empty where it is missing. */
    private static byte[] part(BackendServer.Call call, String name) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(call.contentType);
        if (!b.find()) throw new BackendServer.Fail(415, "multipart body expected");
        String body = new String(call.raw, StandardCharsets.ISO_8859_1), boundary = "--" + b.group(1);
        for (String section : body.split(Pattern.quote(boundary))) {
            int split = section.indexOf("\r\n\r\n");
            if (split < 0 || !section.substring(0, split).contains("name=\"" + name + "\"")) continue;
            String content = section.substring(split + 4);
            return content.substring(0, Math.max(0, content.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
        }
        return new byte[0];
    }
}
