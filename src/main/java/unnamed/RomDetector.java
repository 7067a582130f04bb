/*
 * Ranks the device into one of four levels from ROM and platform signals and caches the first
 * answer for the whole process. getRomLevel tries three checks in a fixed order: the first line of
 * a shell command's output parsed as a number, a major version taken from Build.DISPLAY, and SDK
 * level 21 or higher. The first check that passes picks the level, and if none pass the level is
 * 4. Separately, isKnownVendor matches lowercased Build.BRAND and Build.MANUFACTURER against a
 * keyword list.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 统一ROM厂商和版本检测工具
 */
public class RomDetector {

    /**
     * Null until getRomLevel first runs; after that, every call returns the cached value without
     * running the command again.
     */
    private static Integer cachedLevel;
    private static final String EMPTY = StringDecoder.decode("");
    private static final String[] KEYWORDS = {
            StringDecoder.decode("")
    };

    /**
     * The pattern must match the whole string, not just a prefix; if it does not match, the result
     * is 0 rather than an exception.
     */
    public static int parseMajorVersion(String version) {
        Pattern majorPattern = Pattern.compile(StringDecoder.decode(""));
        Matcher majorMatcher = majorPattern.matcher(version);
        if (majorMatcher.matches()) {
            return TimeFormatter.parseInt(version);
        } else return 0;
    }

    public static int getRomLevel() {
        Integer level = cachedLevel;
        if(level != null){
            return (int) level;
        } else {
            // Check order decides the rank: a command result of at least 4 wins even on devices
            // that would also pass the display or SDK tests.
            boolean major = isCommandVersionAtLeastFour();
            if(major){
                    cachedLevel = Rank.LEVEL_1;
                    return Rank.LEVEL_1;
            } else {
                major = isLevelAtLeastFour();
                if(major){
                        cachedLevel = Rank.LEVEL_2;
                        return Rank.LEVEL_2;
                } else {
                    major = isSdkAtLeastLollipop();
                    if(major){
                            cachedLevel = Rank.LEVEL_3;
                            return Rank.LEVEL_3;
                    } else {
                            cachedLevel = Rank.LEVEL_4;
                            return Rank.LEVEL_4;
                    }
                }
            }
        }
    }

    // 执行命令并读取输出的第一行，出错时返回 null
    private static String runCommandOutput() {
        BufferedReader reader = null;
        String output;
        try {
            // Only the first line of output is read; a null from readLine (no output) is returned
            // as is.
            Process process = Runtime.getRuntime().exec(StringDecoder.decode(""));
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            output = reader.readLine();
            reader.close();
        } catch (IOException e) {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
            return null;
        } catch (Throwable e) {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
            throw e;
        }
        try {
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return output;
    }

    private static String getManufacturer() {
        try {
            String manufacturer = Build.MANUFACTURER;
            if (!TextUtils.isEmpty(manufacturer)) {
                return manufacturer.toLowerCase();
            }
        } catch (Throwable e) {
            // 读取失败时返回默认值
        }
        return EMPTY;
    }

    /**
     * Returns 0 when the command fails, prints nothing, or prints text that does not parse as a
     * number.
     */
    public static int getCommandVersion() {
        String currentBestLevel = runCommandOutput();
        boolean mainActivityLevel = TextUtils.isEmpty(currentBestLevel);
        if(!mainActivityLevel){
            try {
                return TimeFormatter.parseInt(currentBestLevel);
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        } else {
            return 0;
        }
    }

    private static boolean isLevelAtLeastFour() {
        int js = getDisplayVersion();
        return js >= 4;
    }

    public static boolean isKnownVendor() {

        String sdkVersion = getBrand();
        String baseline = getManufacturer();
        boolean value = containsAny(sdkVersion, baseline, KEYWORDS);
        return value;
    }

    private static String getBrand() {
        try {
            String brand = Build.BRAND;
            if (!TextUtils.isEmpty(brand)) {
                return brand.toLowerCase();
            }
        } catch (Throwable e) {
            // 读取失败时返回默认值
        }
        return EMPTY;
    }

    /**
     * True as soon as either string contains any one keyword; an empty keyword list gives false.
     */
    private static boolean containsAny(String first, String second, String... keywords) {
        for (String keyword : keywords) {
            if (first.contains(keyword) || second.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isSdkAtLeastLollipop() {
        int sdkVersion = Build.VERSION.SDK_INT;
        boolean currentBest = sdkVersion >= 21;
        return currentBest;
    }

    /**
     * Runs the command again instead of reusing getCommandVersion, then compares the parsed value
     * with 4; parse errors are printed and treated as false.
     */
    private static boolean isCommandVersionAtLeastFour() {
        String currentBestLevel = runCommandOutput();
        boolean mainActivityLevel = TextUtils.isEmpty(currentBestLevel);
        if(!mainActivityLevel){
            try {
                int commandValue = TimeFormatter.parseInt(currentBestLevel);
                if(commandValue >= 4){
                        return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static int getDisplayVersion() {
        String displayVersion = Build.DISPLAY;
        boolean displayVersionEmpty = TextUtils.isEmpty(displayVersion);

        // Build.DISPLAY is only parsed when it contains the marker text; otherwise the version is
        // 0.
        if (!displayVersionEmpty && displayVersion.contains(StringDecoder.decode(""))) {
            String matcher = displayVersion.replaceAll(StringDecoder.decode(""), "");
            String matcher2 = matcher.replaceAll(StringDecoder.decode(""), "");
            String matcher3 = matcher2.replaceAll(" ", "");
            // Only the first character survives, so a cleaned string such as "12abc" gives "1" and
            // a major version of 1.
            String matcher4 = matcher3.substring(0, 1);
            return parseMajorVersion(matcher4);
        }
        return 0;
    }


    /**
     * Numeric ranks returned by getRomLevel, where 1 comes from the first check in order and 4 is
     * the fallback.
     */
    public static class Rank {
        public static final int LEVEL_1 = 1;
        public static final int LEVEL_2 = 2;
        public static final int LEVEL_3 = 3;
        public static final int LEVEL_4 = 4;
    }
}
