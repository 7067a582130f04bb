/*
 * Holds fixed build settings: debugging off, a release build type and a library id.
 */
package unnamed;

public final class AppConstants{
    public static final boolean DEBUG=false;

    public static final String LIBRARY_ID="razerdp.library";

    public static final String BUILD_TYPE="release";
}
