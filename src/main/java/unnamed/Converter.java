package unnamed;

import kotlin.reflect.jvm.internal.impl.load.java.NullabilityAnnotationStatesImpl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Converter<T> {
    @NotNull
    final ConverterHolder DEFAULTS = ConverterHolder.INSTANCE;

    @Nullable
    T convert(@NotNull ClassName str);

    public static final class ConverterHolder {
        public static final ConverterHolder INSTANCE;
        @NotNull
        private static final Converter converter;

        static {
            ConverterHolder converterHolder = new ConverterHolder();
            INSTANCE = converterHolder;
            converter = new NullabilityAnnotationStatesImpl<>(Defaults.nullabilityStates());
        }

        private ConverterHolder() {
        }

        @NotNull
        public final Converter getConverter() {
            return converter;
        }
    }
}
