package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AdInterceptor{
    @Nullable
    ActionNode process(@NotNull AdConfig2 adConfig);
}
