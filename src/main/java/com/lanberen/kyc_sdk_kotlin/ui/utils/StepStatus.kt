/*
 * Maps each step completion state to the string key the server uses.
 */
package com.lanberen.kyc_sdk_kotlin.ui.utils

internal enum class StepStatus (val serverKey: String){
    DONE("done"),
    NOT_DONE("notdone")
}
