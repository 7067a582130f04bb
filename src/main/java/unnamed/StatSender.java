/*
 * Turns a non-empty batch into one upload JSON stamped with the current time and hands it to
 * UploadConfig.loadData. A null or empty batch, or a null body, sends nothing.
 */
package unnamed;

import com.talratra.guang.statistics.cache.repository.Stat;

import java.util.List;

import org.json.JSONObject;

/** Sends a batch of cached statistics events (EventBatcher's) through the batch upload target. */
public final class StatSender {
    private final UploadConfig uploadConfig;

    public StatSender(UploadConfig uploadConfig) {
        this.uploadConfig = uploadConfig;
    }

    public void send(List<Stat> stats) {
        if (stats == null || stats.isEmpty()) {
            return;
        }
        JSONObject body = StatUtils.buildUploadJson(stats, TimeUtil.now());
        if (body != null) {
            uploadConfig.loadData(body);
        }
    }
}
