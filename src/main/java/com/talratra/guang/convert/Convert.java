/*
 * Static helpers for request signatures and for encoding bodies and ids. Signatures and ids are
 * lowercase MD5 hex; everything else is passed to AESUtils or EncodeUtils.
 */
package com.talratra.guang.convert;

import androidx.core.text.util.AESUtils;
import androidx.core.text.util.EncodeUtils;

import com.blankj.utilcode.util.EncryptUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The encodings the SDK's protocol uses: signatures (MD5 of the sorted parameters or of the body) and the
 * AES transport encoding of bodies and ids (androidx.core.text.util.AESUtils / EncodeUtils).
 */
public final class Convert {
    private Convert() {
    }

    /** MD5 of the parameters as sorted key=value pairs joined by '&'. */
    public static String signParams(JSONObject params) {
        // JSONObject key order isn't defined, so the keys are copied and sorted before the string
        // is built.
        List<String> keys = new ArrayList<>();
        for (Iterator<String> it = params.keys(); it.hasNext(); ) {
            keys.add(it.next());
        }
        Collections.sort(keys);
        StringBuilder source = new StringBuilder();
        for (String key : keys) {
            if (source.length() > 0) {
                source.append('&');
            }
            // Each value appears in its string form: JSONObject.NULL as null, nested objects as
            // JSON text. For example, {b:2, a:1} signs a=1&b=2.
            source.append(key).append('=').append(params.opt(key));
        }
        // EncryptUtils gives uppercase hex, so it is lowered here. Empty params sign the empty
        // source string.
        return EncryptUtils.encryptMD5ToString(source.toString()).toLowerCase();
    }

    public static String signRequestBody(String body) {
        return EncryptUtils.encryptMD5ToString(body).toLowerCase();
    }

    public static String encodeString(String text) {
        return AESUtils.INSTANCE.encrypt(text);
    }

    public static String convertEncrypted(JSONObject body) {
        return EncodeUtils.INSTANCE.aEn3(body.toString());
    }

    /**
     * Unencrypted counterpart of convertEncrypted.
     */
    public static String convertPlain(JSONObject body) {
        return body.toString();
    }

    public static String encode(String text) {
        return EncodeUtils.INSTANCE.aEn3(text);
    }

    public static String decode(String text) {
        return EncodeUtils.INSTANCE.aDe3(text);
    }

    /**
     * One-way: the id can't be recovered, only compared by hashing again.
     */
    public static String convertId(String id) {
        return EncryptUtils.encryptMD5ToString(id).toLowerCase();
    }
}
