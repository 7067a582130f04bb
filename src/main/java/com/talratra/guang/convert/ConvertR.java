/*
 * Decrypts Base64 ciphertext with an RSA private key, one block at a time, and returns UTF-8 text.
 */
package com.talratra.guang.convert;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

/** RSA decoding of values the server encrypts with the app's public key (Base64 in, PKCS#8 private key in Base64). */
public final class ConvertR {
    private ConvertR() {
    }

    /** The plain text, or null when the value or the key can't be read. */
    public static String decryptByPrivate(String data, String privateKey) {
        try {
            RSAPrivateKey key = (RSAPrivateKey) KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.NO_WRAP)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] bytes = Base64.decode(data, Base64.NO_WRAP);
            // Each PKCS#1 ciphertext block is as long as the modulus. A 2048-bit key gives 256
            // bytes, so 512 bytes of input take two doFinal calls.
            int block = key.getModulus().bitLength() / 8;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int i = 0; i < bytes.length; i += block) {
                // Math.min keeps the last slice inside the array. A short last slice makes doFinal
                // throw, which ends in null.
                out.write(cipher.doFinal(bytes, i, Math.min(block, bytes.length - i)));
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure (bad Base64, wrong key, bad padding) gives null, so callers must check
            // the result.
            return null;
        }
    }
}
