/*
 * Gives Room the open helper that creates the Stat table, the invalidation tracker that watches
 * that table, and the lazily made DAO. Room's builder instantiates this class for StatDatabase.
 * The schema here must match the columns StatDaoImpl reads and writes.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/** StatDatabase as Room's builder makes it (Room's generated form, as StatDaoImpl is the DAO's): one table of Stat rows. */
public final class StatDatabase_Impl extends StatDatabase {
    private static final String TABLE = "Stat";
    private volatile StatDao statDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 1. The helper calls onCreate only when the database file is new.
        SupportSQLiteOpenHelper.Callback callback = new SupportSQLiteOpenHelper.Callback(1) {
            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
                // IF NOT EXISTS makes onCreate harmless when the table already exists.
                // AUTOINCREMENT keeps ids from being reused after rows are deleted.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Stat` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sessionId` TEXT,"
                        + " `eventName` TEXT, `content` TEXT, `statCacheTime` INTEGER NOT NULL, `uploadEnable` INTEGER NOT NULL,"
                        + " `uploadSuccess` INTEGER NOT NULL)");
            }

            @Override
            public void onUpgrade(@NonNull SupportSQLiteDatabase db, int oldVersion, int newVersion) {
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                // The tracker is initialised on open so that observers of Stat hear of changes.
                internalInitInvalidationTracker(db);
            }
        };
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name).callback(callback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, TABLE);
    }

    @Override
    public void clearAllTables() {
        // Deletes the rows only; the table and its autoincrement counter stay.
        getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `Stat`");
    }

    @Override
    public StatDao statDao() {
        // Double-checked on the volatile field and locked on this database, so each database
        // instance has one DAO.
        if (statDao == null) {
            synchronized (this) {
                if (statDao == null) {
                    statDao = new StatDaoImpl(this);
                }
            }
        }
        return statDao;
    }
}
