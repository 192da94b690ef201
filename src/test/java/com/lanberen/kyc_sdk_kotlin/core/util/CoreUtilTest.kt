/*
 * Tests the countdown timer and the AES helper under Robolectric. The timer's start, tick and
 * finish callbacks append to events, and advance moves the paused main looper's clock so ticks
 * fire without any real waiting.
 */
package com.lanberen.kyc_sdk_kotlin.core.util

import android.app.Application
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CoreUtilTest {
    /**
     * JUnit builds a new instance for each test, so every test starts with an empty list and a
     * timer that has not started.
     */
    private val events = mutableListOf<String>()
    private val timer = CancellableCountDownTimer(3, onTick = { events += "tick $it" }, onFinish = { events += "finish" }, onStart = { events += "start" })

    private fun advance(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun countdownTicksEverySecondDownToZeroThenFinishes() {
        timer.start()
        timer.start() // a running timer ignores a second start
        // One second in, there are two ticks: tick 3 fires at start and tick 2 one second later.
        advance(1)
        assertEquals(listOf("start", "tick 3", "tick 2"), events)
        // Five more seconds bring tick 1, tick 0 and then finish, and nothing follows finish.
        advance(5)
        assertEquals(listOf("start", "tick 3", "tick 2", "tick 1", "tick 0", "finish"), events)
    }

    @Test
    fun stoppedCountdownNeverFinishesAndCanStartAgain() {
        timer.start()
        advance(1)
        // After stop, five seconds pass with no further tick and no finish.
        timer.stop()
        advance(5)
        assertEquals(listOf("start", "tick 3", "tick 2"), events)
        // start(1) restarts the count from 1, so the second run logs start, tick 1, tick 0 and
        // finish within 2 seconds.
        timer.start(1)
        advance(2)
        assertEquals(listOf("start", "tick 3", "tick 2", "start", "tick 1", "tick 0", "finish"), events)
    }

    @Test
    fun encryptionDropsTheDataUriPrefixAndDecryptsWithTheSameSecret() {
        // 16 characters give a 16-byte key, which is an AES-128 key, and the same bytes serve as
        // the 16-byte IV below.
        val secret = "0123456789abcdef"
        val encrypted = AesEncryption.encrypt("data:image/png;base64,QUJD", secret)
        assertNotEquals("QUJD", encrypted)
        // The test decrypts on its own, taking both the key and the IV from the secret.
        val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(secret.toByteArray(), "AES"), IvParameterSpec(secret.toByteArray()))
        // The plaintext is the text after the comma, not the bytes that text encodes.
        assertEquals("QUJD", String(cipher.doFinal(Base64.getDecoder().decode(encrypted))))
        // A secret that is no AES key fails the encryption instead of handing back the data unencrypted.
        assertThrows(Exception::class.java) { AesEncryption.encrypt("data:image/png;base64,QUJD", "short") }
    }
}
