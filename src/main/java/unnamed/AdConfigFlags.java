/*
 * A holder of a volatile debug switch that cannot be instantiated; because the field is volatile,
 * a write from one thread is seen by reads on other threads.
 */
package unnamed;

/** Switches the SDK reads everywhere. */
public final class AdConfigFlags {
    public static volatile boolean debugEnabled;

    private AdConfigFlags() {
    }
}
