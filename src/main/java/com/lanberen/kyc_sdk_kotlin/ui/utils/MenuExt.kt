package com.lanberen.kyc_sdk_kotlin.ui.utils

import android.text.Html
import android.text.Spanned
import android.view.MenuItem

/**
 * Any existing spans on the title are lost because it is embedded as plain text.
 */
fun MenuItem.setTitleColor(color: Int) {
    // substring(2) drops the alpha component of the ARGB hex value
    val htmlStart = "<font color='#${Integer.toHexString(color).uppercase().substring(2)}'>"
    val htmlEnd = "</font>"
    val s = "$htmlStart$title$htmlEnd".parseAsHtml()
    title = s
}

fun String.parseAsHtml(): Spanned = Html.fromHtml(
    this,
    Html.FROM_HTML_MODE_LEGACY
)
