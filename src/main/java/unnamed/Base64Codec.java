/*
 * Encodes with NO_WRAP, so the output has no line breaks; e.g. "hi" encodes to "aGk=". Decoding
 * uses DEFAULT, which also accepts wrapped input.
 */
package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Base64 of UTF-8 text, as the SDK's requests carry device fields, and as the server sends orders and receipts. */
public final class Base64Codec {
    private Base64Codec() {
    }

    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String text) {
        return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
