package com.lanberen.kyc_sdk_kotlin.ui.main.fragment.datacollection.capturesignature

/** What the signature page shows above its fields: the configured title (or the bundled one) and the instruction. */
data class CaptureSignatureUIData(val title: String?, val description: String)
