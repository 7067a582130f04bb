/*
 * Classifies URL and path strings by testing them against fixed prefixes, suffixes and values,
 * which are decoded once into constants when the class loads or decoded inline at call time.
 * Prefix checks and the prefix-type code are case-sensitive, while every suffix check lowercases
 * the input first. Value matching offers one case-insensitive test and one exact test. Extraction
 * helpers cut text at the last occurrence of a decoded marker and fall back to a default instead
 * of throwing. Getters expose selected constants, including private ones, to other code.
 */
package unnamed;

import android.text.TextUtils;

public final class UrlUtils {

    /**
     * Every constant is decoded once during class initialisation; the methods below that call
     * StringDecoder.decode inline decode again on every call.
     */
    public static final String BASE_PREFIX = StringDecoder.decode("");
    public static final String PUBLIC_VALUE = StringDecoder.decode("");
    public static final String RESERVED_1 = StringDecoder.decode("");
    public static final String RESERVED_2 = StringDecoder.decode("");
    public static final String MARKER_PREFIX = StringDecoder.decode("");
    public static final String SECOND_TYPE_PREFIX = StringDecoder.decode("");
    public static final String THIRD_TYPE_PREFIX = StringDecoder.decode("");
    private static final String FIRST_HIDDEN_VALUE = StringDecoder.decode("");
    public static final String RESERVED_3 = StringDecoder.decode("");
    private static final String ALT_PREFIX = StringDecoder.decode("");
    private static final String FIRST_LEADING_PREFIX = StringDecoder.decode("");
    private static final String SECOND_LEADING_PREFIX = StringDecoder.decode("");
    private static final String THIRD_LEADING_PREFIX = StringDecoder.decode("");
    private static final String MATCH_VALUE = StringDecoder.decode("");
    private static final String CASELESS_VALUE = StringDecoder.decode("");
    private static final String SECOND_HIDDEN_VALUE = StringDecoder.decode("");
    private static final String SPARE_VALUE = StringDecoder.decode("");
    private static final String THIRD_HIDDEN_VALUE = StringDecoder.decode("");
    private static final String FOURTH_HIDDEN_VALUE = StringDecoder.decode("");
    public static final String GROUPED_SUFFIX = StringDecoder.decode("");
    public static final String DEFAULT_SUFFIX = StringDecoder.decode("");
    public static final String OTHER_GROUPED_SUFFIX = StringDecoder.decode("");
    public static final String PRIMARY_SUFFIX = StringDecoder.decode("");
    public static final String SECONDARY_SUFFIX = StringDecoder.decode("");
    public static final String RESERVED_4 = StringDecoder.decode("");
    public static final String PAIRED_SUFFIX = StringDecoder.decode("");
    public static final String RESERVED_5 = StringDecoder.decode("");
    public static final String OTHER_PAIRED_SUFFIX = StringDecoder.decode("");
    public static final String TERTIARY_SUFFIX = StringDecoder.decode("");
    public static final String RESERVED_6 = StringDecoder.decode("");
    public static final String RESERVED_7 = StringDecoder.decode("");
    public static final String RESERVED_8 = StringDecoder.decode("");
    public static final String RESERVED_9 = StringDecoder.decode("");
    public static final String RESERVED_10 = StringDecoder.decode("");
    public static final String RESERVED_11 = StringDecoder.decode("");
    public static final String RESERVED_12 = StringDecoder.decode("");
    public static final String RESERVED_13 = StringDecoder.decode("");
    public static final String RESERVED_14 = StringDecoder.decode("");
    public static final String RESERVED_15 = StringDecoder.decode("");

    /**
     * Null and empty input return false before startsWith is reached.
     */
    public static boolean hasAltPrefix(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.startsWith(ALT_PREFIX);
    }

    public static String getBasePrefix() {
        return BASE_PREFIX;
    }

    public static String getThirdLeadingPrefix() {
        return THIRD_LEADING_PREFIX;
    }

    /**
     * Either prefix is enough; null or empty input is false.
     */
    public static boolean hasBaseOrAltPrefix(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.startsWith(BASE_PREFIX) || url.startsWith(ALT_PREFIX);
    }

    /**
     * The input is lowercased before comparing, so the input's case is ignored, but a match is
     * only possible if the suffix constant is itself lowercase; a null url throws
     * NullPointerException.
     */
    public static boolean endsWithTertiarySuffix(String url) {
        return url.toLowerCase().endsWith(TERTIARY_SUFFIX);
    }

    public static String getSecondHiddenValue() {
        return SECOND_HIDDEN_VALUE;
    }

    /**
     * Tests four suffixes, the last one decoded inline, and lowercases the input again for each
     * test; a null url throws.
     */
    public static boolean endsWithGroupedSuffix(String url) {
        return (url.toLowerCase().endsWith(DEFAULT_SUFFIX) ||
                url.toLowerCase().endsWith(GROUPED_SUFFIX) ||
                url.toLowerCase().endsWith(OTHER_GROUPED_SUFFIX) ||
                url.toLowerCase().endsWith(StringDecoder.decode("")));
    }

    /**
     * Returns the text after the last occurrence of the decoded separator, or an empty string when
     * the separator is absent; a null path throws inside the try and also yields an empty string.
     */
    public static String getLastPart(String path) {
        String part = "";
        try {
            int lastIndex = path.lastIndexOf(StringDecoder.decode(""));
            if (lastIndex != -1) {
                // The +1 skips exactly one character, so a separator found at index 4 of a
                // 9-character path gives characters 5 to 8, and a longer separator would leave its
                // remaining characters in the result.
                part = path.substring(lastIndex + 1);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return part;
    }

    public static String getFirstHiddenValue() {
        return FIRST_HIDDEN_VALUE;
    }

    /**
     * Checks the three leading prefixes through their getters; null or empty input is false.
     */
    public static boolean hasLeadingPrefix(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.startsWith(getFirstLeadingPrefix()) || url.startsWith(getSecondLeadingPrefix())
                || url.startsWith(getThirdLeadingPrefix());
    }

    public static String getFourthHiddenValue() {
        return FOURTH_HIDDEN_VALUE;
    }

    /**
     * Null yields false; unlike the TextUtils-guarded checks, an empty string is passed on to
     * startsWith.
     */
    public static boolean hasThirdTypePrefix(String url) {
        return url != null && url.startsWith(THIRD_TYPE_PREFIX);
    }

    /**
     * Lowercases the input before comparing; a null url throws.
     */
    public static boolean endsWithPrimarySuffix(String url) {
        return url.toLowerCase().endsWith(PRIMARY_SUFFIX);
    }

    public static String getPublicValue() {
        return PUBLIC_VALUE;
    }

    /**
     * The prefix is decoded on every call rather than kept in a constant.
     */
    public static boolean hasFixedPrefix(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.startsWith(StringDecoder.decode(""));
    }

    public static String getThirdHiddenValue() {
        return THIRD_HIDDEN_VALUE;
    }

    public static boolean hasEitherFixedPrefix(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Either of two inline-decoded prefixes counts as a match.
        return url.startsWith(StringDecoder.decode("")) || url.startsWith(StringDecoder.decode(""));
    }

    /**
     * Null-safe, case-insensitive equality against CASELESS_VALUE.
     */
    public static boolean isCaselessValue(String value) {
        return value != null && value.equalsIgnoreCase(CASELESS_VALUE);
    }

    public static String getTail(String url) {
        try {
            // Keeps the text from the last occurrence of the decoded marker onward, marker
            // included, then applies a decoded replacement to that tail.
            return url.substring(url.lastIndexOf(StringDecoder.decode("")))
                    .replace(StringDecoder.decode(""), StringDecoder.decode(""));
        } catch (Exception e) {
            e.printStackTrace();
            // When the marker is absent, lastIndexOf gives -1 and substring throws, as a null url
            // also does; both cases return DEFAULT_SUFFIX.
            return DEFAULT_SUFFIX;
        }
    }

    public static String getCaselessValue() {
        return CASELESS_VALUE;
    }

    public static boolean hasSecondTypePrefix(String url) {
        return url != null && url.startsWith(SECOND_TYPE_PREFIX);
    }

    public static String getMatchValue() {
        return MATCH_VALUE;
    }

    /**
     * Same lowercasing rule as the other suffix checks; a null url throws.
     */
    public static boolean endsWithSecondarySuffix(String url) {
        return url.toLowerCase().endsWith(SECONDARY_SUFFIX);
    }

    public static boolean isMatchValue(String url) {
        // Exact, case-sensitive match against MATCH_VALUE or a second inline-decoded value; null
        // is false.
        return url != null && (url.equals(MATCH_VALUE) || url.equals(StringDecoder.decode("")));
    }

    public static boolean hasMarkerPrefix(String url) {
        // Null-safe prefix test with no empty-string guard.
        return url != null && url.startsWith(MARKER_PREFIX);
    }

    public static String getFirstLeadingPrefix() {
        return FIRST_LEADING_PREFIX;
    }

    public static boolean endsWithPairedSuffix(String url) {
        // Either of two suffixes matches after lowercasing; a null url throws.
        return (url.toLowerCase().endsWith(PAIRED_SUFFIX) ||
                url.toLowerCase().endsWith(OTHER_PAIRED_SUFFIX));
    }

    public static boolean isSamePrefixType(String url1, String url2) {
        // An empty first url counts as the same type whatever the second is, for example ("",
        // anything) gives true; otherwise a null or empty second url is type 1 and matches only a
        // first url of type 1.
        if (TextUtils.isEmpty(url1)) {
            return true;
        }
        return getPrefixType(url1) == getPrefixType(url2);
    }

    public static String getSecondLeadingPrefix() {
        return SECOND_LEADING_PREFIX;
    }

    // 1: empty or other, 2: SECOND_TYPE_PREFIX, 3: THIRD_TYPE_PREFIX
    public static int getPrefixType(String url) {
        if (TextUtils.isEmpty(url)) {
            return 1;
        }
        // SECOND_TYPE_PREFIX is tested first, so a url that starts with both prefixes is
        // classified as type 2.
        if (url.startsWith(SECOND_TYPE_PREFIX)) {
            return 2;
        }
        if (url.startsWith(THIRD_TYPE_PREFIX)) {
            return 3;
        }
        return 1;
    }
}
