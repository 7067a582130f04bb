/*
 * Encrypts a value with AES under a key read once when the object loads, and returns it as Base64.
 * It also builds a hex MD5 sign from a time and a secret. Neither call depends on the other or
 * keeps state between calls.
 */
package androidx.core.text.util

import android.util.Base64
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import unnamed.StringDecoder

/**
 * The app's own helpers for the device parameters of its requests (kept in an androidx package):
 * AES of a value with the app's key, in Base64 ("" when it can't be made), and the request sign,
 * the MD5 of the time and a secret. The key is a hidden string.
 */
object AESUtils {
    private val key = StringDecoder.decode("")

    @JvmStatic
    fun encrypt(text: String?): String = try {
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key.toByteArray(), "AES"))
        // A null text is encrypted like an empty one. Any exception from getting the cipher,
        // initialising it with the key or encrypting ends in the catch, which returns an empty
        // string.
        Base64.encodeToString(cipher.doFinal(text.orEmpty().toByteArray()), Base64.NO_WRAP)
    } catch (e: Exception) {
        ""
    }

    /**
     * The time's decimal digits come first, then the secret. Each of the 16 digest bytes becomes
     * two lowercase hex digits, so the sign is always 32 characters.
     */
    @JvmStatic
    fun generateSign(time: Long, secret: String): String =
        MessageDigest.getInstance("MD5").digest("$time$secret".toByteArray()).joinToString("") { "%02x".format(it) }
}
