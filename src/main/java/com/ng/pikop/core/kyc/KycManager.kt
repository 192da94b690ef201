package com.ng.pikop.core.kyc

/** Identity verification for the fulfiller KYC. */
interface KycManager {
    /** Checks a national identity number (NIN); the holder's name, or the reason it failed. */
    suspend fun verifyIdentity(number: String): Result<String>
}
