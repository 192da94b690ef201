package com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel

/**
 * A helper class that runs the image analysis request of `performImageAnalysis`
 * and collects its results.
 */
class PerformImageAnalysisBlock(
    private val imageType: String?,
    private val model: GovDataViewModel,
    private val image: String,
    private val currentRoute: String?
) {
    /**
     * Throws before any request is made when imageType is null. The exception propagates to the
     * caller of run.
     */
    suspend fun run() {
        if (imageType == null) {
            throw Exception("verification type is null")
        }
        model.repo.performImageAnalysis(image, imageType).collect(
            ImageAnalysisResultCollector(model, currentRoute)
        )
    }
}
