/*
 * Turns each document-analysis result into a state on the model's document-analysis LiveData. A
 * success only passes through when its ID details satisfy docSucceed for the document type
 * currently selected in the verification model. Otherwise it counts a retry for the side being
 * scanned (Pair first for the front, second for the back) and posts an ApiError instead.
 */
package com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.responses.DocImageAnalysisResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * A FlowCollector that listens for the result of `performDocImageAnalysis`.
 * It handles successes and errors, posting the appropriate state to `_docImageAnalysisLiveData`.
 */
class DocImageAnalysisResultCollector(
    private val mainVm: VerificationViewModel,
    private val model: GovDataViewModel
) : FlowCollector<Result<DocImageAnalysisResponse>> {
    override suspend fun emit(result: Result<DocImageAnalysisResponse>) {
        if (result is Result.Success) {
            val govId = result.data.entity?.id
            val resp = govId?.details
            val docType = mainVm.docTypeLiveData.value

            // Did analysis find the correct doc type?
            if (resp != null && resp.docSucceed(docType)) {
                model._docImageAnalysisLiveData.postValue(result)
            } else {
                // Increment retry counts
                if (mainVm.isBackDocLiveData.value == true) {
                    val currentBack = model._docAnalysisRetryCountLiveData.value?.second ?: 0
                    // Counter 0 or 1 leads to an increment and an error. At 2 the failing success
                    // is posted as is, so the third mismatch on one side stops being turned into
                    // an error.
                    if (currentBack >= 2) {
                        model._docImageAnalysisLiveData.postValue(result)
                        return
                    }
                    // Only this side's count changes; the other side's count is copied unchanged.
                    model._docAnalysisRetryCountLiveData.postValue(
                        Pair(model._docAnalysisRetryCountLiveData.value?.first ?: 0, currentBack + 1)
                    )
                } else {
                    val currentFront = model._docAnalysisRetryCountLiveData.value?.first ?: 0
                    if (currentFront >= 2) {
                        model._docImageAnalysisLiveData.postValue(result)
                        return
                    }
                    model._docAnalysisRetryCountLiveData.postValue(
                        Pair(currentFront + 1, model._docAnalysisRetryCountLiveData.value?.second ?: 0)
                    )
                }
                // The message comes from analysisErrorMsg for the doc type, then the ID message,
                // then fixed text.
                model._docImageAnalysisLiveData.postValue(
                    Result.Error.ApiError(mapOf("error" to (result.data.entity?.id?.details?.analysisErrorMsg(docType) ?: result.data.entity?.id?.message ?: "No ID card detected, please try again")))
                )
            }
        } else {
            // Any non-success result, such as Loading or an error, is forwarded unchanged.
            model._docImageAnalysisLiveData.postValue(result)
        }
    }
}
