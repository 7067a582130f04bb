/*
 * Two flag groups, StateFlags and ModeFlags, each using 0 for off and 1 for on.
 */
package unnamed;

public class Constants2 {
    public interface StateFlags {
        int OFF = 0;
        int ON  = 1;
    }

    public interface ModeFlags {
        int OFF = 0;
        int ON  = 1;
    }
}
