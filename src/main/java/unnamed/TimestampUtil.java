package unnamed;

import java.text.SimpleDateFormat;

/**
 * 为文本追加时间戳的简单封装。
 * Simple helper for appending timestamps to strings.
 */
public class TimestampUtil {

    /** 时间格式化器。 */
    private static final SimpleDateFormat formatter = new SimpleDateFormat(StringDecoder.decode(""));

    /**
     * 拼接时间戳。
     * Append formatted timestamp to the base value.
     *
     * @param base 基础字符串
     * @return 拼接结果
     */
    public static String appendTimestamp(String base) {
        long currentTime = System.currentTimeMillis();
        return base + formatter.format(currentTime);
    }
}
