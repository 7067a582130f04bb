package unnamed;

import android.view.View;
import android.view.ViewGroup;

/** Where and for what an ad is shown: the host view group, the scene and the owner of the request. */
public class AdContainer {
    private ViewGroup containerView;
    private String ownerId;
    private int adType;
    private String adId;
    private String sceneName;
    private String token;
    private String payload;
    private boolean preload;
    private boolean enableReward;

    public ViewGroup getContainerView() { return containerView; }
    public void setContainerView(ViewGroup containerView) { this.containerView = containerView; }
    public void setContainer(ViewGroup containerView) { setContainerView(containerView); }
    public void bindContainer(ViewGroup containerView) { setContainerView(containerView); }
    public ViewGroup getContainer() { return containerView; }
    public ViewGroup getViewGroup() { return containerView; }
    public ViewGroup getHostGroup() { return containerView; }
    public View getView() { return containerView; }

    /** The host view already holds an ad. */
    public boolean hasAd() {
        return containerView != null && containerView.getChildCount() > 0;
    }

    public void addView(View view) {
        if (containerView != null) {
            containerView.removeAllViews();
            containerView.addView(view);
        }
    }

    public AdContainer copy() {
        AdContainer copy = new AdContainer();
        copy.containerView = containerView;
        copy.ownerId = ownerId;
        copy.adType = adType;
        copy.adId = adId;
        copy.sceneName = sceneName;
        copy.token = token;
        copy.payload = payload;
        copy.preload = preload;
        copy.enableReward = enableReward;
        return copy;
    }

    public String getOwnerId() { return ownerId; }
    public void setOwnerId(String ownerId) { this.ownerId = ownerId; }
    public int getAdType() { return adType; }
    public void setAdType(int adType) { this.adType = adType; }
    public String getAdId() { return adId; }
    public void setAdId(String adId) { this.adId = adId; }
    public String getSceneName() { return sceneName; }
    public void setSceneName(String sceneName) { this.sceneName = sceneName; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getPayload() { return payload; }
    public void setPayload(String payload) { this.payload = payload; }
    public boolean isPreload() { return preload; }
    public void setPreload(boolean preload) { this.preload = preload; }
    public boolean isEnableReward() { return enableReward; }
    public void setEnableReward(boolean enableReward) { this.enableReward = enableReward; }
}
