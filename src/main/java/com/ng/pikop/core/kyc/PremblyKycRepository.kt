/*
 * Sends a NIN, together with the injected config and widget ids, to the backend's Prembly endpoint
 * and maps the reply into a Result holding the verified full name.
 */
package com.ng.pikop.core.kyc

import com.ng.pikop.core.network.ApiService
import com.ng.pikop.core.network.ErrorUtils
import com.ng.pikop.core.network.PremblyVerificationRequest
import javax.inject.Inject
import javax.inject.Named

/** Identity checks through Prembly's widget (config and widget id), reached through the backend. */
class PremblyKycRepository @Inject constructor(
    private val apiService: ApiService,
    @Named("prembly_config_id") private val configId: String,
    @Named("prembly_widget_id") private val widgetId: String,
) {
    suspend fun verifyIdentity(number: String): Result<String> = try {
        val response = apiService.verifyWithPrembly(PremblyVerificationRequest(configId, widgetId, number))
        // Success needs both status true and a name; a null status counts as failure.
        if (response.status == true && response.full_name != null) Result.success(response.full_name)
        else Result.failure(IllegalStateException(response.detail ?: "Prembly could not verify $number"))
    } catch (e: Exception) {
        // Network and HTTP errors become failures carrying ErrorUtils' message, with the original
        // exception kept as the cause.
        Result.failure(IllegalStateException(ErrorUtils.parseError(e), e))
    }
}
