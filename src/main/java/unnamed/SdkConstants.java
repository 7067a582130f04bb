/*
 * Holds fixed SDK values: a protocol version, a device id property name, version and build labels,
 * an empty string and a debug flag set off.
 */
package unnamed;

public final class SdkConstants {

    public static final int PROTOCOL_VERSION = 1;


    public static final String MIUI_DEVICE_ID_PROPERTY = "com.miui.deviceid";
    public static final String VERSION_NAME = "1.0";
    public static final String BUILD_TYPE = "release";
    public static final String EMPTY = "";
    public static final boolean DEBUG = false;
}
