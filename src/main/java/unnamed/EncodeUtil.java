/*
 * Encodes the string's bytes in the platform default charset through EncodeUtils; a null input
 * gives the empty string instead of throwing.
 */
package unnamed;

import com.blankj.utilcode.util.EncodeUtils;

/** Base64 of a text, for transport. */
public final class EncodeUtil {
    private EncodeUtil() {
    }

    public static String encode(String data) {
        return data == null ? "" : EncodeUtils.base64Encode2String(data.getBytes());
    }
}
