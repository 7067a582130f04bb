package unnamed;

/**
 * Every field in these interfaces is implicitly public, static and final. Because each value comes
 * from a method call rather than a literal, none is a compile-time constant, so callers read the
 * field at run time instead of copying its value into their own class files. A change to what
 * decode returns therefore takes effect without recompiling the callers.
 */
public interface StringConstants4 {

    /**
     * The three top-level fields are set in declaration order when StringConstants4 is
     * initialized, which happens on the first read of any of them. If decode throws, that read
     * fails with ExceptionInInitializerError, and later reads fail with NoClassDefFoundError.
     */
    String valueA = StringDecoder.decode("");
    String valueB = StringDecoder.decode("");
    String valueC = StringDecoder.decode("");

    /**
     * Each group and its nested interface are separate types with separate initialization. Reading
     * value1 runs only ConstantsGroupA's initializer, not NestedA's and not StringConstants4's.
     */
    interface ConstantsGroupA {
        String value1 = StringDecoder.decode("");
        interface NestedA {
            /**
             * Callers reach these values through the full path, as in
             * StringConstants4.ConstantsGroupA.NestedA.value2, so moving a field between a group
             * and its nested interface changes every reference to it.
             */
            String value2 = StringDecoder.decode("");
            String value3 = StringDecoder.decode("");
        }
    }

    interface ConstantsGroupB {
        String value4 = StringDecoder.decode("");
        interface NestedB {
            String value5 = StringDecoder.decode("");
            String value6 = StringDecoder.decode("");
            String value7 = StringDecoder.decode("");
        }
    }

    interface ConstantsGroupC {
        String value8 = StringDecoder.decode("");
        interface NestedC {
            String value9 = StringDecoder.decode("");
            String value10 = StringDecoder.decode("");
            String value11 = StringDecoder.decode("");
        }
    }

    interface ConstantsGroupD {
        String value12 = StringDecoder.decode("");
        interface NestedD {
            String value13 = StringDecoder.decode("");
            String value14 = StringDecoder.decode("");
            String value15 = StringDecoder.decode("");
            String value16 = StringDecoder.decode("");
            String value17 = StringDecoder.decode("");
            String value18 = StringDecoder.decode("");
            String value19 = StringDecoder.decode("");
            /**
             * NestedD's eight fields are decoded together when any one of them is first read, so
             * whichever read comes first pays for all eight calls.
             */
            String value20 = StringDecoder.decode("");
        }
    }

    interface ConstantsGroupE {
        String value21 = StringDecoder.decode("");
        interface NestedE {
            String value22 = StringDecoder.decode("");
        }
    }

    interface ConstantsGroupF {
        String value23 = StringDecoder.decode("");
        interface NestedF {
            /**
             * NestedF runs its decode calls in one initializer, top to bottom. A single failing
             * call leaves every field of NestedF unreadable, not only the one that failed.
             */
            String value24 = StringDecoder.decode("");
            String value25 = StringDecoder.decode("");
            String value26 = StringDecoder.decode("");
            String value27 = StringDecoder.decode("");
            String value28 = StringDecoder.decode("");
            String value29 = StringDecoder.decode("");
            String value30 = StringDecoder.decode("");
            String value31 = StringDecoder.decode("");
            String value32 = StringDecoder.decode("");
            String value33 = StringDecoder.decode("");
            String value34 = StringDecoder.decode("");
            String value35 = StringDecoder.decode("");
            String value36 = StringDecoder.decode("");
            String value37 = StringDecoder.decode("");
            String value38 = StringDecoder.decode("");
            String value39 = StringDecoder.decode("");
            String value40 = StringDecoder.decode("");
            String value41 = StringDecoder.decode("");
            String value42 = StringDecoder.decode("");
            String value43 = StringDecoder.decode("");
            String value44 = StringDecoder.decode("");
            String value45 = StringDecoder.decode("");
            String value46 = StringDecoder.decode("");
            String value47 = StringDecoder.decode("");
            String value48 = StringDecoder.decode("");
            String value49 = StringDecoder.decode("");
            String value50 = StringDecoder.decode("");
            String value51 = StringDecoder.decode("");
            String value52 = StringDecoder.decode("");
            String value53 = StringDecoder.decode("");
            String value54 = StringDecoder.decode("");
            String value55 = StringDecoder.decode("");
            String value56 = StringDecoder.decode("");
            String value57 = StringDecoder.decode("");
            String value58 = StringDecoder.decode("");
            String value59 = StringDecoder.decode("");
            String value60 = StringDecoder.decode("");
            String value61 = StringDecoder.decode("");
            String value62 = StringDecoder.decode("");
            String value63 = StringDecoder.decode("");
            String value64 = StringDecoder.decode("");
            String value65 = StringDecoder.decode("");
            String value66 = StringDecoder.decode("");
            String value67 = StringDecoder.decode("");
            String value68 = StringDecoder.decode("");
            String value69 = StringDecoder.decode("");
            String value70 = StringDecoder.decode("");
            String value71 = StringDecoder.decode("");
            String value72 = StringDecoder.decode("");
            String value73 = StringDecoder.decode("");
            String value74 = StringDecoder.decode("");
            String value75 = StringDecoder.decode("");
            String value76 = StringDecoder.decode("");
            /**
             * value76b is an ordinary member of NestedF and is set last in its initializer, after
             * value76.
             */
            String value76b = StringDecoder.decode("");
        }
    }

    interface ConstantsGroupG {
        /**
         * value77 belongs to ConstantsGroupG itself, so reading it does not run NestedG's four
         * decode calls.
         */
        String value77 = StringDecoder.decode("");
        interface NestedG {
            String value78 = StringDecoder.decode("");
            String value79 = StringDecoder.decode("");
            String value80 = StringDecoder.decode("");
            String value81 = StringDecoder.decode("");
        }
    }

    interface ConstantsGroupH {
        /**
         * ConstantsGroupH has no nested interface, so its three fields are all set at once, in
         * order, on the first read of any of them.
         */
        String value83 = StringDecoder.decode("");
        String value84 = StringDecoder.decode("");
        String value85 = StringDecoder.decode("");
    }
}
