/*
 * Drives MainLanberenActivity under Robolectric through the document upload, utility-bill and
 * signature routes, against the shared BackendServer. TestDocs serves as the document provider:
 * file() registers a name's MIME type in its map and that file's bytes with the shadow content
 * resolver. pick() taps the upload area, checks the OPEN_DOCUMENT request and answers it with that
 * URI. Each test starts the activity on one route, taps through its views, waits until it
 * finishes, and then checks the calls the server recorded.
 */
package com.lanberen.kyc_sdk_kotlin.ui.main

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Looper
import android.provider.OpenableColumns
import android.util.Base64
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.lanberen.kyc_sdk_kotlin.LanberenSdk
import com.lanberen.kyc_sdk_kotlin.R
import com.lanberen.kyc_sdk_kotlin.data.repository.lookUpDriverLicenseResult
import com.lanberen.kyc_sdk_kotlin.ui.utils.GovDocType
import com.lanberen.kyc_sdk_kotlin.ui.utils.KycPages
import com.lanberen.kyc_sdk_kotlin.utils.scaleToMax
import com.lanberen.kyc_sdk_kotlin.utils.toBase64
import com.google.gson.JsonParser
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.runBlocking
import com.lanberen.kyc_sdk_kotlin.startVerification
import com.lanberen.kyc_sdk_kotlin.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import se.warting.signatureview.views.SignaturePad
import stubs.BackendServer

/** A document picker's files: content://test.docs/NAME, of the type the test gives (their bytes: registerInputStreamSupplier). */
class TestDocs : ContentProvider() {
    override fun onCreate() = true
    /**
     * Names that were never registered give null.
     */
    override fun getType(uri: Uri) = types[uri.lastPathSegment]
    /**
     * Projection and selection are ignored; the cursor holds one row whose display name is the
     * last path segment, which is what the PDF preview shows.
     */
    override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) =
        MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf(uri.lastPathSegment)) }
    /**
     * Nothing is written: insert gives null, and delete and update report zero rows.
     */
    override fun insert(uri: Uri, values: ContentValues?) = null
    override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0

    /**
     * The map lives in the companion object, so entries persist across tests in the same process,
     * and file() overwrites them by name.
     */
    companion object { val types = mutableMapOf<String, String>() }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainLanberenActivityTest {
    /**
     * An empty rule launches no activity of its own; it finds the Compose content of the activity
     * that Robolectric starts.
     */
    @get:Rule
    val compose = createEmptyComposeRule()
    private val server = BackendServer.shared()
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before
    fun setUp() {
        startVerification(server)
        // Registers TestDocs under the test.docs authority that file() URIs use.
        Robolectric.setupContentProvider(TestDocs::class.java, "test.docs")
    }

    /**
     * setup() takes the activity through create, start and resume. docType is passed by its enum
     * name, or as null.
     */
    private fun start(route: String, docType: GovDocType? = null): ActivityController<MainLanberenActivity> = Robolectric.buildActivity(
        MainLanberenActivity::class.java, Intent(context, MainLanberenActivity::class.java).putExtra(MainLanberenActivity.START_ROUTE, route)
            .putExtra(MainLanberenActivity.DOC_TYPE, docType?.name)
    ).setup()

    private fun file(name: String, type: String, bytes: ByteArray): Uri {
        TestDocs.types[name] = type
        return Uri.parse("content://test.docs/$name").also {
            shadowOf(context.contentResolver).registerInputStreamSupplier(it) { ByteArrayInputStream(bytes) }
        }
    }

    /**
     * Builds a PNG of a white canvas with a blue circle of radius 50 in the middle; 200×200 gives
     * a square picture and 320×200 a card-shaped one.
     */
    private fun png(width: Int, height: Int) = ByteArrayOutputStream().also { out ->
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply {
            Canvas(this).apply { drawColor(Color.WHITE); drawCircle(width / 2f, height / 2f, 50f, Paint().apply { color = Color.BLUE }) }
        }.compress(Bitmap.CompressFormat.PNG, 100, out)
    }.toByteArray()

    /** Taps the picker's link area and answers the document picker with [uri]. */
    private fun Activity.pick(uri: Uri) {
        findViewById<View>(R.id.layout_upload).performClick()
        val request = shadowOf(this).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.action)
        shadowOf(this).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
        // Idling lets the main looper finish handling the result before the caller continues.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun Activity.tap(id: Int) {
        findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun backOfDocumentIsPickedPreviewedAndAnalysedWithRetries() {
        // The driver's licence is looked up before the back-of-document route opens.
        runBlocking { LanberenSdk.lanberenContainer.repo.lookUpDriverLicenseResult("ABC12345AA01") }
        val activity = start(MainLanberenActivity.UPLOAD_BACK_DOC_ROUTE, GovDocType.DL).get()
        val nav = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

        activity.pick(file("square.png", "image/png", png(200, 200)))
        activity.tap(R.id.btn_upload)
        // Choosing a file navigates to the preview destination.
        assertEquals("preview_doc_route", nav.currentDestination?.route)
        assertEquals("Driver's Licence", activity.findViewById<TextView>(R.id.title).text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.camera_preview).visibility)
        activity.tap(R.id.btn_continue)
        // Analysis rejects the square picture, and the error text appears.
        waitFor { activity.findViewById<TextView>(R.id.error_tag).text == "No ID card detected, please try again" }

        // Retake returns to the picker, where a card-shaped picture is chosen this time.
        activity.tap(R.id.btn_retake)
        activity.pick(file("card.png", "image/png", png(320, 200)))
        activity.tap(R.id.btn_upload)
        activity.tap(R.id.btn_continue)
        waitFor { activity.isFinishing }
        // Once analysis passes, the activity finishes with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // There are two analysis calls in all: one for the square and one for the card.
        assertEquals(2, server.calls.count { it.startsWith("POST /kyc/image-analysis ") }) // the licence-shaped card passed on its first try
    }

    @Test
    fun utilityBillPdfIsPreviewedByNameAndCheckedByTheServer() {
        val activity = start(MainLanberenActivity.UTILITY_BILL_ROUTE).get()
        activity.pick(file("bill.pdf", "application/pdf", "%PDF-1.4\n%test bill\n".toByteArray()))
        activity.tap(R.id.btn_upload)
        // The name comes from the provider's DISPLAY_NAME column.
        assertEquals("bill.pdf", activity.findViewById<TextView>(R.id.pdf_name_tv).text.toString())
        activity.tap(R.id.btn_continue)
        waitFor { activity.isFinishing }
        // The PDF goes to the liveness endpoint with utility-bill in the body.
        assertTrue(server.calls.any { it.startsWith("POST /kyc/liveness ") && it.contains("utility-bill") })
    }

    /**
     * Searches the view tree depth-first and returns the first SignaturePad found, or null.
     */
    private fun View.signaturePad(): SignaturePad? = this as? SignaturePad
        ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).signaturePad() } }

    @Test
    @Config(qualifiers = "w600dp-h1200dp-xhdpi")
    fun drawnSignatureAndTypedNameAreSubmittedAsAJpegOfAtMost1024() {
        val activity = start(KycPages.SIGNATURE.serverKey).get()
        // onNode requires exactly one node with a set-text action, which is the name field.
        compose.onNode(hasSetTextAction()).performTextInput("Adaeze Okafor")
        val pad = activity.window.decorView.signaturePad()!!
        // Robolectric draws no frames: the pad makes its canvas when first drawn, as a device's would before the touch.
        pad.draw(Canvas(Bitmap.createBitmap(pad.width, pad.height, Bitmap.Config.ARGB_8888)))
        // Sends down, two moves and up, 30 ms apart, at x 20, 100, 180 and 260 and y 30, 55, 80
        // and 105.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).forEachIndexed { i, action ->
            pad.dispatchTouchEvent(MotionEvent.obtain(0, i * 30L, action, 20f + i * 80f, 30f + i * 25f, 0))
        }
        compose.onNodeWithText("Confirm signature").performClick()
        waitFor { activity.isFinishing }
        // The recorded call's body follows the word signature in its request line.
        val sent = JsonParser.parseString(server.calls.single { it.startsWith("POST /kyc/data/signature ") }.substringAfter("signature ")).asJsonObject
        assertEquals("Adaeze Okafor", sent.get("name").asString)
        // The expected value is rebuilt from the pad with the same scaling and JPEG-80 helpers, so
        // the two strings must match exactly.
        assertEquals(pad.getSignatureBitmap().scaleToMax(1024, 1024).toBase64(Bitmap.CompressFormat.JPEG, 80), sent.get("signature").asString)
        val jpeg = Base64.decode(sent.get("signature").asString, Base64.DEFAULT)
        assertEquals(1024, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size).width) // the pad is wider: scaled down
    }
}
