/* Stand-in for Kuaishou com.kwad.sdk.api.KsImage (see adstandin.AdStandIn). */
package com.kwad.sdk.api;

public class KsImage {
    private final String imageUrl;

    public KsImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
