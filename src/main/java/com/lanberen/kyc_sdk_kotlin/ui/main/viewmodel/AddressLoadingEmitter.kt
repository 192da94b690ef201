/*
 * Marks the address submission as in progress by posting Result.Loading to the view model's
 * address LiveData whenever it is invoked.
 */
package com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.responses.SimpleResponse
import kotlinx.coroutines.flow.FlowCollector

internal class AddressLoadingEmitter(private val viewModel: VerificationViewModel) {
    suspend fun invoke(collector: FlowCollector<Result<SimpleResponse>>) {
        viewModel._submitAddressLiveData.postValue(Result.Loading)
    }
}
