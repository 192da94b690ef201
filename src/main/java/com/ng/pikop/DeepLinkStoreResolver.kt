/*
 * Turns a store slug from a deep link into navigation. It looks up the merchant by slug, picks a
 * shop or food storefront route by merchant type, and navigates with the merchant id as a query
 * argument.
 */
package com.ng.pikop

import android.util.Log
import androidx.navigation.NavHostController
import com.ng.pikop.core.datastore.TokenManager
import com.ng.pikop.core.network.ApiService

suspend fun resolveDeepLinkStore(
    tokenManager: TokenManager,
    slug: String,
    navController: NavHostController
) {
    try {
        val api = ApiService.create(tokenManager)
        val response = api.getMerchantBySlug(slug)
        // When data is null, nothing is navigated or logged.
        response.data?.let { merchant ->
            val route = if (merchant.type == "vendor") "storefront_shop" else "storefront_food"
            navController.navigate("$route?merchantId=${merchant.id}")
            Log.d("DeepLink", "Resolved store: ${merchant.id} (${merchant.type})")
        }
    } catch (error: Exception) {
        // Network and API failures are only logged, so the user stays where they are.
        Log.e("DeepLink", "Store resolution failed", error)
    }
}
