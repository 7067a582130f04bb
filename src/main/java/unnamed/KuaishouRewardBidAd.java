/*
 * Subclasses wrap a load in runWhenSdkReady, build their request with createSceneBuilder, and keep
 * the SDK's extra map through setMediaExtraInfo. Bid outcomes go only into the statistics summary,
 * and the source type is left to AdSourceTypeResolver.
 */
package unnamed;

import android.content.Context;

import com.kwad.sdk.api.KsScene;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import java.util.Map;

/**
 * Base of the Kuaishou loaders: starts the SDK before a load, builds the request (KsScene) for the item's
 * slot, and keeps the extra info the SDK hands with a loaded ad. Kuaishou bids on the device, so a won or
 * lost bid is only recorded.
 */
public abstract class KuaishouRewardBidAd extends BiddingAdLoader2 {
    /**
     * Stays null until setMediaExtraInfo is called; the map is held as given.
     */
    protected Map<String, Object> mediaExtraInfo;

    public KuaishouRewardBidAd(Context context, AdRequest2 source, PositionConfigBean.PositionConfigItem item,
                               AdListener3 listener, AdContainer container, String positionId) {
        super(context, source, item, listener, container, positionId);
        // The tag is the decoded prefix followed by the position id, so each position logs under
        // its own tag.
        tag = StringDecoder.decode("") + positionId;
    }

    /** Runs the task once the Kuaishou SDK has started; a failed start fails the load. */
    public void runWhenSdkReady(Runnable task) {
        // With no adSource, or one that has already started, the task runs at once on the caller's
        // thread.
        if (adSource == null || adSource.isInitialized()) {
            task.run();
            return;
        }
        // Otherwise the source is started with the app config, and the task runs from the start
        // callback only if the start succeeds.
        adSource.load(context, AppConfig.getConfig(), (success, message) -> {
            if (success) {
                task.run();
            } else {
                // A failed start reports error code -1 with the start's message.
                onLoadFailed(-1, message);
            }
        });
    }

    /** The request for this loader's slot (Kuaishou slot ids are numbers; any other id asks for slot 0). */
    public KsScene.Builder createSceneBuilder() {
        long posId;
        try {
            // The slot id is parsed as a long: "7001" gives 7001, while a null or non-numeric id
            // falls back to 0.
            posId = Long.parseLong(getAdId());
        } catch (NumberFormatException e) {
            posId = 0;
        }
        // adNum(1) asks for a single ad per request.
        return new KsScene.Builder(posId).adNum(1);
    }

    public void setMediaExtraInfo(Map<String, Object> extraInfo) {
        mediaExtraInfo = extraInfo;
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceTypeResolver.resolve(this);
    }

    @Override
    public void reportWin() {
        // A win records the final price in the summary; nothing is sent to the SDK.
        statistics.setSummary3(StringDecoder.decode("") + finalPrice);
    }

    @Override
    public void reportLose() {
        // A loss records the lower price in the same way.
        statistics.setSummary3(StringDecoder.decode("") + lowerPrice);
    }
}
