/*
 * Compile-time build constants: a release build with debugging off, one package name repeated
 * under a deprecated alias, an empty flavor and version name, and -1 marking an unset version
 * code.
 */
package unnamed;

/**
 * 应用构建信息
 */
public final class AppBuildInfo {
    public static final String BUILD_TYPE = "release";
    public static final String PACKAGE_NAME = "de.hdodenhof.circleimageview";
    @Deprecated
    public static final String DEPRECATED_PACKAGE_NAME = "de.hdodenhof.circleimageview";
    public static final boolean DEBUG = false;

    public static final String FLAVOR = "";

    public static final String VERSION_NAME = "";
    public static final int VERSION_CODE_UNSET = -1;
}
