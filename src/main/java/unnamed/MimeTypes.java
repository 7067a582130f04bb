/*
 * Looks up a MIME type from a bare extension through the system MimeTypeMap; for example "png"
 * gives "image/png", and an extension the map does not know gives null.
 */
package unnamed;

import android.webkit.MimeTypeMap;

/** MIME types of file extensions. */
public final class MimeTypes {
    private MimeTypes() {
    }

    /** The MIME type of the extension (without the dot), or null if the system knows none. */
    public static String getMimeType(String extension) {
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }
}
