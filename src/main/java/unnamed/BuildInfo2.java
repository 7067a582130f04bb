/*
 * Compile-time build constants for a release build: version name and code, debug flag, build type
 * and a package name.
 */
package unnamed;

public final class BuildInfo2 {
    public static final String versionName = "3.3.1.0";
    public static final int versionCode = 30310;
    public static final boolean debugEnabled = false;
    public static final String buildType = "release";

    public static final String statisticsPackage = "com.talratra.guang.statistics";
}
