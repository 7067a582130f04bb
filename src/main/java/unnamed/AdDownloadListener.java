/*
 * An app-download listener of the bytedance ad SDK, made for one CsjBiddingAd loader.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

/** The app-download listener a CSJ loader puts on its ad; the SDK reports the download of a promoted app to it. */
public class AdDownloadListener implements TTAppDownloadListener {
    public AdDownloadListener(CsjBiddingAd loader) {
    }
}
