/*
 * Renders the merchant's add-or-edit product form as Compose content that receives the surrounding
 * layout's padding. Every field value lives in a MutableState supplied by the caller, so this
 * class keeps no state of its own. Text fields write straight into those states, and each
 * recomposition reads them back. The photo box opens an image picker, category selection is handed
 * to CategoryMenuContent, and merchantType decides which extra fields appear. The submit button
 * starts submitProduct on the caller's coroutine scope and passes it the same states, along with
 * the two completion callbacks.
 */
package com.ng.pikop.feature.merchant

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddAPhoto
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.ng.pikop.core.network.ApiService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
internal class AddEditProductScreenContent(
    private val isFetching: MutableState<Boolean>,
    private val imagePickerLauncher: ManagedActivityResultLauncher<String, Uri?>,
    private val merchantType: String,
    private val scope: CoroutineScope,
    private val context: Context,
    private val apiService: ApiService,
    private val productId: String?,
    private val merchantId: String,
    private val onCelebration: () -> Unit,
    private val onSuccess: () -> Unit,
    private val selectedImageUri: MutableState<Uri?>,
    private val photoUrl: MutableState<String?>,
    private val name: MutableState<String>,
    private val price: MutableState<String>,
    private val expandedCategoryDropdown: MutableState<Boolean>,
    private val isCustomCategory: MutableState<Boolean>,
    private val category: MutableState<String>,
    private val presetCategories: List<String>,
    private val customCategoryInput: MutableState<String>,
    private val description: MutableState<String>,
    private val stockQuantity: MutableState<String>,
    private val unit: MutableState<String>,
    private val nafdacNumber: MutableState<String>,
    private val prepTime: MutableState<String>,
    private val available: MutableState<Boolean>,
    private val isLoading: MutableState<Boolean>
) : @Composable (PaddingValues) -> Unit {

    @Composable
    override fun invoke(padding: PaddingValues) {
        // While isFetching is true, the whole form is replaced by a centred spinner, so no field
        // is shown or editable.
        if (isFetching.value) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
        } else {
            // The outer padding is applied before the 24dp margin and before verticalScroll, so
            // the scrollable area stays inside the padded region.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding)
                    .padding(24.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(200.dp)
                        .background(MaterialTheme.colorScheme.surfaceVariant, MaterialTheme.shapes.medium)
                        .clickable { imagePickerLauncher.launch("image/*") },
                    contentAlignment = Alignment.Center
                ) {
                    // The preview is chosen by priority. A newly picked local URI wins over the
                    // stored photoUrl, and the placeholder appears only when neither is present.
                    when {
                        selectedImageUri.value != null -> {
                            AsyncImage(model = selectedImageUri.value, null, Modifier.fillMaxSize())
                        }
                        // The base URL from the system property has trailing slashes trimmed
                        // before the stored path is appended. For example, a base ending in "/"
                        // plus "/img/a.jpg" joins with a single slash.
                        !photoUrl.value.isNullOrBlank() -> {
                            // Stored photo paths are relative to the API host (the "pikop.api.url" setting)
                            AsyncImage(model = System.getProperty("pikop.api.url", "http://127.0.0.1:8080/").trimEnd('/') + photoUrl.value, null, Modifier.fillMaxSize())
                        }
                        else -> {
                            Column(
                                horizontalAlignment = Alignment.CenterHorizontally,
                                verticalArrangement = Arrangement.Top
                            ) {
                                Icon(Icons.Default.AddAPhoto, null, Modifier.size(48.dp), Color.Gray)
                                Text("Upload Photo", color = Color.Gray)
                            }
                        }
                    }
                }

                OutlinedTextField(name.value, { name.value = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Product Name") })
                // KeyboardType.Number only hints the keyboard. The value stays a free-form String,
                // and the button below checks only that it is not blank.
                OutlinedTextField(price.value, { price.value = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Price") }, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number))

                // Each tap on the anchor flips the expanded state, whatever its current value is.
                ExposedDropdownMenuBox(expanded = expandedCategoryDropdown.value, onExpandedChange = { expandedCategoryDropdown.value = !expandedCategoryDropdown.value }, modifier = Modifier.fillMaxWidth()) {
                    CategoryMenuContent(isCustomCategory, category, expandedCategoryDropdown, presetCategories, customCategoryInput)
                }

                // In custom mode, each keystroke writes both customCategoryInput and category.
                // This means category, which is what submitProduct receives, always mirrors the
                // typed text.
                if (isCustomCategory.value) {
                    OutlinedTextField(customCategoryInput.value, { customCategoryInput.value = it; category.value = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Custom Category") }, placeholder = { Text("Enter category") })
                }

                OutlinedTextField(description.value, { description.value = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Description") }, minLines = 3)

                // An exact, case-sensitive match on "vendor" shows the stock, unit and NAFDAC
                // fields. Any other merchantType, including an empty one, shows prep time and
                // availability instead.
                if (merchantType == "vendor") {
                    Row(horizontalArrangement = Arrangement.spacedBy(12.dp), modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
                        // Giving both fields weight(1f) splits the row's width evenly between
                        // them.
                        OutlinedTextField(stockQuantity.value, { stockQuantity.value = it }, modifier = Modifier.weight(1f), label = { Text("Stock Quantity") }, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number))
                        OutlinedTextField(unit.value, { unit.value = it }, modifier = Modifier.weight(1f), label = { Text("Unit") })
                    }
                    OutlinedTextField(nafdacNumber.value, { nafdacNumber.value = it }, modifier = Modifier.fillMaxWidth(), label = { Text("NAFDAC Number") })
                } else {
                    // As with price, the number keyboard does not stop non-digit text from being
                    // entered.
                    OutlinedTextField(prepTime.value, { prepTime.value = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Prep Time (minutes)") }, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number))
                    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                        Checkbox(available.value, { available.value = it })
                        Text("Available for Order")
                    }
                }

                Spacer(Modifier.height(24.dp))

                // Each click starts a new coroutine on the supplied scope. The enabled condition
                // below is what keeps a second submission from starting while isLoading is true.
                Button(
                    onClick = {
                        scope.launch {
                            submitProduct(
                                context, apiService, merchantType, productId, merchantId, onCelebration, onSuccess, isLoading, photoUrl, selectedImageUri,
                                name, price, description, category, stockQuantity, unit, nafdacNumber, prepTime, available
                            )
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !isLoading.value && name.value.isNotBlank() && price.value.isNotBlank()
                ) {
                    // SubmitButtonContent receives the same isLoading state that disables the
                    // button, so its label can reflect the in-progress submission.
                    SubmitButtonContent(isLoading)
                }
            }
        }
    }
}
