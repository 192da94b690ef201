/*
 * Holds one process-wide container that builds the library's preference store, a repository over
 * that store, and factories for three view models. init must run before anything reads
 * lanberenContainer. After that, every view model the factories create shares the same repository
 * and store.
 */
package com.lanberen.kyc_sdk_kotlin

import android.content.Context
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.lanberen.kyc_sdk_kotlin.data.LocationManager
import com.lanberen.kyc_sdk_kotlin.data.io.SharedPreferenceManager
import com.lanberen.kyc_sdk_kotlin.data.repository.LanberenRepository
import com.lanberen.kyc_sdk_kotlin.ui.base.NavigationViewModel
import com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel.GovDataViewModel
import com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel.VerificationViewModel

/** The library's entry: init(context) once, then its screens take their view models from [lanberenContainer]. */
object LanberenSdk {
    /**
     * Reading this before init throws UninitializedPropertyAccessException. A second init replaces
     * it, but view models made earlier keep the old repository.
     */
    lateinit var lanberenContainer: Container
        private set

    fun init(context: Context) {
        lanberenContainer = Container(context.applicationContext)
    }

    /** The stored session, the repository and the view-model factories of the library's screens. */
    class Container(context: Context) {
        val prefManager = SharedPreferenceManager(context)
        val repo = LanberenRepository(prefManager)
        val verificationViewModelFactory = viewModelFactory {
            initializer { VerificationViewModel(repo, LocationManager(context, prefManager)) }
        }
        val govViewModelFactory = viewModelFactory { initializer { GovDataViewModel(repo) } }
        val navViewModelFactory = viewModelFactory { initializer { NavigationViewModel() } }
    }
}
