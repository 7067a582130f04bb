package unnamed;

import org.json.JSONObject;

/**
 * 事件输出接口。
 */
public interface EventSink {
    /** 输出一个事件。 */
    void track(String event, JSONObject properties);
    /** 刷新接口。 */
    void flush();
}
