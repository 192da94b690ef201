/*
 * Opens a catalogue url with an ACTION_VIEW intent started from whatever Context it was built
 * with.
 */
package com.ng.pikop.feature.commerce

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens an item's catalogue link in the browser. */
internal class DiscoveryItemOpenAction(private val context: Context) : (String) -> Unit {
    override fun invoke(url: String) {
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when context is not an Activity.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
