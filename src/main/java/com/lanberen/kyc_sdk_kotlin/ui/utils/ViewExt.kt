/*
 * Small Android view and string helpers: theme colour lookup, Glide image loading, a clickable
 * span on a text view's current text, hex colour parsing and title casing; none of them keeps
 * state.
 */
package com.lanberen.kyc_sdk_kotlin.ui.utils

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide

/** The colour of a theme attribute, or null where the theme has none. */
fun Context.getAttr(attr: Int): Int? {
    val value = TypedValue()
    return if (theme.resolveAttribute(attr, value, true)) value.data else null
}

/** Shows a picked file (a content or file uri). */
fun ImageView.load(uri: Uri, isFile: Boolean) {
    Glide.with(this).load(uri).apply { if (isFile) centerCrop() }.into(this)
}

/** Shows a logo from its URL. */
fun ImageView.load(logo: String?, fitCenter: Boolean) {
    Glide.with(this).load(logo).apply { if (fitCenter) fitCenter() }.into(this)
}

/** Makes [start]..[end] of this view's own text a link in [color] that runs [onClick]. */
fun TextView.setClickableText(start: Int, end: Int, color: Int?, onClick: () -> Unit) {
    val spannable = SpannableString(text)
    // start and end index this view's current text and must lie within it, or setSpan throws
    // IndexOutOfBoundsException.
    spannable.setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) = onClick()

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // With a null colour, the default link drawing from super is kept.
            color?.let { ds.color = it }
        }
    }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    text = spannable
    // Without LinkMovementMethod the span is drawn, but taps never reach it.
    movementMethod = LinkMovementMethod.getInstance()
}

/** A colour string ("#RGB", "RRGGBB", "#AARRGGBB") as an ARGB int. */
fun String.normaliseColor(): Int {
    val hex = trim().removePrefix("#")
    // Only three-digit forms are doubled: "#F0A" becomes "FF00AA"; other lengths go to parseColor
    // as given, and it throws IllegalArgumentException on forms it rejects.
    val full = if (hex.length == 3) hex.map { "$it$it" }.joinToString("") else hex
    return Color.parseColor("#$full")
}

/** "jOHN doe" -> "John Doe". */
fun String.toTitleCase(): String =
    split(" ").joinToString(" ") { word -> word.lowercase().replaceFirstChar { it.uppercase() } }
