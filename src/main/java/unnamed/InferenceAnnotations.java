package unnamed;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

public final class  InferenceAnnotations {
    @NotNull
    public static final  InferenceAnnotations instance;
    @NotNull
    private static final Set<ClassName> ANNOTATIONS;

    private  InferenceAnnotations() {
    }

    @NotNull
    public final Set<ClassName> getAnnotations() {
        return ANNOTATIONS;
    }

    static {
         InferenceAnnotations inferenceAnnotations = new  InferenceAnnotations();
        instance = inferenceAnnotations;
        ANNOTATIONS = SetFactory.of(new ClassName[]{new ClassName("kotlin.internal.NoInfer"), new ClassName("kotlin.internal.Exact")});
    }
}
