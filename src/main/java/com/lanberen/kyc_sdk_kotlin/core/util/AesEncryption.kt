/*
 * Encrypts text with AES in CBC mode and returns the ciphertext as Base64, with a String extension
 * that applies a fixed key.
 */
package com.lanberen.kyc_sdk_kotlin.core.util

import java.util.Base64

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object AesEncryption {
    private const val ALGORITHM = "AES/CBC/PKCS7Padding"
    private const val KEY_ALGORITHM = "AES"
    fun encrypt(data: String, secret: String): String {
        return try {
            // Strip a data URI prefix so only the base64 payload is encrypted
            val unifiedData = data.replace("^data:(image|application)/(jpeg|png|pdf);base64,".toRegex(), "")
            // The secret's UTF-8 bytes serve as both key and IV, so the secret must encode to
            // exactly 16 bytes or cipher init throws.
            val iv = IvParameterSpec(secret.toByteArray(charset("utf-8")))
            val newKey = SecretKeySpec(secret.toByteArray(charset("utf-8")), KEY_ALGORITHM)
            val cipher = Cipher.getInstance(ALGORITHM)
            cipher.init(Cipher.ENCRYPT_MODE, newKey, iv)
            val encryptedData = cipher.doFinal(unifiedData.toByteArray(charset("utf-8")))
            Base64.getEncoder().encodeToString(encryptedData)
        } catch (ex: Exception) {
            // Failures are printed and then rethrown unchanged, so callers still receive the
            // exception.
            print(ex)
            throw ex
        }
    }
}

fun String.encrypted(): String {
    return AesEncryption.encrypt(this, "YOUR_AES_KEY_16B")
}
