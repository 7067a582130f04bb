/*
 * A static helper that checks whether an ad id appears in a comma-separated list of ids.
 */
package unnamed;

import android.text.TextUtils;

/** Debug filter of ad ids: in debug mode a tester's list replaces a loader's ids; a listed id is filtered out. */
public final class AdIdFilter {
    /** Ids set by a tester (debug builds only); comma separated. */
    public static String overrideIds;

    private AdIdFilter() {
    }

    public static boolean matches(String adId, String ids) {
        if (TextUtils.isEmpty(adId) || TextUtils.isEmpty(ids)) {
            return false;
        }
        // Each entry is trimmed before an exact, case-sensitive compare. For example, "a, b"
        // matches b; an empty id or an empty list matches nothing.
        for (String id : ids.split(",")) {
            if (adId.equals(id.trim())) {
                return true;
            }
        }
        return false;
    }
}
