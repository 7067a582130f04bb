/*
 * Encrypts and decrypts texts with AES in CBC mode under one key and IV, both read once when the
 * object loads. aEn3 and aDe3 are inverses, so a text passed through both comes back unchanged;
 * either returns an empty string on any failure.
 */
package androidx.core.text.util

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import unnamed.StringDecoder

/**
 * The app's own encoding of its JSON API bodies (kept in an androidx package): AES/CBC with the app's
 * key and IV, in Base64 ("" when a text can't be encoded or decoded). The key and IV are hidden strings.
 */
object EncodeUtils {
    private val key = StringDecoder.decode("")
    private val initVector = StringDecoder.decode("")

    /**
     * A new Cipher is made for each call, so calls never share the state a Cipher holds between
     * init and doFinal.
     */
    private fun cipher(mode: Int): Cipher = Cipher.getInstance("AES/CBC/PKCS5Padding").apply {
        init(mode, SecretKeySpec(key.toByteArray(), "AES"), IvParameterSpec(initVector.toByteArray()))
    }

    @JvmStatic
    fun aEn3(text: String): String = try {
        // Base64.DEFAULT adds line breaks to long output; aDe3 decodes with the same flag, which
        // accepts them.
        Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.toByteArray()), Base64.DEFAULT)
    } catch (e: Exception) {
        ""
    }

    @JvmStatic
    fun aDe3(text: String): String = try {
        // Kotlin's toByteArray and String(bytes) both default to UTF-8, so the text survives a
        // round trip. A wrong key, bad padding or bad Base64 all end in the catch.
        String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.DEFAULT)))
    } catch (e: Exception) {
        ""
    }
}
