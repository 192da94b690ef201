/*
 * A generic reply: a message and whether the verification may go on.
 */
package com.lanberen.kyc_sdk_kotlin.domain.responses

data class SimpleResponse(val entity: Entity? = null) {
    data class Entity(val msg: String? = null, val continueVerification: Boolean? = null)
}
