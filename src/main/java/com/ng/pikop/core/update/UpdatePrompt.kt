/*
 * Reads a JSON release feed and, when it publishes a newer build than this app's, shows an update
 * dialog. fetchUpdateInfo does the HTTP GET on the IO dispatcher and turns the body into
 * UpdateInfo, or null on any failure. UpdatePrompt holds that result in state and picks one of
 * three outcomes from build, min_build and a saveable dismissed flag: nothing, a dialog the user
 * can dismiss, or a forced dialog. Download opens the download page in another app.
 */
package com.ng.pikop.core.update

import android.content.Intent
import android.net.Uri
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.DialogProperties
import com.ng.pikop.ui.theme.PikopGreen
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

// The release feed: the setting "pikop.update.url" (this machine by default).
private val UPDATE_INFO_URL get() = System.getProperty("pikop.update.url", "http://127.0.0.1:8080/download/latest.json")
/**
 * Page that the Download button opens with ACTION_VIEW.
 */
private const val DOWNLOAD_PAGE_URL = "https://downloads.example/download/"

// Build number of the running app, compared against the published build.
private const val CURRENT_BUILD = 24

/**
 * Fetches the latest release info from the website. Returns null on any network
 * or parse error.
 */
private suspend fun fetchUpdateInfo(): UpdateInfo? = withContext(Dispatchers.IO) {
    try {
        val connection = (URL(UPDATE_INFO_URL).openConnection() as HttpURLConnection).apply {
            // Both limits are in milliseconds, so about six seconds each; a timeout throws and
            // ends in the outer catch.
            connectTimeout = 6000
            readTimeout = 6000
            requestMethod = "GET"
            setRequestProperty("Cache-Control", "no-cache")
        }
        try {
            // A non-200 reply yields null without reading the body, and the finally below still
            // disconnects.
            if (connection.responseCode != HttpURLConnection.HTTP_OK) return@withContext null
            val body = BufferedReader(InputStreamReader(connection.inputStream, Charsets.UTF_8))
                .use { it.readText() }
            val json = JSONObject(body)
            // When "notes" is missing or is not an array this is null, and the notes become an
            // empty list.
            val notesArray = json.optJSONArray("notes")
            val notes = if (notesArray != null) {
                (0 until notesArray.length()).map { notesArray.optString(it) }
            } else {
                emptyList()
            }
            // A missing build defaults to 0, which never exceeds CURRENT_BUILD, so no dialog
            // shows.
            UpdateInfo(
                version = json.optString("version"),
                build = json.optInt("build", 0),
                minBuild = json.optInt("min_build", 0),
                notes = notes
            )
        } finally {
            connection.disconnect()
        }
    } catch (_: Exception) {
        null
    }
}

/**
 * Shows an update dialog when a newer build is published. The dialog cannot be
 * dismissed when the running build is below the published minimum.
 */
@Composable
fun UpdatePrompt() {
    val context = LocalContext.current
    // The fetched info is kept only by remember, but dismissed is saveable, so "Later" survives
    // recreation.
    var info by remember { mutableStateOf<UpdateInfo?>(null) }
    var dismissed by rememberSaveable { mutableStateOf(false) }

    // The Unit key runs the fetch once, when the prompt enters composition.
    LaunchedEffect(Unit) {
        info = fetchUpdateInfo()
    }

    val current = info ?: return
    // With CURRENT_BUILD 24, a published build of 25 shows the dialog, while 24 shows nothing.
    if (current.build <= CURRENT_BUILD || dismissed) return
    // A min_build of 25 forces the update, and a min_build of 24 leaves it optional.
    val forced = current.minBuild > CURRENT_BUILD

    AlertDialog(
        onDismissRequest = { if (!forced) dismissed = true },
        title = { Text(if (forced) "Update required" else "New version available") },
        text = {
            Text(
                buildString {
                    append(
                        if (forced) "Please update Pikop to keep using the app."
                        else "Pikop ${current.version} is ready."
                    )
                    if (current.notes.isNotEmpty()) {
                        append("\n\n" + current.notes.joinToString("\n") { "• $it" })
                    }
                }
            )
        },
        properties = DialogProperties(
            dismissOnBackPress = !forced,
            dismissOnClickOutside = !forced
        ),
        confirmButton = {
            Button(
                onClick = {
                    runCatching {
                        // runCatching absorbs a failed launch, such as when no app handles the
                        // link, and the dialog stays open.
                        context.startActivity(
                            Intent(Intent.ACTION_VIEW, Uri.parse(DOWNLOAD_PAGE_URL))
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        )
                    }
                },
                colors = ButtonDefaults.buttonColors(containerColor = PikopGreen)
            ) { Text("Download") }
        },
        dismissButton = {
            if (!forced) {
                // Setting dismissed makes the next recomposition return early, which hides the
                // dialog.
                TextButton(onClick = { dismissed = true }) { Text("Later") }
            }
        }
    )
}
