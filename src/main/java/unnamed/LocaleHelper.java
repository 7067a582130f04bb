/*
 * Maps an integer language code to a java.util.Locale. Codes 1 to 6 return built-in Locale
 * constants, and codes 7 to 13 build a Locale from strings decoded by StringDecoder. Every other
 * value falls back to Locale.CHINESE.
 */
package unnamed;

import java.util.Locale;

/**
 * 语言转换助手类。
 * 提供方法来获取基于给定标识符的特定语言的 `Locale` 对象。
 */
public class LocaleHelper {

    /**
     * 根据给定的语言标识符返回对应的 `Locale` 对象。
     *
     * @param language 一个整数标识符，用于描述特定语言。
     * @return 对应的 `Locale` 对象。
     */
    public static Locale getLocale(int language) {
        switch (language) {
            case 1: {
                return Locale.TRADITIONAL_CHINESE;
            }
            case 2: {
                return Locale.ENGLISH;
            }
            case 3: {
                return Locale.KOREA;
            }
            case 4: {
                return Locale.GERMANY;
            }
            case 5: {
                return Locale.FRANCE;
            }
            case 6: {
                return Locale.JAPAN;
            }
            case 7: {
                // Case 7 passes one decoded string, so this Locale has only a language and an
                // empty country. Cases 8 to 13 pass a language and then a country.
                return new Locale(StringDecoder.decode("TlE="));
            }
            case 8: {
                return new Locale(StringDecoder.decode("XUs="), StringDecoder.decode("fWs="));
            }
            case 9: {
                return new Locale(StringDecoder.decode("SEw="), StringDecoder.decode("aGw="));
            }
            case 10: {
                return new Locale(StringDecoder.decode("WUo="), StringDecoder.decode("eX0="));
            }
            case 11: {
                return new Locale(StringDecoder.decode("Sk0="), StringDecoder.decode("Smpt"));
            }
            case 12: {
                return new Locale(StringDecoder.decode("W0s="), StringDecoder.decode("Snti"));
            }
            case 13: {
                return new Locale(StringDecoder.decode("U1M="), StringDecoder.decode("SnNi"));
            }
            default: {
                // Unmatched codes such as 0, 14 or -1 end here instead of failing, so every input
                // yields a non-null Locale.
                return Locale.CHINESE;
            }
        }
    }
}
