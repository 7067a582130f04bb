/*
 * An immutable pair of a token string and its creation time, both set once by the constructor.
 */
package unnamed;

/** A token with the time it was made. */
public class TokenInfo {
    private final String token;
    private final long createTime;

    public TokenInfo(String token, long createTime) {
        this.token = token;
        this.createTime = createTime;
    }

    public String getToken() {
        return token;
    }

    public long getCreateTime() {
        return createTime;
    }
}
