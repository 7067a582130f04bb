/*
 * A mutable set of per-load options: the view group an ad is placed in, the preload and reward
 * flags, and a scene name. Its getters for id, owner, source, type, payload and token return a
 * fixed null or zero. copy() makes a new container with the same view, scene and flags.
 */
package unnamed;

import android.view.ViewGroup;

/**
 * What a caller hands to an ad load besides the position: the view group the ad is shown in, and the
 * load's flags (a preload, a load whose reward is wanted). Loaders read it through getContainerView().
 */
public class AdContainer {
    private ViewGroup containerView;
    private boolean preload;
    private boolean enableReward;
    private String sceneName;

    public AdContainer() {
    }

    public void setContainerView(ViewGroup containerView) {
        this.containerView = containerView;
    }

    public ViewGroup getContainerView() {
        return containerView;
    }

    /** Whether the container already shows an ad. */
    public boolean hasAd() {
        // A missing or empty view group means no ad is showing; any child at all counts as an ad.
        return containerView != null && containerView.getChildCount() > 0;
    }

    public void setPreload(boolean preload) {
        this.preload = preload;
    }

    public boolean isPreload() {
        return preload;
    }

    public void setEnableReward(boolean enableReward) {
        this.enableReward = enableReward;
    }

    public boolean isEnableReward() {
        return enableReward;
    }

    // No caller gives a container its own ad id, owner, source or type: the position's come from its config.
    public String getAdId() {
        return null;
    }

    public String getOwnerId() {
        return null;
    }

    public String getSourceId() {
        return null;
    }

    public int getAdType() {
        return 0;
    }

    /** CSJ's small "click-eye" window after a splash is not offered. */
    public boolean canShowClickEye() {
        return false;
    }

    /** The scene the ad is shown in (reported with the load). */
    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public String getPayload() {
        return null;
    }

    public String getToken() {
        return null;
    }

    /**
     * The copy shares the same ViewGroup instance, so both containers point at one view; only the
     * fields are duplicated.
     */
    public AdContainer copy() {
        AdContainer copy = new AdContainer();
        copy.containerView = containerView;
        copy.sceneName = sceneName;
        copy.preload = preload;
        copy.enableReward = enableReward;
        return copy;
    }
}
