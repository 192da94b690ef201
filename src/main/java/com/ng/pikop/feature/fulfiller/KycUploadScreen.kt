/*
 * Runs the fulfiller KYC wizard as seven steps numbered 0 to 6, with stepTitles giving each
 * heading and currentStep choosing which body to draw. Form values live in remembered states that
 * the bottom button passes to saveKycStep. The selfie and document picks go through
 * activity-result launchers, and each picked document goes to uploadKycDocument with its type
 * taken from docTypeToUpload. KycViewModel supplies the profile, the identity check text and the
 * loading flag; it refetches the profile on every resume and again on reaching the last step,
 * where Done replaces the save button.
 */
package com.ng.pikop.feature.fulfiller

import android.Manifest
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.ng.pikop.ui.theme.PikopGreen
import java.io.File
import kotlinx.coroutines.launch

/**
 * Indexed by currentStep, so these seven titles must stay in line with steps 0 to 6 in the when
 * below; a step past 6 would throw on lookup.
 */
private val stepTitles = listOf("Personal Details", "Primary Class", "Profile Photo", "Approval", "Driver Documents", "Identity Document", "KYC Submitted")

/** The fulfiller KYC wizard: each step is saved by saveKycStep before it advances. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun KycUploadScreen(userEmail: String, onBackClick: () -> Unit) {
    // Obtained through Hilt, so the profile and results outlive recomposition and configuration
    // changes of this screen.
    val viewModel: KycViewModel = hiltViewModel()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val lifecycleOwner = LocalLifecycleOwner.current
    // Starts at step 0; remember keeps it through recomposition but not through a configuration
    // change.
    val currentStep = remember { mutableIntStateOf(0) }
    // True while a step is being saved or a document uploaded, and it disables the save button
    // meanwhile.
    val isSavingStep = remember { mutableStateOf(false) }
    val dob = remember { mutableStateOf("") }
    val gender = remember { mutableStateOf("") }
    val homeAddress = remember { mutableStateOf("") }
    val selectedClass = remember { mutableStateOf<String?>(null) }
    val nin = remember { mutableStateOf("") }
    // Set by DocumentButton just before the picker opens, so the upload knows which document the
    // picked file is; cleared when the picker is cancelled.
    val docTypeToUpload = remember { mutableStateOf<String?>(null) }
    // The selfie: the camera writes it through the FileProvider uri.
    val internalPhotoFile = remember { File(context.cacheDir, "kyc_selfie.jpg") }
    // The authority must match a FileProvider declared for this package, or getUriForFile throws;
    // the same uri serves every retake, so a new photo overwrites the earlier one.
    val photoUri = remember { FileProvider.getUriForFile(context, context.packageName + ".fileprovider", internalPhotoFile) }
    val photoTaken = remember { mutableStateOf(false) }
    // TakePicture reports whether the camera saved an image, so a cancelled retake sets photoTaken
    // back to false.
    val cameraLauncher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { photoTaken.value = it }
    // Permission is requested on every tap, and the camera opens only once it is granted.
    val cameraPermissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) cameraLauncher.launch(photoUri)
        else Toast.makeText(context, "Camera permission is needed for the selfie.", Toast.LENGTH_SHORT).show()
    }
    // A null uri means the picker was cancelled, so the pending document type is dropped instead
    // of starting an upload.
    val documentPicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) scope.launch { uploadKycDocument(context, uri, viewModel, isSavingStep, docTypeToUpload) } else docTypeToUpload.value = null
    }

    DisposableEffect(lifecycleOwner) {
        // Refreshing on every resume picks up status changes made while another activity, such as
        // the camera or the picker, was in front or the app was in the background.
        val observer = LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_RESUME) viewModel.refreshProfile() }
        lifecycleOwner.lifecycle.addObserver(observer)
        // The effect's disposal result is built from the owner and the observer registered above.
        KycLifecycleDisposable(lifecycleOwner, observer)
    }
    // Finishing refreshes the profile, so the stored KYC status follows the server.
    LaunchedEffect(currentStep.intValue) { if (currentStep.intValue == 6) viewModel.refreshProfile() }

    Scaffold(topBar = { TopAppBar(title = { Text("KYC Verification") }, navigationIcon = { BackButtonContent(onBackClick) }) }) { padding ->
        Column(Modifier.fillMaxSize().padding(padding).padding(16.dp).verticalScroll(rememberScrollState())) {
            Text(userEmail, style = MaterialTheme.typography.bodySmall)
            // Reads the title for the current step; for example, step 4 shows "Driver Documents".
            Text(stepTitles[currentStep.intValue], style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(12.dp))
            when (currentStep.intValue) {
                0 -> {
                    KycField(dob, "Date of Birth (YYYY-MM-DD)")
                    KycField(gender, "Gender")
                    KycField(homeAddress, "Home Address")
                    KycField(nin, "NIN")
                    // Sends only the entered NIN; the result text appears below once the view
                    // model sets it, and the other fields are not sent here.
                    OutlinedButton(onClick = { viewModel.verifyIdentity(nin.value) }) { Text("Verify NIN") }
                    viewModel.identityResult.value?.let { Text(it) }
                }
                // Selecting either the row or its radio button sets the class; labels swap
                // underscores for spaces and capitalise the first letter, so "foot_agent" shows
                // "Foot agent".
                1 -> listOf("rider", "driver", "cyclist", "foot_agent").forEach { kycClass ->
                    Row(
                        Modifier.fillMaxWidth().selectable(selectedClass.value == kycClass, onClick = { selectedClass.value = kycClass }),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        RadioButton(selectedClass.value == kycClass, onClick = { selectedClass.value = kycClass })
                        Text(kycClass.replace("_", " ").replaceFirstChar { it.uppercase() })
                    }
                }
                2 -> {
                    // Asks for camera permission first; the permission callback then opens the
                    // camera on the shared file uri.
                    OutlinedButton(onClick = { cameraPermissionLauncher.launch(Manifest.permission.CAMERA) }) {
                        Text(if (photoTaken.value) "Retake Selfie" else "Take Selfie")
                    }
                    if (photoTaken.value) Text("Selfie ready")
                }
                // Shows the profile's verification status, or "pending" before any profile has
                // loaded.
                3 -> Text("Your details are under review: ${viewModel.profile.value?.kyc_verification_status ?: "pending"}")
                // Each button records its own type and opens the image picker; both documents
                // share the one picker and docTypeToUpload.
                4 -> listOf("DRIVERS_LICENSE", "VEHICLE_REGISTRATION").forEach { DocumentButton(it, docTypeToUpload) { documentPicker.launch("image/*") } }
                5 -> DocumentButton("GOVERNMENT_ID", docTypeToUpload) { documentPicker.launch("image/*") }
                else -> Text("KYC status: ${viewModel.profile.value?.kyc_status ?: "…"}")
            }
            Spacer(Modifier.height(24.dp))
            // Steps 0 to 5 save through this button; step 6 offers only Done, which leaves the
            // same way as the back arrow.
            if (currentStep.intValue < 6) {
                Button(
                    onClick = {
                        scope.launch {
                            // Receives every form state, the selfie file and currentStep, so one
                            // call serves whichever step is on screen.
                            saveKycStep(context, viewModel, internalPhotoFile, isSavingStep, currentStep, dob, gender, homeAddress, selectedClass, viewModel.profile)
                        }
                    },
                    enabled = !isSavingStep.value,
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(containerColor = PikopGreen)
                ) { KycButtonContent(viewModel.isLoading, isSavingStep, currentStep) }
            } else {
                Button(onClick = onBackClick, modifier = Modifier.fillMaxWidth()) { Text("Done") }
            }
        }
    }
}

@Composable
private fun KycField(value: MutableState<String>, label: String) {
    // A full-width text field bound directly to the given state; every keystroke writes it.
    OutlinedTextField(value.value, { value.value = it }, label = { Text(label) }, modifier = Modifier.fillMaxWidth())
}

@Composable
private fun DocumentButton(type: String, docTypeToUpload: MutableState<String?>, pick: () -> Unit) {
    // The type is stored before pick runs, so it is already set by the time the picker returns.
    OutlinedButton(onClick = { docTypeToUpload.value = type; pick() }, modifier = Modifier.fillMaxWidth()) {
        // Underscores become spaces, so "GOVERNMENT_ID" reads "Upload GOVERNMENT ID".
        Text("Upload ${type.replace("_", " ")}")
    }
}
