/*
 * Lets the user pick a utility bill image or PDF from the device and moves on to its preview
 * screen. A system document picker is registered in onCreate, and the file it returns is handed to
 * the shared VerificationViewModel. If that call returns a document, the screen shows either an
 * image preview or the PDF's file name. The upload button then navigates to the preview route
 * through the activity-wide NavigationViewModel.
 */
package com.lanberen.kyc_sdk_kotlin.ui.main.fragment.datacollection

import android.os.Bundle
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
import com.lanberen.kyc_sdk_kotlin.databinding.FragmentUploadUtilityBillBinding
import com.lanberen.kyc_sdk_kotlin.ui.base.BaseFragment
import com.lanberen.kyc_sdk_kotlin.ui.base.NavigationViewModel
import com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel.VerificationViewModel
import com.lanberen.kyc_sdk_kotlin.ui.utils.delegates.viewBinding
import com.lanberen.kyc_sdk_kotlin.ui.utils.getAttr
import com.lanberen.kyc_sdk_kotlin.ui.utils.load
import com.lanberen.kyc_sdk_kotlin.ui.utils.setClickableText

class UploadUtilityBillFragment : BaseFragment() {

    private val binding by viewBinding(FragmentUploadUtilityBillBinding::bind)

    private lateinit var fileContract: ActivityResultLauncher<Array<String>>

    /**
     * Scoped to the "verification_route" navigation graph, so the bill stored here is shared with
     * the other screens in that graph, such as the preview.
     */
    private val viewModel: VerificationViewModel by navGraphViewModels("verification_route") {
        LanberenSdk.lanberenContainer.verificationViewModelFactory
    }

    /**
     * Activity-scoped, so every fragment in the host activity sends its navigation requests
     * through this one instance.
     */
    private val navViewModel: NavigationViewModel by activityViewModels {
        LanberenSdk.lanberenContainer.navViewModelFactory
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_upload_utility_bill, container, false)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered in onCreate because result launchers must be registered before the fragment
        // reaches STARTED. A null uri means the picker was cancelled, and nothing changes.
        fileContract = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
            uri?.let {

                // Enabled as soon as any file comes back, before the view model's result is
                // checked.
                binding.btnUpload.isButtonEnabled = true
                viewModel.setUtilityBillUri(requireContext(), uri, true)?.let { document ->
                    if (document.docType != "pdf") {
                        binding.pdfNameTv.visibility = View.GONE
                        binding.docPreview.visibility = View.VISIBLE
                        binding.docPreview.load(uri, true)
                    } else {
                        binding.textDocument.visibility = View.GONE
                        binding.pdfNameTv.visibility = View.VISIBLE
                        binding.pdfNameTv.text = document.fullName
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The title comes from the document type already chosen in the shared view model.
        val existingType = viewModel.docTypeLiveData.value
        binding.textTitle.text = existingType?.title
        // Set click event on click on select from device
        val text = getString(R.string.click__select_from_device)
        val spannable = SpannableString.valueOf(text)
        // Only the span covering the phrase is clickable, tinted with the theme's colorPrimary.
        binding.textDocument.setClickableText(
            spannable.indexOf("Click here to select"),
            spannable.indexOf("Click here to select") + "Click here to select".length,
            context?.getAttr(androidx.appcompat.R.attr.colorPrimary)
        ) {
            showFilePicker()
        }

        binding.layoutUpload.setOnClickListener {
            showFilePicker()
        }

        binding.btnUpload.setOnClickListener {
            navViewModel.navigate("preview_utility_bill_route")
        }

        binding.btnCapture.setOnClickListener {
            navViewModel.popBackStack()
        }
    }

    private fun showFilePicker() {
        // The MIME filter limits the picker to images and PDFs.
        fileContract.launch(arrayOf("image/*", "application/pdf"))
    }
}
