/*
 * Builds the custom widgets and view bindings in a context themed with the library's style and
 * checks their visible state. The button's tint depends on auth data saved through
 * SharedPreferenceManager, and the app bar's back button depends on an XML attribute and a
 * property. The last test is a smoke check that every listed layout inflates.
 */
package com.lanberen.kyc_sdk_kotlin.ui.utils.widget

import android.app.Application
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import com.lanberen.kyc_sdk_kotlin.R
import com.lanberen.kyc_sdk_kotlin.data.io.SharedPreferenceManager
import com.lanberen.kyc_sdk_kotlin.databinding.*
import com.lanberen.kyc_sdk_kotlin.domain.responses.AuthResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WidgetsTest {
    /**
     * The theme wrapper lets the inflated layouts and widgets resolve their theme attributes on a
     * plain Application.
     */
    private val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext<Application>(), R.style.Theme_Lanberen)

    @Test
    fun materialButtonTakesTheStoredBrandColourWhenEnabledAndGreyWhenNot() {
        val enabled = intArrayOf(android.R.attr.state_enabled)
        // A negated attribute id matches any state set in which the view is not enabled.
        val disabled = intArrayOf(-android.R.attr.state_enabled)
        // With no saved auth data, the enabled tint is the brand colour resource.
        assertEquals(context.getColor(R.color.brand), LanberenMaterialButton(context).backgroundTintList!!.getColorForState(enabled, 0))

        // The saved button colour only reaches buttons built afterwards, so a new button is
        // created to read it.
        SharedPreferenceManager(context).setAuthData(AuthResponse(AuthResponse.InitData(buttonColor = "#1E8E3E")))
        val tint = LanberenMaterialButton(context).backgroundTintList!!
        assertEquals(Color.parseColor("#1E8E3E"), tint.getColorForState(enabled, 0))
        // A disabled button is always tinted light grey, whatever colour is saved.
        assertEquals(Color.LTGRAY, tint.getColorForState(disabled, 0))
    }

    @Test
    fun appBarShowsItsBackButtonUnlessTheAttributeHidesIt() {
        assertEquals(View.VISIBLE, LanberenAppBarView(context).backView.visibility)
        // Setting the attribute to false hides the back view at construction, and assigning the
        // property shows it again.
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.lanberenShowBackButton, "false").build()
        val hidden = LanberenAppBarView(context, attrs)
        assertEquals(View.GONE, hidden.backView.visibility)
        hidden.showBackButton = true
        assertEquals(View.VISIBLE, hidden.backView.visibility)
    }

    @Test
    fun eachBindingInflatesItsLayout() {
        // Each inflate throws if its layout cannot be built, so reaching the count proves all
        // twelve inflated.
        val inflater = LayoutInflater.from(context)
        val roots = listOf(
            FragmentBioDataBinding.inflate(inflater).root, FragmentBusinessDataBinding.inflate(inflater).root,
            FragmentCaptureBuildingPhotoBinding.inflate(inflater).root, FragmentCaptureDocumentBinding.inflate(inflater).root,
            FragmentPreviewBuildingPhotoBinding.inflate(inflater).root, FragmentPreviewDriverLicenceBinding.inflate(inflater).root,
            FragmentPreviewSelfieBinding.inflate(inflater).root, FragmentPreviewUtilityBillBinding.inflate(inflater).root,
            FragmentSignatureBinding.inflate(inflater).root, FragmentUploadDocBinding.inflate(inflater).root,
            FragmentUploadUtilityBillBinding.inflate(inflater).root, WidgetLanberenButtonBinding.inflate(inflater).root
        )
        assertEquals(12, roots.size)
        val upload = FragmentUploadDocBinding.inflate(inflater)
        // Disabling through setButtonEnabled must be reflected by isButtonEnabled, and the
        // document prompt must show its select text.
        upload.btnUpload.setButtonEnabled(false)
        assertTrue(!upload.btnUpload.isButtonEnabled && upload.textDocument.text.contains("Click here to select"))
    }
}
