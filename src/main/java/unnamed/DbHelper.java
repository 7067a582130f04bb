/*
 * Returns the result of CleanUtils unchanged, so false means that name's database was not deleted.
 */
package unnamed;

import com.blankj.utilcode.util.CleanUtils;

/** Deletes one of the app's databases by name (AppDataCleaner), through blankj's CleanUtils. */
public final class DbHelper {
    private DbHelper() {
    }

    public static boolean deleteDatabase(String dbName) {
        return CleanUtils.cleanInternalDbByName(dbName);
    }
}
