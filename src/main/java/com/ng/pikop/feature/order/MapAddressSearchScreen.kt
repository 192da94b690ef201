/*
 * Implements the address picker: a full-screen map with a fixed centre pin, a search field with a
 * drop-down card, and a bottom confirm card. Every route to an address ends by moving the camera,
 * whether through predictionClick, savedAddressClick or requestCurrentLocation. An effect keyed on
 * the camera target then reverse-geocodes the point under the pin into the resolved address and
 * state holders, which the bottom card reads. A second debounced effect turns the typed query into
 * suggestions, sharing one session token with the final place fetch.
 */
package com.ng.pikop.feature.order

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Geocoder
import android.os.Looper
import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Bookmark
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.MyLocation
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.rememberCameraPositionState
import com.ng.pikop.BuildConfig
import com.ng.pikop.core.datastore.TokenManager
import com.ng.pikop.core.network.ApiService
import com.ng.pikop.core.network.AutocompletePrediction
import com.ng.pikop.core.network.SavedAddress
import com.ng.pikop.feature.fulfiller.defaultCityCenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

/**
 * Places for the map search: the Places stand-in when the setting "pikop.places.url" names a server for it,
 * else Google Places with the key of the setting "pikop.maps.key".
 */
internal fun createPlacesClient(context: Context): PlacesClient {
    // When pikop.places.url is set, this returns stubs.places.PlacesStandIn built from that value
    // and skips Places initialisation entirely.
    System.getProperty("pikop.places.url")?.let { return stubs.places.PlacesStandIn(it) }
    // Places initialisation is process-wide, so this check lets a later entry into the screen
    // reuse it. A set pikop.maps.key overrides the BuildConfig key.
    if (!Places.isInitialized()) {
        Places.initializeWithNewPlacesApiEnabled(context, System.getProperty("pikop.maps.key", BuildConfig.GOOGLE_MAPS_API_KEY))
    }
    return Places.createClient(context)
}

/** Picks an address on the map (centre pin), from Places suggestions, saved addresses or the current location. */
@Composable
fun MapAddressSearchScreen(screenTitle: String, onBack: () -> Unit, onLocationSelected: (String, Double, Double, String) -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val focusManager = LocalFocusManager.current
    val apiService = remember { ApiService.create(TokenManager(context)) }
    // Remembered, so the client is created once per entry into composition and reused for every
    // autocomplete and place fetch.
    val placesClient = remember { createPlacesClient(context) }
    val fusedLocationClient = remember { LocationServices.getFusedLocationProviderClient(context) }
    // Opens on defaultCityCenter at zoom 15 until a location update or a pick moves the camera.
    val cameraPositionState = rememberCameraPositionState { position = CameraPosition.fromLatLngZoom(defaultCityCenter, 15f) }
    val query = remember { mutableStateOf("") }
    val suggestions = remember { mutableStateOf(emptyList<AutocompletePrediction>()) }
    // One token ties the autocomplete calls to the fetchPlace that ends them; predictionClick
    // swaps in a new token after a successful fetch.
    val sessionToken = remember { mutableStateOf(AutocompleteSessionToken.newInstance()) }
    val isSearchingSuggestions = remember { mutableStateOf(false) }
    val searchError = remember { mutableStateOf<String?>(null) }
    val hasResolvedInitialLocation = remember { mutableStateOf(false) }
    val savedAddresses = remember { mutableStateOf(emptyList<SavedAddress>()) }
    // Filled only by the reverse-geocode effect and read by the bottom card.
    val currentResolvedAddress = remember { mutableStateOf("") }
    // Written both by the reverse-geocode effect and by predictionClick, which reads it from the
    // place's address components.
    val currentResolvedState = remember { mutableStateOf("") }
    val isGeocoding = remember { mutableStateOf(false) }
    val isSearchFocused = remember { mutableStateOf(false) }

    LaunchedEffect(Unit) {
        // A failed load leaves the list empty. The location request starts only after this call
        // returns or fails, since both run in turn in one coroutine.
        try { savedAddresses.value = apiService.getSavedAddresses() } catch (e: Exception) {}
        requestCurrentLocation(context, fusedLocationClient, scope, cameraPositionState, hasResolvedInitialLocation)
    }
    // Debounced autocomplete of the typed text.
    LaunchedEffect(query.value) {
        val text = query.value
        // Text of one or two characters returns before any request and leaves earlier suggestions
        // and any error as they were: typing ab sends nothing, while abc sends after the pause.
        if (text.length < 3) return@LaunchedEffect
        // Each change of query.value restarts this effect and cancels the pending delay, so a
        // request goes out only after typing has paused for 300ms.
        delay(300)
        isSearchingSuggestions.value = true
        try {
            val request = FindAutocompletePredictionsRequest.builder().setQuery(text).setSessionToken(sessionToken.value).build()
            // Passing null to getPrimaryText and getSecondaryText asks for no highlight style, so
            // toString gives plain text for the app's own prediction type.
            suggestions.value = placesClient.findAutocompletePredictions(request).await().autocompletePredictions.map {
                AutocompletePrediction(it.placeId, it.getPrimaryText(null).toString(), it.getSecondaryText(null).toString())
            }
            searchError.value = null
        } catch (e: Exception) {
            // A failure keeps the previous suggestions and only sets the message the card shows.
            searchError.value = "Search failed: ${e.message}"
        } finally {
            // The finally block also runs when a newer keystroke cancels this search, so the
            // progress bar never stays on.
            isSearchingSuggestions.value = false
        }
    }
    // Reverse-geocodes the map centre once the camera rests.
    val target = cameraPositionState.position.target
    // target is read during composition, so each camera move recomposes and restarts this effect.
    // Thanks to the 400ms delay, only the point where the camera comes to rest is geocoded.
    LaunchedEffect(target) {
        delay(400)
        isGeocoding.value = true
        try {
            // Geocoder blocks, so it runs on the IO dispatcher. It asks for at most one result,
            // and a null or empty answer leaves both holders unchanged.
            val found = withContext(Dispatchers.IO) { Geocoder(context).getFromLocation(target.latitude, target.longitude, 1) }
            found?.firstOrNull()?.let {
                currentResolvedAddress.value = it.getAddressLine(0) ?: ""
                // A missing adminArea keeps the earlier state, such as one set from a picked
                // place's address components.
                currentResolvedState.value = it.adminArea ?: currentResolvedState.value
            }
        } catch (e: Exception) {
        } finally {
            // This reset sits in finally, so a failed geocode, or one cancelled by a new camera
            // move, still brings the label back.
            isGeocoding.value = false
        }
    }

    // Children draw in order, so the pin sits over the map, and the search column and bottom card
    // sit over both. The pin is centred, marking the camera target that gets geocoded.
    Box(Modifier.fillMaxSize()) {
        GoogleMap(modifier = Modifier.fillMaxSize(), cameraPositionState = cameraPositionState)
        Icon(Icons.Default.LocationOn, contentDescription = null, tint = Color.Red, modifier = Modifier.size(40.dp).align(Alignment.Center))
        Column(Modifier.fillMaxWidth().padding(16.dp).align(Alignment.TopCenter)) {
            OutlinedTextField(
                value = query.value,
                onValueChange = { query.value = it },
                modifier = Modifier.fillMaxWidth().onFocusChanged { isSearchFocused.value = it.isFocused },
                placeholder = { Text(screenTitle) },
                leadingIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back") } },
                singleLine = true
            )
            // predictionClick and savedAddressClick clear focus, which sets isSearchFocused to
            // false and hides the card.
            AnimatedVisibility(visible = isSearchFocused.value) {
                // A new MapAddressSearchCard is built on each recomposition. It holds no state of
                // its own, only references to the holders above.
                MapAddressSearchCard(
                    context, scope, fusedLocationClient, cameraPositionState, focusManager, placesClient, isSearchingSuggestions,
                    searchError, query, hasResolvedInitialLocation, savedAddresses, suggestions, sessionToken, currentResolvedState
                )(this)
            }
        }
        Card(Modifier.fillMaxWidth().align(Alignment.BottomCenter)) {
            // The bottom card receives the callback, the camera and the holders filled by the
            // reverse-geocode effect.
            with(MapAddressSearchColumnContent(screenTitle, onLocationSelected, cameraPositionState, currentResolvedAddress, currentResolvedState, isGeocoding)) { invoke() }
        }
    }
}

/** Asks for one location update, which centres the map (without the location permission it only says so). */
internal fun requestCurrentLocation(
    context: Context,
    fusedLocationClient: FusedLocationProviderClient,
    scope: CoroutineScope,
    cameraPositionState: CameraPositionState,
    hasResolvedInitialLocation: MutableState<Boolean>
) {
    // Without fine location permission this returns at once with no message; CurrentLocationRow
    // adds a message on tap.
    if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) return
    // Asks for high accuracy at a 1000ms interval, and setMaxUpdates(1) ends the request after the
    // first fix, so the callback fires at most once per call.
    val request = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 1000L).setMaxUpdates(1).build()
    // Callbacks are delivered on the main looper.
    fusedLocationClient.requestLocationUpdates(
        request, ResolveLocationCallback(fusedLocationClient, scope, cameraPositionState, hasResolvedInitialLocation), Looper.getMainLooper()
    )
}

@Composable
internal fun CurrentLocationRow(
    context: Context,
    scope: CoroutineScope,
    fusedLocationClient: FusedLocationProviderClient,
    cameraPositionState: CameraPositionState,
    hasResolvedInitialLocation: MutableState<Boolean>
) {
    ListItem(
        headlineContent = { Text("Use my current location", color = MaterialTheme.colorScheme.primary) },
        leadingContent = { Icon(Icons.Default.MyLocation, contentDescription = null) },
        colors = ListItemDefaults.colors(containerColor = Color.White),
        modifier = Modifier.clickable {
            // Without permission the toast shows, and the call below still runs but returns at its
            // own permission check.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(context, "Location permission is needed", Toast.LENGTH_SHORT).show()
            }
            requestCurrentLocation(context, fusedLocationClient, scope, cameraPositionState, hasResolvedInitialLocation)
        }
    )
    HorizontalDivider(thickness = 0.5.dp, color = Color.LightGray.copy(alpha = 0.5f))
}

/**
 * Wraps the single address in a one-item list and renders index 0 through SavedAddressItem, so
 * this row uses the same item layout.
 */
@Composable
internal fun LazyItemScope.SavedAddressRow(address: SavedAddress, scope: CoroutineScope, cameraPositionState: CameraPositionState, focusManager: FocusManager) =
    SavedAddressItem(listOf(address), scope, cameraPositionState, focusManager)(this, 0)

/**
 * Follows the same one-item-list pattern for a suggestion, passing on the holders AutocompleteItem
 * needs.
 */
@Composable
internal fun LazyItemScope.SuggestionRow(
    prediction: AutocompletePrediction,
    scope: CoroutineScope,
    focusManager: FocusManager,
    placesClient: PlacesClient,
    cameraPositionState: CameraPositionState,
    query: MutableState<String>,
    suggestions: MutableState<List<AutocompletePrediction>>,
    sessionToken: MutableState<AutocompleteSessionToken>,
    currentResolvedState: MutableState<String>
) = AutocompleteItem(listOf(prediction), scope, focusManager, placesClient, cameraPositionState, query, suggestions, sessionToken, currentResolvedState)(this, 0)

/**
 * These are slot contents for the list items: the headline, the grey supporting text and the
 * leading icon for predictions and saved addresses.
 */
@Composable internal fun PredictionHeadline(prediction: AutocompletePrediction) = Text(prediction.primary_text)
@Composable internal fun PredictionSupporting(prediction: AutocompletePrediction) = Text(prediction.secondary_text, color = Color.Gray)
@Composable internal fun PredictionLeadingIcon() = Icon(Icons.Default.LocationOn, contentDescription = null)
@Composable internal fun SavedAddressHeadline(address: SavedAddress) = Text(address.label)
@Composable internal fun SavedAddressSupporting(address: SavedAddress) = Text(address.address, color = Color.Gray)
@Composable internal fun SavedAddressLeading(address: SavedAddress) = Icon(Icons.Default.Bookmark, contentDescription = null)

/** Moves the map to a tapped suggestion (looked up through Places, ending the session) and clears the list. */
internal fun predictionClick(
    scope: CoroutineScope,
    focusManager: FocusManager,
    prediction: AutocompletePrediction,
    placesClient: PlacesClient,
    query: MutableState<String>,
    suggestions: MutableState<List<AutocompletePrediction>>,
    sessionToken: MutableState<AutocompleteSessionToken>,
    cameraPositionState: CameraPositionState,
    currentResolvedState: MutableState<String>
): () -> Unit = {
    focusManager.clearFocus()
    scope.launch {
        try {
            // Requests only the location and address components, which are the only fields this
            // handler reads.
            val request = FetchPlaceRequest.builder(prediction.place_id, listOf(Place.Field.LOCATION, Place.Field.ADDRESS_COMPONENTS))
                .setSessionToken(sessionToken.value).build()
            // await suspends until the Places task finishes and throws on failure, in which case
            // none of the updates below run.
            val place = placesClient.fetchPlace(request).await().place
            // The state comes from the component typed administrative_area_level_1; if there is no
            // such component, the previous state stays.
            place.addressComponents?.asList()?.firstOrNull { "administrative_area_level_1" in it.types }?.let { currentResolvedState.value = it.name }
            // Zoom 17 is closer than the opening zoom of 15. Moving the camera also restarts the
            // reverse-geocode effect, which then sets the address line.
            place.location?.let { cameraPositionState.position = CameraPosition.fromLatLngZoom(it, 17f) }
            // With an empty query, the short-query check stops any new search, and the card shows
            // its current-location and saved rows the next time it opens.
            query.value = ""
            suggestions.value = emptyList()
            // A fresh token starts a new session for the next search.
            sessionToken.value = AutocompleteSessionToken.newInstance()
        } catch (e: Exception) {}
    }
}

/**
 * Moves straight to the stored coordinates at zoom 17 with no Places call, so the address shown
 * afterwards comes from the reverse-geocode effect, not from the saved label.
 */
internal fun savedAddressClick(scope: CoroutineScope, cameraPositionState: CameraPositionState, address: SavedAddress, focusManager: FocusManager): () -> Unit = {
    focusManager.clearFocus()
    scope.launch { cameraPositionState.position = CameraPosition.fromLatLngZoom(LatLng(address.lat, address.lng), 17f) }
}
