package unnamed;

/**
 * 对象 Hex 编解码辅助类，支持对象的 Hex 字符串的加密、解密
 */
public final class ObjectHexCodec {

    private ObjectHexCodec() {
    }

    // =======================
    // = 对象 Hex 加密 =
    // =======================

    /**
     * 编码对象
     *
     * @param object 对象
     * @return 对象 Hex 字符串
     */
    public static String encodeObject(final Object object) {
        return encodeObject(object, (ByteCipher) null);
    }

    /**
     * 编码对象
     *
     * @param object 对象
     * @param cipher 加密解密器
     * @return 对象 Hex 字符串
     */
    public static String encodeObject(final Object object, final ByteCipher cipher) {
        if (object == null) return null;

        // 序列化
        final byte[] serialize = ByteConverter.serialize(object);
        // 字节流加密处理
        final byte[] encrypts = cipher != null ? cipher.encrypt(serialize) : serialize;
        // 转 16 进制字符串
        return ByteConverter.toHexString(encrypts);
    }

    // =======================
    // = 对象 Hex 解码 =
    // =======================

    /**
     * 解码对象
     *
     * @param hexString 对象 Hex 字符串
     * @return 对象
     */
    public static Object decodeObject(final String hexString) {
        return decodeObject(hexString, (ByteCipher) null);
    }

    /**
     * 解码对象
     *
     * @param hexString 对象 Hex 字符串
     * @param cipher    加密解密器
     * @return 对象
     */
    public static Object decodeObject(final String hexString, final ByteCipher cipher) {
        if (hexString == null) return null;
        // hex 字符串转字节流
        final byte[] decryptBytes = ByteConverter.hexToBytes(hexString.toCharArray());
        // 字节流解密处理
        final byte[] decodes = cipher != null ? cipher.decrypt(decryptBytes) : decryptBytes;
        // 反序列化
        return ByteConverter.deserialize(decodes);
    }

}
