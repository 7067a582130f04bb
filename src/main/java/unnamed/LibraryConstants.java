/*
 * Holds fixed build values for this library: build type, version name and code, channel, debug
 * flag and package name.
 */
package unnamed;

public final class LibraryConstants {

    public static final String BUILD_TYPE = "release";

    public static final String VERSION_NAME = "1.0";

    public static final int VERSION_CODE = 1;

    public static final String CHANNEL = "";

    public static final boolean DEBUG_MODE = false;

    public static final String LIBRARY_PACKAGE = "com.zui.opendeviceidlibrary";

}
