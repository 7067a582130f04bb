/*
 * Holds two shared string constants, each produced by StringDecoder once when the class
 * initializes.
 */
package unnamed;

public class AppStrings {
    public static final String PRIMARY_VALUE = StringDecoder.decode("");
    public static final String SECONDARY_VALUE = StringDecoder.decode("");
}
