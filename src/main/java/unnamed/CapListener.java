/*
 * Three callbacks: onEvent and onStateChanged report what happened, and shouldShow is asked before
 * a show, its int result deciding it.
 */
package unnamed;

/** Caps how often an ad is shown (FrequencyCapper): told of ad events and state changes, asked before a show. */
public interface CapListener {
    void onEvent(String adId, String adType, String extra);

    /** 0 lets the ad show; another code tells why it is held back. */
    int shouldShow(String adName, String adType, String key, boolean exempt, boolean otherExempt);

    void onStateChanged(String detail, String adName, String adType, int code, String tag);
}
