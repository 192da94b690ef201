/*
 * Hosts the Compose signature screen inside the fragment graph. It reads the signature page's
 * title and instruction from the stored auth data and hands submission to the graph-scoped
 * VerificationViewModel. It then finishes the activity with RESULT_OK once the submit result says
 * verification may continue.
 */
package com.lanberen.kyc_sdk_kotlin.ui.main.fragment.datacollection.capturesignature

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.navGraphViewModels
import com.lanberen.kyc_sdk_kotlin.LanberenSdk
import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.ui.base.BaseFragment
import com.lanberen.kyc_sdk_kotlin.ui.main.fragment.datacollection.capturesignature.composable.CaptureSignatureScreen
import com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel.VerificationViewModel
import com.lanberen.kyc_sdk_kotlin.ui.utils.KycPages

/** The signature page: CaptureSignatureScreen with the page's configured title and instruction; the step ends once the server keeps it. */
class CaptureSignatureFragment : BaseFragment() {
    /**
     * Graph-scoped, so submitSignature and its result LiveData are shared with the rest of the
     * verification_route screens.
     */
    private val viewModel: VerificationViewModel by navGraphViewModels("verification_route") {
        LanberenSdk.lanberenContainer.verificationViewModelFactory
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Missing auth data, or no configured signature page, leaves config null; the title then
        // goes through as null and the instruction as an empty string.
        val config = viewModel.repo.prefManager.getAuthData()?.initData?.pages
            ?.firstOrNull { it.page == KycPages.SIGNATURE.serverKey }?.config
        return ComposeView(requireContext()).apply {
            setContent { CaptureSignatureScreen(CaptureSignatureUIData(config?.title, config?.instruction.orEmpty()), onSubmit = viewModel::submitSignature) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Only a Success whose entity has continueVerification == true ends the step; loading,
        // errors, false and null leave the screen open.
        viewModel._submitEventLiveData.observe(viewLifecycleOwner) { result ->
            if ((result as? Result.Success)?.data?.entity?.continueVerification == true) requireActivity().run { setResult(Activity.RESULT_OK); finish() }
        }
    }
}
