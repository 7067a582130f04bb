/*
 * A lazily built Room singleton whose wrapper methods forward to the DAO. getDatabase and
 * getInstance return the same instance.
 */
package unnamed;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.talratra.guang.statistics.cache.repository.Stat;

import java.util.List;

/** The Room database of the cached statistics events (EventBatcher's store); its rows are read and written by StatDaoImpl. */
public abstract class StatDatabase extends RoomDatabase {
    private static volatile StatDatabase instance;

    public abstract StatDao statDao();

    public static StatDatabase getDatabase() {
        // Double-checked locking on the volatile field and the class lock builds the database only
        // once, even when threads race.
        if (instance == null) {
            synchronized (StatDatabase.class) {
                if (instance == null) {
                    // Needs SdkConfig registered in ServiceLocator first. Before that, get returns
                    // null and this call throws a NullPointerException.
                    instance = Room.databaseBuilder(ServiceLocator.get(SdkConfig.class).getApplication(),
                            StatDatabase.class, "stat_cache.db").build();
                }
            }
        }
        return instance;
    }

    public static StatDatabase getInstance() {
        return getDatabase();
    }

    public void insert(Stat stat) {
        statDao().insert(stat);
    }

    public void insertAll(List<Stat> stats) {
        statDao().insertAll(stats);
    }

    public List<Stat> loadAll() {
        return statDao().getAll();
    }

    public int countStats() {
        return statDao().count();
    }

    public void deleteByIds(List<String> ids) {
        statDao().deleteByIds(ids);
    }

    public void clearExpired() {
        statDao().clear();
    }
}
