/*
 * Receives the raw HTTP response of a metadata upload and only writes it to the view model's
 * logger; nothing is posted to LiveData.
 */
package com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel

import kotlinx.coroutines.flow.FlowCollector

import okhttp3.ResponseBody

import retrofit2.Response

internal
class SendMetadataCollector(private val viewModel: VerificationViewModel): FlowCollector<Response<ResponseBody>>  {

    override suspend fun emit(value: Response<ResponseBody>) {
        viewModel.logger.log("VerificationViewModel-Metadata sent: $value")
    }
}
