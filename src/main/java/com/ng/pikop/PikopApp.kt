/*
 * Application class that Hilt builds its component for, and that initialises LanberenSdk once per
 * process.
 */
package com.ng.pikop

import android.app.Application
import com.lanberen.kyc_sdk_kotlin.LanberenSdk
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class PikopApp : Application() {
    override fun onCreate() {
        super.onCreate()
        // The bundled KYC library, which the fulfiller KYC falls back on.
        LanberenSdk.init(this)
    }
}
