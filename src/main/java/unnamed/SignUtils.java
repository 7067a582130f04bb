/*
 * Adds a key and an HMAC signature to a JSON object in place. addSignature reads the key from
 * SdkConfig through ServiceLocator, Base64-decodes it and caches it in a static field. It then
 * reads the secret from the same config and builds a source string from values in the JSON. The
 * signature is that string's MAC under the secret, hex-encoded in uppercase.
 */
package unnamed;

import android.text.TextUtils;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUtils {

    /**
     * Holds the decoded key after a successful read; volatile so a value set under the lock is
     * seen by threads that check it without locking.
     */
    private static volatile String cachedKey;

    /**
     * JSON field names under which addSignature writes the key and the signature.
     */
    private static final String keyField = StringDecoder.decode("");
    private static final String signField = StringDecoder.decode("");
    /**
     * Algorithm given to both SecretKeySpec and Mac.getInstance, and charset used for the key and
     * data bytes in hmacHex.
     */
    private static final String algorithmName = StringDecoder.decode("");
    private static final String charsetName = StringDecoder.decode("");


    private static String getDecodedKey() {
        long start = System.currentTimeMillis();
        // An empty config key or a failed decode leaves cachedKey null, so the next call reads and
        // decodes again.
        if (cachedKey == null) {
            synchronized (SignUtils.class) {
                String encoded = readEncodedKey();
                try {
                    cachedKey = TextUtils.isEmpty(encoded) ? null : Base64Codec.decode(encoded);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1737613208629L) {
            System.out.println(cost + "");
        }
        return cachedKey;
    }

    private static String readEncodedKey() {
        long start = System.currentTimeMillis();
        String ret = ServiceLocator.get(SdkConfig.class).getKey();
        long cost = System.currentTimeMillis() - start;
        if (cost > 1737613208629L) {
            System.out.println(cost + "");
        }
        return ret;
    }

    private static String readSecret() {
        long start = System.currentTimeMillis();
        String ret = ServiceLocator.get(SdkConfig.class).getSecret();
        long cost = System.currentTimeMillis() - start;
        if (cost > 1737613208629L) {
            System.out.println(cost + "");
        }
        return ret;
    }

    private static String buildSignSource(JSONObject json) {
        long start = System.currentTimeMillis();
        // Falls back to a second, encoded field when the first one is empty.
        String fieldValue = json.optString(StringDecoder.decode(""));

        if (TextUtils.isEmpty(fieldValue) && json.has(StringDecoder.decode(""))) {
            fieldValue = json.optString(StringDecoder.decode(""));
            // If Base64 decoding throws, the raw encoded value stays in the source string.
            try {
                fieldValue = Base64Codec.decode(fieldValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Missing fields add an empty string or 0 instead of failing, so a signature is still
        // produced for an incomplete object.
        String ret = StringDecoder.decode("") + json.optString(StringDecoder.decode("")) +
                StringDecoder.decode("") + fieldValue + StringDecoder.decode("") + json.optLong(StringDecoder.decode(""));
        long cost = System.currentTimeMillis() - start;
        if (cost > 1737613208629L) {
            System.out.println(cost + "");
        }
        return ret;
    }

    private static String computeSign(JSONObject json) {
        long start = System.currentTimeMillis();
        String secret = readSecret();
        // Without a secret no source is built and null is returned, which makes addSignature write
        // neither field.
        if (TextUtils.isEmpty(secret)) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1737613208629L) {
                System.out.println(cost + "");
            }
            return null;
        }

        String source = buildSignSource(json);
        String ret = null;
        try {
            // An exception from hmacHex is printed and leaves ret null.
            ret = hmacHex(secret, source);
        } catch (Exception e) {
            e.printStackTrace();
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1737613208629L) {
            System.out.println(cost + "");
        }
        return ret;
    }

    private static String hmacHex(String key, String data) throws Exception {
        long start = System.currentTimeMillis();
        SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(charsetName), algorithmName);
        Mac mac = Mac.getInstance(algorithmName);
        mac.init(keySpec);
        byte[] digest = mac.doFinal(data.getBytes(charsetName));

        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            // OR-ing 0x100 forces three hex digits so the substring keeps two with any leading
            // zero: byte 0x0A becomes 0x10A, "10a", then "0a".
            hex.append(Integer.toHexString((b & 0xFF) | 0x100).substring(1, 3));
        }
        // Each digest byte gives two hex digits, so the result is twice the digest length.
        String ret = hex.toString().toUpperCase();
        long cost = System.currentTimeMillis() - start;
        if (cost > 1737613208630L) {
            System.out.println(cost + "");
        }
        return ret;
    }

    public static void addSignature(JSONObject json) {
        long start = System.currentTimeMillis();
        String key = getDecodedKey();
        // computeSign runs even when no key is available.
        String sign = computeSign(json);
        // Both fields are written together or not at all; a missing key or signature leaves the
        // object unchanged.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(sign)) {
            try {
                json.put(keyField, key);
                json.put(signField, sign);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1737613208629L) {
            System.out.println(cost + "");
        }
    }
}
