/*
 * Declares an annotation argument that also exposes an optional name and an optional class id,
 * either of which may be null.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotationArgument;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.Name;

import org.jetbrains.annotations.Nullable;

public interface AdSource extends JavaAnnotationArgument {

    @Nullable
    Name getAdInfo();

    @Nullable
    ClassId getAdConfig();

}
