/*
 * Plain holder of one platform's credentials, filled field by field.
 */
package com.talratra.guang.adcore.ad.loader.config;

/** The app id, key and secret one ad platform is registered with, as the server hands them out. */
public class AdSourceIDConfig {
    public String platform;
    public String appId;
    public String appKey;
    public String appSecret;
    /**
     * Boxed, so it stays null when the value was never set.
     */
    public Integer bidType;

    @Override
    public String toString() {
        // Prints only the platform and app id, never the key or the secret.
        return platform + ":" + appId;
    }
}
