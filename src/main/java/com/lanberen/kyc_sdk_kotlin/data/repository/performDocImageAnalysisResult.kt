/*
 * Sends an image analysis request with the type fixed to "id" through the service and wraps the
 * reply in a Result of DocImageAnalysisResponse.
 */
package com.lanberen.kyc_sdk_kotlin.data.repository

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.request.ImageAnalysisRequest
import com.lanberen.kyc_sdk_kotlin.domain.responses.DocImageAnalysisResponse

//  analyses an ID document image and wraps the response in a Result
suspend fun LanberenRepository.performDocImageAnalysisResult(image: String): Result<DocImageAnalysisResponse> {
    val request =
        ImageAnalysisRequest(
            image = image,
            imageType = "id",
        )
    // Same service call as performImageAnalysisResult; only the fixed type and the response class
    // differ.
    val response = service.performImageAnalysis(request)
    return getResult(response, DocImageAnalysisResponse::class.java)
}
