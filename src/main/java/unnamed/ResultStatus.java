/*
 * Status value passed to BaseStatus, with three named codes: ok, denied and pending.
 */
package unnamed;

public class ResultStatus extends BaseStatus {

    public static final int STATUS_OK = 1;
    public static final int STATUS_DENIED = 2;
    public static final int STATUS_PENDING = 3;



    public ResultStatus(int status) {
        super(status);
    }
}
