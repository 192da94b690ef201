/*
 * Handles one pair made of the result of saving government data and the result of looking up the
 * ID record, then runs a chain of event-logging flows that ends in sending an OTP or posting a
 * final result. The lookup result is checked first and the save result second. Only when both
 * succeed does the code post the lookup entity and start two logging flows. Each pair of flows is
 * joined with zip and collected in a nested anonymous collector, so both results are judged
 * together. Outcomes reach the UI through _submitGovLiveData, except a lookup failure, which goes
 * through a step-failed event and GovLiveDataCollector.
 */
package com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.responses.GovIdEntityInterface
import com.lanberen.kyc_sdk_kotlin.domain.responses.GovIdInterface
import com.lanberen.kyc_sdk_kotlin.domain.responses.SimpleResponse
import com.lanberen.kyc_sdk_kotlin.ui.utils.EventTypes
import com.lanberen.kyc_sdk_kotlin.ui.utils.KycPages
import com.lanberen.kyc_sdk_kotlin.ui.utils.VerificationMethod
import com.lanberen.kyc_sdk_kotlin.ui.utils.VerificationType
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.zip

/**
 * The service list and stepNumber are passed unchanged to every logging call, so all events in the
 * chain share the same context.
 */
class GovDataSubmitCollector(private val viewModel: GovDataViewModel, private val verifyVm: VerificationViewModel, private val services : List<String>, private val stepNumber: Int) :
    FlowCollector<
        Pair<
        Result<SimpleResponse>,
        Result<GovIdInterface<GovIdEntityInterface>>
        >
    >
{
    override suspend fun emit(value: Pair<Result<SimpleResponse>, Result<GovIdInterface<GovIdEntityInterface>>>) {
        val lookUpRes = value.second
        // A lookup error wins over a save error. It is logged as a failed step and handed to
        // GovLiveDataCollector, and nothing after it runs.
        if (lookUpRes is Result.Error){
            viewModel.logStepEvent(
                KycPages.GOVERNMENT_DATA,
                EventTypes.STEP_FAILED,
                govDataError = lookUpRes
            ).collect(GovLiveDataCollector(viewModel, lookUpRes))
            return
        }
        val saveGovDataRes = value.first
        if(saveGovDataRes is Result.Error) {
            viewModel._submitGovLiveData.postValue(saveGovDataRes)
            return
        }

        // Any state other than Success on either result stops the chain without posting anything.
        if (lookUpRes !is Result.Success || saveGovDataRes !is Result.Success) return

        val lookUpEntity = lookUpRes.data.entity
        // The entity may be null. It is posted only when present, but it is still passed, possibly
        // as null, to the later logging calls.
        lookUpEntity?.let {
            viewModel._lookUpLiveData.postValue(it)
        }
        // The phone number is taken once here and reused in the config event payload and in the
        // final OTP send.
        val phoneNumber = viewModel.getLookUpPhoneNumberForGovData(verifyVm, lookUpEntity?.phoneNumber)
        val logGovDataCollectedF = viewModel.logGovDataCollected(
            verifyVm,
            services,
            lookUpEntity,
            stepNumber
        )
        // The payload is the string forms of the verification type and the phone number joined by
        // a comma. A null value appears as the text null.
        val logSecondEventF = viewModel.repo.logEvent(
            verifyVm.buildEventRequest(
                services,
                EventTypes.VERIFICATION_PAGE_CONFIG_COLLECTED.serverKey,
                "${viewModel._verificationTypeLiveData.value},$phoneNumber",
                stepNumber
            )
        )
        // zip pairs the first value of each flow with the first of the other, and so on. It stops
        // when either flow ends, so the collector below runs once per complete pair.
        logGovDataCollectedF
            .zip(logSecondEventF) { first, second ->
                first to second
            }
            .collect(object :FlowCollector<
                    Pair<
                            Result<SimpleResponse>,
                            Result<SimpleResponse>
                            >
                    > {
                override suspend fun emit(value: Pair<Result<SimpleResponse>, Result<SimpleResponse>>) {
                    val logGovDataCollectedRes = value.first
                    val logEventRes = value.second
                    // Only the first failure is posted: the gov-data log error is checked before
                    // the config event error.
                    if (logGovDataCollectedRes is Result.Error){
                        viewModel._submitGovLiveData.postValue(logGovDataCollectedRes)
                        return
                    }

                    if (logEventRes is Result.Error){
                        viewModel._submitGovLiveData.postValue(logEventRes)
                        return
                    }

                    // Only the first result must be Success to go on. A second result that is
                    // neither Error nor Success does not stop the chain.
                    if (logGovDataCollectedRes !is Result.Success) return

                    val logGovImageCollectedF =
                        viewModel.logGovImageCollected(
                            verifyVm,
                            services,
                            lookUpEntity,
                            stepNumber,
                        )

                    // A null method list fails the isEmpty check, so it takes the same branch as a
                    // non-empty list and calls logDataCompletedOrModeSelected.
                    val verifyMethods = viewModel.getVerifyMethods(verifyVm)
                    val logGovDataCompletedF =
                        // An empty method list means the step completes here
                        if (verifyMethods?.isEmpty() == true) {
                            viewModel.logStepEvent(
                                KycPages.GOVERNMENT_DATA,
                                EventTypes.STEP_COMPLETED
                            )
                        }
                        else {
                            viewModel.logDataCompletedOrModeSelected(
                                verifyVm,
                                services,
                                stepNumber
                            )
                        }

                    logGovImageCollectedF
                        .zip(logGovDataCompletedF) { first, second ->
                            first to second
                        }.collect(object :FlowCollector<
                                Pair<
                                        Result<SimpleResponse>,
                                        Result<SimpleResponse>
                                        >
                                > {
                            override suspend fun emit(value: Pair<Result<SimpleResponse>, Result<SimpleResponse>>) {
                                val screenCompletedRes = value.first
                                val finalLogEventRes = value.second
                                // An image-log error is posted but does not stop the handling of
                                // the second result, so a later post can replace it.
                                if (screenCompletedRes is Result.Error){
                                    viewModel._submitGovLiveData.postValue(screenCompletedRes)
                                }
                                if(finalLogEventRes is Result.Success){
                                    // OTP and WHATSAPP send a code instead of posting success. OTP
                                    // maps to SMS, and every other case in this branch maps to
                                    // WhatsApp.
                                    if(
                                        viewModel._verificationTypeLiveData.value == VerificationType.OTP
                                        ||
                                        viewModel._verificationTypeLiveData.value == VerificationType.WHATSAPP
                                    ){
                                        // Without a phone number, nothing is sent and nothing is
                                        // posted.
                                        if (phoneNumber != null) {
                                            viewModel.sendOtp(
                                                verifyVm = verifyVm,
                                                phoneNumber = phoneNumber,
                                                verificationMethod = if (viewModel._verificationTypeLiveData.value == VerificationType.OTP)
                                                    VerificationMethod.SMS
                                                else VerificationMethod.WHATSAPP,
                                                page = KycPages.GOVERNMENT_DATA_VERIFICATION.serverKey
                                            )
                                        }
                                    }
                                    else{
                                        // Other verification types finish by posting the entity
                                        // message, or an empty string when the entity or its
                                        // message is null.
                                        viewModel._submitGovLiveData.postValue(
                                            Result.Success(
                                                finalLogEventRes.data.entity?.msg ?: ""
                                            )
                                        )
                                    }
                                }
                                else if (finalLogEventRes is Result.Error){
                                    viewModel._submitGovLiveData.postValue(finalLogEventRes)
                                }
                            }
                        })
                }

            })
    }

}
