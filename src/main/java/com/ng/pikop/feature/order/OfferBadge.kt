/*
 * Shows an offer's badge text as a small, extra-bold, padded label in the theme's near-black
 * colour.
 */
package com.ng.pikop.feature.order

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ng.pikop.core.network.OfferItem
import com.ng.pikop.ui.theme.PikopNearBlack

@Composable
internal fun OfferBadge(offer: OfferItem) {
    // Only the badge field of the offer is used, and the padding adds space around the text
    // without drawing any background.
    Text(
        text = offer.badge,
        modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp),
        color = PikopNearBlack,
        fontSize = 12.sp,
        fontWeight = FontWeight.ExtraBold
    )
}
