package unnamed;

import org.jetbrains.annotations.NotNull;

public interface VisibilityOwner extends Expression {
    @NotNull
    Visibility getVisibility();
}
