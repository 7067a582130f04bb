/*
 * Resolves the app's channel value and caches it in the static channel field. getChannel first
 * asks ManifestReader, and only when that gives nothing does it fall back to scanApkForChannel,
 * which walks the installed APK's zip entries for a name starting with a decoded prefix. The
 * matched entry name is cached in channelEntry and split on a decoded separator. Its second piece
 * is kept only if it parses as an integer. Elapsed time is measured on each path and printed only
 * above a fixed threshold.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 获取渠道号
 * 先通过 ChannelReader 读取，读取不到时从apk中以指定前缀开头的条目名解析
 */
public class ChannelUtil {
    // 渠道名称
    public static String channel;
    // 条目名
    private static String channelEntry;
    // 文本前缀
    private static final String entryPrefix = StringDecoder.decode("");
    /**
     * 获取当前应用的渠道号
     *
     * @param context context
     * @return 返回渠道号
     */
    public static String getChannel(Context context) {
        long startTime = System.currentTimeMillis();

        // Only a non-empty cached channel returns here. An empty result counts as not cached, so a
        // failed lookup asks ManifestReader again on the next call, while the APK scan is not
        // repeated because channelEntry stays set.
        if (!TextUtils.isEmpty(channel)) {
            long endTime = System.currentTimeMillis();
            long useTime = endTime - startTime;
            // 耗时超过阈值时输出
            if (useTime > 1737613216354L) {
                System.out.println(useTime + "");
            }
            return channel;
        }
        // 获取渠道号
        channel = ManifestReader.readChannel(context);
        if (TextUtils.isEmpty(channel)) {
            // channelEntry is null only before the first scan. After the scan it holds the matched
            // entry name or an empty string.
            if (channelEntry == null) {
                scanApkForChannel(context);
            }
            // 从字符串中解析出channel
            String[] splitData = channelEntry.split(StringDecoder.decode(""));
            // Only the piece after the first separator is used. With no separator, or with
            // channelEntry empty, split yields a single piece and the channel becomes empty.
            if (splitData.length >= 2) {
                channel = splitData[1];
            } else {
                channel = "";
            }
            // The parsed value is discarded, so this only rejects non-numeric channels: a second
            // piece "12" is kept, while "abc" becomes empty.
            try {
                Integer.parseInt(channel);
            } catch (Exception e) {
                channel = "";
            }
        }
        long endTime = System.currentTimeMillis();
        long useTime = endTime - startTime;
        if (useTime > 1737613216354L) {
            System.out.println(useTime + "");
        }
        return channel;
    }
    /**
     * 读取 apk中渠道号关键字符串
     *
     * @param context context
     */
    private static synchronized void scanApkForChannel(Context context) {
        long startTime = System.currentTimeMillis();

        // sourceDir is the path of the installed APK file, so the zip opened below is the app's
        // own package.
        String appInfo = context.getApplicationInfo().sourceDir;
        String prefix = StringDecoder.decode("");

        ZipFile zf = null;
        try {
            // 打开当前应用的apk
            zf = new ZipFile(appInfo);
            Enumeration<?> entries = zf.entries();
            // 遍历zip
            while (entries.hasMoreElements()) {
                ZipEntry element = (ZipEntry) entries.nextElement();

                String entryName = element.getName();

                // 前缀匹配的条目即为渠道条目
                if (entryName.startsWith(prefix)) {
                    // Later matches overwrite earlier ones, so the last matching entry in
                    // enumeration order is kept.
                    channelEntry = entryName;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // 关闭该zip流
            try {
                if (zf != null) {
                    zf.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // An empty string marks the scan as done even when nothing matched or opening the zip
            // failed. Then getChannel never rescans, and its split gets a non-null string.
            if (channelEntry == null) {
                channelEntry = "";
            }
            long endTime = System.currentTimeMillis();
            long useTime = endTime - startTime;
            if (useTime > 1737613216354L) {
                System.out.println(useTime + "");
            }
        }
    }
}
