/*
 * Both parsers turn the JSONObject back into text and let fastjson bind it to the bean. A null
 * input or a null parse result gives a new empty bean, so callers never get null.
 */
package unnamed;

import com.alibaba.fastjson.JSON;

import org.json.JSONObject;

/** Reads the SDK server's JSON answers into their beans. */
public final class ConfigParser {
    private ConfigParser() {
    }

    public static UserInfoResponse parseUserInfo(JSONObject data) {
        UserInfoResponse info = data != null ? JSON.parseObject(data.toString(), UserInfoResponse.class) : null;
        return info != null ? info : new UserInfoResponse();
    }

    public static AdConfig3 parseAdConfig(JSONObject data) {
        AdConfig3 config = data != null ? JSON.parseObject(data.toString(), AdConfig3.class) : null;
        return config != null ? config : new AdConfig3();
    }
}
