package unnamed;

import org.jetbrains.annotations.NotNull;

public interface AdConfigProvider extends AdBase{

    @NotNull
    AdSettings getConfig();

    boolean isReady();
}
