package com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.responses.ImageAnalysisResponse
import com.lanberen.kyc_sdk_kotlin.ui.utils.KycPages
import kotlinx.coroutines.flow.FlowCollector

/**
 * A FlowCollector that listens for the result of `performImageAnalysis`.
 * It posts each result to `_imageAnalysisLiveData` and counts failed face checks.
 * @param model The parent GovDataViewModel instance.
 * @param currentRoute The route of the current page, or null for the government data page.
 */
class ImageAnalysisResultCollector(
    private val model: GovDataViewModel,
    private val currentRoute: String?
) : FlowCollector<Result<ImageAnalysisResponse>> {
    override suspend fun emit(result: Result<ImageAnalysisResponse>) {
        // Post the result
        model._imageAnalysisLiveData.postValue(result)

        if (result is Result.Success) {
            val face = result.data.entity?.face
            // A null route falls back to the government data page key for the config lookup. A
            // missing page gives a null config, which is passed to faceSuccess as is.
            val kycPage = model.getCurrentPage(currentRoute ?: KycPages.GOVERNMENT_DATA.serverKey)
            val config = kycPage?.config
            if (face != null && !face.faceSuccess(config)) {
                // The counter must already hold a value here or !! throws. Increments stop once it
                // reaches 3.
                val retryCount = model._analysisRetryCountLiveData.value!!
                if (retryCount < analysisRetryMax) {
                    model._analysisRetryCountLiveData.postValue(model._analysisRetryCountLiveData.value?.plus(1))
                }
            }
        }
    }
}
