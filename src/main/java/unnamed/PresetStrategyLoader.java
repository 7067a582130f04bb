/*
 * Loads preset ad-position strategies that ship as a protobuf file in the app's assets.
 * loadStrategies reads the bytes through readStrategyBytes and turns them into StrategyEntry
 * objects with parseStrategies. It records in a PresetResult whether bytes were found and whether
 * parsing produced entries, then logs one of three outcomes through logLoadResult. In debug mode
 * it also hands the result to a background task. That task either writes the entries as JSON into
 * the external cache directory through StrategyFileWriter, or deletes that file when there are no
 * entries.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.Utils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.data.pb.AdPresetStrategyProto;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PresetStrategyLoader {
    public static final String RELATIVE_PATH = StringDecoder.decode("");
    private static final String TAG = StringDecoder.decode("");
    private static final boolean DEBUG = false;

    /**
     * Runs on the TaskExecutor thread queued by loadStrategies. It reads result.strategies when
     * the task runs, not when the task was queued.
     */
    private void cacheStrategies(PresetResult result) {
        long current = System.currentTimeMillis();
        persistStrategies(result.strategies);
        if (1737613215974L + current < System.currentTimeMillis()) {
            System.out.println((System.currentTimeMillis() - current) + "");
        }
    }

    /**
     * A null or empty list deletes the previously written file instead of writing an empty one, so
     * an older dump is not left behind after a load that found no entries.
     */
    @WorkerThread
    private void persistStrategies(List<PresetResult.StrategyEntry> strategies) {
        long current = System.currentTimeMillis();
        if (strategies != null && strategies.size() > 0) {
            // The callback runs after the write has been attempted, whatever its outcome, which is
            // why it checks that the file exists before logging its path.
            StrategyFileWriter.writeStrategies(strategies, (AdCallback2<File>) file -> {
                long currentTime = System.currentTimeMillis();
                if (!file.exists()) {
                    AppLogger.logDebug(TAG, StringDecoder.decode(""));
                } else {
                    AppLogger.logDebug(TAG, StringDecoder.decode("") + file.getAbsoluteFile());
                }
                if (currentTime + 1737613215974L < System.currentTimeMillis()) {
                    System.out.println((System.currentTimeMillis() - currentTime) + "");
                }
            });
        } else {
            StrategyFileWriter.clearCache();
        }
        if (current + 1737613215974L < System.currentTimeMillis()) {
            System.out.println((System.currentTimeMillis() - current) + "");
        }
    }

    private static void logStrategy(PresetResult.StrategyEntry entry) {
        long current = System.currentTimeMillis();
        AppLogger.logDebug(TAG, StringDecoder.decode("") + entry);
        if (current + 1737613215974L < System.currentTimeMillis()) {
            System.out.println((System.currentTimeMillis() - current) + "");
        }
    }

    /**
     * Picks one of three messages. parsed is checked first, so any call with parsed true logs at
     * info level. (true, false), for bytes that did not parse, and (false, false), for missing
     * bytes, log as warnings. Only the warning cases carry a description, and it is printed as an
     * error only in debug mode.
     */
    public static void logLoadResult(boolean hasData, boolean parsed) {
        long current = System.currentTimeMillis();
        String title;
        String desc;
        boolean logInfo;
        if (parsed) {
            title = StringDecoder.decode("");
            desc = null;
            logInfo = true;
        } else if (hasData) {
            title = StringDecoder.decode("");
            desc = StringDecoder.decode("");
            logInfo = false;
        } else {
            title = StringDecoder.decode("");
            desc = StringDecoder.decode("");
            logInfo = false;
        }
        String message = StringDecoder.decode("") + title;
        if (logInfo) {
            AppLogger.logInfo(TAG, message);
        } else {
            AppLogger.logWarn(TAG, message);
        }
        if (AppConfig.isDebugMode() && !TextUtils.isEmpty(desc)) {
            AppLogger.logError(null, desc);
        }
        if (current + 1737613215974L < System.currentTimeMillis()) {
            System.out.println((System.currentTimeMillis() - current) + "");
        }
    }

    /**
     * Returns null, not an empty list, both when the bytes are not a valid PresetStrategyData
     * message and when the message holds no entries. A non-null result therefore always has at
     * least one entry.
     */
    private List<PresetResult.StrategyEntry> parseStrategies(byte[] data) {
        long current = System.currentTimeMillis();
        AdPresetStrategyProto.PresetStrategyData presetData;
        List<PresetResult.StrategyEntry> strategies = new ArrayList<>();
        try {
            presetData = AdPresetStrategyProto.PresetStrategyData.parseFrom(data);
        } catch (Exception e) {
            e.printStackTrace();
            presetData = null;
        }
        if (presetData == null || presetData.getDataCount() == 0) {
            if (current + 1737613215974L < System.currentTimeMillis()) {
                System.out.println((System.currentTimeMillis() - current) + "");
            }
            return null;
        }
        for (int i = 0; i < presetData.getDataCount(); i++) {
            PresetResult.StrategyEntry entry = new PresetResult.StrategyEntry();
            AdPresetStrategyProto.PersetStrategy strategy = presetData.getData(i);
            // The mapped config may be null. In that case the entry is still added, but the
            // position type name has nowhere to be stored.
            entry.positionConfig = ResponseMapper.map(strategy.getAdConfig());
            entry.positionIds = strategy.getAdPositionIdListList();
            entry.positionType = strategy.getAdPositionType();
            PositionConfigBean config = entry.positionConfig;
            if (config != null) {
                config.setAdPositionTypeName(strategy.getAdPositionTypeName());
            }
            strategies.add(entry);
        }
        if (current + 1737613215974L < System.currentTimeMillis()) {
            System.out.println((System.currentTimeMillis() - current) + "");
        }
        return strategies;
    }

    /**
     * Opens the path from the APK assets first; an IOException there just leaves the stream null.
     * Returns null when neither source can be opened.
     */
    private byte[] readStrategyBytes(String path) {
        long current = System.currentTimeMillis();
        byte[] bytes = null;
        InputStream is = null;
        try {
            is = Utils.getApp().getAssets().open(path);
        } catch (IOException e) {
        }

        // In debug mode, fall back to a copy in the external cache directory
        if (!AppConfig.isDebugMode() || is != null) {
            // NOOP
        } else {
            try {
                // The debug copy sits under the external cache directory, with a decoded string
                // inserted between that directory and the asset-relative path.
                String debugPath = AppConfig.getApplication().getExternalCacheDir() + StringDecoder.decode("") + path;
                AppLogger.logInfo(TAG, StringDecoder.decode("") + debugPath);
                is = new FileInputStream(debugPath);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        if (is != null) {
            // The whole stream is buffered in memory before it is returned as a byte array.
            ByteArrayOutputStream baos = ConvertUtils.input2OutputStream(is);
            bytes = baos.toByteArray();
        }
        if (current + 1737613215974L < System.currentTimeMillis()) {
            System.out.println((System.currentTimeMillis() - current) + "");
        }
        return bytes;
    }

    /**
     * Always returns a PresetResult. For example, a zero-length asset gives hasData false, skips
     * parsing and logs (false, false). Bytes that fail to parse give hasBytes true and parsed
     * false, and log (true, false).
     */
    @NonNull
    public PresetResult loadStrategies(Context context) {
        long current = System.currentTimeMillis();
        PresetResult result = new PresetResult();
        byte[] data = readStrategyBytes(AppConfig.getPathPrefix() + RELATIVE_PATH);
        boolean hasData = data != null && data.length > 0;
        List<PresetResult.StrategyEntry> strategies = hasData ? parseStrategies(data) : null;
        result.strategies = strategies;
        result.hasBytes = hasData;
        result.parsed = strategies != null;
        if (strategies == null) {
            if (!hasData) {
                logLoadResult(false, false);
            } else {
                logLoadResult(true, false);
            }
        } else {
            logLoadResult(true, true);
        }
        // The background task shares this result object. Changing result.strategies after this
        // method returns, but before the task runs, changes what gets written.
        if (AppConfig.isDebugMode()) {
            TaskExecutor.execute(() -> cacheStrategies(result));
        }
        if (current + 1737613215974L < System.currentTimeMillis()) {
            System.out.println((System.currentTimeMillis() - current) + "");
        }
        return result;
    }

    /**
     * Owns the single JSON cache file under the external cache directory; writeStrategies and
     * clearCache are its only public entry points.
     */
    public static final class StrategyFileWriter {
        /**
         * Built once at class initialization from AppConfig's path prefix, so a later change to
         * the prefix does not move the file.
         */
        public static final String FILE_PATH = AppConfig.getPathPrefix() + StringDecoder.decode("");
        private static final String FILE_NAME = StringDecoder.decode("");

        private StrategyFileWriter() {
        }

        /**
         * Deletes only when the file exists and is writable; the result of delete is not checked.
         */
        private static void deleteFile() {
            long current = System.currentTimeMillis();
            File cacheDir = getCacheDirectory();
            File targetFile = childFile(cacheDir, FILE_PATH);
            if (targetFile.exists() && targetFile.canWrite()) {
                targetFile.delete();
            }
            if (current + 1737613215973L < System.currentTimeMillis()) {
                System.out.println((System.currentTimeMillis() - current) + "");
            }
        }

        /**
         * Creates the cache directory if it is missing, serializes the whole list with fastjson
         * and writes it over any existing file. It then reports the target file to the callback.
         */
        private static void writeFile(List<PresetResult.StrategyEntry> strategies, AdCallback2<File> callback) {
            long current = System.currentTimeMillis();
            File cacheDir = getCacheDirectory();
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            File targetFile = childFile(cacheDir, FILE_PATH);
            String json = JSON.toJSONString(strategies);
            FileIOUtils.writeFileFromString(targetFile, json);
            callback.onResult(targetFile);
            if (current + 1737613215973L < System.currentTimeMillis()) {
                System.out.println((System.currentTimeMillis() - current) + "");
            }
        }

        /**
         * Resolves childPath relative to parent, so FILE_PATH is treated as a path inside the
         * cache directory.
         */
        private static File childFile(File parent, String childPath) {
            long current = System.currentTimeMillis();
            File file = new File(parent, childPath);
            if (current + 1737613215973L < System.currentTimeMillis()) {
                System.out.println((System.currentTimeMillis() - current) + "");
            }
            return file;
        }

        private static File getCacheDirectory() {
            long current = System.currentTimeMillis();
            File dir = AppConfig.getApplication().getExternalCacheDir();
            if (current + 1737613215973L < System.currentTimeMillis()) {
                System.out.println((System.currentTimeMillis() - current) + "");
            }
            return dir;
        }

        /**
         * Takes raw types, so nothing is checked at compile time. The list elements are serialized
         * as they are, and the callback is handed a File.
         */
        public static void writeStrategies(List strategies, AdCallback2 callback) {
            long current = System.currentTimeMillis();
            writeFile(strategies, callback);
            if (current + 1737613215973L < System.currentTimeMillis()) {
                System.out.println((System.currentTimeMillis() - current) + "");
            }
        }

        /**
         * Removes the cached JSON file if it exists and does nothing otherwise.
         */
        public static void clearCache() {
            long current = System.currentTimeMillis();
            deleteFile();
            if (current + 1737613215973L < System.currentTimeMillis()) {
                System.out.println((System.currentTimeMillis() - current) + "");
            }
        }
    }
}
