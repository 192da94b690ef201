/*
 * Collects a typed full name and a hand-drawn signature, then passes both to onSubmit. The text
 * field and the pad feed two pieces of Compose state, textValue and isSignatureEmpty, which
 * together decide whether the confirm button is enabled. The signature pad is a classic Android
 * view hosted through AndroidView, and its listener callbacks flip isSignatureEmpty. On confirm,
 * the pad's bitmap is scaled and encoded to a Base64 JPEG on a background dispatcher. The name and
 * that string are then handed to onSubmit on the main dispatcher.
 */
package com.lanberen.kyc_sdk_kotlin.ui.main.fragment.datacollection.capturesignature.composable

import android.graphics.Bitmap
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.lanberen.kyc_sdk_kotlin.R
import com.lanberen.kyc_sdk_kotlin.data.io.SharedPreferenceManager
import com.lanberen.kyc_sdk_kotlin.ui.main.fragment.datacollection.capturesignature.CaptureSignatureUIData
import com.lanberen.kyc_sdk_kotlin.ui.main.fragment.datacollection.customquestions.composables.questionBackground
import com.lanberen.kyc_sdk_kotlin.ui.main.fragment.datacollection.customquestions.composables.questionBorder
import com.lanberen.kyc_sdk_kotlin.ui.utils.normaliseColor
import com.lanberen.kyc_sdk_kotlin.ui.utils.toTitleCase
import com.lanberen.kyc_sdk_kotlin.ui.utils.widget.LanberenButton
import com.lanberen.kyc_sdk_kotlin.utils.scaleToMax
import com.lanberen.kyc_sdk_kotlin.utils.toBase64
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import se.warting.signaturepad.SignaturePadAdapter
import se.warting.signaturecore.utils.SignedListener
import se.warting.signatureview.views.SignaturePad

/**
 * Fallback accent for the focused text-field border, used when no stored button colour can be
 * read.
 */
private val ActiveColor = Color(0xFF3F7CDB)

/**
 * Stateless towards its caller: onSubmit receives the trimmed-or-not name text first and the
 * Base64 signature second, and its default does nothing.
 */
@Composable
fun CaptureSignatureScreen(
    data: CaptureSignatureUIData,
    modifier: Modifier = Modifier,
    onSubmit: (String, String) -> Unit = { _, _ -> }
) {
    // Stays null until the pad's view is created. Until then, both clearing and
    // submitting are no-ops.
    var signatureAdapter by remember {
        mutableStateOf<SignaturePadAdapter?>(null)
    }
    // Holds the full name; only its text part is ever read, both for enabling the button and for
    // the value submitted.
    var textValue by remember {
        mutableStateOf(TextFieldValue())
    }
    // Starts true so the confirm button is disabled until the pad reports a finished stroke
    // through its listener.
    var isSignatureEmpty by remember {
        mutableStateOf(true)
    }
    // Tied to this composition, so an encoding job still running when the screen leaves
    // composition is cancelled and onSubmit is not called.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // Falls back to the default accent when the stored colour is missing or unparsable
    val primaryButtonBgColor = remember(context) {
        try {
            SharedPreferenceManager(context).getMaterialButtonBgColor()
                ?.let { Color(it.normaliseColor()) }
        } catch (e: Exception) {
            null
        } ?: ActiveColor
    }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null title falls back to the string resource; either text is title-cased the same way.
        Text(
            text = (data.title ?: stringResource(id = R.string.signature_title)).toTitleCase(),
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(bottom = 28.dp),
            style = MaterialTheme.typography.titleMedium.copy(
                color = Color(0xFF1B2A4E),
                fontSize = 16.sp
            )
        )
        // Unlike the title, the description has no fallback and is title-cased directly.
        Text(
            text = data.description.toTitleCase(),
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(bottom = 28.dp),
            style = MaterialTheme.typography.titleSmall.copy(
                color = Color(0xFF4A4A68),
                fontSize = 16.sp
            )
        )
        Text(
            text = stringResource(id = R.string.full_name_text),
            modifier = Modifier
                .align(Alignment.Start)
                .padding(bottom = 10.dp),
            style = MaterialTheme.typography.labelMedium.copy(
                color = Color(0xFF1B2A4E),
                fontSize = 16.sp
            )
        )
        // Storing the whole TextFieldValue keeps cursor and selection stable across
        // recompositions.
        OutlinedTextField(
            value = textValue,
            onValueChange = {
                textValue = it
            }, modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 28.dp),
            keyboardOptions = KeyboardOptions(
                imeAction = ImeAction.Next,
            ),
            shape = RoundedCornerShape(6.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedContainerColor = questionBackground,
                unfocusedContainerColor = questionBackground,
                disabledContainerColor = questionBackground,
                focusedBorderColor = primaryButtonBgColor,
                unfocusedBorderColor = questionBorder,
                disabledBorderColor = questionBorder,
            ),
            singleLine = true
        )
        Text(
            text = stringResource(id = R.string.signature_text),
            modifier = Modifier
                .align(Alignment.Start)
                .padding(bottom = 10.dp),
            style = MaterialTheme.typography.labelMedium.copy(
                color = Color(0xFF1B2A4E),
                fontSize = 16.sp
            )
        )
        // Fixed height gives the pad a bounded drawing area; the pad only fills width inside it.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .height(125.dp),
            shape = RoundedCornerShape(4.dp),
            color = Color(0xFFF1F0EF)
        ) {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                // The pad's own view: signature-pad's SignaturePadView is built for a newer Compose runtime than this app's.
                AndroidView(
                    modifier = Modifier.fillMaxWidth(),
                    factory = {
                        SignaturePad(it, null).apply {
                            // A double tap wipes the pad, which also reaches onClear below and
                            // disables the confirm button again.
                            setClearOnDoubleClick(true)
                            setOnSignedListener(object : SignedListener {
                                override fun onStartSigning() = Unit
                                override fun onSigning() = Unit
                                // Fires once a stroke is complete, which is what makes the
                                // signature count as present.
                                override fun onSigned() { isSignatureEmpty = false }
                                // Resets the flag whenever the pad is cleared, whether by double
                                // tap or by the clear link.
                                override fun onClear() { isSignatureEmpty = true }
                            })
                            // Assigning Compose state from inside the factory triggers a
                            // recomposition, after which the clear link and confirm button see a
                            // non-null adapter.
                            signatureAdapter = SignaturePadAdapter(this)
                        }
                    }
                )
            }
        }
        Text(
            text = stringResource(id = R.string.clear_signature),
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(vertical = 16.dp)
                .clickable {
                    // The empty flag is not reset here directly; it changes only through the pad's
                    // onClear callback.
                    signatureAdapter?.clear()
                },
            style = MaterialTheme.typography.labelMedium.copy(
                color = Color(0xFF4A4A68),
                fontSize = 16.sp,
                textDecoration = TextDecoration.Underline
            )
        )
        LanberenButton(
            text = stringResource(id = R.string.confirm_signature),
            enabled = textValue.text.isNotBlank() && !isSignatureEmpty,
            modifier = Modifier.padding(vertical = 16.dp),
            onClick = {
               signatureAdapter?.getSignatureBitmap()?.let { bitmap ->
                   scope.launch(Dispatchers.Default) {
                       // Scaling and compression are CPU work, so they run on the Default
                       // dispatcher; the bitmap is bounded to 1024 by 1024 and then encoded as
                       // JPEG at quality 80.
                       val base64 = bitmap.scaleToMax(1024, 1024)
                           .toBase64(Bitmap.CompressFormat.JPEG, 80)
                       // Switching back to Main makes the callback run on the UI thread regardless
                       // of where the encoding ran.
                       withContext(Dispatchers.Main) {
                           // textValue is read here, after encoding, so a name edited between the
                           // click and this point is submitted in its newer form.
                           onSubmit(textValue.text, base64)
                       }
                   }
               }
            }
        )
    }
}
