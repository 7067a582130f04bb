/*
 * A mutable holder of one user id string, set and read through its accessors; the id is null until
 * it is set.
 */
package unnamed;

/** The outcome of an Alipay sign-in that ResultHandler is told: the signed-in user's id. */
public class AdEvent {
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
