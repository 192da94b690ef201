/*
 * Previews the back of the ID document picked on the upload screen and sends it for analysis. The
 * picked document and type come from the graph-scoped VerificationViewModel, where the upload
 * screen stored them. Continue encodes the file and passes it to GovDataViewModel. That view
 * model's analysis LiveData then drives the loading, error and finish states, and a success ends
 * the whole activity with RESULT_OK.
 */
package com.lanberen.kyc_sdk_kotlin.ui.main.fragment.datacollection

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.navigation.navGraphViewModels
import com.lanberen.kyc_sdk_kotlin.LanberenSdk
import com.lanberen.kyc_sdk_kotlin.R
import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.databinding.FragmentPreviewDriverLicenceBinding
import com.lanberen.kyc_sdk_kotlin.ui.base.BaseFragment
import com.lanberen.kyc_sdk_kotlin.ui.base.NavigationViewModel
import com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel.GovDataViewModel
import com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel.VerificationViewModel
import com.lanberen.kyc_sdk_kotlin.ui.utils.delegates.viewBinding
import com.lanberen.kyc_sdk_kotlin.ui.utils.load

/** The picked back of the document; continue has the server analyse it, retake goes back to the picker. */
class PreviewDocFragment : BaseFragment() {
    private val binding by viewBinding(FragmentPreviewDriverLicenceBinding::bind)
    /**
     * Both view models are scoped to the verification_route graph, so this screen sees the
     * instances the earlier screens and the activity wrote to.
     */
    private val viewModel: VerificationViewModel by navGraphViewModels("verification_route") {
        LanberenSdk.lanberenContainer.verificationViewModelFactory
    }
    private val govViewModel: GovDataViewModel by navGraphViewModels("verification_route") {
        LanberenSdk.lanberenContainer.govViewModelFactory
    }
    /**
     * This one is activity-scoped, so a retake reaches MainLanberenActivity's collector, which
     * pops back to the picker.
     */
    private val navViewModel: NavigationViewModel by activityViewModels { LanberenSdk.lanberenContainer.navViewModelFactory }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_preview_driver_licence, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without a picked document the screen stays bare: nothing is shown, no button is wired
        // and nothing is observed.
        val doc = viewModel.backDocLiveData.value ?: return
        binding.title.text = viewModel.docTypeLiveData.value?.title
        showDocument(doc, binding.cameraPreview, binding.pdfNameTv)
        binding.btnRetake.setOnClickListener { navViewModel.popBackStack() }
        // A file that cannot be read is sent as an empty string rather than skipped.
        binding.btnContinue.setOnClickListener { govViewModel.performDocImageAnalysis(viewModel, doc.readBase64(requireContext()).orEmpty()) }
        // A LiveData redelivers its last value to a new observer, so a result already held from an
        // earlier analysis arrives again when the view is recreated.
        govViewModel._docImageAnalysisLiveData.observe(viewLifecycleOwner) { result ->
            binding.processing.isVisible = result is Result.Loading
            binding.errorTag.isVisible = result is Result.Error
            // Only an ApiError with an "error" entry supplies text; any other error shows the tag
            // with no text.
            binding.errorTag.text = (result as? Result.Error.ApiError)?.map?.get("error")
            // Success alone finishes the activity; the analysis response itself is not examined
            // here.
            if (result is Result.Success) requireActivity().run { setResult(Activity.RESULT_OK); finish() }
        }
    }
}
