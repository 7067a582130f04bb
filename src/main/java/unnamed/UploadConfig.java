package unnamed;

import org.json.JSONObject;

/**
 * 批量上报的目标：RequestHelper 把攒下的事件交给它发送。
 */
public interface UploadConfig {
    /** 日志标签。 */
    String getTag();

    /** 发送一批事件。 */
    void loadData(JSONObject body);
}
