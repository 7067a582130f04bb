/*
 * Three public names point to one Charset object, Glide's Key.CHARSET, so they always compare
 * equal and can be used interchangeably.
 */
package unnamed;

import com.bumptech.glide.load.Key;

import java.nio.charset.Charset;

/** The charset the transformations write their cache keys in (Glide's key charset, UTF-8), under the names they use. */
public final class CharsetHolder {
    public static final Charset CHARSET = Key.CHARSET;
    public static final Charset UTF_8 = CHARSET;
    public static final Charset charset = CHARSET;

    private CharsetHolder() {
    }
}
