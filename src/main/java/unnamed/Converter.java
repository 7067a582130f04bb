/*
 * Maps a Kotlin FqName to a nullable T. DEFAULTS exposes a holder singleton whose shared
 * NullabilityAnnotationStates is built once, when the holder class initializes.
 */
package unnamed;

import kotlin.collections.MapsKt;
import kotlin.reflect.jvm.internal.impl.load.java.NullabilityAnnotationStates;
import kotlin.reflect.jvm.internal.impl.load.java.NullabilityAnnotationStatesImpl;
import kotlin.reflect.jvm.internal.impl.name.FqName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Converter<T> {
    @NotNull
    final ConverterHolder DEFAULTS = ConverterHolder.INSTANCE;

    @Nullable
    T convert(@NotNull FqName str);

    public static final class ConverterHolder {
        public static final ConverterHolder INSTANCE;
        @NotNull
        private static final NullabilityAnnotationStates converter;

        static {
            ConverterHolder converterHolder = new ConverterHolder();
            INSTANCE = converterHolder;
            // Built from an empty map, so this states object holds no per-name entries;
            // getConverter returns this same instance on every call.
            converter = new NullabilityAnnotationStatesImpl<>(MapsKt.emptyMap());
        }

        private ConverterHolder() {
        }

        @NotNull
        public final NullabilityAnnotationStates getConverter() {
            return converter;
        }
    }
}
