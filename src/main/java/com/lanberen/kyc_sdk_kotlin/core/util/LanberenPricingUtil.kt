/*
 * Works out which pricing service keys a KYC page event should charge. It reads the keys from the
 * LanberenPricing response and, where the choice depends on user selections, from
 * GovDataViewModel. Only STEP_COMPLETED and STEP_FAILED events yield keys. Each page contributes
 * at most one key, looked up by the page's serverKey or by the selected document or verification
 * type.
 */
package com.lanberen.kyc_sdk_kotlin.core.util

import com.lanberen.kyc_sdk_kotlin.domain.responses.LanberenPricing
import com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel.GovDataViewModel
import com.lanberen.kyc_sdk_kotlin.ui.utils.EventTypes
import com.lanberen.kyc_sdk_kotlin.ui.utils.GovDocType
import com.lanberen.kyc_sdk_kotlin.ui.utils.KycPages

internal object LanberenPricingUtil {

    fun getPricingServices(
        page: KycPages,
        pricing: LanberenPricing,
        event: EventTypes,
        govViewModel: GovDataViewModel? = null
    ): List<String> {
        val services = mutableListOf<String>()
        // The double negation is true only for STEP_COMPLETED or STEP_FAILED; any other event
        // returns an empty list.
        if (!(event != EventTypes.STEP_COMPLETED && event != EventTypes.STEP_FAILED)) {
            when (page.serverKey) {
                KycPages.ADDRESS.serverKey, KycPages.PHONE_NUMBER.serverKey, KycPages.EMAIL.serverKey -> {
                    // Address, phone and email are priced only when that page's config enables
                    // verification; a missing view model or config counts as not verified.
                    val verified = govViewModel?.getCurrentPage(page.serverKey)?.config?.verification ?: false
                    if (verified) {
                        val verification =
                            pricing.verificationMap()[page.serverKey]
                        verification?.verification?.let { services.add(it) }
                    }
                }
                KycPages.ID.serverKey, KycPages.BUSINESS_ID.serverKey -> {
                    val verification = (pricing.defaultMap()[page.serverKey])
                    verification?.default?.let { services.add(it) }
                }
                KycPages.BUSINESS_DATA.serverKey -> {
                    pricing.businessData?.cac?.let { services.add(it) }

                }
                KycPages.GOVERNMENT_DATA.serverKey -> {
                    // Nothing is added unless a government document has been selected in the view
                    // model.
                    govViewModel?.selectedGovDataLiveData?.value?.name?.let { name ->
                        val selectedPage = GovDocType.enumOfValue(name)?.serverKey

                        val currentPage = govViewModel.getCurrentPage(page.serverKey)
                        val bvnAdvance = currentPage?.config?.bvnAdvance == true

                        pricing.governmentData?.let {
                            // bvnAdvance in the page config takes precedence over the selected
                            // document type when choosing the governmentData key.
                            it.toMap()[if (bvnAdvance) "bvnAdvance" else selectedPage ?: ""]
                                ?.let { service -> services.add(service) }
                        }
                    }

                }
                KycPages.GOVERNMENT_DATA_VERIFICATION.serverKey -> {
                    val verification = govViewModel?.verificationTypeLiveData?.value?.serverKey
                    pricing.governmentDataVerification?.let {
                        it.toMap()[verification ?: ""]?.let { service -> services.add(service) }
                    }
                }
                KycPages.SELFIE.serverKey -> {
                    val verification = govViewModel?.verificationTypeLiveData?.value?.serverKey
                    pricing.selfie?.let {
                        it.toMap()[verification ?: ""]?.let { service -> services.add(service) }
                    }
                }
                else -> {
                    // Other pages are not priced, so the list stays empty.
                    services.clear()
                }
            }
        }
        return services
    }
}
