/*
 * Turns a failed request's exception into a message to show. An HTTP error yields the "message"
 * field of its JSON error body, or "Request failed (500)" for a code 500 whose body is missing,
 * not JSON or has no such field. Any I/O failure yields a connection hint.
 */
package com.ng.pikop.core.network

import org.json.JSONObject
import retrofit2.HttpException
import java.io.IOException

object ErrorUtils {
    /** A message for the user: the backend's "message" where it sent one. */
    fun parseError(e: Exception): String = when (e) {
        is HttpException -> runCatching { JSONObject(e.response()?.errorBody()?.string() ?: "").getString("message") }
            .getOrElse { "Request failed (${e.code()})" }
        is IOException -> "Network error. Please check your connection."
        else -> e.message ?: "Something went wrong"
    }
}
