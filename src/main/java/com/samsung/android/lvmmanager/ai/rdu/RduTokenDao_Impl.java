/*
 * Reads and writes tokens in a Room database through raw SQL. Inserts run through an insertion
 * adapter inside a transaction. Because the statement is INSERT OR REPLACE, a second token with
 * the same app id overwrites the first. Lookups bind the app id into a pooled query and read at
 * most the first matching row. A finally block closes the cursor and releases the query, whether
 * reading succeeds or throws.
 */
package com.samsung.android.lvmmanager.ai.rdu;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;
import java.util.TreeMap;

public final class RduTokenDao_Impl implements RduTokenDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RduToken> __insertionAdapterOfRduToken;

  public RduTokenDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    Intrinsics.checkNotNullParameter(__db, "database");
    // Binds the entity to the four placeholders in column order, and null strings become SQL NULL.
    // The table declares ssp_app_id NOT NULL, so a null app id is rejected by that constraint.
    this.__insertionAdapterOfRduToken = new EntityInsertionAdapter<RduToken>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `RduToken` (`ssp_app_id`,`access_token`,`serverUrl`,`valid_time`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, RduToken entity) {
        if (entity.sspAppId == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.sspAppId);
        }
        if (entity.accessToken == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.accessToken);
        }
        if (entity.serverUrl == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.serverUrl);
        }
        // validTime is a primitive long, so it needs no null branch.
        statement.bindLong(4, entity.validTime);
      }
    };
  }

  @Override
  public void insertRduToken(final RduToken rduToken) {
    // Throws if called inside a suspending transaction. The insert commits only when it returns
    // normally; if it throws, setTransactionSuccessful is skipped and endTransaction rolls it
    // back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRduToken.insert(rduToken);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public RduToken getRduToken(final String sspAppId) {
    final String _sql = "SELECT * FROM RduToken WHERE ssp_app_id = ?";
    final TreeMap _queryPool = RoomSQLiteQuery.queryPool;
    RoomSQLiteQuery _statement = null;
    // Reuse a pooled query object with room for the argument when one is available.
    synchronized (_queryPool) {
      // ceilingEntry(1) picks the pooled query with the smallest capacity that still holds one
      // argument. Removing it from the pool under the lock keeps other threads from taking the
      // same object, and init resets its SQL and argument count.
      final Map.Entry _entry = _queryPool.ceilingEntry(1);
      if (_entry != null) {
        _queryPool.remove(_entry.getKey());
        _statement = (RoomSQLiteQuery) _entry.getValue();
        _statement.init(_sql, 1);
      }
    }
    // Nothing suitable was taken from the pool, so acquire supplies a query object.
    if (_statement == null) {
      _statement = RoomSQLiteQuery.acquire(_sql, 1);
    }
    if (sspAppId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, sspAppId);
    }
    __db.assertNotSuspendingTransaction();
    final RoomDatabase _db = __db;
    Intrinsics.checkNotNullParameter(_db, "db");
    final Cursor _cursor = _db.query(_statement, null);
    try {
      // Columns are found by name, so their order in the table does not matter, but a missing
      // column throws.
      final int _cursorIndexOfSspAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "ssp_app_id");
      final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "access_token");
      final int _cursorIndexOfServerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "serverUrl");
      final int _cursorIndexOfValidTime = CursorUtil.getColumnIndexOrThrow(_cursor, "valid_time");
      final RduToken _result;
      // ssp_app_id is the table's primary key, so at most one row can match. When none does, the
      // method returns null rather than throwing.
      if (_cursor.moveToFirst()) {
        final String _tmpSspAppId;
        _tmpSspAppId = _cursor.getString(_cursorIndexOfSspAppId);
        final String _tmpAccessToken;
        _tmpAccessToken = _cursor.getString(_cursorIndexOfAccessToken);
        final String _tmpServerUrl;
        _tmpServerUrl = _cursor.getString(_cursorIndexOfServerUrl);
        final long _tmpValidTime;
        _tmpValidTime = _cursor.getLong(_cursorIndexOfValidTime);
        _result = new RduToken(_tmpSspAppId,_tmpAccessToken,_tmpServerUrl,_tmpValidTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Hands the query object back to the shared pool; it runs even when reading the cursor
      // throws.
      _statement.release();
    }
  }
}
