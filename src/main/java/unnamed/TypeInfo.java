/*
 * Read-only description of a type: a nullable Kotlin classifier, non-null arguments typed as
 * MaterialSource, a nullability flag, and qualified and short names.
 */
package unnamed;

import java.util.List;

import kotlin.reflect.KClassifier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Describes a type: its classifier, arguments, names and nullability.
 */
public interface TypeInfo extends MaterialSource {

    @Nullable
    KClassifier getClassifier();

    @NotNull
    List<MaterialSource> getArguments();

    boolean isNullable();

    @NotNull
    String getQualifiedName();

    @NotNull
    String getShortName();
}
