/*
 * Static wrappers over ConvertUtils that turn objects into bytes and bytes into hex text, and back
 * again. serialize returns null instead of failing when the object is not Serializable, and a null
 * object gives null too.
 */
package unnamed;

import com.blankj.utilcode.util.ConvertUtils;

import java.io.Serializable;

/** Object and hex conversions of ObjectHexCodec, through blankj's ConvertUtils. */
public final class ByteConverter {
    private ByteConverter() {
    }

    /** The object's Java serialization; null for an object that is not Serializable. */
    public static byte[] serialize(Object object) {
        return object instanceof Serializable ? ConvertUtils.serializable2Bytes((Serializable) object) : null;
    }

    public static Object deserialize(byte[] bytes) {
        return ConvertUtils.bytes2Object(bytes);
    }

    public static String toHexString(byte[] bytes) {
        return ConvertUtils.bytes2HexString(bytes);
    }

    /**
     * Builds a String from the char array first, because ConvertUtils takes hex as a String.
     */
    public static byte[] hexToBytes(char[] hex) {
        return ConvertUtils.hexString2Bytes(new String(hex));
    }
}
