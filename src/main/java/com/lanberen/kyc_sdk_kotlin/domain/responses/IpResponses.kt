/*
 * Bodies of the IP calls: the device's IP, and whether it is allowed along with its country.
 */
package com.lanberen.kyc_sdk_kotlin.domain.responses

data class GetIpResponse(val entity: Entity? = null) {
    data class Entity(val ip: String? = null)
}

data class CheckIpResponse(val entity: Entity? = null) {
    data class Entity(val allowed: Boolean? = null, val country: String? = null)
}
