/*
 * Stores MaterialInfo rows. It offers single and batch inserts, a delete by id, lookups of all
 * rows or of those with a given session or type, and counts by tag or by key.
 */
package unnamed;

import com.talratra.guang.adcore.ad.material.repo.db.MaterialInfo;

import java.util.List;

/** The ad material cache (MaterialInfoRoomDao, on Room). */
public interface MaterialInfoDao {
    void insert(MaterialInfo materialInfo);

    void insertAll(List<MaterialInfo> infos);

    int deleteById(int id);

    List<MaterialInfo> queryAll();

    List<MaterialInfo> queryBySessionId(String sessionId);

    List<MaterialInfo> queryByType(int materialType);

    int countByTag(String tag);

    int countByKey(String key);
}
