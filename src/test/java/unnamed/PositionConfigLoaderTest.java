/*
 * Initialises the SDK and saves, through AdPositionCache, a config for position 1001 that holds
 * one item with ad id slot-1. It then has PositionConfigLoader fetch that position with a listener
 * that keeps either the config it receives or a failure text. The wait loop sleeps and idles the
 * main looper up to 100 times, about five seconds, until one of them arrives. The checks require
 * the saved item to come back flagged as a local-cache config and carrying the position id it was
 * saved under.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

/** A position's config request that fails (the SDK host is a hidden string) falls back to the config saved before. */
@RunWith(RobolectricTestRunner.class)
public class PositionConfigLoaderTest {

    @Test
    public void failedConfigRequestFallsBackToTheSavedConfig() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        AppConfig.initSdk(app, AdPlatformFactory.builder().withAppName("test").build());

        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdPlatform("CSJ");
        item.setAdId("slot-1");
        PositionConfigBean saved = new PositionConfigBean();
        saved.setAdConfig(new ArrayList<>(java.util.Collections.singletonList(item)));
        AdPositionCache.savePositionConfig("1001", saved);

        AtomicReference<PositionConfigBean> received = new AtomicReference<>();
        AtomicReference<String> failed = new AtomicReference<>();
        // The AtomicReference holders let the anonymous listener set results even though the
        // locals must stay effectively final. They also make the results visible to the test
        // thread if they are set from another thread.
        PositionConfigLoader.getInstance(app).fetchAndLoad(BidRequestBuilder.builder().setPositionId("1001")
                .setListener(new AdEventListener() {
                    @Override
                    public void onConfigReceived(PositionConfigBean bean) {
                        received.set(bean);
                    }

                    @Override
                    public void onFailed(int retCode, String retMessage) {
                        failed.set(retCode + " " + retMessage);
                    }
                }));
        for (int i = 0; i < 100 && received.get() == null && failed.get() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        PositionConfigBean config = received.get();
        // The failure text goes into the assertion message, so a failed fetch shows its code and
        // message rather than a bare null.
        assertNotNull("failed: " + failed.get(), config);
        assertTrue(config.isLocalCacheConfig());
        assertEquals("slot-1", config.getAdConfig().get(0).getAdId());
        assertEquals("1001", config.getAdConfig().get(0).getAdPositionID());
    }
}
