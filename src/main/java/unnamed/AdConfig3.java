/*
 * Holds one ad configuration answer: a status code, identifiers, an image list with its size and a
 * nullable cached flag. isReady works out readiness by preferring cachedFlag when it is set and
 * falling back to active otherwise. It times itself and prints the elapsed milliseconds only past
 * a fixed threshold.
 */
package unnamed;

import java.util.List;

public class AdConfig3 {

    /**
     * These are the possible values for statusCode; nothing here checks the field against them.
     */
    public interface StatusCodes {
        int CODE_A = -2;
        int CODE_B = 500;
        int CODE_C = 200;
        int CODE_D = -1;
    }

    /** The answer's status: one of {@link StatusCodes}. */
    public int statusCode;

    public String title;

    public String adId;

    /**
     * Defaults to true, so isReady reports ready when cachedFlag is null and active was never
     * changed.
     */
    public boolean active = true;

    public StateSnapshot adInfo;

    public int retries = 1;


    public boolean loaded;
    public boolean enabled;

    public List<String> imageUrls;

    public long timestamp;
    public int width;
    public int height;

    /**
     * Boxed so that null can mean "not set"; while it is null, isReady returns active instead.
     */
    public Boolean cachedFlag;

    // cachedFlag 不为空时优先返回它，否则返回 active
    public boolean isReady() {
        //增加方法耗时
        long methodStartTime = System.currentTimeMillis();

        boolean returnValue;

        // Read once into a local so the null check and the unboxing see the same value even if the
        // field changes meanwhile.
        Boolean value = this.cachedFlag;
        if (value != null) {
            boolean previousResult = value;

            // 方法耗时定位
            long methodDuration = System.currentTimeMillis() - methodStartTime;
            // The timing check only prints; it never changes the value returned.
            if (methodDuration > 1737613216383L) {
                StringBuilder durationMessage = new StringBuilder();
                durationMessage.append(methodDuration).append("ms)");
                System.out.println(durationMessage.toString());
            }

            return previousResult;
        } else {
            // 如果 cachedFlag 为 null，则将 active 赋值给 returnValue
            returnValue = this.active;

            // 方法耗时定位
            long methodDuration = System.currentTimeMillis() - methodStartTime;
            if (methodDuration > 1737613216383L) {
                StringBuilder durationMessage = new StringBuilder();
                durationMessage.append(methodDuration).append("ms)");
                System.out.println(durationMessage.toString());
            }

            return returnValue;
        }
    }


}
