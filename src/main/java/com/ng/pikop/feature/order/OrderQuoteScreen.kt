/*
 * Builds a delivery order from state that this composable holds and hands to its helpers. The map
 * search screen writes a picked address into this back stack entry's saved state, and
 * PickedAddress copies it into the address, coordinate and state holders. fetchOrderQuote receives
 * those holders and fills the quote id and quote, or raises the waitlist or scheduling dialog. A
 * quote must exist before a promo can be applied or an order created. The order is created from
 * the quote id together with the validated promo, the insurance flag and the optional schedule.
 * Its checkout_url then decides between finishing here and going to payment.
 */
package com.ng.pikop.feature.order

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavHostController
import com.google.android.gms.maps.model.LatLng
import com.ng.pikop.core.datastore.TokenManager
import com.ng.pikop.core.network.ApiService
import com.ng.pikop.core.network.CreateOrderRequest
import com.ng.pikop.core.network.ErrorUtils
import com.ng.pikop.core.network.PromoValidationResponse
import com.ng.pikop.core.network.QuoteResponse
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * A delivery order: addresses from the map search, package details, secure pay, an optional schedule; then the
 * fare quote, a promo code and the order itself, paid on the payment page (onQuoteReady) unless nothing is due
 * upfront (onBackToMain).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OrderQuoteScreen(
    navController: NavHostController,
    userEmail: String,
    userName: String,
    userPhone: String,
    onBackToMain: (String) -> Unit,
    onCelebrate: () -> Unit = {},
    onQuoteReady: (String, String, Double, Double, Double, Double, String, String, String, String, String, String?, String?) -> Unit
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val apiService = remember { ApiService.create(TokenManager(context)) }
    // The typed fields use rememberSaveable and survive activity recreation. The holders from
    // pickupState down use remember and reset, except that PickedAddress fills coordinates again
    // from the saved state handle.
    val pickupAddress = rememberSaveable { mutableStateOf("") }
    val deliveryAddress = rememberSaveable { mutableStateOf("") }
    val pickupLandmark = rememberSaveable { mutableStateOf("") }
    val deliveryLandmark = rememberSaveable { mutableStateOf("") }
    val description = rememberSaveable { mutableStateOf("") }
    val isSecurePay = rememberSaveable { mutableStateOf(false) }
    val itemPrice = rememberSaveable { mutableStateOf("") }
    // Holds "PAYER" or "RECIPIENT". Any value other than "PAYER" together with secure pay means
    // nothing is due upfront.
    val initiatorRole = rememberSaveable { mutableStateOf("PAYER") }
    val recipientPhone = rememberSaveable { mutableStateOf("") }
    val pickupState = remember { mutableStateOf<String?>(null) }
    val pickupLatLng = remember { mutableStateOf<LatLng?>(null) }
    val deliveryLatLng = remember { mutableStateOf<LatLng?>(null) }
    // Written by fetchOrderQuote. Creating the order needs this id, and the order section appears
    // only once quoteResult is set.
    val quoteId = remember { mutableStateOf<String?>(null) }
    val quoteResult = remember { mutableStateOf<QuoteResponse?>(null) }
    val showWaitlistDialog = remember { mutableStateOf(false) }
    val showSchedulingDialog = remember { mutableStateOf(false) }
    val isLoading = remember { mutableStateOf(false) }
    val errorMessage = remember { mutableStateOf<String?>(null) }
    // Only a promo the server has validated; its code, not the raw text in the field, goes with
    // the order.
    val activePromo = remember { mutableStateOf<PromoValidationResponse?>(null) }
    val promoCode = remember { mutableStateOf("") }
    val isInsured = remember { mutableStateOf(false) }
    val itemPhotoUri = remember { mutableStateOf<Uri?>(null) }
    // Set together by showDateTimePicker: the Calendar is for display, and scheduledAt is the
    // string sent with the order.
    val selectedDateTime = remember { mutableStateOf<Calendar?>(null) }
    val scheduledAt = remember { mutableStateOf<String?>(null) }
    val showSchedule = remember { mutableStateOf(false) }
    // GetContent returns null when the user cancels, and the earlier photo is then kept.
    val photoPicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri -> if (uri != null) itemPhotoUri.value = uri }

    // Addresses picked on the map search come back through this entry's saved state.
    val handle = remember { navController.currentBackStackEntry?.savedStateHandle }
    // Only the pickup side keeps the state, which is later passed to fetchOrderQuote; the delivery
    // side drops it.
    PickedAddress(handle, "pickup") { address, latLng, state -> pickupAddress.value = address; pickupLatLng.value = latLng; pickupState.value = state }
    PickedAddress(handle, "delivery") { address, latLng, _ -> deliveryAddress.value = address; deliveryLatLng.value = latLng }
    // The title has spaces, so it is URI-encoded. type decides which saved-state keys the search
    // writes back, e.g. "pickup_address".
    val openMapSearch = { title: String, type: String -> navController.navigate("map_address_search?title=${Uri.encode(title)}&type=$type") }

    Scaffold(topBar = { TopAppBar(title = { Text("Send a Package") }, navigationIcon = { BackButtonContent { navController.popBackStack() }() }) }) { padding ->
        Column(Modifier.padding(padding).padding(16.dp).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            AddressCard("Pickup", pickupAddress.value) { openMapSearch("Set Pickup Point", "pickup") }
            AddressCard("Delivery", deliveryAddress.value) { openMapSearch("Set Delivery Point", "delivery") }
            OutlinedTextField(description.value, { description.value = it }, Modifier.fillMaxWidth(), label = { Text("What are you sending?") })
            OutlinedTextField(pickupLandmark.value, { pickupLandmark.value = it }, Modifier.fillMaxWidth(), label = { Text("Pickup contact / landmark") })
            OutlinedTextField(deliveryLandmark.value, { deliveryLandmark.value = it }, Modifier.fillMaxWidth(), label = { Text("Receiver name / landmark") })
            Card(Modifier.fillMaxWidth().clickable { photoPicker.launch("image/*") }) { PhotoAttachmentContent(itemPhotoUri)(this) }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("Secure Pay (pay for the item on delivery)", Modifier.weight(1f))
                Switch(checked = isSecurePay.value, onCheckedChange = { isSecurePay.value = it })
            }
            // Price, payer and recipient phone are shown only with secure pay on. Their values
            // stay in state when it is switched off and are still passed to fetchOrderQuote.
            if (isSecurePay.value) {
                OutlinedTextField(itemPrice.value, { itemPrice.value = it }, Modifier.fillMaxWidth(), label = { Text("Item price") })
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    FilterChip(initiatorRole.value == "PAYER", { initiatorRole.value = "PAYER" }, label = { Text("I pay") })
                    FilterChip(initiatorRole.value == "RECIPIENT", { initiatorRole.value = "RECIPIENT" }, label = { Text("Recipient pays") })
                }
                OutlinedTextField(recipientPhone.value, { recipientPhone.value = it }, Modifier.fillMaxWidth(), label = { Text("Recipient phone") })
            }
            // Once revealed, the schedule card stays. The scheduling dialog's Schedule button also
            // reveals it.
            if (showSchedule.value) Card { ScheduleCardContent(context, selectedDateTime, scheduledAt) }
            else TextButton(onClick = { showSchedule.value = true }) { Text("Schedule for later") }
            errorMessage.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            Button(
                onClick = {
                    scope.launch {
                        // Receives the state holders themselves so that it can write the loading
                        // flag, error, quote and dialog flags.
                        fetchOrderQuote(
                            apiService, pickupLatLng.value, deliveryLatLng.value, context, isLoading, errorMessage, pickupAddress, deliveryAddress,
                            pickupLandmark, deliveryLandmark, description, isSecurePay, itemPrice, initiatorRole, recipientPhone, pickupState,
                            quoteId, quoteResult, showWaitlistDialog, showSchedulingDialog
                        )
                    }
                },
                enabled = !isLoading.value && pickupAddress.value.isNotBlank() && deliveryAddress.value.isNotBlank(),
                modifier = Modifier.fillMaxWidth().height(56.dp)
            ) { OrderQuoteFareButtonLabel(isLoading) }
            if (quoteResult.value != null) {
                Card(Modifier.fillMaxWidth()) { OrderQuoteCardContent(quoteResult, activePromo, initiatorRole, isInsured, isSecurePay) }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    OutlinedTextField(promoCode.value, { promoCode.value = it }, Modifier.weight(1f), label = { Text("Promo code") }, singleLine = true)
                    TextButton(onClick = {
                        scope.launch {
                            // The code is trimmed first. Success clears the error, while failure
                            // also drops any earlier promo, so the rejected code is not sent with
                            // the order.
                            try { activePromo.value = apiService.validatePromo(promoCode.value.trim()); errorMessage.value = null }
                            catch (e: Exception) { activePromo.value = null; errorMessage.value = ErrorUtils.parseError(e) }
                        }
                    }) { Text("Apply") }
                }
                // Secure pay on with "RECIPIENT" gives true, and secure pay off gives false for
                // either role. This only picks the button label; the server's checkout_url decides
                // the path taken.
                val isZeroUpfront = isSecurePay.value && initiatorRole.value != "PAYER"
                Button(
                    onClick = {
                        scope.launch {
                            isLoading.value = true
                            try {
                                // Without a quote id nothing is sent, and the finally block still
                                // clears isLoading.
                                val id = quoteId.value ?: return@launch
                                val order = apiService.createOrder(CreateOrderRequest(id, activePromo.value?.code, isInsured.value, scheduledAt.value))
                                // A blank checkout_url means nothing is paid now, so the order is
                                // finished here without the payment page.
                                if (order.checkout_url.isBlank()) {
                                    onCelebrate()
                                    onBackToMain(order.order_id)
                                } else {
                                    // Passes the payment page, the quote id and the four amounts,
                                    // then the photo URI or "". Next come the addresses, landmark
                                    // and phone, "SCHEDULED" when a time was picked or else
                                    // "INSTANT", and the delivery point as "lat,lng" (LatLng(6.5,
                                    // 3.4) gives "6.5,3.4") or null.
                                    onQuoteReady(
                                        order.checkout_url, id, order.amount, order.shipping_cost, order.platform_fees, order.total_product_value,
                                        itemPhotoUri.value?.toString() ?: "", pickupAddress.value, deliveryAddress.value, deliveryLandmark.value,
                                        recipientPhone.value, if (scheduledAt.value != null) "SCHEDULED" else "INSTANT",
                                        deliveryLatLng.value?.let { "${it.latitude},${it.longitude}" }
                                    )
                                }
                            } catch (e: Exception) {
                                errorMessage.value = ErrorUtils.parseError(e)
                            } finally {
                                isLoading.value = false
                            }
                        }
                    },
                    enabled = !isLoading.value,
                    modifier = Modifier.fillMaxWidth().height(56.dp)
                ) { OrderQuoteSubmitButtonLabel(isZeroUpfront, isLoading, scheduledAt) }
            }
        }
    }
    // Its flag is one of those handed to fetchOrderQuote. OK and dismissing both just close the
    // dialog.
    if (showWaitlistDialog.value) {
        AlertDialog(
            onDismissRequest = { showWaitlistDialog.value = false },
            title = { Text("Coming soon") },
            text = { Text("Pikop is not live in this area yet. We will let you know as soon as it is.") },
            confirmButton = { TextButton(onClick = { showWaitlistDialog.value = false }) { Text("OK") } }
        )
    }
    // Schedule closes the dialog and reveals the schedule card. Not now only closes it.
    if (showSchedulingDialog.value) {
        AlertDialog(
            onDismissRequest = { showSchedulingDialog.value = false },
            title = { Text("No riders nearby") },
            text = { Text("No rider is available right now. Schedule this delivery for later?") },
            confirmButton = { TextButton(onClick = { showSchedulingDialog.value = false; showSchedule.value = true }) { Text("Schedule") } },
            dismissButton = { TextButton(onClick = { showSchedulingDialog.value = false }) { Text("Not now") } }
        )
    }
}

/** Reads an address that MapAddressSearchDestination wrote as <type>_address/_lat/_lng/_state. */
@Composable
private fun PickedAddress(handle: SavedStateHandle?, type: String, onPicked: (String, LatLng, String?) -> Unit) {
    // With no current back stack entry there is no handle and nothing is read. collectAsState
    // recomposes when the map search writes a new address.
    val picked = handle?.getStateFlow<String?>("${type}_address", null)?.collectAsState() ?: return
    // Keyed on the address text, so writing the same address again does not rerun the copy. A
    // missing latitude or longitude becomes 0.0.
    LaunchedEffect(picked.value) {
        val address = picked.value ?: return@LaunchedEffect
        onPicked(address, LatLng(handle.get<Double>("${type}_lat") ?: 0.0, handle.get<Double>("${type}_lng") ?: 0.0), handle.get<String>("${type}_state"))
    }
}

@Composable
private fun AddressCard(label: String, address: String, onClick: () -> Unit) {
    Card(Modifier.fillMaxWidth().clickable(onClick = onClick)) {
        Column(Modifier.padding(16.dp)) {
            Text(label, style = MaterialTheme.typography.labelSmall, color = Color.Gray)
            // A blank address shows a prompt instead, e.g. "Choose Pickup address".
            Text(address.ifBlank { "Choose $label address" }, fontWeight = FontWeight.SemiBold)
        }
    }
}

/** One label/value line of the order summary. */
@Composable
internal fun SummaryLine(label: String, value: String, color: Color = Color.Unspecified, weight: FontWeight = FontWeight.Normal) {
    // SpaceBetween puts the label at the left edge and the value at the right.
    Row(Modifier.fillMaxWidth().padding(vertical = 2.dp), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(label, color = color, fontWeight = weight)
        Text(value, color = color, fontWeight = weight)
    }
}

/** Picks a date, then a time; sets the shown date and scheduledAt (ISO local time) together. */
internal fun showDateTimePicker(context: Context, selectedDateTime: MutableState<Calendar?>, scheduledAt: MutableState<String?>) {
    val now = Calendar.getInstance()
    // Both pickers open at the current date and time. The time dialog opens only after a date is
    // chosen, and cancelling either one leaves the earlier values.
    DatePickerDialog(context, { _, year, month, day ->
        TimePickerDialog(context, { _, hour, minute ->
            val cal = Calendar.getInstance().apply { set(year, month, day, hour, minute, 0) }
            selectedDateTime.value = cal
            // Locale.US keeps the digits ASCII, and the string has no time zone. Hour 14 and
            // minute 30 give a time part of "T14:30:00", because the 12-hour dialog still reports
            // hours from 0 to 23.
            scheduledAt.value = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(cal.time)
        }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), false).show()
    }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show()
}
