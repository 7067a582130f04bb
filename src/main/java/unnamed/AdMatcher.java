/*
 * A Kotlin Function1 from P to R with an added boolean test on P.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public interface AdMatcher<P, R> extends Function1<P, R> {
    boolean matches(P p);
}
