/*
 * Takes two values straight from the result map and two more from its result text, which is split
 * into key=value pairs joined by '&'; a field whose source is missing stays null.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Map;

/**
 * An Alipay sign-in result (AuthTask.authV2): its status, its memo, and from its result text the auth code and the
 * user id. The keys are hidden strings.
 */
public class ParsedConfig {
    private String host;
    private String token;
    private String primaryHost;
    private String backupHost;

    public ParsedConfig(Map<String, String> result, boolean removeBrackets) {
        // A null map leaves all four getters returning null.
        if (result == null) {
            return;
        }
        host = result.get(StringDecoder.decode(""));
        token = result.get(StringDecoder.decode(""));
        String text = result.get(StringDecoder.decode(""));
        if (TextUtils.isEmpty(text)) {
            return;
        }
        for (String part : text.split("&")) {
            // Splits at the first '=' only, so a value may hold '='; a part with no '=' is
            // skipped.
            int eq = part.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = part.substring(0, eq);
            String value = part.substring(eq + 1);
            // Strips one pair of surrounding quotes: with removeBrackets, a="x=1" yields x=1,
            // while a lone quote is kept because its length is 1.
            if (removeBrackets && value.startsWith("\"") && value.endsWith("\"") && value.length() > 1) {
                value = value.substring(1, value.length() - 1);
            }
            // Unmatched keys are ignored, and a repeated key keeps its last value.
            if (key.equals(StringDecoder.decode(""))) {
                primaryHost = value;
            } else if (key.equals(StringDecoder.decode(""))) {
                backupHost = value;
            }
        }
    }

    /** The result status. */
    public String getHost() {
        return host;
    }

    /** The memo that comes with the status. */
    public String getToken() {
        return token;
    }

    /** The auth code. */
    public String getPrimaryHost() {
        return primaryHost;
    }

    /** The signed-in user's id. */
    public String getBackupHost() {
        return backupHost;
    }
}
