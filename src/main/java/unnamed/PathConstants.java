/*
 * Groups the program's constants into nested interfaces, each holding a small set of int codes or
 * String values. Every field is implicitly public, static and final. The int fields are
 * compile-time constants copied into the code that uses them. The String fields are computed at
 * run time by StringDecoder.decode when their own interface initializes, and each nested interface
 * initializes on its own the first time one of its String fields is read.
 */
package unnamed;

import java.io.File;

/** Константы приложения */
public interface PathConstants {
    /**
     * first and third are produced by StringDecoder.decode when PathConstants itself initializes;
     * an exception thrown there reaches the first reader as ExceptionInInitializerError, and later
     * reads get NoClassDefFoundError.
     */
    String first = StringDecoder.decode("");
    /**
     * File.separator is the platform's name separator, a slash on Unix-like systems and a
     * backslash on Windows, so this value depends on the machine running the code.
     */
    String second = File.separator;
    String third = StringDecoder.decode("");

    /**
     * Reading first or second initializes TextConstants01 alone and decodes both strings in
     * declaration order; the strings of the enclosing interface are not decoded by that.
     */
    interface TextConstants01 {
        String
                first = StringDecoder.decode(""),
                second = StringDecoder.decode("");
    }

    interface TextConstants02 {
        String
                first = StringDecoder.decode(""),
                second = StringDecoder.decode("");
    }

    /**
     * These ints are constant expressions, so they can be switch case labels and are inlined into
     * callers at compile time; changing one means recompiling every caller as well.
     */
    interface NumberConstants03 {
        int
                first = 1,
                second = 2;
    }

    interface NumberConstants04 {
        int
                first = 1,
                second = 2,
                third = 3;
    }

    /**
     * Referencing this single constant does not initialize any interface, because constant ints
     * are inlined at the use site.
     */
    interface NumberConstants05 {
        int
                first = 1;
    }

    interface NumberConstants06 {
        int
                first = 1,
                second = 2,
                third = 3;
    }

    /**
     * Values run 1 through 6 and then jump to 9 for seventh, so a value cannot be derived from the
     * position in the name.
     */
    interface NumberConstants07 {
        int
                first = 1,
                second = 2,
                third = 3,
                fourth = 4,
                fifth = 5,
                sixth = 6,
                seventh = 9;
    }

    /**
     * After the run 1 to 4, fifth and sixth step by four, to 8 and 12.
     */
    interface NumberConstants08 {
        int
                first = 1,
                second = 2,
                third = 3,
                fourth = 4,
                fifth = 8,
                sixth = 12;
    }

    interface NumberConstants09 {
        int
                first = 1,
                second = 2,
                third = 3,
                fourth = 4,
                fifth = 5,
                sixth = 6,
                seventh = 12;
    }

    /**
     * Declaration order does not follow value order: fifth is 9, sixth 10 and seventh 8.
     */
    interface NumberConstants10 {
        int
                first = 1,
                second = 2,
                third = 3,
                fourth = 4,
                fifth = 9,
                sixth = 10,
                seventh = 8;
    }

    /**
     * 1, 2 and 4 are distinct single bits, so they can be combined with OR and tested with AND
     * without collisions; for example, 1 | 4 is 5.
     */
    interface NumberConstants11 {
        int
                first = 1,
                second = 2,
                third = 4;
    }

    /**
     * 1, 2, 4 and 8 are single bits, but 9 is 8 | 1 and 12 is 8 | 4. Used as masks, the last two
     * therefore overlap the earlier ones.
     */
    interface NumberConstants12 {
        int
                first = 1,
                second = 2,
                third = 4,
                fourth = 8,
                fifth = 9,
                sixth = 12;
    }

    interface NumberConstants13 {
        int
                first = 1;
        /**
         * The deprecated second is the only negative value here, and third through seventh use 2
         * through 6 out of order.
         */
        @Deprecated
        int second = -1;
        int
                third = 5,
                fourth = 2,
                fifth = 4,
                sixth = 6,
                seventh = 3;
    }

    interface NumberConstants14 {
        int
                first = 1,
                second = 2,
                third = 4,
                fourth = 5,
                fifth = 8,
                sixth = 9,
                seventh = 12;
    }

    /**
     * Sparse values 1, 6 and 8, with nothing between them.
     */
    interface NumberConstants15 {
        int
                first = 1,
                second = 6,
                third = 8;
    }

    interface NumberConstants16 {
        int
                first = 1,
                second = 2,
                third = 4;
    }

    interface NumberConstants17 {
        int
                first = 1,
                second = 2,
                third = 3,
                fourth = 4,
                fifth = 5,
                sixth = 6,
                seventh = 7;
    }

    /**
     * All four strings are decoded together, in the written order, when this interface first
     * initializes.
     */
    interface TextConstants18 {
        String
                first = StringDecoder.decode(""),
                second = StringDecoder.decode(""),
                third = StringDecoder.decode(""),
                fourth = StringDecoder.decode("");
    }

    interface TextConstants19 {
        String
                first = StringDecoder.decode(""),
                second = StringDecoder.decode(""),
                third = StringDecoder.decode("");
    }

    interface NumberConstants20 {
        int
                first = 1,
                second = 2,
                third = 3,
                fourth = 4;
    }

    /**
     * Unlike most groups here, first starts at 0.
     */
    interface NumberConstants21 {
        int
                first = 0,
                second = 1;
    }

    /**
     * Starts at 1, skips 2, and leaves out 7 between fifth and sixth.
     */
    interface NumberConstants22 {
        int
                first = 1,
                second = 3,
                third = 4,
                fourth = 5,
                fifth = 6,
                sixth = 8;
    }

    /**
     * Holds the same value as NumberConstants24.first, so a switch cannot use both as case labels.
     */
    interface NumberConstants23 {
        int
                first = 1;
    }

    interface NumberConstants24 {
        int
                first = 1;
    }

    interface NumberConstants25 {
        int
                first = 1,
                second = 2,
                third = 3,
                fourth = 4;
    }

    interface NumberConstants26 {
        int
                first = 1,
                second = 2,
                third = 3,
                fourth = 4,
                fifth = 5,
                sixth = 6,
                seventh = 7;
    }

    interface NumberConstants27 {
        int
                first = 1,
                second = 2,
                third = 3,
                fourth = 4;
    }

    interface NumberConstants28 {
        int
                first = 1,
                second = 2,
                third = 3,
                fourth = 4,
                fifth = 5,
                sixth = 6;
    }

    interface NumberConstants29 {
        int
                first = 1,
                second = 2,
                third = 3,
                fourth = 4;
    }

    /**
     * eighth jumps to 9, leaving 8 unused, and the run then continues to 13.
     */
    interface NumberConstants30 {
        int
                first = 1,
                second = 2,
                third = 3,
                fourth = 4,
                fifth = 5,
                sixth = 6,
                seventh = 7,
                eighth = 9,
                ninth = 10,
                tenth = 11,
                eleventh = 12,
                twelfth = 13;
    }

    interface NumberConstants31 {
        int
                first = 1,
                second = 2,
                third = 3;
    }

    /**
     * sixth is 7 and seventh is 6, the reverse of what their names suggest.
     */
    interface NumberConstants32 {
        int
                first = 1,
                second = 2,
                third = 3,
                fourth = 4,
                fifth = 5,
                sixth = 7,
                seventh = 6;
    }

    /**
     * Same six values as NumberConstants34 and NumberConstants35, so fields with equal names in
     * these groups compare equal.
     */
    interface NumberConstants33 {
        int
                first = 1,
                second = 2,
                third = 3,
                fourth = 4,
                fifth = 5,
                sixth = 6;
    }

    interface NumberConstants34 {
        int
                first = 1,
                second = 2,
                third = 3,
                fourth = 4,
                fifth = 5,
                sixth = 6;
    }

    interface NumberConstants35 {
        int
                first = 1,
                second = 2,
                third = 3,
                fourth = 4,
                fifth = 5,
                sixth = 6;
    }

    interface NumberConstants36 {
        int
                first = 1,
                second = 2,
                third = 3;
    }

    interface NumberConstants37 {
        int
                first = 1,
                second = 2;
    }

    interface NumberConstants38 {
        int
                first = 1,
                second = 2,
                third = 3,
                fourth = 4,
                fifth = 5;
    }

    interface NumberConstants39 {
        int
                first = 1,
                second = 2;
        /**
         * Deprecated fields still compile to their constant values; uses of them only produce a
         * deprecation warning.
         */
        @Deprecated
        int third = 3;
        int
                fourth = 4;
        @Deprecated
        int fifth = 5;
        /**
         * sixth reuses 5, the value of deprecated fifth, and the fields after it sit one below
         * their names, down to eleventh 10 and twelfth 11. A switch cannot list both fifth and
         * sixth.
         */
        int
                sixth = 5,
                seventh = 6,
                eleventh = 10,
                twelfth = 11,
                tenth = 9,
                ninth = 8;
        /**
         * Deprecated eighth holds 7, between seventh at 6 and ninth at 8.
         */
        @Deprecated
        int eighth = 7;
    }

    interface NumberConstants40 {
        int
                first = 2,
                second = 3;
        /**
         * 9 appears only on this deprecated field, since ninth skips to 10.
         */
        @Deprecated
        int third = 9;
        int
                fourth = 4,
                fifth = 5,
                sixth = 6;
        @Deprecated
        int seventh = 7;
        /**
         * The run climbs by one until fifteenth, which jumps from 15 to 18.
         */
        int
                eighth = 8,
                ninth = 10,
                tenth = 11,
                eleventh = 12,
                twelfth = 13,
                thirteenth = 14,
                fourteenth = 15,
                fifteenth = 18;
    }

    /**
     * seventh is 22, far from its neighbours, and sixteenth 26 precedes seventeenth 25. Unused
     * values in the range include 3, 9 to 11, 13, 14, 18, 19, 24 and 28.
     */
    interface NumberConstants41 {
        int
                first = 1,
                second = 2,
                third = 4,
                fourth = 5,
                fifth = 6,
                sixth = 7,
                seventh = 22,
                eighth = 8,
                ninth = 12,
                tenth = 15,
                eleventh = 16,
                twelfth = 17,
                thirteenth = 20,
                fourteenth = 21,
                fifteenth = 23,
                sixteenth = 26,
                seventeenth = 25,
                eighteenth = 27,
                nineteenth = 29;
    }

    /**
     * sixth is 22 and twelfth is 23, while the others run 3 and then 5 through 13.
     */
    interface NumberConstants42 {
        int
                first = 3,
                second = 5,
                third = 6,
                fourth = 7,
                fifth = 8,
                sixth = 22,
                seventh = 9,
                eighth = 10,
                ninth = 11,
                tenth = 12,
                eleventh = 13,
                twelfth = 23;
    }

    /**
     * All twenty-six strings are decoded at once when any of them is first read, so the whole
     * decoding cost falls on that first access.
     */
    interface TextConstants43 {
        String
                first = StringDecoder.decode(""),
                second = StringDecoder.decode("");
        /**
         * Although deprecated, third is still decoded during initialization, like its neighbours.
         */
        @Deprecated
        String third = StringDecoder.decode("");
        String
                fourth = StringDecoder.decode(""),
                fifth = StringDecoder.decode(""),
                sixth = StringDecoder.decode(""),
                seventh = StringDecoder.decode(""),
                eighth = StringDecoder.decode(""),
                ninth = StringDecoder.decode(""),
                tenth = StringDecoder.decode(""),
                eleventh = StringDecoder.decode(""),
                twelfth = StringDecoder.decode(""),
                thirteenth = StringDecoder.decode(""),
                fourteenth = StringDecoder.decode(""),
                fifteenth = StringDecoder.decode(""),
                sixteenth = StringDecoder.decode(""),
                seventeenth = StringDecoder.decode(""),
                eighteenth = StringDecoder.decode(""),
                nineteenth = StringDecoder.decode(""),
                twentieth = StringDecoder.decode(""),
                twentyFirst = StringDecoder.decode(""),
                twentySecond = StringDecoder.decode(""),
                twentyThird = StringDecoder.decode(""),
                twentyFourth = StringDecoder.decode(""),
                twentyFifth = StringDecoder.decode(""),
                twentySixth = StringDecoder.decode("");
    }

    /**
     * This separate two-string group initializes independently, so reading it does not decode
     * TextConstants43 or any other group.
     */
    interface TextConstants44 {
        String
                first = StringDecoder.decode(""),
                second = StringDecoder.decode("");
    }

    interface TextConstants45 {
        String
                first = StringDecoder.decode(""),
                second = StringDecoder.decode("");
    }

    /**
     * The eighteen strings are decoded together, in declaration order, on first access to any one
     * of them.
     */
    interface TextConstants46 {
        String
                first = StringDecoder.decode(""),
                second = StringDecoder.decode(""),
                third = StringDecoder.decode(""),
                fourth = StringDecoder.decode(""),
                fifth = StringDecoder.decode(""),
                sixth = StringDecoder.decode(""),
                seventh = StringDecoder.decode(""),
                eighth = StringDecoder.decode(""),
                ninth = StringDecoder.decode(""),
                tenth = StringDecoder.decode(""),
                eleventh = StringDecoder.decode(""),
                twelfth = StringDecoder.decode(""),
                thirteenth = StringDecoder.decode(""),
                fourteenth = StringDecoder.decode(""),
                fifteenth = StringDecoder.decode(""),
                sixteenth = StringDecoder.decode(""),
                seventeenth = StringDecoder.decode(""),
                eighteenth = StringDecoder.decode("");
    }
}
