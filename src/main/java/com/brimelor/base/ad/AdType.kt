/*
 * Plain constants; each AdTag carries one of them to pick how its ad appears.
 */
package com.brimelor.base.ad

/** How a position's ad is shown: splash, full-screen video, interstitial, reward video, or native in a container. */
enum class AdType {
    SPLASH, FULL, INSERT, MOTIVATIONAL, NATIVE
}
