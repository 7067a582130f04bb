/*
 * Stores MaterialInfo records in a Room database and reads them back, implementing MaterialInfoDao
 * through direct calls into Room's runtime. Writes go through one insertion adapter that binds
 * seven entity values in a fixed order, and deletes go through one shared statement reused across
 * calls; both take their SQL text from StringDecoder. Each read acquires a pooled RoomSQLiteQuery,
 * runs it with DBUtil.query and, in a finally block, closes the cursor and returns the query to
 * its pool. The list queries map every cursor row to a new MaterialInfo, while the count queries
 * read a single integer. Each writing method runs in its own transaction, which commits only if no
 * exception is thrown.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talratra.guang.adcore.ad.material.repo.db.MaterialInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The only state is the three final fields set in the constructor, so one instance serves every
 * call against the database it was given.
 */
public final class MaterialInfoRoomDao implements MaterialInfoDao {
  private final RoomDatabase __db;

  /**
   * Built once in the constructor; its createQuery supplies the insert SQL and its bind fills the
   * placeholders for each entity passed to insert.
   */
  private final EntityInsertionAdapter<MaterialInfo> __insertionAdapterOfMaterialInfo;

  /**
   * One delete statement reused by every deleteById call; each acquire must be paired with a
   * release, which deleteById does in its finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * Both statement holders are created here, but Room compiles their SQL lazily, on first acquire,
   * not during construction.
   */
  public MaterialInfoRoomDao(RoomDatabase __db) {
    this.__db = __db;
    // The placeholder indices in bind, 1 to 7, must match the column order of the SQL returned by
    // createQuery; reordering one without the other writes values into the wrong columns.
    this.__insertionAdapterOfMaterialInfo = new EntityInsertionAdapter<MaterialInfo>(__db) {
      @Override
      public String createQuery() {
        final long s = System.currentTimeMillis();
        final String _result = StringDecoder.decode("");
        final long e = System.currentTimeMillis();
        if (e - s >1737613216261L) {System.out.println((e - s)+"") ;}	return _result;
      }

      @Override
      public void bind(SupportSQLiteStatement statement, MaterialInfo value) {
        final long s = System.currentTimeMillis();
        // id and the two time fields are primitives and are always bound as integers, while each
        // string field is bound as SQL NULL when null, because bindString does not take a null
        // value.
        statement.bindLong(0x0001, value.id);
        if (value.sessionId == null) {
          statement.bindNull(0x0002);
        } else {
          statement.bindString(0x0002, value.sessionId);
        }
        if (value.sourceId == null) {
          statement.bindNull(0x0003);
        } else {
          statement.bindString(0x0003, value.sourceId);
        }
        // requestId is written through its getter here, but the read methods assign the requestId
        // field directly, so a getter that transforms the value would not round-trip.
        if (value.getRequestId() == null) {
          statement.bindNull(0x0004);
        } else {
          statement.bindString(0x0004, value.getRequestId());
        }
        if (value.placementId == null) {
          statement.bindNull(0x0005);
        } else {
          statement.bindString(0x0005, value.placementId);
        }
        // Both time values are bound as 64-bit longs and read back with getLong, so no precision
        // is lost.
        statement.bindLong(0x0006, value.insertTime);
        statement.bindLong(0x0007, value.insertDayInYear);
        final long e = System.currentTimeMillis();
        if (e - s >1737613216262L) {System.out.println((e - s)+"") ;}	}
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final long s = System.currentTimeMillis();
        StringDecoder.decode("");
        final String _query = StringDecoder.decode("");
        final long e = System.currentTimeMillis();
        if (e - s >1737613216262L) {System.out.println((e - s)+"") ;}	return _query;
      }
    };
  }

  @Override
  public void insert(MaterialInfo materialInfo) {
    final long s = System.currentTimeMillis();
    // Room's guard against blocking database work inside a suspending transaction; it has to run
    // before beginTransaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls back, so
    // no partial row is left.
    try {
      __insertionAdapterOfMaterialInfo.insert(materialInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      final long e = System.currentTimeMillis();
      if (e - s >1737613216262L) {System.out.println((e - s)+"") ;}	}
  }

  @Override
  public int deleteById(int id) {
    final long s = System.currentTimeMillis();
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared statement; binding happens before the transaction starts
    // because binding does not touch the database.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 0x0001;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // Returns how many rows the statement changed, e.g. 1 when a matching row existed and 0 when
      // none did; the value is returned only after the commit has been marked.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Releasing after endTransaction frees the shared statement for the next caller even when
      // the delete threw.
      __preparedStmtOfDeleteById.release(_stmt);
      final long e = System.currentTimeMillis();
      if (e - s >1737613216262L) {System.out.println((e - s)+"") ;}	}
  }

  @Override
  public void insertAll(List<MaterialInfo> infos) {
    final long s = System.currentTimeMillis();
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is inserted in one transaction, so an exception on any element rolls back
      // the elements already inserted; an empty list commits with no rows written.
      __insertionAdapterOfMaterialInfo.insert(infos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      final long e = System.currentTimeMillis();
      if (e - s >1737613216262L) {System.out.println((e - s)+"") ;}	}
  }

  @Override
  public List<MaterialInfo> queryAll() {
    final long s = System.currentTimeMillis();
    StringDecoder.decode("");
    final String _sql = StringDecoder.decode("");
    // The second argument is the number of bind arguments, zero here; the query object comes from
    // Room's pool and goes back to it through release.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0x0000);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory, and null passes no cancellation signal;
    // the cursor stays open until the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are looked up by name once, before the loop; getColumnIndexOrThrow throws
      // IllegalArgumentException if the result lacks a column, before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfPlacementId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfInsertDayInYear = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      // Presized to the row count; a query with no rows yields an empty list, never null.
      final List<MaterialInfo> _result = new ArrayList<MaterialInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MaterialInfo _item;
        _item = new MaterialInfo();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        // Checking isNull first keeps a SQL NULL as a Java null for each string field.
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _item.sessionId = null;
        } else {
          _item.sessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        if (_cursor.isNull(_cursorIndexOfSourceId)) {
          _item.sourceId = null;
        } else {
          _item.sourceId = _cursor.getString(_cursorIndexOfSourceId);
        }
        if (_cursor.isNull(_cursorIndexOfRequestId)) {
          _item.requestId = null;
        } else {
          _item.requestId = _cursor.getString(_cursorIndexOfRequestId);
        }
        if (_cursor.isNull(_cursorIndexOfPlacementId)) {
          _item.placementId = null;
        } else {
          _item.placementId = _cursor.getString(_cursorIndexOfPlacementId);
        }
        _item.insertTime = _cursor.getLong(_cursorIndexOfInsertTime);
        _item.insertDayInYear = _cursor.getLong(_cursorIndexOfInsertDayInYear);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, and both steps run even when mapping a
      // row throws.
      _cursor.close();
      _statement.release();
      final long e = System.currentTimeMillis();
      if (e - s >1737613216262L) {System.out.println((e - s)+"") ;}	}
  }

  @Override
  public List<MaterialInfo> queryBySessionId(String sessionId) {
    final long s = System.currentTimeMillis();
    StringDecoder.decode("");
    final String _sql = StringDecoder.decode("");
    // One bind argument, filled at index 1 because SQLite numbers parameters from 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0x0001);
    int _argIndex = 0x0001;
    // A null sessionId is bound as SQL NULL rather than rejected.
    if (sessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sessionId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfPlacementId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfInsertDayInYear = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final List<MaterialInfo> _result = new ArrayList<MaterialInfo>(_cursor.getCount());
      // Same row mapping as queryAll; the three copies have to be changed together if a column is
      // added to MaterialInfo.
      while(_cursor.moveToNext()) {
        final MaterialInfo _item;
        _item = new MaterialInfo();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _item.sessionId = null;
        } else {
          _item.sessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        if (_cursor.isNull(_cursorIndexOfSourceId)) {
          _item.sourceId = null;
        } else {
          _item.sourceId = _cursor.getString(_cursorIndexOfSourceId);
        }
        if (_cursor.isNull(_cursorIndexOfRequestId)) {
          _item.requestId = null;
        } else {
          _item.requestId = _cursor.getString(_cursorIndexOfRequestId);
        }
        if (_cursor.isNull(_cursorIndexOfPlacementId)) {
          _item.placementId = null;
        } else {
          _item.placementId = _cursor.getString(_cursorIndexOfPlacementId);
        }
        _item.insertTime = _cursor.getLong(_cursorIndexOfInsertTime);
        _item.insertDayInYear = _cursor.getLong(_cursorIndexOfInsertDayInYear);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
      final long e = System.currentTimeMillis();
      if (e - s >1737613216262L) {System.out.println((e - s)+"") ;}	}
  }

  @Override
  public List<MaterialInfo> queryByType(int materialType) {
    final long s = System.currentTimeMillis();
    StringDecoder.decode("");
    final String _sql = StringDecoder.decode("");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0x0001);
    int _argIndex = 0x0001;
    // materialType is widened from int to long for binding; the row mapping below does not read
    // it, so it only affects which rows the SQL selects.
    _statement.bindLong(_argIndex, materialType);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfPlacementId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfInsertDayInYear = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final List<MaterialInfo> _result = new ArrayList<MaterialInfo>(_cursor.getCount());
      // Same row mapping as queryAll and queryBySessionId.
      while(_cursor.moveToNext()) {
        final MaterialInfo _item;
        _item = new MaterialInfo();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _item.sessionId = null;
        } else {
          _item.sessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        if (_cursor.isNull(_cursorIndexOfSourceId)) {
          _item.sourceId = null;
        } else {
          _item.sourceId = _cursor.getString(_cursorIndexOfSourceId);
        }
        if (_cursor.isNull(_cursorIndexOfRequestId)) {
          _item.requestId = null;
        } else {
          _item.requestId = _cursor.getString(_cursorIndexOfRequestId);
        }
        if (_cursor.isNull(_cursorIndexOfPlacementId)) {
          _item.placementId = null;
        } else {
          _item.placementId = _cursor.getString(_cursorIndexOfPlacementId);
        }
        _item.insertTime = _cursor.getLong(_cursorIndexOfInsertTime);
        _item.insertDayInYear = _cursor.getLong(_cursorIndexOfInsertDayInYear);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
      final long e = System.currentTimeMillis();
      if (e - s >1737613216263L) {System.out.println((e - s)+"") ;}	}
  }

  @Override
  public int countByTag(String tag) {
    final long s = System.currentTimeMillis();
    StringDecoder.decode("");
    final String _sql = StringDecoder.decode("");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0x0001);
    int _argIndex = 0x0001;
    // A null tag is bound as SQL NULL rather than rejected.
    if (tag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tag);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // first column of the first row, 0 when there is no row
      final int _result;
      if (_cursor.moveToFirst()) {
        // Reads the count by position, not by name, so this relies on the SQL putting the count in
        // the first selected column.
        _result = _cursor.getInt(0);
      } else {
        _result = 0x0000;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
      final long e = System.currentTimeMillis();
      if (e - s >1737613216263L) {System.out.println((e - s)+"") ;}	}
  }

  @Override
  public int countByKey(String key) {
    final long s = System.currentTimeMillis();
    StringDecoder.decode("");
    final String _sql = StringDecoder.decode("");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0x0001);
    int _argIndex = 0x0001;
    // A null key is bound as SQL NULL, the same handling countByTag gives its argument.
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // first column of the first row, 0 when there is no row
      final int _result;
      if (_cursor.moveToFirst()) {
        // As in countByTag, the count is taken from column 0 of the first row.
        _result = _cursor.getInt(0);
      } else {
        _result = 0x0000;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
      final long e = System.currentTimeMillis();
      if (e - s >1737613216263L) {System.out.println((e - s)+"") ;}	}
  }

  /**
   * Returns Collections.emptyList(), a shared immutable list; calling add on it throws
   * UnsupportedOperationException, so callers must copy it before changing it.
   */
  public static List<Class<?>> emptyClassList() {
    final long s = System.currentTimeMillis();
    final List<Class<?>> _result = Collections.emptyList();
    final long e = System.currentTimeMillis();
    if (e - s >1737613216263L) {System.out.println((e - s)+"") ;}	return _result;
  }
}
