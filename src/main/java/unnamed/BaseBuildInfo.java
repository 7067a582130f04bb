/*
 * Compile-time constants for the base module: build type, version name and code, debug flag and
 * application id.
 */
package unnamed;

public final class BaseBuildInfo {

    /*构建类型*/
    public static final String buildType = "release";
    /*版本名称*/
    public static final String versionName = "3.3.1.0";
    /*版本Code*/
    public static final int versionCode = 30310;
    /*是否为Debug模式*/
    public static final boolean debug = false;
    /*应用 ID*/
    public static final String applicationId = "com.acme.sdk.base";
}
