/*
 * Verifies a NIN through LanberenSdk's shared container, taking only the first result its lookup
 * flow emits, and turns that result into a Kotlin Result holding the holder's name.
 */
package com.ng.pikop.core.kyc

import com.lanberen.kyc_sdk_kotlin.LanberenSdk
import com.lanberen.kyc_sdk_kotlin.core.Result as LanberenResult
import com.lanberen.kyc_sdk_kotlin.domain.responses.GovIdEntity
import com.lanberen.kyc_sdk_kotlin.ui.utils.GovDocType
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.flow.first

/** Identity checks through the bundled Lanberen library: its NIN lookup against the library's server. */
class LanberenKycRepository @Inject constructor(
    @Named("lanberen_app_id") private val appId: String,
    @Named("lanberen_public_key") private val publicKey: String,
) {
    suspend fun verifyIdentity(number: String): Result<String> =
        when (val result = LanberenSdk.lanberenContainer.repo.lookUpGovId(GovDocType.NIN, number, false).first()) {
            is LanberenResult.Success -> {
                val holder = result.data.entity as? GovIdEntity
                // Missing name parts are dropped before joining, so a first name with no last name
                // yields that name alone, and an entity that is not a GovIdEntity yields a success
                // holding no name.
                Result.success(listOfNotNull(holder?.firstName, holder?.lastName).joinToString(" "))
            }
            is LanberenResult.Error.ApiError -> Result.failure(IllegalStateException(result.map["error"] ?: "Lanberen could not verify $number"))
            else -> Result.failure(IllegalStateException("Lanberen could not verify $number"))
        }
}
