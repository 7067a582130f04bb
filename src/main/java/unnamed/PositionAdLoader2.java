/*
 * Acts as an ad loader that fetches nothing: loadAd only logs the tag, id and platform and then
 * reports success at once through the inherited onLoadSuccess. showAd does nothing, and
 * getAdSourceType always reports ERROR. The constructor sets adId, adPlatform and adSource once
 * from the request and config item. getSdkInfo then returns adSource, so callers get a request
 * object even when none was supplied.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adcore.global.AdSourceType;

public class PositionAdLoader2 extends AdLoader {
    public String adId;
    public String adPlatform;
    /** Never null: falls back to a default source when none is given. */
    public AdRequest2 adSource;

    public PositionAdLoader2(Context context, AdRequest2 adRequest, PositionConfigBean.PositionConfigItem configItem, AdListener3 adListener, AdContainer hostDelegate, String adRenderType) {
        super(context, adRequest, configItem, adListener, hostDelegate, adRenderType);
        // An absent request leaves adId as an empty string, so adId is never null.
        this.adId = adRequest != null ? adRequest.getAdId() : "";
        // configItem is used without a null check, so it must be non-null or construction throws
        // NullPointerException.
        this.adPlatform = configItem.getAdPlatform();
        // With a null request, an UnknownPlatform built from the configured platform name becomes
        // the object that getSdkInfo returns.
        this.adSource = adRequest != null ? adRequest : new UnknownPlatform(configItem.getAdPlatform());
    }

    @Override
    public void loadAd() {
        long startTime = System.currentTimeMillis();
        AppLogger.logInfo(null, StringDecoder.decode("") + this.tag);
        AppLogger.logInfo(this.tag, StringDecoder.decode("") + this.tag + StringDecoder.decode("") + this.adId + StringDecoder.decode("") + this.adPlatform + StringDecoder.decode(""));
        // Success is signalled before loadAd returns, without any network request.
        this.onLoadSuccess();

        long executionTime = System.currentTimeMillis() - startTime;
        // The elapsed time is printed only when it exceeds this fixed limit; otherwise the timing
        // has no visible effect.
        if (executionTime > 1737613216214L) {
            System.out.println(executionTime + "");
        }
    }

    @Override
    public AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        AdSourceType type = AdSourceType.ERROR;

        long executionTime = System.currentTimeMillis() - startTime;
        if (executionTime > 1737613216214L) {
            System.out.println(executionTime + "");
        }
        return type;
    }

    @Override
    public void showAd(Activity activity) {
        long startTime = System.currentTimeMillis();
        long executionTime = System.currentTimeMillis() - startTime;
        if (executionTime > 1737613216214L) {
            System.out.println(executionTime + "");
        }
    }

    @Override
    public AdRequest2 getSdkInfo() {
        long startTime = System.currentTimeMillis();
        AdRequest2 config = this.adSource;

        long executionTime = System.currentTimeMillis() - startTime;
        if (executionTime > 1737613216214L) {
            System.out.println(executionTime + "");
        }
        return config;
    }

}
