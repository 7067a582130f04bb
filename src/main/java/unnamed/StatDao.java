/*
 * The DAO of the Stat table that StatDatabase wraps. Its implementation, StatDaoImpl, is made by
 * StatDatabase_Impl.
 */
package unnamed;

import com.talratra.guang.statistics.cache.repository.Stat;

import java.util.List;

/** The cached statistics events (StatDaoImpl, on Room). */
public interface StatDao {
    void insert(Stat stat);

    void insertAll(List<Stat> list);

    List<Stat> getAll();

    int count();

    void deleteByIds(List<String> ids);

    void deleteByIdList(List<String> ids);

    void deleteAll();

    void clear();
}
