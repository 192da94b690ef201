/*
 * Shows the first choice of how the user will use the app: one card per entry in roleChoices, plus
 * a log-in link. Every tap goes through the single onRoleSelected callback with a role string, so
 * the caller decides the next screen from that string alone.
 */
package com.ng.pikop.feature.auth

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.ng.pikop.R
import com.ng.pikop.ui.theme.PikopGreen

/**
 * icon holds a drawable resource id passed to painterResource, and role is the exact string sent
 * to onRoleSelected.
 */
private data class RoleChoice(val role: String, val title: String, val subtitle: String, val icon: Int)

/**
 * The list order is the card order on screen. Adding an entry here only adds a card; the caller of
 * onRoleSelected must also handle the new role string.
 */
private val roleChoices = listOf(
    RoleChoice("CUSTOMER", "Send a package", "Deliveries, food, groceries and shopping", R.drawable.role_icon_send),
    RoleChoice("FULFILLER", "Earn as a fulfiller", "Deliver orders as a rider, driver or agent", R.drawable.role_icon_earn),
    RoleChoice("MERCHANT", "Sell on Pikop", "List your products and receive orders", R.drawable.role_icon_sell),
    RoleChoice("CORPORATE", "Business account", "Deliveries for your team on one wallet", R.drawable.role_icon_business_account),
    RoleChoice("FLEET_PARTNER", "Fleet partner", "Manage your fleet of fulfillers", R.drawable.role_icon_fleet_partner),
)

/** The role picker: each choice hands its role to onRoleSelected; "LOGIN" for an existing account. */
@Composable
fun UserTypeSelectionScreen(onRoleSelected: (String) -> Unit) {
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text("How will you use Pikop?", style = MaterialTheme.typography.headlineSmall)
        roleChoices.forEach { choice ->
            Card(Modifier.fillMaxWidth().clickable { onRoleSelected(choice.role) }) {
                Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                    // The icon gets no content description because the title and subtitle beside
                    // it already name the choice.
                    Image(painterResource(choice.icon), contentDescription = null, modifier = Modifier.size(40.dp))
                    Spacer(Modifier.width(16.dp))
                    Column {
                        Text(choice.title, style = MaterialTheme.typography.titleMedium)
                        Text(choice.subtitle, style = MaterialTheme.typography.bodySmall)
                    }
                }
            }
        }
        // "LOGIN" shares the callback with the roles, so no entry in roleChoices may use that
        // string.
        TextButton(onClick = { onRoleSelected("LOGIN") }, modifier = Modifier.align(Alignment.CenterHorizontally)) {
            Text("I already have an account: Log in", color = PikopGreen)
        }
    }
}
