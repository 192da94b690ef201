/*
 * Previews the picked utility bill and submits it for checking. It also holds showDocument, the
 * image-or-PDF preview that the document preview uses too. The bill comes from the graph-scoped
 * VerificationViewModel. Continue encodes it with a MIME type derived from its docType and hands
 * it to GovDataViewModel.checkUtilityBill, and this screen watches _submitLivenessLiveData for the
 * outcome. An API error, or a reply with continueVerification false, shows an error and keeps the
 * user here; any other success closes the activity with RESULT_OK.
 */
package com.lanberen.kyc_sdk_kotlin.ui.main.fragment.datacollection

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.navigation.navGraphViewModels
import com.lanberen.kyc_sdk_kotlin.LanberenSdk
import com.lanberen.kyc_sdk_kotlin.R
import com.lanberen.kyc_sdk_kotlin.core.Result
import com.lanberen.kyc_sdk_kotlin.databinding.FragmentPreviewUtilityBillBinding
import com.lanberen.kyc_sdk_kotlin.domain.DocumentInfo
import com.lanberen.kyc_sdk_kotlin.domain.responses.SimpleResponse
import com.lanberen.kyc_sdk_kotlin.ui.base.BaseFragment
import com.lanberen.kyc_sdk_kotlin.ui.base.NavigationViewModel
import com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel.GovDataViewModel
import com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel.VerificationViewModel
import com.lanberen.kyc_sdk_kotlin.ui.utils.FailedReasons
import com.lanberen.kyc_sdk_kotlin.ui.utils.delegates.viewBinding
import com.lanberen.kyc_sdk_kotlin.ui.utils.load

/** The picked utility bill; continue has the server check it, retake goes back to the picker. */
class PreviewUtilityBillFragment : BaseFragment() {
    private val binding by viewBinding(FragmentPreviewUtilityBillBinding::bind)
    /**
     * Both view models are graph-scoped, so the bill stored by the upload screen is visible here.
     */
    private val viewModel: VerificationViewModel by navGraphViewModels("verification_route") {
        LanberenSdk.lanberenContainer.verificationViewModelFactory
    }
    private val govViewModel: GovDataViewModel by navGraphViewModels("verification_route") {
        LanberenSdk.lanberenContainer.govViewModelFactory
    }
    /**
     * Retake goes through this activity-scoped instance to the host's back stack.
     */
    private val navViewModel: NavigationViewModel by activityViewModels { LanberenSdk.lanberenContainer.navViewModelFactory }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_preview_utility_bill, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without a picked bill nothing is shown, wired or observed.
        val bill = viewModel.utilityBillLiveData.value ?: return
        binding.title.text = viewModel.docTypeLiveData.value?.title
        showDocument(bill, binding.cameraPreview, binding.pdfNameTv)
        binding.btnRetake.setOnClickListener { navViewModel.popBackStack() }
        binding.btnContinue.setOnClickListener {
            // Exactly "pdf" maps to application/pdf, and any other docType becomes
            // image/<docType>; for example, a docType of png gives image/png.
            val mime = if (bill.docType == "pdf") "application/pdf" else "image/${bill.docType}"
            // An unreadable file is sent as an empty string.
            govViewModel.checkUtilityBill(bill.readBase64(requireContext()).orEmpty(), mime)
        }
        // A LiveData redelivers its last value to a new observer, so a recreated view shows the
        // latest held result at once.
        govViewModel._submitLivenessLiveData.observe(viewLifecycleOwner) { result ->
            binding.processing.isVisible = result is Result.Loading
            // The API's own error text wins. Otherwise, a Success whose payload is a
            // SimpleResponse with continueVerification == false gives the fixed upload-failed
            // message. A null continueVerification, or any other payload type, counts as no error.
            val error = (result as? Result.Error.ApiError)?.map?.get("error")
                ?: ((result as? Result.Success)?.data as? SimpleResponse)?.entity?.takeIf { it.continueVerification == false }
                    ?.let { FailedReasons.UTILITY_BILL_UPLOAD_FAILED.message }
            // The tag is hidden whenever error is null, including while loading.
            binding.errorTag.isVisible = error != null
            binding.errorTag.text = error
            // The activity finishes only on a Success with no derived error, so a refused bill
            // leaves the user on this screen to retake.
            if (result is Result.Success && error == null) requireActivity().run { setResult(Activity.RESULT_OK); finish() }
        }
    }
}

/** An image shows in the preview; a PDF shows its file name instead. */
internal fun showDocument(doc: DocumentInfo, preview: ImageView, pdfName: TextView) {
    // Only a docType of exactly "pdf" counts as a PDF; the file name is set on the label even when
    // the label is hidden.
    preview.isVisible = doc.docType != "pdf"
    pdfName.isVisible = doc.docType == "pdf"
    pdfName.text = doc.fullName
    // A null docUri leaves an image preview visible but empty.
    if (doc.docType != "pdf") doc.docUri?.let { preview.load(it, true) }
}
