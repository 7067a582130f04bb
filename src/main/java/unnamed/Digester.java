/*
 * Hashes through EncryptUtils and lower-cases the hex it returns, so equal inputs always give the
 * same lower-case text.
 */
package unnamed;

import com.blankj.utilcode.util.EncryptUtils;

/** Digest of ids sent to the server (MD5, lower-case hex). */
public final class Digester {
    private Digester() {
    }

    public static String digest(String data) {
        return EncryptUtils.encryptMD5ToString(data).toLowerCase();
    }
}
