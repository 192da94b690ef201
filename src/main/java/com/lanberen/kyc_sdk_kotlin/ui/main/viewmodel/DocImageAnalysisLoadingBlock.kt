package com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.responses.DocImageAnalysisResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * A helper class run at the start of the `performDocImageAnalysis` flow.
 * Its only job is to set the `_docImageAnalysisLiveData` to a Loading state.
 */
class DocImageAnalysisLoadingBlock(private val model: GovDataViewModel) {
    /**
     * Executes the block's logic.
     * @param collector The collector of the flow being started.
     */
    suspend fun run(collector: FlowCollector<in Result<DocImageAnalysisResponse>>) {
        // postValue may be called off the main thread. If several posts land before the main
        // thread runs, observers receive only the latest.
        model._docImageAnalysisLiveData.postValue(Result.Loading)
    }
}
