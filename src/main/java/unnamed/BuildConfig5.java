/*
 * Build-time constants: debug off, an application id, and a release build type.
 */
package unnamed;

public final class BuildConfig5 {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.example.app.base";

  public static final String BUILD_TYPE = "release";
}
