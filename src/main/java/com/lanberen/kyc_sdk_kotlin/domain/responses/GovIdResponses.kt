/*
 * Typed bodies of the identity-number lookups. The four ID lookups all wrap the same holder
 * record, so the holder's phone number can be read through GovIdInterface whichever lookup ran.
 * The business lookup has its own shape.
 */
package com.lanberen.kyc_sdk_kotlin.domain.responses

interface GovIdEntityInterface {
    val phoneNumber: String?
}

/**
 * The out variance lets a BvnLookUpResponse, for example, be passed where a
 * GovIdInterface<GovIdEntityInterface> is expected.
 */
interface GovIdInterface<out T : GovIdEntityInterface> {
    val entity: T?
}

/** The holder of an identity number, as the registry knows them. */
data class GovIdEntity(
    val firstName: String? = null,
    val middleName: String? = null,
    val lastName: String? = null,
    val dateOfBirth: String? = null,
    override val phoneNumber: String? = null
) : GovIdEntityInterface

/**
 * Every field defaults to null, so a body without an entity yields entity == null rather than
 * failing.
 */
data class BvnLookUpResponse(override val entity: GovIdEntity? = null) : GovIdInterface<GovIdEntity>

data class NinLookUpResponse(override val entity: GovIdEntity? = null) : GovIdInterface<GovIdEntity>

data class VninLookUpResponse(override val entity: GovIdEntity? = null) : GovIdInterface<GovIdEntity>

data class DriverLicenceResponse(override val entity: GovIdEntity? = null) : GovIdInterface<GovIdEntity>

/** A registered business: its number and name. */
data class BizLookupResponse(val entity: Entity? = null) {
    data class Entity(val business: String? = null, val companyName: String? = null)
}
