package unnamed;

import org.jetbrains.annotations.NotNull;

public interface SourceProvider extends Expression {
    @NotNull
    Source getSource();
}
