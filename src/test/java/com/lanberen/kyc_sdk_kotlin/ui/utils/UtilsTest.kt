/*
 * Checks two small helpers: converting a JSONObject to Kotlin maps and lists, and parsing a
 * VerificationMethod from text. The Robolectric runner supplies a working org.json, which plain
 * JVM unit tests do not have.
 */
package com.lanberen.kyc_sdk_kotlin.ui.utils

import android.app.Application
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UtilsTest {
    @Test
    fun jsonBecomesNestedMapsAndListsWithNullForJsonNull() {
        // Objects become maps and arrays become lists at every depth. JSON null becomes Kotlin
        // null, and whole numbers stay Int, so the result equals a literal built with mapOf and
        // listOf.
        val map = JSONObject("""{"a":1,"b":{"c":[1,{"d":null},[2]]},"e":null}""").toMap()
        assertEquals(mapOf("a" to 1, "b" to mapOf("c" to listOf(1, mapOf("d" to null), listOf(2))), "e" to null), map)
    }

    @Test
    fun verificationMethodMatchesIgnoringCaseElseNull() {
        // Matching ignores letter case; input that names no method gives null rather than an
        // exception.
        assertEquals(VerificationMethod.WHATSAPP, VerificationMethod.fromString("WhatsApp"))
        assertNull(VerificationMethod.fromString(""))
    }
}
