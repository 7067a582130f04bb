/*
 * Finds the distribution channel of the installed package and caches it in static fields.
 * getChannel asks ManifestReader first. If that gives nothing, it scans the APK zip at sourceDir
 * for an entry whose name starts with a prefix, takes the text after the first separator, and
 * finally falls back to defaultChannel. getFallbackChannel follows the same pattern with a
 * manifest meta-data key and its own cache. loadEntryName fills entryNameCache and getEntryName
 * fills entryName; both store "" when nothing matches.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ApkChannelReader {

    /**
     * 缓存读到的 entryName
     */
    private static String entryNameCache = null;
    /**
     * Filled by getEntryName and read by getFallbackChannel; "" means a scan ran and found no
     * matching entry.
     */
    private static String entryName = null;
    /**
     * 缓存读到的渠道
     */
    private static String channel = null;
    /**
     * 缓存读到的备用渠道
     */
    private static String fallbackChannel = null;

    private static final String reservedText = StringDecoder.decode("");
    private static final String reservedLabel = StringDecoder.decode("");

    /**
     * 读到的渠道
     *
     * @param context 上下文
     * @return 渠道
     */
    public static String getChannel(Context context) {
        // Only a non-empty value counts as cached; an empty result makes the next call read the
        // manifest again.
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }
        channel = ManifestReader.readChannel(context);
        Logger.INSTANCE.log(StringDecoder.decode(""), StringDecoder.decode("") + channel);
        if (TextUtils.isEmpty(channel)) {
            // fallback to default way
            if (null == entryNameCache) {
                loadEntryName(context);
            }
            // The separator is used as a regular expression and the limit 2 keeps everything after
            // the first match. An entry named A<sep>B<sep>C gives split[1] = B<sep>C. An empty
            // entryNameCache splits into one element, so channel stays empty here.
            final String[] split = entryNameCache.split(StringDecoder.decode(""), 2);
            if (split.length >= 2) {
                channel = split[1];
            }

            if (TextUtils.isEmpty(channel)) {
                // defaultChannel is public and not final, so a value assigned before the first
                // call is the one used when no other source yields a channel.
                channel = defaultChannel;
            }
            Logger.INSTANCE.log(StringDecoder.decode(""), StringDecoder.decode("") + channel);
        }
        return channel;
    }

    /**
     * 读取渠道，未读到时用文件名解析
     *
     * @param context 上下文
     * @return 渠道
     */
    public static String getFallbackChannel(Context context) {
        if (!TextUtils.isEmpty(fallbackChannel)) {
            return fallbackChannel;
        }
        fallbackChannel = ManifestReader.readMetaData(context, StringDecoder.decode(""));
        if (TextUtils.isEmpty(fallbackChannel)) {
            if (entryName == null) {
                getEntryName(context);
            }
            // Unlike getChannel, this split is wrapped in a catch that replaces fallbackChannel
            // with a decoded constant if anything throws.
            try {
                final String[] split = entryName.split(StringDecoder.decode(""), 2);
                if (split.length >= 2) {
                    fallbackChannel = split[1];
                }
            } catch (Exception e) {
                e.printStackTrace();
                fallbackChannel = StringDecoder.decode("");
            }
        }
        return fallbackChannel;
    }

    /**
     * 读取 apk 中以前缀开头的条目名
     *
     * @param context 上下文
     */
    private synchronized static void loadEntryName(Context context) {
        // Every matching entry overwrites the cache, so when several names start with the prefix
        // the last one in the archive's enumeration order wins.
        final String apkPath = context.getApplicationInfo().sourceDir;
        final String prefix = StringDecoder.decode("");
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(apkPath);
            final Enumeration<? extends ZipEntry> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                final ZipEntry entry = entries.nextElement();
                final String name = entry.getName();
                if (name.startsWith(prefix)) {
                    entryNameCache = name;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != zipfile) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Storing "" in finally, even after an IOException, marks the scan as done, so
            // getChannel's null check does not trigger another archive read.
            if (null == entryNameCache) {
                entryNameCache = "";
            }
        }
    }

    public static String defaultChannel = StringDecoder.decode("");

    private static int status = -1;

    /**
     * 读取 apk 中以前缀开头的条目名
     *
     * @param context 上下文
     * @return 条目名
     */
    public static String getEntryName(Context context) {
        // Rescans the archive on every call, whatever entryName already holds, and returns the
        // last matching name or "".
        final String apkPath = context.getApplicationInfo().sourceDir;
        final String prefix = StringDecoder.decode("");
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(apkPath);
            final Enumeration<? extends ZipEntry> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                final ZipEntry entry = entries.nextElement();
                final String name = entry.getName();
                if (name.startsWith(prefix)) {
                    entryName = name;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != zipfile) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null == entryName) {
                entryName = "";
            }
        }
        return entryName;
    }

}
