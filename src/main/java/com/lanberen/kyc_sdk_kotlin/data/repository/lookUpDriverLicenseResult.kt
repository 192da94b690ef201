package com.lanberen.kyc_sdk_kotlin.data.repository

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.responses.DriverLicenceResponse

//  looks up a driver licence and wraps the response in a Result
suspend fun LanberenRepository.lookUpDriverLicenseResult(licenseNumber: String): Result<DriverLicenceResponse> {
    // The class given to getResult must stay in step with the declared Result type.
    val response = service.lookUpDriverLicence(licenseNumber)
    return getResult(response, DriverLicenceResponse::class.java)
}
