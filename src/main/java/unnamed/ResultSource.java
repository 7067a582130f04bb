/*
 * Narrows SourceProvider so that findParent is declared to return a non-null Expression.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface ResultSource extends SourceProvider {
    @NotNull
    @Override
    Expression findParent();
}
