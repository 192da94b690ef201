/*
 * Renders a corporate account dashboard entirely from state holders passed in by its caller. It
 * shows a loading bar, then either an activation prompt when there is no dashboard data or a
 * two-tab view: an overview (wallet, staff, top spenders) and a list of corporate orders. It never
 * loads or changes business data itself. Its buttons only write flags, the tab index or the staff
 * entry picked for revocation back into those holders, so whoever owns the states must fill them
 * and react to those writes. Because it reads each holder's value during composition, replacing
 * any of them redraws the screen.
 */
package com.ng.pikop.feature.order

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Business
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.ng.pikop.core.network.CorporateDashboardData
import com.ng.pikop.core.network.CorporateOrder
import com.ng.pikop.core.network.CorporateStaff

/**
 * Every constructor parameter is a state holder owned outside this class. The click handlers here
 * set the dialog booleans to true but never reset them, so clearing them is left to the code that
 * owns them.
 */
internal class CorporateDashboardScreenContent(
    private val isLoadingState: MutableState<Boolean>,
    private val dashboardDataState: MutableState<CorporateDashboardData?>,
    private val showCreateDialogState: MutableState<Boolean>,
    private val selectedTabIndexState: MutableIntState,
    private val corporateOrdersState: MutableState<List<CorporateOrder>>,
    private val showTopupDialogState: MutableState<Boolean>,
    private val showAddStaffDialogState: MutableState<Boolean>,
    private val staffListState: MutableState<List<CorporateStaff>>,
    private val staffToRevokeState: MutableState<CorporateStaff?>
) {
    @Composable
    operator fun invoke(padding: PaddingValues) {
        Column(modifier = Modifier.padding(padding).fillMaxSize()) {
            // The progress bar is drawn above everything else whenever loading is true. It also
            // appears over data that is already shown, because the branches below test the data
            // separately from the loading flag.
            if (isLoadingState.value) {
                LinearProgressIndicator(
                    modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.colorScheme.primary
                )
            }
            // There are three outcomes. No data and not loading shows the activation prompt. Any
            // non-null data shows the tabs, even while loading. No data while still loading shows
            // only the progress bar.
            if (dashboardDataState.value == null && !isLoadingState.value) {
                // No business account yet: offer to create one
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Column(
                        modifier = Modifier.padding(32.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Icon(
                            Icons.Default.Business,
                            contentDescription = null,
                            modifier = Modifier.size(64.dp),
                            tint = Color.Gray
                        )
                        Spacer(Modifier.height(16.dp))
                        Text("Business Account Not Activated", fontWeight = FontWeight.Bold)
                        Text(
                            "Verify your company details to enable centralized billing for your team.",
                            color = Color.Gray,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.bodySmall
                        )
                        Spacer(Modifier.height(24.dp))
                        // The click only raises showCreateDialogState; what appears next depends
                        // on whoever observes that state.
                        Button(
                            onClick = { showCreateDialogState.value = true },
                            colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary)
                        ) {
                            Text("Activate Business Account")
                        }
                    }
                }
            } else if (dashboardDataState.value != null) {
                // The tab index is read here and by the tabs, so writing it from either tab
                // switches the selection and the body below in the same recomposition.
                TabRow(selectedTabIndex = selectedTabIndexState.intValue) {
                    Tab(
                        selected = selectedTabIndexState.intValue == 0,
                        onClick = { selectedTabIndexState.intValue = 0 },
                        text = { Text("Overview") }
                    )
                    Tab(
                        selected = selectedTabIndexState.intValue == 1,
                        onClick = { selectedTabIndexState.intValue = 1 },
                        text = { Text("Orders (${corporateOrdersState.value.size})") }
                    )
                }
                // Only index 0 shows the overview. Any other value, not just 1, falls through to
                // the orders list.
                if (selectedTabIndexState.intValue == 0) {
                    LazyColumn(
                        modifier = Modifier.fillMaxSize().padding(16.dp),
                        verticalArrangement = Arrangement.spacedBy(16.dp)
                    ) {
                        item {
                            Card(modifier = Modifier.fillMaxWidth()) {
                                Column(modifier = Modifier.padding(16.dp)) {
                                    Text("Corporate Wallet", fontWeight = FontWeight.Bold)
                                    dashboardDataState.value?.let { data ->
                                        Text("Balance: ₦${"%,.2f".format(data.wallet.balance)}")
                                        // Example: 12 orders, a spend of 45000 and 3 staff give
                                        // "12 orders · ₦45,000.00 spent · 3 staff".
                                        Text("${data.stats.total_orders} orders · ₦${"%,.2f".format(data.stats.total_spend)} spent · ${data.stats.active_staff} staff")
                                    }
                                    Spacer(Modifier.height(8.dp))
                                    // The Top Up button only raises showTopupDialogState; nothing
                                    // here touches the balance.
                                    if (dashboardDataState.value != null) {
                                        Button(onClick = { showTopupDialogState.value = true }) {
                                            Text("Top Up")
                                        }
                                    }
                                }
                            }
                        }
                        item {
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text("Staff", fontWeight = FontWeight.Bold)
                                TextButton(onClick = { showAddStaffDialogState.value = true }) {
                                    Text("Add Staff")
                                }
                            }
                        }
                        // An empty staff list produces a single placeholder item instead of an
                        // empty section, so the header is never left with nothing beneath it.
                        if (staffListState.value.isEmpty()) {
                            item {
                                Text("No staff members added yet", color = Color.Gray)
                            }
                        } else {
                            items(staffListState.value) { staff ->
                                Row(
                                    modifier = Modifier.fillMaxWidth(),
                                    horizontalArrangement = Arrangement.SpaceBetween,
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // The name falls back to the email, then to an empty string,
                                    // so a staff entry with neither still gets a row with a blank
                                    // label.
                                    Text(staff.full_name ?: staff.email ?: "")
                                    // A CorporateStaffRoleBadge is built for this staff entry and
                                    // its invoke is called inside the row, between the name and
                                    // the Revoke button.
                                    with(CorporateStaffRoleBadge(staff)) { invoke() }
                                    // Revoke only records which staff entry was tapped. Any
                                    // confirmation or removal depends on whoever observes
                                    // staffToRevokeState and later clears it.
                                    TextButton(onClick = { staffToRevokeState.value = staff }) {
                                        Text("Revoke")
                                    }
                                }
                            }
                        }
                        item {
                            Text("Top Spenders", fontWeight = FontWeight.Bold)
                        }
                        // isNullOrEmpty on the nullable chain covers both missing data and an
                        // empty list. The elvis fallback on the next line gives items a non-null
                        // list.
                        if (!dashboardDataState.value?.top_users.isNullOrEmpty()) {
                            items(dashboardDataState.value?.top_users ?: emptyList()) { user ->
                                Text(user.name)
                            }
                        } else {
                            item {
                                Text("No usage data yet", color = Color.Gray)
                            }
                        }
                    }
                } else {
                    LazyColumn(
                        modifier = Modifier.fillMaxSize().padding(16.dp),
                        verticalArrangement = Arrangement.spacedBy(12.dp)
                    ) {
                        // The orders tab follows the same pattern: a grey placeholder item when
                        // the list is empty, otherwise one card per order.
                        if (corporateOrdersState.value.isEmpty()) {
                            item {
                                Text("No corporate orders yet", color = Color.Gray)
                            }
                        } else {
                            items(corporateOrdersState.value) { order ->
                                Card(modifier = Modifier.fillMaxWidth()) {
                                    // Each card shows only the order id, for example "Order #57".
                                    // No other order field is read here.
                                    Text("Order #${order.id}", modifier = Modifier.padding(16.dp))
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
