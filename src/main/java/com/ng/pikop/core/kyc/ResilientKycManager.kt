/*
 * Tries Prembly and, only when that returns a failure, Lanberen; because recoverCatching catches
 * what getOrThrow throws, a Lanberen failure becomes the final result and replaces Prembly's
 * error.
 */
package com.ng.pikop.core.kyc

import javax.inject.Inject

/** Prembly first, Lanberen when Prembly fails. */
class ResilientKycManager @Inject constructor(
    private val premblyRepo: PremblyKycRepository,
    private val lanberenRepo: LanberenKycRepository,
) : KycManager {
    override suspend fun verifyIdentity(number: String): Result<String> =
        premblyRepo.verifyIdentity(number).recoverCatching { lanberenRepo.verifyIdentity(number).getOrThrow() }
}
