/*
 * Drives the merchant's product form for both adding and editing. AddEditProductScreen holds every
 * field as remembered state, loads the existing product when productId is given, and hands all of
 * it to the content builder. The category field is a dropdown of presets, picked by merchantType,
 * plus a custom option; CategoryMenuContent draws it. Saving goes through submitProduct, which
 * checks the price, uploads a newly picked photo, then creates or updates the product and reports
 * the outcome in toasts. SubmitButtonContent shows a spinner while isLoading is set.
 */
package com.ng.pikop.feature.merchant

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.ng.pikop.core.datastore.TokenManager
import com.ng.pikop.core.network.ApiService
import com.ng.pikop.core.network.ErrorUtils
import com.ng.pikop.core.network.Product
import kotlinx.coroutines.Dispatchers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/** Adds a product, or edits the one named by productId after loading it. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddEditProductScreen(
    merchantType: String,
    merchantId: String,
    productId: String?,
    onBack: () -> Unit,
    onCelebrate: () -> Unit,
    onSaved: () -> Unit
) {
    val context = LocalContext.current
    // On the main thread, so the toasts and navigation that follow each answer run there.
    val scope = rememberCoroutineScope { Dispatchers.Main }
    val apiService = remember { ApiService.create(TokenManager(context)) }
    // Starts true only when editing, so the form can wait for the loaded product; it is cleared
    // whether the load succeeds or fails.
    val isFetching = remember { mutableStateOf(productId != null) }
    // A newly picked image not yet uploaded; photoUrl holds the uploaded or loaded image address.
    val selectedImageUri = remember { mutableStateOf<Uri?>(null) }
    val photoUrl = remember { mutableStateOf<String?>(null) }
    val name = remember { mutableStateOf("") }
    val price = remember { mutableStateOf("") }
    val expandedCategoryDropdown = remember { mutableStateOf(false) }
    // True when the category is not one of the presets; customCategoryInput then holds the typed
    // value.
    val isCustomCategory = remember { mutableStateOf(false) }
    val category = remember { mutableStateOf("") }
    val customCategoryInput = remember { mutableStateOf("") }
    val description = remember { mutableStateOf("") }
    val stockQuantity = remember { mutableStateOf("") }
    val unit = remember { mutableStateOf("") }
    val nafdacNumber = remember { mutableStateOf("") }
    val prepTime = remember { mutableStateOf("") }
    val available = remember { mutableStateOf(true) }
    val isLoading = remember { mutableStateOf(false) }
    // Vendors get retail presets and every other merchantType gets food presets; the list is
    // rebuilt on each recomposition.
    val presetCategories = if (merchantType == "vendor") listOf("Groceries", "Electronics", "Fashion", "Health & Beauty", "Home")
        else listOf("Main Dishes", "Soups", "Snacks", "Drinks", "Desserts")
    // A cancelled pick returns null, which clears any earlier pick.
    val imagePickerLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { selectedImageUri.value = it }

    // Keyed on productId, so it reloads only when a different product is opened; a null id means
    // add mode, and nothing is fetched.
    LaunchedEffect(productId) {
        if (productId == null) return@LaunchedEffect
        try {
            val p = apiService.getProduct(merchantType, productId)
            name.value = p.name
            // Price is a Double, so 1500 loads into the field as "1500.0".
            price.value = p.price.toString()
            category.value = p.category ?: ""
            // A loaded category outside the presets switches to custom mode. For a food merchant,
            // "Pastries" sets the flag and is copied into customCategoryInput, while "Soups" or an
            // empty category is not.
            isCustomCategory.value = category.value.isNotEmpty() && category.value !in presetCategories
            customCategoryInput.value = if (isCustomCategory.value) category.value else ""
            description.value = p.description ?: ""
            // Missing numbers load as empty text rather than 0.
            stockQuantity.value = p.stock_quantity?.toString() ?: ""
            unit.value = p.unit ?: ""
            nafdacNumber.value = p.nafdac_number ?: ""
            prepTime.value = p.prep_time?.toString() ?: ""
            available.value = p.available
            photoUrl.value = p.photo_url
        } catch (e: Exception) {
            Toast.makeText(context, ErrorUtils.parseError(e), Toast.LENGTH_LONG).show()
        } finally {
            // Cleared in finally, so a failed load still leaves the form usable with blank fields.
            isFetching.value = false
        }
    }

    Scaffold(topBar = {
        TopAppBar(title = { Text(if (productId == null) "Add Product" else "Edit Product") }, navigationIcon = { MerchantPortalBackButton(onBack) })
    }) { padding ->
        AddEditProductScreenContent(
            isFetching, imagePickerLauncher, merchantType, scope, context, apiService, productId, merchantId, onCelebrate, onSaved,
            selectedImageUri, photoUrl, name, price, expandedCategoryDropdown, isCustomCategory, category, presetCategories,
            customCategoryInput, description, stockQuantity, unit, nafdacNumber, prepTime, available, isLoading
        )(padding)
    }
}

/** The category field with its preset choices and a "Custom…" entry that opens the custom field. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ExposedDropdownMenuBoxScope.CategoryMenuContent(
    isCustomCategory: MutableState<Boolean>,
    category: MutableState<String>,
    expanded: MutableState<Boolean>,
    presetCategories: List<String>,
    customCategoryInput: MutableState<String>
) {
    // Read-only: it shows "Custom…" in custom mode and the chosen category otherwise, and only the
    // menu changes it.
    OutlinedTextField(
        value = if (isCustomCategory.value) "Custom…" else category.value,
        onValueChange = {},
        readOnly = true,
        label = { Text("Category") },
        trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded.value) },
        modifier = Modifier.menuAnchor(MenuAnchorType.PrimaryNotEditable).fillMaxWidth()
    )
    // Closing the menu by tapping outside leaves the category as it was.
    ExposedDropdownMenu(expanded.value, { expanded.value = false }) {
        presetCategories.forEach {
            // Picking a preset leaves custom mode; customCategoryInput keeps its text in case
            // custom is chosen again.
            DropdownMenuItem({ Text(it) }, { category.value = it; isCustomCategory.value = false; expanded.value = false })
        }
        // Choosing Custom… copies the typed custom text into category, so the category that gets
        // saved is whatever was typed there.
        DropdownMenuItem({ Text("Custom…") }, { isCustomCategory.value = true; category.value = customCategoryInput.value; expanded.value = false })
    }
}

@Composable
fun RowScope.SubmitButtonContent(isLoading: MutableState<Boolean>) {
    // While a save is running, the spinner replaces the label.
    if (isLoading.value) CircularProgressIndicator(Modifier.size(20.dp), Color.White) else Text("Save Product")
}

/** Uploads a newly picked photo, then creates or updates the product; a new product celebrates. */
suspend fun submitProduct(
    context: Context, apiService: ApiService, merchantType: String, productId: String?, merchantId: String,
    onCelebration: () -> Unit, onSuccess: () -> Unit, isLoading: MutableState<Boolean>, photoUrl: MutableState<String?>,
    selectedImageUri: MutableState<Uri?>, name: MutableState<String>, price: MutableState<String>, description: MutableState<String>,
    category: MutableState<String>, stockQuantity: MutableState<String>, unit: MutableState<String>, nafdacNumber: MutableState<String>,
    prepTime: MutableState<String>, available: MutableState<Boolean>
) {
    // Rejects a price that does not parse or is not above zero: "abc", "0" and "-5" all stop here
    // with a toast, while "12.5" passes as 12.5.
    val amount = price.value.toDoubleOrNull()
    if (amount == null || amount <= 0) {
        Toast.makeText(context, "Enter a valid price", Toast.LENGTH_SHORT).show()
        return
    }
    // Set only after the price check, so a rejected price never shows the spinner.
    isLoading.value = true
    try {
        // Only a newly picked image is uploaded; with none, photoUrl keeps the loaded or earlier
        // uploaded address.
        selectedImageUri.value?.let { uri ->
            val bytes = context.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
            // Sent as form field "file" and named product.jpg, whatever the picked file is called.
            val part = MultipartBody.Part.createFormData("file", "product.jpg", bytes.toRequestBody("image/*".toMediaType()))
            // The upload's "url" entry becomes photoUrl and the pending uri is cleared at once, so
            // if the product call then fails, a retry reuses the uploaded photo instead of sending
            // it again.
            photoUrl.value = apiService.uploadProductPhoto(part)["url"] as String?
            selectedImageUri.value = null
        }
        // Blank optional texts become null through ifBlank, so a unit of "  " is sent as null. The
        // name is trimmed, the description is sent as typed, and quantities that are not whole
        // numbers, such as "2.5", become null.
        val product = Product(
            id = productId ?: "", merchant_type = merchantType, merchant_id = merchantId, name = name.value.trim(), price = amount,
            category = category.value.ifBlank { null }, description = description.value,
            stock_quantity = stockQuantity.value.toIntOrNull(), unit = unit.value.ifBlank { null },
            nafdac_number = nafdacNumber.value.ifBlank { null }, prep_time = prepTime.value.toIntOrNull(),
            available = available.value, photo_url = photoUrl.value
        )
        // A null productId means create, and only creation runs the celebration; an edit updates
        // the product in place.
        if (productId == null) {
            apiService.createProduct(merchantType, product)
            onCelebration()
        } else {
            apiService.updateProduct(merchantType, productId, product)
        }
        Toast.makeText(context, "Product saved", Toast.LENGTH_SHORT).show()
        // Reached only when every call succeeded; any exception skips it and shows the parsed
        // error instead.
        onSuccess()
    } catch (e: Exception) {
        Toast.makeText(context, ErrorUtils.parseError(e), Toast.LENGTH_LONG).show()
    } finally {
        // Cleared in finally, so the button comes back after success or failure.
        isLoading.value = false
    }
}
