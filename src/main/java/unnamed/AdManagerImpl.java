/*
 * A plain holder of key, name, token, user id, carrier, OS version and region strings, all null
 * until set.
 */
package unnamed;

/** What the host app tells the SDK about the user and device it runs for. */
public class AdManagerImpl {
    private String key;
    private String name;
    /** The device's OAID (DeviceIdManager hands it over through AppConfig.setAdManagerToken). */
    private String token;
    private String userId;
    private String carrier;
    private String osVersion;
    private String region;

    /**
     * The key is read back through getAdManagerKey.
     */
    public void setKey(String key) { this.key = key; }
    public String getAdManagerKey() { return key; }
    public void setName(String name) { this.name = name; }
    public String getName() { return name; }
    /**
     * The token is returned by getOaid, not by a getter named after the field.
     */
    public void setToken(String token) { this.token = token; }
    public String getOaid() { return token; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getCarrier() { return carrier; }
    public void setCarrier(String carrier) { this.carrier = carrier; }
    public String getOsVersion() { return osVersion; }
    public void setOsVersion(String osVersion) { this.osVersion = osVersion; }
    public String getRegion() { return region; }
    public void setRegion(String region) { this.region = region; }
}
