/*
 * Groups string constants, each produced by StringDecoder.decode when its interface is
 * initialized. Each value is therefore computed once and shared. As interface fields they are
 * implicitly public, static and final, and the nested interfaces only split the constants into
 * separate namespaces.
 */
package unnamed;

public interface StringConstants {

    String tagA = StringDecoder.decode("");
    String tagB = StringDecoder.decode("");

    interface ObfuscatedStrings {

        String text1 = StringDecoder.decode("");
        String text2 = StringDecoder.decode("");
        String text3 = StringDecoder.decode("");
        String text4 = StringDecoder.decode("");
        String text5 = StringDecoder.decode("");
        String text6 = StringDecoder.decode("");
        String text7 = StringDecoder.decode("");
        String text8 = StringDecoder.decode("");
        String text9 = StringDecoder.decode("");
        String text10 = StringDecoder.decode("");
        String text11 = StringDecoder.decode("");
        String text12 = StringDecoder.decode("");
        String text13 = StringDecoder.decode("");
        String text14 = StringDecoder.decode("");
        String text15 = StringDecoder.decode("");
        String text16 = StringDecoder.decode("");
        String text17 = StringDecoder.decode("");
        String text18 = StringDecoder.decode("");
        String text19 = StringDecoder.decode("");
        String text20 = StringDecoder.decode("");
        String text21 = StringDecoder.decode("");
        String text22 = StringDecoder.decode("");
        String text23 = StringDecoder.decode("");
        String text24 = StringDecoder.decode("");
        String text25 = StringDecoder.decode("");
        String text26 = StringDecoder.decode("");
        String text27 = StringDecoder.decode("");

    }

    /**
     * A single constant kept in its own namespace.
     */
    interface LegacyStrings {

        String text = StringDecoder.decode("");

    }

}
