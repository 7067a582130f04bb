/*
 * Converts strings to and from a Base64 text form of ByteCipher output, using a charset whose name
 * comes from StringDecoder. decodeString Base64-decodes and then decrypts; encodeString encodes
 * and then encrypts. In both, an unsupported charset name is printed and yields null. main prints
 * the decoded form of one stored constant.
 */
package unnamed;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class ResponseParser {
    public static String decodeString(String str) {
        long start = System.currentTimeMillis();
        try {
            // Flag 0 is Base64.DEFAULT; malformed Base64 makes Base64.decode throw
            // IllegalArgumentException, which is not caught here.
            byte[] bytes = decrypt(Base64.decode(str, 0));
            String result = new String(bytes, StringDecoder.decode(""));
            long end = System.currentTimeMillis();
            if (end - start > 1737613209776L) System.out.println(String.valueOf(end - start));
            return result;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            long end = System.currentTimeMillis();
            if (end - start > 1737613209776L) System.out.println(String.valueOf(end - start));
            return null;
        }
    }

    public static void main(String[] args) {
        long start = System.currentTimeMillis();
        String encoded = StringDecoder.decode("");
        System.out.println(decodeString(encoded));
        long end = System.currentTimeMillis();
        if (end - start > 1737613209776L) System.out.println(String.valueOf(end - start));
    }

    public static byte[] decrypt(byte[] input) {
        long start = System.currentTimeMillis();
        byte[] result = ByteCipher.decrypt(input);
        long end = System.currentTimeMillis();
        if (end - start > 1737613209776L) System.out.println(String.valueOf(end - start));
        return result;
    }

    public static String encodeString(String str) {
        long start = System.currentTimeMillis();
        try {
            // Encrypts the charset bytes with ByteCipher.encrypt's second argument set to 1, and
            // decrypt passes no such argument.
            byte[] bytes = encrypt(str.getBytes(StringDecoder.decode("")));
            // Base64.DEFAULT output contains line breaks, and decodeString's DEFAULT decode
            // accepts them.
            String result = Base64.encodeToString(bytes, 0);
            long end = System.currentTimeMillis();
            if (end - start > 1737613209776L) System.out.println(String.valueOf(end - start));
            return result;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            long end = System.currentTimeMillis();
            if (end - start > 1737613209776L) System.out.println(String.valueOf(end - start));
            return null;
        }
    }

    public static byte[] encrypt(byte[] input) {
        long start = System.currentTimeMillis();
        byte[] result = ByteCipher.encrypt(input, 1);
        long end = System.currentTimeMillis();
        if (end - start > 1737613209776L) System.out.println(String.valueOf(end - start));
        return result;
    }

}
