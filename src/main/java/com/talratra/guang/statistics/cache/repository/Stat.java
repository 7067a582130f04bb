/*
 * Room entity for one cached statistics event and its upload flags.
 */
package com.talratra.guang.statistics.cache.repository;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A statistics event kept in the local cache until it is uploaded (a row of StatDaoImpl's table). */
@Entity
public class Stat {
    /**
     * Left at 0 on insert, so Room assigns the next id.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String sessionId;
    public String eventName;
    /** The event's properties as JSON text. */
    public String content;
    public long statCacheTime;
    /**
     * Both flags start false for a new row.
     */
    public boolean uploadEnable;
    public boolean uploadSuccess;
}
