/*
 * Wraps one immutable int status set at construction.
 */
package unnamed;

/** A status code (ResultStatus names its values). */
public class BaseStatus {
    public final int status;

    public BaseStatus(int status) {
        this.status = status;
    }
}
