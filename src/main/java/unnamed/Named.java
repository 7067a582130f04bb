package unnamed;

import org.jetbrains.annotations.NotNull;

public interface Named {
    @NotNull
    DescriptorName getName();
}
