package unnamed;

import org.jetbrains.annotations.NotNull;

public interface TypedAdSource extends CallableDescriptor {
    @NotNull
    AdType getType();

    @Override
    @NotNull
    SourceDescriptor getDescriptor();
}
