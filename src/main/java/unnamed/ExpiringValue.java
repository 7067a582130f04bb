/*
 * Pairs a string value and an int code with an absolute expiry time in epoch milliseconds, fixed
 * at construction.
 */
package unnamed;

public class ExpiringValue {
    public String value;
    public int code;
    public long expiresAt;

    /**
     * The product 24*60*60*1000 is 86,400,000, well within int range, before it is added to the
     * long clock value.
     */
    public ExpiringValue(String value, int code) {
        this.value = value;
        this.code = code;
        // 设置过期时间为 24 小时后
        this.expiresAt = System.currentTimeMillis() + 24 * 60 * 60 * 1000;
    }

    @Override
    public String toString() {
        return "ValueData{" +
                "value='" + value + '\'' +
                ", code=" + code +
                ", expired=" + expiresAt +
                '}';
    }
}
