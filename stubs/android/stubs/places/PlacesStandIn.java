// Stands in for the Google Places service where it cannot be reached (tests, the start command): a PlacesClient
// that answers autocomplete and place lookups from the backend replacement's places (/places/autocomplete and
// /places/details). The app uses it only when the setting "pikop.places.url" names such a server.
package stubs.places;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AddressComponent;
import com.google.android.libraries.places.api.model.AddressComponents;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.*;
import com.google.android.libraries.places.internal.zznh;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import org.json.JSONArray;
import org.json.JSONObject;

public final class PlacesStandIn implements PlacesClient {
    private static final Executor IO = Executors.newCachedThreadPool();
    private final String baseUrl;

    public PlacesStandIn(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    private String get(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(baseUrl + path).openConnection();
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            if (c.getResponseCode() >= 400) throw new Exception(new JSONObject(body).optString("message", body));
            return body;
        }
    }

    @Override
    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        return Tasks.call(IO, () -> {
            // Only the query is sent; location bias, country filters and the session token in the
            // request are ignored here, while Google Places applies them.
            JSONArray found = new JSONArray(get("places/autocomplete?input=" + URLEncoder.encode(request.getQuery(), "UTF-8")));
            List<AutocompletePrediction> predictions = new ArrayList<>();
            for (int i = 0; i < found.length(); i++) {
                JSONObject p = found.getJSONObject(i);
                predictions.add(AutocompletePrediction.builder(p.getString("place_id")).setPrimaryText(p.getString("name"))
                        .setSecondaryText(p.getString("address")).setFullText(p.getString("name") + ", " + p.getString("address")).build());
            }
            return FindAutocompletePredictionsResponse.newInstance(predictions);
        });
    }

    @Override
    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        return Tasks.call(IO, () -> {
            // Every answer carries the id, formatted address, location and a single state
            // component whatever fields the request lists, whereas Google Places fills only the
            // requested fields.
            JSONObject p = new JSONObject(get("places/details?place_id=" + URLEncoder.encode(request.getPlaceId(), "UTF-8")));
            AddressComponent state = AddressComponent.builder(p.getString("state"), Collections.singletonList("administrative_area_level_1")).build();
            return FetchPlaceResponse.newInstance(Place.builder().setId(p.getString("place_id")).setFormattedAddress(p.getString("address"))
                    .setLocation(new LatLng(p.getDouble("lat"), p.getDouble("lng")))
                    .setAddressComponents(AddressComponents.newInstance(Collections.singletonList(state))).build());
        });
    }

    /**
     * These calls always fail in this stub, where the real client queries Places for photos,
     * opening hours and text or nearby search.
     */
    private static <T> Task<T> unsupported() {
        return Tasks.forException(new UnsupportedOperationException("not offered by the Places stand-in"));
    }

    @Override public Task<FetchResolvedPhotoUriResponse> fetchResolvedPhotoUri(FetchResolvedPhotoUriRequest r) { return unsupported(); }
    @Override public Task<IsOpenResponse> isOpen(IsOpenRequest r) { return unsupported(); }
    @Override public Task<SearchByTextResponse> searchByText(SearchByTextRequest r) { return unsupported(); }
    @Override public Task<SearchNearbyResponse> searchNearby(SearchNearbyRequest r) { return unsupported(); }
    @Override public Task zza(FindAutocompletePredictionsRequest r, zznh z) { return findAutocompletePredictions(r); }
    @Override public Task zzb(FetchResolvedPhotoUriRequest r, zznh z) { return unsupported(); }
    @Override public Task zzc(FetchPlaceRequest r, zznh z) { return fetchPlace(r); }
    @Override public Task zzd(LatLng l) { return unsupported(); }
    @Override public Task zze(IsOpenRequest r, zznh z) { return unsupported(); }
    @Override public Task zzf(SearchByTextRequest r, zznh z) { return unsupported(); }
    @Override public Task zzg(SearchNearbyRequest r, zznh z) { return unsupported(); }
    @Override public Task zzh(zzaa r, zznh z) { return unsupported(); }
    @Override public Task zzi(zzae r, zznh z) { return unsupported(); }
    @Override public void zzj() {}
    @Override public void zzk() {}
}
