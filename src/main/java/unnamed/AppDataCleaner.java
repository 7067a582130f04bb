/*
 * Deletes the contents of this app's storage areas by getting each directory from PathHelper and
 * passing it to FileHelper; named databases go through DbHelper instead. Each single-area method
 * returns FileHelper's result directly. cleanAppData runs the five area cleanups in a fixed order,
 * then any extra paths, and reports only whether those steps finished without throwing. The class
 * holds no state beyond the log tag and cannot be instantiated.
 */
package unnamed;

import java.io.File;

public final class AppDataCleaner {
    /**
     * Tag passed to LogHelper when cleanAppData catches an exception.
     */
    private static final String tag = "ue3";

    private AppDataCleaner() {
    }

    /**
     * 清除本应用内部缓存
     */
    public static boolean cleanInternalCache() {
        return FileHelper.deleteFilesInDir(PathHelper.getInstance().getCachePath());
    }

    /**
     * 清除本应用的SharedPreference
     *
     * @param spName SharedPreference名称
     */
    public static boolean cleanSharedPreference(final String spName) {
        return FileHelper.deleteFilesInDir(PathHelper.getInstance().getSharedPrefsPath(spName));
    }

    /**
     * 清除本应用内部文件
     */
    public static boolean cleanInternalFiles() {
        return FileHelper.deleteFilesInDir(PathHelper.getInstance().getFilesPath());
    }

    /**
     * 清除外部文件
     */
    public static boolean cleanExternalFiles() {
        return FileHelper.deleteFilesInDir(PathHelper.getInstance().getExternalFilesPath());
    }

    /**
     * 清除应用外部缓存
     */
    public static boolean cleanExternalCache() {
        return FileHelper.deleteFilesInDir(PathHelper.getExternal().getDataPath());
    }

    /**
     * 清除应用内部数据库
     */
    public static boolean cleanInternalDbs() {
        return FileHelper.deleteFilesInDir(PathHelper.getInstance().getDataPath());
    }

    /**
     * 清除应用文件路径
     *
     * @param filePath 文件路径
     */
    public static boolean deleteFilePath(final String filePath) {
        return FileHelper.deleteFilesInDir(filePath);
    }

    /**
     * 清除本应用所有的数据
     *
     * @param filePaths 额外要清除的文件路径
     * @return 全部清除成功时为true
     */
    public static boolean cleanAppData(final String... filePaths) {
        // The boolean results of the individual cleanups are ignored. The return value is true
        // only when both try blocks finish without an exception, so a step that returns false
        // still counts as success.
        boolean isSuccess = false;
        boolean cleaned;
        // A throw in any area cleanup skips the rest of this block, but the extra paths below are
        // still attempted.
        try {
            cleanExternalCache();
            cleanInternalDbs();
            cleanExternalFiles();
            cleanInternalFiles();
            cleanInternalCache();
            cleaned = true;
        } catch (Exception e) {
            LogHelper.logError(tag, e, "cleanApplicationData");
            cleaned = false;
        }
        try {
            for (String filePath : filePaths) {
                deleteFilePath(filePath);
            }
            isSuccess = cleaned;
        } catch (Exception e) {
            LogHelper.logError(tag, e, "cleanApplicationData");
        }
        return isSuccess;
    }

    /**
     * 删除目录(包含目录)
     *
     * @param file 目录
     */
    public static boolean deleteDir(final File file) {
        return FileHelper.deleteDir(file);
    }

    /**
     * 删除数据库
     *
     * @param dbName 数据库名称
     */
    public static boolean cleanDatabase(final String dbName) {
        return DbHelper.deleteDatabase(dbName);
    }
}
