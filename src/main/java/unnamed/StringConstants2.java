/*
 * Holds string values computed by StringDecoder.decode, grouped into ten nested interfaces plus
 * one top-level field, and one nested interface of seven int values. Nothing here takes input or
 * holds mutable state: every field is implicitly public, static and final, and other code reads
 * each one by its qualified name, such as StringConstants2.TextBlockH.VALUE_12. The JVM
 * initializes each nested interface separately, on the first read of one of its string fields, so
 * the decode calls for a group run only when that group is first used. Within a group the calls
 * run top to bottom in declaration order.
 */
package unnamed;

/**
 * A class that implements this interface can use EMPTY and the nested interface names without
 * qualifying them. The fields inside each nested interface still need that interface's name unless
 * it is implemented too.
 */
public interface StringConstants2 {
	/**
	 * The initializer is a method call, not a constant expression, so EMPTY is not a compile-time
	 * constant and its value is produced at run time. Reading it initializes StringConstants2
	 * only, not any nested interface. If decode throws here, initialization fails with
	 * ExceptionInInitializerError, and every later access to this interface fails with
	 * NoClassDefFoundError.
	 */
	final String EMPTY = StringDecoder.decode("");

	/**
	 * Four strings, VALUE_0 to VALUE_3. Every TextBlock interface below follows the same pattern:
	 * consecutive VALUE_n names starting at zero, each set by one decode call when the interface
	 * initializes. Callers bind by name, so moving a line changes only the order in which the
	 * decode calls run.
	 */
	interface TextBlockA {
		final String VALUE_0 = StringDecoder.decode("");
		final String VALUE_1 = StringDecoder.decode("");
		final String VALUE_2 = StringDecoder.decode("");
		final String VALUE_3 = StringDecoder.decode("");
	}

	/**
	 * Eight strings, VALUE_0 to VALUE_7. If two threads read this group for the first time at
	 * once, the JVM's initialization lock lets one thread run the decode calls while the other
	 * waits. Each call therefore runs once per class loader.
	 */
	interface TextBlockB {
		final String VALUE_0 = StringDecoder.decode("");
		final String VALUE_1 = StringDecoder.decode("");
		final String VALUE_2 = StringDecoder.decode("");
		final String VALUE_3 = StringDecoder.decode("");
		final String VALUE_4 = StringDecoder.decode("");
		final String VALUE_5 = StringDecoder.decode("");
		final String VALUE_6 = StringDecoder.decode("");
		final String VALUE_7 = StringDecoder.decode("");
	}

	/**
	 * Three strings, VALUE_0 to VALUE_2, the smallest group here.
	 */
	interface TextBlockC {
		final String VALUE_0 = StringDecoder.decode("");
		final String VALUE_1 = StringDecoder.decode("");
		final String VALUE_2 = StringDecoder.decode("");
	}

	/**
	 * Five strings, VALUE_0 to VALUE_4.
	 */
	interface TextBlockD {
		final String VALUE_0 = StringDecoder.decode("");
		final String VALUE_1 = StringDecoder.decode("");
		final String VALUE_2 = StringDecoder.decode("");
		final String VALUE_3 = StringDecoder.decode("");
		final String VALUE_4 = StringDecoder.decode("");
	}

	/**
	 * Four strings, VALUE_0 to VALUE_3. These simple names repeat TextBlockA's, so a class that
	 * implements both interfaces must qualify VALUE_0 and the rest. An unqualified reference is
	 * ambiguous and does not compile.
	 */
	interface TextBlockE {
		final String VALUE_0 = StringDecoder.decode("");
		final String VALUE_1 = StringDecoder.decode("");
		final String VALUE_2 = StringDecoder.decode("");
		final String VALUE_3 = StringDecoder.decode("");
	}

	/**
	 * Four strings, VALUE_0 to VALUE_3, with the same name clash as TextBlockA and TextBlockE.
	 */
	interface TextBlockF {
		final String VALUE_0 = StringDecoder.decode("");
		final String VALUE_1 = StringDecoder.decode("");
		final String VALUE_2 = StringDecoder.decode("");
		final String VALUE_3 = StringDecoder.decode("");
	}

	/**
	 * Unlike the text blocks, these are int constant expressions, which makes each one a
	 * compile-time constant. Code that reads one gets the value fixed when that code is compiled,
	 * and reading them does not initialize this interface. A changed value here reaches callers
	 * only after they are recompiled.
	 */
	interface IndexConstants {
		/**
		 * The seven values 2, 5, 4, 3, 0, 6 and 1 cover 0 through 6, each exactly once. VALUE_n is
		 * not equal to n (VALUE_0 is 2, VALUE_4 is 0), so a caller cannot use the suffix in place
		 * of the value.
		 */
		final int VALUE_0 = 2;
		final int VALUE_1 = 5;
		final int VALUE_2 = 4;
		final int VALUE_3 = 3;
		final int VALUE_4 = 0;
		final int VALUE_5 = 6;
		final int VALUE_6 = 1;
	}

	/**
	 * Sixteen strings, VALUE_0 to VALUE_15. The first read of any one of them runs all sixteen
	 * decode calls, so a caller pays for the whole group even when it needs a single value.
	 */
	interface TextBlockG {
		final String VALUE_0 = StringDecoder.decode("");
		final String VALUE_1 = StringDecoder.decode("");
		final String VALUE_2 = StringDecoder.decode("");
		final String VALUE_3 = StringDecoder.decode("");
		final String VALUE_4 = StringDecoder.decode("");
		final String VALUE_5 = StringDecoder.decode("");
		final String VALUE_6 = StringDecoder.decode("");
		final String VALUE_7 = StringDecoder.decode("");
		final String VALUE_8 = StringDecoder.decode("");
		final String VALUE_9 = StringDecoder.decode("");
		final String VALUE_10 = StringDecoder.decode("");
		final String VALUE_11 = StringDecoder.decode("");
		final String VALUE_12 = StringDecoder.decode("");
		final String VALUE_13 = StringDecoder.decode("");
		final String VALUE_14 = StringDecoder.decode("");
		final String VALUE_15 = StringDecoder.decode("");
	}

	/**
	 * 143 strings, VALUE_0 to VALUE_142, by far the largest group. Its first use runs 143 decode
	 * calls in order. A failure in any one of them leaves the whole interface unusable, including
	 * fields declared before the failing line.
	 */
	interface TextBlockH {
		final String VALUE_0 = StringDecoder.decode("");
		final String VALUE_1 = StringDecoder.decode("");
		final String VALUE_2 = StringDecoder.decode("");
		final String VALUE_3 = StringDecoder.decode("");
		final String VALUE_4 = StringDecoder.decode("");
		final String VALUE_5 = StringDecoder.decode("");
		final String VALUE_6 = StringDecoder.decode("");
		final String VALUE_7 = StringDecoder.decode("");
		final String VALUE_8 = StringDecoder.decode("");
		final String VALUE_9 = StringDecoder.decode("");
		final String VALUE_10 = StringDecoder.decode("");
		final String VALUE_11 = StringDecoder.decode("");
		final String VALUE_12 = StringDecoder.decode("");
		final String VALUE_13 = StringDecoder.decode("");
		final String VALUE_14 = StringDecoder.decode("");
		final String VALUE_15 = StringDecoder.decode("");
		final String VALUE_16 = StringDecoder.decode("");
		final String VALUE_17 = StringDecoder.decode("");
		final String VALUE_18 = StringDecoder.decode("");
		final String VALUE_19 = StringDecoder.decode("");
		final String VALUE_20 = StringDecoder.decode("");
		final String VALUE_21 = StringDecoder.decode("");
		final String VALUE_22 = StringDecoder.decode("");
		final String VALUE_23 = StringDecoder.decode("");
		final String VALUE_24 = StringDecoder.decode("");
		final String VALUE_25 = StringDecoder.decode("");
		final String VALUE_26 = StringDecoder.decode("");
		final String VALUE_27 = StringDecoder.decode("");
		final String VALUE_28 = StringDecoder.decode("");
		final String VALUE_29 = StringDecoder.decode("");
		final String VALUE_30 = StringDecoder.decode("");
		final String VALUE_31 = StringDecoder.decode("");
		final String VALUE_32 = StringDecoder.decode("");
		final String VALUE_33 = StringDecoder.decode("");
		final String VALUE_34 = StringDecoder.decode("");
		final String VALUE_35 = StringDecoder.decode("");
		final String VALUE_36 = StringDecoder.decode("");
		final String VALUE_37 = StringDecoder.decode("");
		final String VALUE_38 = StringDecoder.decode("");
		final String VALUE_39 = StringDecoder.decode("");
		final String VALUE_40 = StringDecoder.decode("");
		final String VALUE_41 = StringDecoder.decode("");
		final String VALUE_42 = StringDecoder.decode("");
		final String VALUE_43 = StringDecoder.decode("");
		final String VALUE_44 = StringDecoder.decode("");
		final String VALUE_45 = StringDecoder.decode("");
		final String VALUE_46 = StringDecoder.decode("");
		final String VALUE_47 = StringDecoder.decode("");
		final String VALUE_48 = StringDecoder.decode("");
		final String VALUE_49 = StringDecoder.decode("");
		final String VALUE_50 = StringDecoder.decode("");
		final String VALUE_51 = StringDecoder.decode("");
		final String VALUE_52 = StringDecoder.decode("");
		final String VALUE_53 = StringDecoder.decode("");
		final String VALUE_54 = StringDecoder.decode("");
		final String VALUE_55 = StringDecoder.decode("");
		final String VALUE_56 = StringDecoder.decode("");
		final String VALUE_57 = StringDecoder.decode("");
		final String VALUE_58 = StringDecoder.decode("");
		final String VALUE_59 = StringDecoder.decode("");
		final String VALUE_60 = StringDecoder.decode("");
		final String VALUE_61 = StringDecoder.decode("");
		final String VALUE_62 = StringDecoder.decode("");
		final String VALUE_63 = StringDecoder.decode("");
		final String VALUE_64 = StringDecoder.decode("");
		final String VALUE_65 = StringDecoder.decode("");
		final String VALUE_66 = StringDecoder.decode("");
		final String VALUE_67 = StringDecoder.decode("");
		final String VALUE_68 = StringDecoder.decode("");
		final String VALUE_69 = StringDecoder.decode("");
		final String VALUE_70 = StringDecoder.decode("");
		final String VALUE_71 = StringDecoder.decode("");
		final String VALUE_72 = StringDecoder.decode("");
		final String VALUE_73 = StringDecoder.decode("");
		final String VALUE_74 = StringDecoder.decode("");
		final String VALUE_75 = StringDecoder.decode("");
		final String VALUE_76 = StringDecoder.decode("");
		final String VALUE_77 = StringDecoder.decode("");
		final String VALUE_78 = StringDecoder.decode("");
		final String VALUE_79 = StringDecoder.decode("");
		final String VALUE_80 = StringDecoder.decode("");
		final String VALUE_81 = StringDecoder.decode("");
		final String VALUE_82 = StringDecoder.decode("");
		final String VALUE_83 = StringDecoder.decode("");
		final String VALUE_84 = StringDecoder.decode("");
		final String VALUE_85 = StringDecoder.decode("");
		final String VALUE_86 = StringDecoder.decode("");
		final String VALUE_87 = StringDecoder.decode("");
		final String VALUE_88 = StringDecoder.decode("");
		final String VALUE_89 = StringDecoder.decode("");
		final String VALUE_90 = StringDecoder.decode("");
		final String VALUE_91 = StringDecoder.decode("");
		final String VALUE_92 = StringDecoder.decode("");
		final String VALUE_93 = StringDecoder.decode("");
		final String VALUE_94 = StringDecoder.decode("");
		final String VALUE_95 = StringDecoder.decode("");
		final String VALUE_96 = StringDecoder.decode("");
		final String VALUE_97 = StringDecoder.decode("");
		final String VALUE_98 = StringDecoder.decode("");
		final String VALUE_99 = StringDecoder.decode("");
		final String VALUE_100 = StringDecoder.decode("");
		final String VALUE_101 = StringDecoder.decode("");
		final String VALUE_102 = StringDecoder.decode("");
		final String VALUE_103 = StringDecoder.decode("");
		final String VALUE_104 = StringDecoder.decode("");
		final String VALUE_105 = StringDecoder.decode("");
		final String VALUE_106 = StringDecoder.decode("");
		final String VALUE_107 = StringDecoder.decode("");
		final String VALUE_108 = StringDecoder.decode("");
		final String VALUE_109 = StringDecoder.decode("");
		final String VALUE_110 = StringDecoder.decode("");
		final String VALUE_111 = StringDecoder.decode("");
		final String VALUE_112 = StringDecoder.decode("");
		final String VALUE_113 = StringDecoder.decode("");
		final String VALUE_114 = StringDecoder.decode("");
		final String VALUE_115 = StringDecoder.decode("");
		final String VALUE_116 = StringDecoder.decode("");
		final String VALUE_117 = StringDecoder.decode("");
		final String VALUE_118 = StringDecoder.decode("");
		final String VALUE_119 = StringDecoder.decode("");
		final String VALUE_120 = StringDecoder.decode("");
		final String VALUE_121 = StringDecoder.decode("");
		final String VALUE_122 = StringDecoder.decode("");
		final String VALUE_123 = StringDecoder.decode("");
		final String VALUE_124 = StringDecoder.decode("");
		final String VALUE_125 = StringDecoder.decode("");
		final String VALUE_126 = StringDecoder.decode("");
		final String VALUE_127 = StringDecoder.decode("");
		final String VALUE_128 = StringDecoder.decode("");
		final String VALUE_129 = StringDecoder.decode("");
		final String VALUE_130 = StringDecoder.decode("");
		final String VALUE_131 = StringDecoder.decode("");
		final String VALUE_132 = StringDecoder.decode("");
		final String VALUE_133 = StringDecoder.decode("");
		final String VALUE_134 = StringDecoder.decode("");
		final String VALUE_135 = StringDecoder.decode("");
		final String VALUE_136 = StringDecoder.decode("");
		final String VALUE_137 = StringDecoder.decode("");
		final String VALUE_138 = StringDecoder.decode("");
		final String VALUE_139 = StringDecoder.decode("");
		final String VALUE_140 = StringDecoder.decode("");
		final String VALUE_141 = StringDecoder.decode("");
		/**
		 * VALUE_142 is the highest index in this group, so a new field appended here would be
		 * VALUE_143.
		 */
		final String VALUE_142 = StringDecoder.decode("");
	}

	/**
	 * Twenty-seven strings, VALUE_0 to VALUE_26, initialized together on the first read of any one
	 * of them.
	 */
	interface TextBlockI {
		final String VALUE_0 = StringDecoder.decode("");
		final String VALUE_1 = StringDecoder.decode("");
		final String VALUE_2 = StringDecoder.decode("");
		final String VALUE_3 = StringDecoder.decode("");
		final String VALUE_4 = StringDecoder.decode("");
		final String VALUE_5 = StringDecoder.decode("");
		final String VALUE_6 = StringDecoder.decode("");
		final String VALUE_7 = StringDecoder.decode("");
		final String VALUE_8 = StringDecoder.decode("");
		final String VALUE_9 = StringDecoder.decode("");
		final String VALUE_10 = StringDecoder.decode("");
		final String VALUE_11 = StringDecoder.decode("");
		final String VALUE_12 = StringDecoder.decode("");
		final String VALUE_13 = StringDecoder.decode("");
		final String VALUE_14 = StringDecoder.decode("");
		final String VALUE_15 = StringDecoder.decode("");
		final String VALUE_16 = StringDecoder.decode("");
		final String VALUE_17 = StringDecoder.decode("");
		final String VALUE_18 = StringDecoder.decode("");
		final String VALUE_19 = StringDecoder.decode("");
		final String VALUE_20 = StringDecoder.decode("");
		final String VALUE_21 = StringDecoder.decode("");
		final String VALUE_22 = StringDecoder.decode("");
		final String VALUE_23 = StringDecoder.decode("");
		final String VALUE_24 = StringDecoder.decode("");
		final String VALUE_25 = StringDecoder.decode("");
		final String VALUE_26 = StringDecoder.decode("");
	}

	/**
	 * Twenty-five strings, VALUE_0 to VALUE_24. This group shares the VALUE_n names with every
	 * other group, so its fields are read through TextBlockJ unless it is the only group a class
	 * implements.
	 */
	interface TextBlockJ {
		final String VALUE_0 = StringDecoder.decode("");
		final String VALUE_1 = StringDecoder.decode("");
		final String VALUE_2 = StringDecoder.decode("");
		final String VALUE_3 = StringDecoder.decode("");
		final String VALUE_4 = StringDecoder.decode("");
		final String VALUE_5 = StringDecoder.decode("");
		final String VALUE_6 = StringDecoder.decode("");
		final String VALUE_7 = StringDecoder.decode("");
		final String VALUE_8 = StringDecoder.decode("");
		final String VALUE_9 = StringDecoder.decode("");
		final String VALUE_10 = StringDecoder.decode("");
		final String VALUE_11 = StringDecoder.decode("");
		final String VALUE_12 = StringDecoder.decode("");
		final String VALUE_13 = StringDecoder.decode("");
		final String VALUE_14 = StringDecoder.decode("");
		final String VALUE_15 = StringDecoder.decode("");
		final String VALUE_16 = StringDecoder.decode("");
		final String VALUE_17 = StringDecoder.decode("");
		final String VALUE_18 = StringDecoder.decode("");
		final String VALUE_19 = StringDecoder.decode("");
		final String VALUE_20 = StringDecoder.decode("");
		final String VALUE_21 = StringDecoder.decode("");
		final String VALUE_22 = StringDecoder.decode("");
		final String VALUE_23 = StringDecoder.decode("");
		/**
		 * The last decode call in the file. Once it returns, TextBlockJ is fully initialized, and
		 * its fields keep these values for as long as its class loader lives.
		 */
		final String VALUE_24 = StringDecoder.decode("");
	}
}
