/*
 * The second link in the business lookup chain. It waits for the event that logs the chosen
 * business ID type, then runs the registry lookup for that type and passes that lookup's results
 * to BizLookupCollector. Its inputs are captured by GovDataViewModel.lookupBusiness. The type used
 * to choose the lookup is read back from _selectedBizIdDataLiveData, which lookupBusiness sets
 * before logging.
 */
package com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel

import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.domain.responses.SimpleResponse
import com.lanberen.kyc_sdk_kotlin.ui.utils.BusinessType
import com.lanberen.kyc_sdk_kotlin.ui.utils.CompanyType
import kotlinx.coroutines.flow.FlowCollector

/**
 * selectedTypeEnum is only passed on to BizLookupCollector; the lookup branch is chosen from the
 * LiveData's idName instead.
 */
internal class BizLookupStartCollector(
    private val viewModel: GovDataViewModel,
    private val number: String,
    private val companyName: String,
    private val companyType: CompanyType,
    private val selectedTypeEnum: String,
    private val verificationVm: VerificationViewModel,
    private val stepNumber: Int
) : FlowCollector<Result<SimpleResponse>> {
    /**
     * Chains calls: a Success here starts the lookup for the selected id type, and that result
     * goes to BizLookupCollector.
     */
    override suspend fun emit(value: Result<SimpleResponse>) {
        // Loading and any other state fall through; lookupBusiness already posts Loading when the
        // log call starts.
        when (value) {
            is Result.Success -> {
                // The Success payload itself is unused; throws if no id option has been selected.
                val type =
                    viewModel._selectedBizIdDataLiveData.value?.idName
                        ?: throw Exception("No option selected")
                // A missing app id throws out of collect as well, so no Error reaches
                // _submitBizLiveData either.
                val appId = viewModel.prefManager.getAppId() ?:
                        throw   Exception("App id is null")

                // idName is lowercased before matching, so a serverKey matches only if it is
                // lowercase.
                val lookupValue = when (type.lowercase()) {
                    // The CAC lookup also sends the company type's serverKey, while the TIN lookup
                    // sends only the number, name and app id.
                    BusinessType.CAC.serverKey -> {
                        viewModel.repo.lookupCac(
                            number,
                            companyName,
                            companyType.serverKey, appId
                        )
                    }

                    BusinessType.TIN.serverKey -> {
                        viewModel.repo.lookupTin(number, companyName, appId)

                    }

                    else -> {
                        // An unmatched type throws, and nothing is posted to _submitBizLiveData.
                        throw Exception("Type not currently supported")
                    }
                }
                // The lookup is collected inside emit, so the outer log flow does not finish until
                // the lookup flow completes.
                lookupValue.collect(
                    BizLookupCollector(viewModel, selectedTypeEnum, verificationVm, stepNumber)
                )
            }

            is Result.Error -> {
                // An error from the first call is posted directly and no lookup runs.
                viewModel._submitBizLiveData.postValue(value)
            }

            else -> {}
        }
    }
}
