package unnamed;

import org.jetbrains.annotations.NotNull;

public interface AdSource2 extends Sourceable, Loadable2, Named2 {


    @NotNull
    AdConfig2 getSource();
}
