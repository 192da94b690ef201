/*
 * Hosts the signed-in screens in a second NavHostController under a four-tab bottom bar, and
 * passes the user's details, the outer controller and a main-thread scope down to the tab content.
 * A store slug handed in through LocalStoreLink is resolved against the nested graph and then
 * cleared, so each link opens once. Tab taps keep a single copy of each tab, saving the stack of
 * the tab being left and restoring the stack of the tab being re-entered.
 */
package com.ng.pikop

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.ng.pikop.core.datastore.TokenManager
import kotlinx.coroutines.Dispatchers

/** The store slug of a deep link that MainActivity received, until the scaffold has opened that store. */
internal val LocalStoreLink = staticCompositionLocalOf<MutableState<String?>> { mutableStateOf(null) }

/**
 * Route, label and icon per tab; the route is both the navigation target and the value compared
 * with the current route to mark the selected tab.
 */
private val bottomTabs = listOf(
    Triple("home", "Home", Icons.Filled.Home),
    Triple("history", "History", Icons.Filled.History),
    Triple("wallet", "Wallet", Icons.Filled.AccountBalanceWallet),
    Triple("account", "Account", Icons.Filled.Person),
)

/** The signed-in scaffold of customers and fulfillers: the nested graph under a bottom bar of four tabs. */
@Composable
fun MainAppScaffold(
    navController: NavHostController,
    userEmail: String,
    userName: String,
    userPhone: String,
    userRole: String,
    referralCode: String,
    kycStatus: String?,
    tokenManager: TokenManager,
    onCelebrate: () -> Unit,
    premiumAllowToggle: Boolean,
    userId: String?
) {
    // Separate from navController: tab switches and storefronts stay in this back stack, while
    // outer routes go through the navController passed in.
    val nestedNavController = rememberNavController()
    val context = LocalContext.current
    // Account actions navigate after a DataStore write or a network answer: they resume on the main thread.
    val scope = rememberCoroutineScope { Dispatchers.Main }
    // Null before the nested graph has a destination; a route with arguments never equals a tab
    // route, so no tab shows as selected there.
    val currentRoute = nestedNavController.currentBackStackEntryAsState().value?.destination?.route
    // Storefront routes live in this nested graph, so store links are opened here.
    val storeLink = LocalStoreLink.current
    // Keyed on the slug: a new slug arriving mid-lookup cancels the running lookup and starts one
    // for the new slug.
    LaunchedEffect(storeLink.value) {
        // Cleared once resolved: clearing it first would restart this effect and cancel the lookup.
        storeLink.value?.let { slug ->
            resolveDeepLinkStore(tokenManager, slug, nestedNavController)
            storeLink.value = null
        }
    }
    Scaffold(bottomBar = {
        NavigationBar {
            bottomTabs.forEach { (route, label, icon) ->
                NavigationBarItem(
                    selected = currentRoute == route,
                    onClick = {
                        nestedNavController.navigate(route) {
                            // Pops back to the start destination, saving the popped tabs' state so
                            // that restoreState can bring it back on return.
                            popUpTo(nestedNavController.graph.findStartDestination().id) { saveState = true }
                            // Tapping the current tab does not stack a second copy of it.
                            launchSingleTop = true
                            restoreState = true
                        }
                    },
                    icon = { Icon(icon, contentDescription = null) },
                    label = { Text(label) }
                )
            }
        }
    }) { padding ->
        // The account key is the user id, the key under which PikopAppNavigationMain reads the personal-mode flag.
        MainAppScaffoldContent(
            nestedNavController, userRole, userEmail, kycStatus ?: "NOT_STARTED", navController, onCelebrate, userName,
            referralCode, premiumAllowToggle, context, userId.toString(), scope, tokenManager
        )(padding)
    }
}
