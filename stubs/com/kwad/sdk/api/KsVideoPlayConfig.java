/* Stand-in for Kuaishou com.kwad.sdk.api.KsVideoPlayConfig (see adstandin.AdStandIn): no video plays, so the options change nothing. */
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
    public void setVideoSoundEnable(boolean enable) {
    }

    public static class Builder {
        public Builder showLandscape(boolean landscape) {
            return this;
        }

        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig();
        }
    }
}
