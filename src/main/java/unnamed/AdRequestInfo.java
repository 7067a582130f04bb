/*
 * Holds the key, channel and options of one request the SDK makes itself, timestamped when it is
 * constructed.
 */
package unnamed;

import android.os.SystemClock;

/** A request the SDK makes on its own account (the start display of the source channel). */
public class AdRequestInfo {
    private final String appKey;
    private final String message;
    /**
     * Taken at construction from elapsedRealtime, which keeps counting through deep sleep, unlike
     * the uptimeMillis clock that AdPositionState uses.
     */
    private final long startUptime = SystemClock.elapsedRealtime();
    private int type;
    private int level;
    private String version;
    private boolean debug;
    private boolean autoPlay;
    private boolean debugMode;
    private boolean fullScreen;

    public AdRequestInfo(String appKey, String channel) {
        this.appKey = appKey;
        this.message = channel;
        // Decimal string of the SDK version code read from AppConfig at construction, e.g. 120
        // becomes "120".
        this.version = String.valueOf(AppConfig.getSdkVersionCode());
    }

    public String getAppKey() { return appKey; }
    /** The channel the request is made for. */
    public String getMessage() { return message; }
    public long getStartUptime() { return startUptime; }
    public int getLevel() { return level; }
    public String getVersion() { return version; }
    public int getType() { return type; }
    /**
     * Writes both type and level, so level always mirrors the last type set; there is no separate
     * setter for level.
     */
    public void setType(int type) { this.type = type; this.level = type; }
    public boolean isDebug() { return debug; }
    public void setDebug(boolean debug) { this.debug = debug; }
    public boolean isAutoPlay() { return autoPlay; }
    public void setAutoPlay(boolean autoPlay) { this.autoPlay = autoPlay; }
    public boolean isDebugMode() { return debugMode; }
    public void setDebugMode(boolean debugMode) { this.debugMode = debugMode; }
    public boolean isFullScreen() { return fullScreen; }
    public void setFullScreen(boolean fullScreen) { this.fullScreen = fullScreen; }
}
