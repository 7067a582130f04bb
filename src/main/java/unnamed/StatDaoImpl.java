/*
 * Stores and reads Stat rows through Room. One insertion adapter binds a Stat's seven fields to an
 * insert statement, two shared statements run the table-wide deletes, and each id-list delete
 * compiles a fresh statement with one placeholder per id. Every write first calls
 * assertNotSuspendingTransaction, then runs in its own transaction on the shared RoomDatabase,
 * which is ended on both the success and failure paths. Reads go through DBUtil.query and map
 * cursor columns back onto new Stat objects. Each method also reads the clock at entry and prints
 * the elapsed milliseconds only when they exceed a fixed limit.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talratra.guang.statistics.cache.repository.Stat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room-style DAO whose members share one RoomDatabase; the adapter and shared statements are built
 * once in the constructor and reused by every call.
 */
public final class StatDaoImpl implements StatDao {
    private final RoomDatabase database;

    /**
     * Inserts one Stat or a list of them, binding each through bindStat below.
     */
    private final EntityInsertionAdapter<Stat> insertionAdapter;

    /**
     * Compiled statement reused across deleteAll calls: acquire it, execute, then release it so
     * the next call can reuse it.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * Same acquire-and-release pattern as deleteAllStatement, used only by clear.
     */
    private final SharedSQLiteStatement clearStatement;

    public StatDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<Stat>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Stat entity) {
                long currentTimeMillis = System.currentTimeMillis();
                bindStat(statement, entity);
                long timeSpend = System.currentTimeMillis() - currentTimeMillis;
                // The elapsed time is printed only when it passes this fixed limit; otherwise the
                // measurement has no effect on the result.
                if (timeSpend > 1737613208041L) {
                    System.out.println(timeSpend + "");
                }
            }

            @Override
            public String createQuery() {
                long currentTimeMillis = System.currentTimeMillis();
                // The returned SQL is what the adapter compiles for inserts, so its placeholders
                // must line up with the seven positions that bindStat fills.
                String query = StringDecoder.decode("");
                long timeSpend = System.currentTimeMillis() - currentTimeMillis;
                if (timeSpend > 1737613208040L) {
                    System.out.println(timeSpend + "");
                }
                return query;
            }

            // Fills positions 1 to 7 in a fixed order: id, sessionId, eventName, content,
            // statCacheTime, uploadEnable, uploadSuccess. getAll reads the same fields back by
            // column name.
            public void bindStat(SupportSQLiteStatement statement, Stat stat) {
                long currentTimeMillis = System.currentTimeMillis();
                statement.bindLong(1, stat.id);
                // Nullable text fields bind SQL NULL when absent, so the column stores NULL rather
                // than a string.
                if (stat.sessionId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, stat.sessionId);
                }

                if (stat.eventName == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, stat.eventName);
                }

                if (stat.content == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, stat.content);
                }

                statement.bindLong(5, stat.statCacheTime);
                // Booleans are stored as 1 or 0. getAll turns any nonzero value back into true, so
                // true becomes 1 on write and true again on read.
                statement.bindLong(6, stat.uploadEnable ? 1L : 0L);
                statement.bindLong(7, stat.uploadSuccess ? 1L : 0L);
                long timeSpend = System.currentTimeMillis() - currentTimeMillis;
                if (timeSpend > 1737613208041L) {
                    System.out.println(timeSpend + "");
                }
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                long currentTimeMillis = System.currentTimeMillis();
                // Only the second decoded string is returned; the result of the first call is
                // overwritten.
                String query = StringDecoder.decode("");
                query = StringDecoder.decode("");
                long timeSpend = System.currentTimeMillis() - currentTimeMillis;
                if (timeSpend > 1737613208041L) {
                    System.out.println(timeSpend + "");
                }
                return query;
            }
        };
        this.clearStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                long currentTimeMillis = System.currentTimeMillis();
                String query = StringDecoder.decode("");
                query = StringDecoder.decode("");
                long timeSpend = System.currentTimeMillis() - currentTimeMillis;
                if (timeSpend > 1737613208042L) {
                    System.out.println(timeSpend + "");
                }
                return query;
            }
        };
    }

    @Override
    public void insert(Stat stat) {
        long currentTimeMillis = System.currentTimeMillis();
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();

        try {
            this.insertionAdapter.insert(stat);
            this.database.setTransactionSuccessful();
        } catch (Throwable e) {
            this.database.endTransaction();
            long timeSpend = System.currentTimeMillis() - currentTimeMillis;
            if (timeSpend > 1737613208042L) {
                System.out.println(timeSpend + "");
            }
            throw e;
        }
        // Reached only after setTransactionSuccessful ran, so ending the transaction here commits
        // the row.
        this.database.endTransaction();
        long timeSpend = System.currentTimeMillis() - currentTimeMillis;
        if (timeSpend > 1737613208043L) {
            System.out.println(timeSpend + "");
        }
    }

    @Override
    public void deleteByIds(List<String> ids) {
        long currentTimeMillis = System.currentTimeMillis();
        this.database.assertNotSuspendingTransaction();
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append(StringDecoder.decode(""));
        // Room's helper appends ids.size() comma-separated "?" marks, for example "?,?,?" for
        // three ids, between the two decoded SQL fragments.
        StringUtil.appendPlaceholders(builder, ids.size());
        builder.append(StringDecoder.decode(""));
        String sql = builder.toString();
        SupportSQLiteStatement statement = this.database.compileStatement(sql);
        // SQLite bind positions start at 1, not 0.
        int index = 1;

        for(String id : ids) {
            if (id == null) {
                statement.bindNull(index);
            } else {
                statement.bindString(index, id);
            }

            ++index;
        }

        // The statement is compiled and bound outside the transaction; only its execution runs
        // inside it, and the finally block ends the transaction whether or not the delete
        // succeeds.
        this.database.beginTransaction();

        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            long timeSpend = System.currentTimeMillis() - currentTimeMillis;
            if (timeSpend > 1737613208044L) {
                System.out.println(timeSpend + "");
            }
        }

    }

    @Override
    public void clear() {
        long currentTimeMillis = System.currentTimeMillis();
        this.database.assertNotSuspendingTransaction();
        // The shared statement is released in the finally block, after endTransaction, so it is
        // returned for reuse even when execution throws.
        SupportSQLiteStatement statement = this.clearStatement.acquire();
        this.database.beginTransaction();

        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.clearStatement.release(statement);
            long timeSpend = System.currentTimeMillis() - currentTimeMillis;
            if (timeSpend > 1737613208043L) {
                System.out.println(timeSpend + "");
            }
        }
    }

    @Override
    public void insertAll(List<Stat> list) {
        long currentTimeMillis = System.currentTimeMillis();
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();

        try {
            this.insertionAdapter.insert(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            long timeSpend = System.currentTimeMillis() - currentTimeMillis;
            if (timeSpend > 1737613208043L) {
                System.out.println(timeSpend + "");
            }
        }
    }

    @Override
    public List<Stat> getAll() {
        RoomSQLiteQuery query;
        List<Stat> result;
        long currentTimeMillis = System.currentTimeMillis();
        StringDecoder.decode("");
        String sql = StringDecoder.decode("");
        // The query is acquired with zero bind arguments and must be released in the finally block
        // below.
        query = RoomSQLiteQuery.acquire(sql, 0);
        this.database.assertNotSuspendingTransaction();
        // Passing false and null requests no cursor copy and no cancellation signal.
        Cursor cursor = DBUtil.query(this.database, query, false, null);

        try {
            // Each lookup throws if its column is missing, so a schema mismatch fails before any
            // row is read.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode(""));
            int sessionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode(""));
            int eventNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode(""));
            int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode(""));
            int statCacheTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor,  StringDecoder.decode(""));
            int uploadEnableIndex = CursorUtil.getColumnIndexOrThrow(cursor,  StringDecoder.decode(""));
            int uploadSuccessIndex = CursorUtil.getColumnIndexOrThrow(cursor,  StringDecoder.decode(""));
            // The list is presized to the cursor's row count.
            result = new ArrayList<>(cursor.getCount());

            while(true) {
                if (cursor.moveToNext()) {
                    Stat stat = new Stat();
                    // id is read with getInt, although bindStat writes it with bindLong.
                    stat.id = cursor.getInt(idIndex);
                    if (cursor.isNull(sessionIdIndex)) {
                        stat.sessionId = null;
                    } else {
                        stat.sessionId = cursor.getString(sessionIdIndex);
                    }

                    if (cursor.isNull(eventNameIndex)) {
                        stat.eventName = null;
                    } else {
                        stat.eventName = cursor.getString(eventNameIndex);
                    }

                    if (cursor.isNull(contentIndex)) {
                        stat.content = null;
                    } else {
                        stat.content = cursor.getString(contentIndex);
                    }

                    stat.statCacheTime = cursor.getLong(statCacheTimeIndex);
                    // Any nonzero stored value maps to true.
                    int flag = cursor.getInt(uploadEnableIndex);
                    boolean enabled = false;
                    if (flag != 0) {
                        enabled = true;
                    }

                    stat.uploadEnable = enabled;
                    // The same rule in reverse form: only a stored 0 maps to false.
                    flag = cursor.getInt(uploadSuccessIndex);
                    enabled = true;
                    if (flag == 0) {
                        enabled = false;
                    }

                    stat.uploadSuccess = enabled;
                    result.add(stat);
                    continue;
                }
                break;
            }
        } finally {
            // Runs on both normal exit and exceptions, so the cursor is closed and the query
            // released either way.
            cursor.close();
            query.release();
            long timeSpend = System.currentTimeMillis() - currentTimeMillis;
            if (timeSpend > 1737613208044L) {
                System.out.println(timeSpend + "");
            }
        }

        return result;
    }

    @Override
    public int count() {
        RoomSQLiteQuery query;
        long currentTimeMillis = System.currentTimeMillis();
        StringDecoder.decode("");
        String sql = StringDecoder.decode("");
        query = RoomSQLiteQuery.acquire(sql, 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);

        int count;
        try {
            count = 0;
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
                // Returning inside try still runs the finally block, so the cursor is closed and
                // the query released before the value leaves the method.
                return count;
            }
        } finally {
            cursor.close();
            query.release();
            long timeSpend = System.currentTimeMillis() - currentTimeMillis;
            if (timeSpend > 1737613208044L) {
                System.out.println(timeSpend + "");
            }
        }

        return count;
    }

    @Override
    public void deleteAll() {
        long currentTimeMillis = System.currentTimeMillis();
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteAllStatement.acquire();
        this.database.beginTransaction();

        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(statement);
            long timeSpend = System.currentTimeMillis() - currentTimeMillis;
            if (timeSpend > 1737613208043L) {
                System.out.println(timeSpend + "");
            }
        }

    }

    @Override
    public void deleteByIdList(List<String> ids) {
        long currentTimeMillis = System.currentTimeMillis();
        this.database.assertNotSuspendingTransaction();
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append(StringDecoder.decode(""));
        StringUtil.appendPlaceholders(builder, ids.size());
        builder.append(StringDecoder.decode(""));
        String sql = builder.toString();
        SupportSQLiteStatement statement = this.database.compileStatement(sql);
        int index = 1;

        for(String id : ids) {
            if (id == null) {
                statement.bindNull(index);
            } else {
                statement.bindString(index, id);
            }

            ++index;
        }

        this.database.beginTransaction();

        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            long timeSpend = System.currentTimeMillis() - currentTimeMillis;
            if (timeSpend > 1737613208045L) {
                System.out.println(timeSpend + "");
            }
        }

    }

    /**
     * Returns the shared immutable empty list from Collections.emptyList, so callers that try to
     * add to it get an UnsupportedOperationException.
     */
    public static List<Class<?>> emptyClassList() {
        long currentTimeMillis = System.currentTimeMillis();
        List<Class<?>> list = Collections.emptyList();
        long timeSpend = System.currentTimeMillis() - currentTimeMillis;
        if (timeSpend > 1737613208045L) {
            System.out.println(timeSpend + "");
        }
        return list;
    }
}
