/*
 * Fixed build settings for a release build of the library, with debugging turned off.
 */
package unnamed;

public final class BuildConfig2 {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.example.channel.library";
  public static final String BUILD_TYPE = "release";
}
