/*
 * Lets the user pick the back side of an identity document, as an image or a PDF, with the system
 * document picker, and records the chosen URI in the verification view model. The picker launcher
 * is registered in onCreate, and the hint link and the upload area both open it through
 * showFilePicker. Its result shows either an image preview or the PDF's file name, and enables the
 * upload button. Both data view models are scoped to the verification_route navigation graph, so
 * they hold state shared with the other screens in that flow. Navigation goes through an
 * activity-scoped view model.
 */
package com.lanberen.kyc_sdk_kotlin.ui.main.fragment.datacollection

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.navigation.navGraphViewModels
import com.lanberen.kyc_sdk_kotlin.LanberenSdk
import com.lanberen.kyc_sdk_kotlin.R
import com.lanberen.kyc_sdk_kotlin.databinding.FragmentUploadDocBinding
import com.lanberen.kyc_sdk_kotlin.ui.base.BaseFragment
import com.lanberen.kyc_sdk_kotlin.ui.base.NavigationViewModel
import com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel.GovDataViewModel
import com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel.VerificationViewModel
import com.lanberen.kyc_sdk_kotlin.ui.utils.getAttr
import com.lanberen.kyc_sdk_kotlin.ui.utils.load
import com.lanberen.kyc_sdk_kotlin.ui.utils.setClickableText
import com.lanberen.kyc_sdk_kotlin.ui.utils.delegates.viewBinding
import okhttp3.logging.HttpLoggingInterceptor

class UploadBackDocFragment : BaseFragment() {
    /**
     * Must be assigned in onCreate, because activity-result launchers have to be registered before
     * the fragment is started.
     */
    private lateinit var fileContract: ActivityResultLauncher<Array<String>>

    private val binding: FragmentUploadDocBinding by viewBinding {
        FragmentUploadDocBinding.bind(it)
    }

    private val viewModel: VerificationViewModel by navGraphViewModels("verification_route") {
        LanberenSdk.lanberenContainer.verificationViewModelFactory
    }
    private val govViewModel: GovDataViewModel by navGraphViewModels("verification_route") {
        LanberenSdk.lanberenContainer.govViewModelFactory
    }

    private val navViewModel: NavigationViewModel by activityViewModels {
        LanberenSdk.lanberenContainer.navViewModelFactory
    }

    /**
     * OkHttp's default logger is used here only to print the parsed document info.
     */
    private val logger =  HttpLoggingInterceptor.Logger.DEFAULT

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The picker returns null when the user cancels, so the screen keeps its previous state.
        fileContract =   registerForActivityResult(ActivityResultContracts.OpenDocument()){ uri ->
            if (uri != null) {
                binding.docPreview.visibility= View.VISIBLE
                binding.docPreview.load(uri, isFile = true)
                binding.btnUpload.setButtonEnabled(true)
               // Stores the back-side URI in the shared view model and returns parsed file info,
               // which may be null.
               val docInfo  = viewModel.setBackDocUri(requireContext(), uri, true )
                docInfo?.let {info ->
                    logger.log("file name: $info")
                    // Image types get the preview. PDFs hide the hint and show the file's full
                    // name instead.
                    if(info.docType != "pdf") {
                        binding.pdfNameTv.visibility = View.GONE
                        binding.docPreview.visibility = View.VISIBLE
                       binding.docPreview.load(uri, isFile = true)
                    }else {
                        binding.textDocument.visibility = View.GONE
                        binding.pdfNameTv.visibility= View.VISIBLE
                        binding.pdfNameTv.text = info.fullName
                    }
                }
            }
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_upload_doc, container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.textTitle.text = getString(R.string.upload_back_doc)
        val text = getString(R.string.click__select_from_device)
        // The link range comes from finding the English phrase in the string. For example, if it
        // starts at index 10, the range is 10 to 30, since the phrase is 20 characters long.
        val spannableString: Spannable = SpannableString.valueOf(text);
        // Make the "Click here to select" part of the hint open the file picker
        binding.textDocument.setClickableText(spannableString.indexOf("Click here to select"),
                spannableString
                    .indexOf("Click here to select") + "Click here to select".length,
                 context?.getAttr(androidx.appcompat.R.attr.colorPrimary)
                ){
                    showFilePicker()
            }
        binding.layoutUpload.setOnClickListener {
            showFilePicker()
        }
        binding.btnUpload.setOnClickListener {
            // The selected URI is already in the graph-scoped view model, so the preview screen
            // can read it.
            navViewModel.navigate("preview_doc_route")
        }
        binding.btnCapture.setOnClickListener {
            // Goes back to the previous screen in the flow.
            navViewModel.popBackStack()
        }
    }
    private fun showFilePicker() {
        // Limits the picker to any image type or a PDF.
        fileContract.launch(arrayOf("image/*", "application/pdf"))
    }
}
