/*
 * Builds the fulfiller sign-up screen: account fields, a date of birth from a picker dialog, a
 * gender from a dropdown, address and operating area, and vehicle fields for the RIDER and DRIVER
 * types only. The fields are fifteen remembered string states destructured into names. All of
 * them, with the loading and error states and the success callback, go to submitSignupFulfiller,
 * which runs in a coroutine on the main dispatcher. The three small gender helpers at the top
 * build the label, trailing arrow and option items of a gender dropdown.
 */
package com.ng.pikop.feature.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.ng.pikop.core.datastore.TokenManager
import com.ng.pikop.core.network.ApiService
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
internal fun signupFulfillerGenderLabel() = Text("Gender")

/**
 * The arrow follows the expanded flag, so it flips whenever expandedGenderDropdown changes.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun signupFulfillerGenderTrailingIcon(expandedGenderDropdown: MutableState<Boolean>) =
    ExposedDropdownMenuDefaults.TrailingIcon(expanded = expandedGenderDropdown.value)

/**
 * Each option writes its own text into gender and sets the expanded flag to false, so one click
 * both records the choice and collapses the menu; items appear in list order.
 */
@Composable
internal fun signupFulfillerGenderOptions(
    genderOptions: List<String>,
    gender: MutableState<String>,
    expandedGenderDropdown: MutableState<Boolean>,
) = genderOptions.forEach { option ->
    DropdownMenuItem(text = { Text(option) }, onClick = {
        gender.value = option
        expandedGenderDropdown.value = false
    })
}

/** The fulfiller's account, person and (for riders and drivers) vehicle, sent by submitSignupFulfiller. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SignupFulfillerScreen(
    type: String,
    onSignupSuccess: (email: String, userType: String) -> Unit,
    onTermsClick: () -> Unit,
    onPrivacyClick: () -> Unit,
) {
    val context = LocalContext.current
    val apiService = remember { ApiService.create(TokenManager(context)) }
    // Success navigates, so requests resume on the main thread.
    val scope = rememberCoroutineScope { Dispatchers.Main }
    // Only these two exact uppercase strings show the vehicle fields. The same flag is also passed
    // to submitSignupFulfiller; any other type hides the vehicle fields.
    val isRiderOrDriver = type == "RIDER" || type == "DRIVER"
    val isLoading = remember { mutableStateOf(false) }
    val errorMessage = remember { mutableStateOf<String?>(null) }
    // Fifteen blank states sit in one remembered list, and the three destructurings below split it
    // by position into groups of five, because a List offers only component1 to component5.
    // Example: fields.drop(10) yields indices 10 to 14, so fleetInviteCode is the fifteenth state.
    // Changing the count or the order shifts which field each name refers to.
    val fields = remember { List(15) { mutableStateOf("") } }
    val (fullName, email, phone, password, referralCode) = fields
    val (dateOfBirth, homeAddress, operatingState, operatingCity, gender) = fields.drop(5)
    val (registrationNumber, make, model, color, fleetInviteCode) = fields.drop(10)
    // Both flags are remembered, so the dialog and the menu keep their open state across
    // recomposition.
    val showDatePickerDialog = remember { mutableStateOf(false) }
    val expandedGenderDropdown = remember { mutableStateOf(false) }
    // The chosen option's text itself becomes the gender value, so "Male" or "Female" is what the
    // gender state holds.
    val genderOptions = listOf("Male", "Female")

    if (showDatePickerDialog.value) {
        // The picker state is created only while the dialog shows, so it starts with no selection
        // each time the dialog opens, and an earlier pick is not preselected.
        val pickerState = rememberDatePickerState()
        DatePickerDialog(
            onDismissRequest = { showDatePickerDialog.value = false },
            confirmButton = {
                TextButton(onClick = {
                    pickerState.selectedDateMillis?.let {
                        // The picker reports midnight UTC of the chosen day in milliseconds.
                        // Formatting in UTC with a fixed US locale therefore gives that same
                        // calendar date with ASCII digits, while formatting in the device zone
                        // could shift it by a day west of UTC. Example: 0 ms formats as
                        // 1970-01-01. Pressing OK with nothing selected leaves the previous value.
                        dateOfBirth.value = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                            .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(it))
                    }
                    showDatePickerDialog.value = false
                }) { Text("OK") }
            },
        ) { DatePicker(pickerState) }
    }

    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text("Sign up as a fulfiller", style = MaterialTheme.typography.headlineSmall)
        AuthTextField(fullName, "Full name")
        AuthTextField(email, "Email")
        AuthTextField(phone, "Phone number")
        AuthTextField(password, "Password", password = true)
        // The field is read-only with an empty change handler, so the only way to set the date is
        // the dialog above, which opens when showDatePickerDialog becomes true; the trailing icon
        // receives that flag.
        OutlinedTextField(
            dateOfBirth.value, {}, readOnly = true, label = { Text("Date of birth") },
            trailingIcon = { SignupFulfillerDatePickerIcon(showDatePickerDialog)() }, modifier = Modifier.fillMaxWidth()
        )
        // The box's expand requests write straight into expandedGenderDropdown. That flag is also
        // passed, with gender and the options, to SignupFulfillerGenderMenu, whose result is
        // invoked with this box scope.
        ExposedDropdownMenuBox(expandedGenderDropdown.value, { expandedGenderDropdown.value = it }) {
            SignupFulfillerGenderMenu(gender, expandedGenderDropdown, genderOptions)(this)
        }
        AuthTextField(homeAddress, "Home address")
        AuthTextField(operatingState, "Operating state")
        AuthTextField(operatingCity, "Operating city")
        // For other types the vehicle fields are never shown, but their states are still passed to
        // submitSignupFulfiller.
        if (isRiderOrDriver) {
            AuthTextField(registrationNumber, "Vehicle registration number")
            AuthTextField(make, "Vehicle make")
            AuthTextField(model, "Vehicle model")
            AuthTextField(color, "Vehicle colour")
        }
        AuthTextField(referralCode, "Referral code (optional)")
        AuthTextField(fleetInviteCode, "Fleet invite code (optional)")
        errorMessage.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        // Unlike SignupForm, this button checks no fields; it is disabled only while isLoading is
        // true.
        Button(
            onClick = {
                scope.launch {
                    // The states go as MutableState objects rather than as values, so
                    // submitSignupFulfiller reads them when it sends and can write isLoading and
                    // errorMessage back into the screen.
                    submitSignupFulfiller(
                        type, isRiderOrDriver, apiService, onSignupSuccess, isLoading, errorMessage, fullName, email, phone,
                        password, referralCode, dateOfBirth, homeAddress, operatingState, operatingCity, gender,
                        registrationNumber, make, model, color, fleetInviteCode
                    )
                }
            },
            enabled = !isLoading.value,
            modifier = Modifier.fillMaxWidth()
        ) { SignupFulfillerButtonContent(isLoading)(this) }
        SignupLegalLinks(onTermsClick, onPrivacyClick)
    }
}
