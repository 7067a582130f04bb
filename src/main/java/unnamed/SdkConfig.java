/*
 * The SDK's configuration and device queries, plus initialize, setExtraInfo, recordEvent and
 * toJson. getKey and getSecret are default methods that forward to getAppKey and to the inherited
 * getSecretKey, so an implementer supplies only those two.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import java.util.List;

import org.json.JSONObject;

public interface SdkConfig extends BaseSdkConfig {

  /**
   * Takes the Android context and a secret string.
   */
  void initialize(Context context, String secret);

  int getNetworkType();

  Class<? extends AdAdapter> getReceiverClass();

  int getAppVersionCode();

  String getChannel();

  boolean isLowMemory();

  boolean isDebug();

  String getLanguage();

  String getUserId();

  String getRegion();

  String getDeviceId();

  String getOsVersion();



  String getModel();

  boolean isSampled();

  void setExtraInfo(JSONObject extra);

  boolean isUploadEnabled();

  List<String> getTags();

  String getCarrier();

  int getSDKVersionCode();

  String getBrand();

  String getAppKey();

  String getEndpointUrl();

  boolean isRooted();

  boolean hasPermission();

  boolean isCrashReportEnabled();

  String getCountry();

  String getSessionId();

  JSONObject toJson();

  void recordEvent(String name, JSONObject data);

  boolean isFirstLaunch();
  Application getApplication();
  /** The request-signing key (SignUtils) under its caller's name. */
  default String getKey() {
    return getAppKey();
  }
  /**
   * getSecretKey is not declared here, so it comes from the parent interface.
   */
  default String getSecret() {
    return getSecretKey();
  }
}
