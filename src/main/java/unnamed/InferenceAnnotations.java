/*
 * Holds one shared instance that exposes a fixed set of two Kotlin fully qualified names,
 * kotlin.internal.NoInfer and kotlin.internal.Exact, built once when the class is initialized.
 */
package unnamed;

import java.util.Set;

import kotlin.collections.SetsKt;
import kotlin.reflect.jvm.internal.impl.name.FqName;

import org.jetbrains.annotations.NotNull;

public final class  InferenceAnnotations {
    @NotNull
    public static final  InferenceAnnotations instance;
    @NotNull
    private static final Set<FqName> ANNOTATIONS;

    private  InferenceAnnotations() {
    }

    @NotNull
    public final Set<FqName> getAnnotations() {
        return ANNOTATIONS;
    }

    static {
         InferenceAnnotations inferenceAnnotations = new  InferenceAnnotations();
        instance = inferenceAnnotations;
        // getAnnotations returns this same set object on every call.
        ANNOTATIONS = SetsKt.setOf(new FqName[]{new FqName("kotlin.internal.NoInfer"), new FqName("kotlin.internal.Exact")});
    }
}
