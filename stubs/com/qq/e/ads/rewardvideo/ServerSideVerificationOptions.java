/* Stand-in for GDT com.qq.e.ads.rewardvideo.ServerSideVerificationOptions (see adstandin.AdStandIn): no server verifies the reward. */
package com.qq.e.ads.rewardvideo;

public class ServerSideVerificationOptions {
    public static class Builder {
        public Builder setUserId(String userId) {
            return this;
        }

        public Builder setCustomData(String customData) {
            return this;
        }

        public ServerSideVerificationOptions build() {
            return new ServerSideVerificationOptions();
        }
    }
}
