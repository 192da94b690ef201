/*
 * Prepares photos for upload by decoding them, scaling them down and re-encoding them as JPEG in
 * the app cache.
 */
package com.ng.pikop.core.network

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File

/** Shrinks photos before upload. */
object ImageUtils {
    /** A JPEG copy of the photo in the cache, at most 1280 px on its longer side; the file itself where it can't be decoded. */
    fun compressFile(context: Context, file: File): File {
        val bitmap = BitmapFactory.decodeFile(file.path) ?: return file
        // The scale never goes above 1, so small photos are not enlarged; a 4000x3000 photo gives
        // 0.32 and becomes 1280x960.
        val scale = minOf(1f, 1280f / maxOf(bitmap.width, bitmap.height))
        val scaled = Bitmap.createScaledBitmap(bitmap, maxOf(1, (bitmap.width * scale).toInt()), maxOf(1, (bitmap.height * scale).toInt()), true)
        // The copy is named after the source, so compressing another photo with the same name
        // overwrites the earlier copy.
        val out = File(context.cacheDir, "compressed_" + file.nameWithoutExtension + ".jpg")
        out.outputStream().use { scaled.compress(Bitmap.CompressFormat.JPEG, 80, it) }
        return out
    }
}
