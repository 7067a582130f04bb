package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotated;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Expression extends Named, Annotated {
    @Nullable
    Expression findParent();

    @NotNull
    Expression simplify();

    /**
     * Dispatches this node to the given visitor together with the context data.
     */
    <R, D> R accept(NodeVisitor<R, D> visitor, D context);
}
