// Stands in for Firebase Cloud Messaging's token service where Firebase is not set up (this build ships no
// google-services configuration, so Firebase cannot reach its servers): one token per installation, kept in the
// app's preferences. No pushes are delivered through it.
package stubs.firebase;

import android.content.Context;
import android.content.SharedPreferences;
import java.util.UUID;

public final class FcmTokenStandIn {
    private FcmTokenStandIn() {}

    public static String token(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("fcm_token_stand_in", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        // Made once and then kept; FCM can rotate tokens and report new ones through onNewToken.
        if (token == null) {
            token = "standin-" + UUID.randomUUID();
            prefs.edit().putString("token", token).apply();
        }
        return token;
    }
}
