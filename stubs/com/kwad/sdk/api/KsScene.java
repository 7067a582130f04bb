/* Stand-in for Kuaishou com.kwad.sdk.api.KsScene, one ad request (see adstandin.AdStandIn). */
package com.kwad.sdk.api;

public class KsScene {
    private final long posId;
    private final int adNum;

    private KsScene(Builder builder) {
        posId = builder.posId;
        adNum = builder.adNum;
    }

    public long getPosId() {
        return posId;
    }

    public int getAdNum() {
        return adNum;
    }

    public static class Builder {
        private final long posId;
        private int adNum = 1;

        public Builder(long posId) {
            this.posId = posId;
        }

        public Builder adNum(int count) {
            adNum = count;
            return this;
        }

        /**
         * The width is dropped here; Kuaishou uses it to size template ads such as feed ads.
         */
        public Builder width(int width) {
            return this;
        }

        public KsScene build() {
            return new KsScene(this);
        }
    }
}
