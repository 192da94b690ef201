/*
 * Shrinks a bitmap to fit a box and encodes it as single-line base64 text.
 */
package com.lanberen.kyc_sdk_kotlin.utils

import android.graphics.Bitmap
import android.util.Base64
import java.io.ByteArrayOutputStream

/** Scaled down, keeping its proportions, to fit [maxWidth] x [maxHeight]; a smaller bitmap stays as it is. */
fun Bitmap.scaleToMax(maxWidth: Int, maxHeight: Int): Bitmap {
    // The smaller ratio wins: 4000x3000 into 1280x1280 gives min(0.32, 0.43) = 0.32, so the result
    // is 1280x960.
    val ratio = minOf(maxWidth.toFloat() / width, maxHeight.toFloat() / height)
    if (ratio >= 1f) return this
    // coerceAtLeast keeps very thin images at least 1 pixel wide and high.
    return Bitmap.createScaledBitmap(this, (width * ratio).toInt().coerceAtLeast(1), (height * ratio).toInt().coerceAtLeast(1), true)
}

/** The compressed image as base64, without line breaks. */
fun Bitmap.toBase64(format: Bitmap.CompressFormat, quality: Int): String {
    val out = ByteArrayOutputStream()
    compress(format, quality, out)
    return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
}
