package unnamed;

import org.jetbrains.annotations.Nullable;

public interface AdSource extends TypeProjection {

    @Nullable
    DescriptorName getAdInfo();

    @Nullable
    AdRequestParam getAdConfig();

}
