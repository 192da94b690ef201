/*
 * Builds a fixed navigation graph of the document, utility bill and signature screens and drives
 * it from NavigationViewModel requests. A route request navigates, a null request pops, and
 * popping from the start destination closes the activity. The intent chooses the start
 * destination. The intent can also carry an ID type chosen before; once the graph exists, that
 * type is stored on the graph-scoped view models and logged.
 */
package com.lanberen.kyc_sdk_kotlin.ui.main

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import com.lanberen.kyc_sdk_kotlin.LanberenSdk
import com.lanberen.kyc_sdk_kotlin.R
import com.lanberen.kyc_sdk_kotlin.ui.base.NavigationViewModel
import com.lanberen.kyc_sdk_kotlin.ui.main.fragment.datacollection.PreviewDocFragment
import com.lanberen.kyc_sdk_kotlin.ui.main.fragment.datacollection.PreviewUtilityBillFragment
import com.lanberen.kyc_sdk_kotlin.ui.main.fragment.datacollection.UploadBackDocFragment
import com.lanberen.kyc_sdk_kotlin.ui.main.fragment.datacollection.UploadUtilityBillFragment
import com.lanberen.kyc_sdk_kotlin.ui.main.fragment.datacollection.capturesignature.CaptureSignatureFragment
import com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel.GovDataViewModel
import com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel.VerificationViewModel
import com.lanberen.kyc_sdk_kotlin.ui.utils.GovDocType
import com.lanberen.kyc_sdk_kotlin.ui.utils.KycPages
import kotlinx.coroutines.launch

/**
 * The library's host screen: the "verification_route" graph of its screens in a NavHostFragment, starting
 * at the route of the START_ROUTE extra; the DOC_TYPE extra (a GovDocType name) is the ID option picked
 * before, set on the graph's view models as that step does. It follows the screens' NavigationViewModel requests.
 */
class MainLanberenActivity : AppCompatActivity() {
    /**
     * This instance is activity-scoped, so it is the same one the fragments get through
     * activityViewModels, and their requests reach the collector below.
     */
    private val navViewModel: NavigationViewModel by viewModels { LanberenSdk.lanberenContainer.navViewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_lanberen)
        // The cast throws unless nav_host_fragment in the layout is a NavHostFragment.
        val navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        // Without a START_ROUTE extra, the flow opens on the back-of-document upload screen. The
        // signature screen's route is its page's serverKey, so a caller starting there must pass
        // that key.
        navController.graph = navController.createGraph(intent.getStringExtra(START_ROUTE) ?: UPLOAD_BACK_DOC_ROUTE, "verification_route") {
            fragment<UploadBackDocFragment>(UPLOAD_BACK_DOC_ROUTE)
            fragment<PreviewDocFragment>("preview_doc_route")
            fragment<UploadUtilityBillFragment>(UTILITY_BILL_ROUTE)
            fragment<PreviewUtilityBillFragment>("preview_utility_bill_route")
            fragment<CaptureSignatureFragment>(KycPages.SIGNATURE.serverKey)
        }
        // This block runs only when the extra is present and enumOfValue resolves it. It must come
        // after the graph is set, because getBackStackEntry throws for a graph that is not on the
        // back stack.
        intent.getStringExtra(DOC_TYPE)?.let(GovDocType::enumOfValue)?.let { type ->
            val graph = navController.getBackStackEntry("verification_route")
            // These providers use the same back stack entry the fragments'
            // navGraphViewModels("verification_route") use. Whichever side asks first creates each
            // view model with its factory, and the other side then gets that same instance.
            ViewModelProvider(graph, LanberenSdk.lanberenContainer.govViewModelFactory)[GovDataViewModel::class.java].logIdOptionEvents(
                ViewModelProvider(graph, LanberenSdk.lanberenContainer.verificationViewModelFactory)[VerificationViewModel::class.java], type
            )
        }
        // repeatOnLifecycle stops collecting below STARTED and resumes on return; the channel
        // keeps requests made in between, so they are delivered then.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // popBackStack returns false when nothing is left to pop, and only then does the
                // activity finish.
                navViewModel.routes.collect { route ->
                    if (route != null) navController.navigate(route) else if (!navController.popBackStack()) finish()
                }
            }
        }
    }

    /**
     * These are the intent extra keys and the two routes a caller may start at besides the
     * signature page.
     */
    companion object {
        const val START_ROUTE = "start_route"
        const val DOC_TYPE = "doc_type"
        const val UPLOAD_BACK_DOC_ROUTE = "upload_back_doc_route"
        const val UTILITY_BILL_ROUTE = "utility_bill_route"
    }
}
