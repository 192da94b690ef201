package com.lanberen.kyc_sdk_kotlin.domain

import android.net.Uri

/** A document the user picked: where it is, its kind ("pdf" or an image type) and its file name. */
data class DocumentInfo(val docUri: Uri?, val docType: String, val fullName: String?)
