/*
 * Gson targets for the pre-auth and auth answers. The preference store keeps the auth answer whole
 * as JSON, and readers take the verification id, pages and brand colour from it.
 */
package com.lanberen.kyc_sdk_kotlin.domain.responses

/** What pre-auth gives for a widget: the app it belongs to and a new session. */
data class PreAuthResponse(val entity: Entity? = null) {
    data class Entity(val appId: String? = null, val sessionId: String? = null)
}

/** The verification that auth opened, the pages it runs with their config, the pricing and the brand colour. */
data class AuthResponse(val initData: InitData? = null) {
    /** The email step's answer (msg, continueVerification) holds no auth field: the stored auth data stays as it is. */
    fun copyUpdateFromEmail(response: SimpleResponse) = copy()

    /**
     * Every field may be null, so readers chain safe calls down to what they need, as in
     * initData?.authData?.verificationId.
     */
    data class InitData(
        val authData: AuthData? = null,
        val pages: List<KycPage>? = null,
        val pricing: LanberenPricing? = null,
        val buttonColor: String? = null
    )

    data class AuthData(val verificationId: Int)
}

/** One page of the verification: its route (a KycPages server key) and config. */
data class KycPage(val page: String, val config: Config? = null)

data class Question(val id: String? = null, val question: String? = null, val options: List<String>? = null)
