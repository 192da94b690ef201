/*
 * Reads a picked document from its content URI and encodes it as Base64 text, so it can travel
 * inside a JSON request.
 */
package com.lanberen.kyc_sdk_kotlin.ui.main.fragment.datacollection

import android.content.Context

import com.lanberen.kyc_sdk_kotlin.domain.DocumentInfo

import okio.ByteString.Companion.toByteString

fun DocumentInfo.readBase64(context: Context): String? {
    // Null when docUri is null or no stream opens.
    return docUri?.let { uri ->
        val inputStream = context.contentResolver.openInputStream(uri)
        // readBytes loads the whole file into memory before encoding.
        val bytes = inputStream?.readBytes()
        // Yields plain Base64 of the whole file's bytes, with no data-URI prefix.
        val encoded = bytes?.toByteString()?.base64()
        inputStream?.close()
        encoded
    }
}
