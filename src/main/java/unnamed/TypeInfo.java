package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Describes a type: its classifier, arguments, names and nullability.
 */
public interface TypeInfo extends MaterialSource {

    @Nullable
    TypeClassifier getClassifier();

    @NotNull
    List<MaterialSource> getArguments();

    boolean isNullable();

    @NotNull
    String getQualifiedName();

    @NotNull
    String getShortName();
}
