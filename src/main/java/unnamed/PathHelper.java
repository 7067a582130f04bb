/*
 * Two fixed instances differ only in the external flag, and getDataPath is the only getter that
 * reads it; every other getter returns the same folder on both instances.
 */
package unnamed;

import com.blankj.utilcode.util.PathUtils;

/** The app's folders on internal ({@link #getInstance()}) or external ({@link #getExternal()}) storage (AppDataCleaner), from blankj's PathUtils. */
public final class PathHelper {
    private static final PathHelper INTERNAL = new PathHelper(false);
    private static final PathHelper EXTERNAL = new PathHelper(true);
    private final boolean external;

    private PathHelper(boolean external) {
        this.external = external;
    }

    public static PathHelper getInstance() {
        return INTERNAL;
    }

    public static PathHelper getExternal() {
        return EXTERNAL;
    }

    public String getDataPath() {
        return external ? PathUtils.getExternalAppDataPath() : PathUtils.getInternalAppDataPath();
    }

    /**
     * Always the internal cache folder, even on the external instance; likewise getFilesPath is
     * always internal and getExternalFilesPath always external.
     */
    public String getCachePath() {
        return PathUtils.getInternalAppCachePath();
    }

    public String getFilesPath() {
        return PathUtils.getInternalAppFilesPath();
    }

    public String getExternalFilesPath() {
        return PathUtils.getExternalAppFilesPath();
    }

    /**
     * Joins the internal shared-preferences folder with spName, whichever instance is used.
     */
    public String getSharedPrefsPath(String spName) {
        return PathUtils.join(PathUtils.getInternalAppSpPath(), spName);
    }
}
