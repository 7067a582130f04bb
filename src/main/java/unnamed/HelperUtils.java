package unnamed;

/**
 * Non-instantiable holder class.
 */
public final class HelperUtils {

    private HelperUtils() {
    }
}
