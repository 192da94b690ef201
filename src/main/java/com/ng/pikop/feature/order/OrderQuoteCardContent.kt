/*
 * Renders the order-summary card for a delivery quote, deriving every displayed amount from the
 * current quote, the applied promo and the user's role and toggles. All inputs arrive as
 * MutableState, so reading them here makes the card recompose whenever the caller changes any of
 * them. The only state written back is the insurance toggle, which immediately changes the
 * premium, the promo cap and the total. Amounts are computed first as plain doubles, then the
 * layout reads them top to bottom, ending with the upfront total and role- or payer-specific
 * notes.
 */
package com.ng.pikop.feature.order

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.ng.pikop.core.network.PromoValidationResponse
import com.ng.pikop.core.network.QuoteResponse

@Composable
internal fun ColumnScope.OrderQuoteCardContent(
    quoteResult: MutableState<QuoteResponse?>,
    activePromo: MutableState<PromoValidationResponse?>,
    initiatorRole: MutableState<String>,
    isInsured: MutableState<Boolean>,
    isSecurePay: MutableState<Boolean>,
) {
    // Callers must set quoteResult before showing this card; the non-null assertion throws if it
    // is still null.
    val result = quoteResult.value!!
    val promo = activePromo.value

    // Any missing quote field counts as zero, so a partial quote still renders without crashing.
    val deliveryFee = result.delivery_fee ?: 0.0
    val itemPrice = result.item_price ?: 0.0
    val platformFee = result.platform_fee_amount ?: 0.0
    val smsCharge = result.sms_charge_amount ?: 0.0
    val baseInsuranceFee = result.insurance_fee ?: 0.0

    // Item protection premium (insurance) is an explicit opt-in.
    val insuranceFee = if (isInsured.value) baseInsuranceFee else 0.0

    // "totalForPayer" counts only the items the current client is responsible for: platform fee,
    // item price, delivery, SMS, and the opted-in insurance premium.
    val totalForPayer = if (initiatorRole.value == "PAYER") {
        itemPrice + platformFee + deliveryFee + smsCharge + insuranceFee
    } else 0.0

    // Percentage promos of 100 or more waive the whole upfront total; other discounts are capped
    // at the delivery fee.
    val isSystemPromo = promo != null && promo.discount_type != "fixed" && (promo.value ?: 0.0) >= 100.0
    // Example with delivery 1200: a fixed promo of 500 gives 500, a fixed 2000 gives 2000, and a
    // 20 percent promo gives 240; a promo value of null counts as zero.
    val promoDiscount = if (promo == null) {
        0.0
    } else {
        val promoValue = promo.value ?: 0.0
        if (isSystemPromo) totalForPayer
        else if (promo.discount_type == "fixed") promoValue
        else (promoValue / 100.0) * deliveryFee
    }
    // The cap applies here: fixed 2000 with delivery 1200 becomes 1200. A system promo skips the
    // cap and cancels the payer's whole total, insurance included.
    val finalDiscount = if (isSystemPromo) totalForPayer else Math.min(promoDiscount, deliveryFee)

    // Clamped so a discount larger than the remaining total never shows a negative amount.
    val uiDisplayTotal = (totalForPayer - finalDiscount).coerceAtLeast(0.0)

    Column(modifier = Modifier.padding(20.dp)) {
        Text("Order Summary", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
        Spacer(modifier = Modifier.height(16.dp))

        // The item and platform-fee breakdown appears only in Secure Pay mode; the fees still
        // count toward the payer total either way.
        if (isSecurePay.value) {
            Text("Secure Pay Breakdown", style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.Bold)
            SummaryLine("Item price", "₦$itemPrice")
            SummaryLine("Platform fee (Buyer pays)", "₦$platformFee")

            SummaryLine(
                if (initiatorRole.value == "PAYER") "Item Subtotal (You pay)" else "Item Subtotal (Recipient pays)",
                "₦${itemPrice + platformFee}",
                weight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.height(12.dp))
        }

        Text("Logistics", style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.Bold)
        SummaryLine("Delivery fee", "₦$deliveryFee")

        // A non-system promo can show this line even when the role is not "PAYER", since its
        // discount depends only on the delivery fee, not on the role.
        if (finalDiscount > 0) {
            SummaryLine(
                label = "Promo discount",
                value = "-₦$finalDiscount",
                color = MaterialTheme.colorScheme.primary
            )
        }

        // The multipliers are display-only: a value of 1.0, or a missing one, hides the line, and
        // none of them changes any amount calculated on this card.
        val weatherMul = result.weather_multiplier ?: 1.0
        if (weatherMul > 1.0) {
            SummaryLine("Weather adjustment", "x$weatherMul", color = Color(0xFFF57C00))
        }

        val trafficMul = result.traffic_multiplier ?: 1.0
        if (trafficMul > 1.0) {
            SummaryLine("Traffic adjustment", "x$trafficMul", color = Color(0xFFD32F2F))
        }

        val surgeMul = result.surge_multiplier ?: 1.0
        if (surgeMul > 1.0) {
            SummaryLine("High-demand adjustment", "x$surgeMul", color = Color(0xFFD32F2F))
        }

        // Reads the same field as smsCharge, so the displayed charge matches the one added to the
        // payer total.
        val displaySms = result.sms_charge_amount ?: 0.0
        if (displaySms > 0) {
            SummaryLine("Guest SMS charge", "₦$displaySms")
        }

        // Item-protection opt-in checkbox: shown whenever a premium is available so the
        // sender can explicitly choose to cover loss or damage.
        if (baseInsuranceFee > 0.0) {
            Spacer(modifier = Modifier.height(8.dp))
            Row(
                modifier = Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.3f), RoundedCornerShape(8.dp)).padding(8.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Checkbox(
                    checked = isInsured.value,
                    onCheckedChange = { isInsured.value = it }
                )
                // The weight lets the label text take the row width left after the checkbox.
                Column(modifier = Modifier.weight(1f)) {
                    Text("Protect this item", style = MaterialTheme.typography.bodySmall, fontWeight = FontWeight.Bold)
                    Text("Cover loss or damage for ₦$baseInsuranceFee", style = MaterialTheme.typography.labelSmall, color = Color.Gray)
                }
            }
            if (isInsured.value) {
                SummaryLine(
                    label = "Item protection premium",
                    value = "₦$baseInsuranceFee",
                    color = MaterialTheme.colorScheme.primary
                )
            }
        }

        // Delivery fee left after the promo, plus the SMS charge
        val currentLogSubtotal = Math.max(0.0, deliveryFee - (if (isSystemPromo) deliveryFee else finalDiscount)) + displaySms

        SummaryLine(
            if (initiatorRole.value == "PAYER") "Logistics Subtotal (You pay)" else "Logistics Subtotal (Recipient pays)",
            "₦$currentLogSubtotal",
            weight = FontWeight.Bold
        )

        HorizontalDivider(modifier = Modifier.padding(vertical = 12.dp), thickness = 0.5.dp)

        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            Text("Total Upfront", fontWeight = FontWeight.ExtraBold, style = MaterialTheme.typography.titleLarge)
            Text(
                text = "₦${uiDisplayTotal}",
                fontWeight = FontWeight.ExtraBold,
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.titleLarge
            )
        }

        // Example: item 5000, platform fee 250, logistics subtotal 800 and an opted-in premium of
        // 100 give a note of ₦6150 for the recipient.
        if (isSecurePay.value && initiatorRole.value != "PAYER") {
            Spacer(modifier = Modifier.height(8.dp))
            Text(text = "Note: You are paying ₦0 now. The Recipient will receive an SMS to pay ₦${(itemPrice + platformFee + currentLogSubtotal + insuranceFee)} to activate this mission.", style = MaterialTheme.typography.labelSmall, color = Color.Gray)
        }

        // Shown only in Secure Pay mode when the quote marks the payer as a guest.
        if (isSecurePay.value && result.payer_info?.type == "GUEST") {
            Spacer(modifier = Modifier.height(8.dp))
            Card(
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.errorContainer.copy(alpha = 0.5f))
            ) {
                Text(
                    text = "Secure Pay requires the recipient to be a verified customer with a profile. For guest recipients, Manual Pay will allow you to send them a tracking link instead.",
                    style = MaterialTheme.typography.bodySmall,
                    modifier = Modifier.padding(12.dp),
                    color = MaterialTheme.colorScheme.onErrorContainer
                )
            }
        }
    }
}
