package com.lanberen.kyc_sdk_kotlin.data.repository

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.request.ImageAnalysisRequest
import com.lanberen.kyc_sdk_kotlin.domain.responses.ImageAnalysisResponse

//  analyses an image of the given type and wraps the response in a Result
suspend fun LanberenRepository.performImageAnalysisResult(image: String, imageType: String): Result<ImageAnalysisResponse> {
    // imageType is passed on unchecked; performDocImageAnalysisResult fixes it to "id" and parses
    // into another response class.
    val request =
        ImageAnalysisRequest(
            image = image,
            imageType = imageType,
        )
    val response = service.performImageAnalysis(request)
    return getResult(response, ImageAnalysisResponse::class.java)
}
