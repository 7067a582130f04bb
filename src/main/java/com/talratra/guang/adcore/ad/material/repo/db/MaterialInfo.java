/*
 * Room entity holding one shown material's ids and the time it was stored.
 */
package com.talratra.guang.adcore.ad.material.repo.db;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** An ad material that was shown, as the material cache keeps it (a row of MaterialInfoRoomDao's table). */
@Entity
public class MaterialInfo {
    /**
     * Left at 0 on insert, so Room assigns the next key.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String sessionId;
    public String sourceId;
    public String requestId;
    public String placementId;
    public long insertTime;
    public long insertDayInYear;

    public String getRequestId() {
        return requestId;
    }
}
