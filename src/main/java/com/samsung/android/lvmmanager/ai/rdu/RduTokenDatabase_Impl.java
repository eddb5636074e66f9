package com.samsung.android.lvmmanager.ai.rdu;

import android.content.Context;
import android.database.Cursor;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.collections.builders.ListBuilder;
import kotlin.collections.builders.MapBuilder;
import kotlin.collections.builders.SetBuilder;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class RduTokenDatabase_Impl extends RduTokenDatabase {
  /**
   * volatile so that a DAO built inside the lock is seen fully by threads taking the unlocked path
   * in getRduTokenDao.
   */
  private volatile RduTokenDao _rduTokenDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate gets schema version 1. The same identity hash string is passed twice, as the
    // current and the legacy hash, and createAllTables stores it in room_master_table.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // ssp_app_id is both NOT NULL and the primary key, so each app id has at most one row.
        // valid_time is NOT NULL to match the primitive long field, while access_token and
        // serverUrl may hold NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `RduToken` (`ssp_app_id` TEXT NOT NULL, `access_token` TEXT, `serverUrl` TEXT, `valid_time` INTEGER NOT NULL, PRIMARY KEY(`ssp_app_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Room reads this stored hash on later opens to tell whether the file's schema matches
        // what this code expects.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '35958d29aa62f06c3261ded4586ed55b')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Used for a destructive migration: the table and all its tokens are dropped rather than
        // migrated, and each registered callback is told.
        db.execSQL("DROP TABLE IF EXISTS `RduToken`");
        if (mCallbacks != null && mCallbacks.size() > 0) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        // Runs when the database file is first created; it only forwards the event to registered
        // callbacks.
        if (mCallbacks != null && mCallbacks.size() > 0) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The open database is recorded and the invalidation tracker set up on it before any
        // registered callback sees it.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null && mCallbacks.size() > 0) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        Intrinsics.checkNotNullParameter(db, "db");
        // Drop the FTS content sync triggers before migrating.
        final ListBuilder _triggers = new ListBuilder();
        // All trigger names are gathered and the cursor closed before any DROP runs, so no
        // statement changes the schema while sqlite_master is still being read.
        final Cursor _cursor = db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'");
        try {
          while (_cursor.moveToNext()) {
            _triggers.add(_cursor.getString(0));
          }
        } catch (Throwable _t) {
          // Closes the cursor and rethrows the original error; a failure while closing is added to
          // it as suppressed.
          CloseableKt.closeFinally(_cursor, _t);
          throw _t;
        }
        CloseableKt.closeFinally(_cursor, null);
        final ListIterator _iterator = CollectionsKt.build(_triggers).listIterator(0);
        while (_iterator.hasNext()) {
          final String _triggerName = (String) _iterator.next();
          // The prefix match is case-sensitive, because the third argument is false. Triggers with
          // any other name are left in place.
          if (StringsKt.startsWith(_triggerName, "room_fts_content_sync_", false)) {
            db.execSQL("DROP TRIGGER IF EXISTS ".concat(_triggerName));
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each expected Column gives name, type, NOT NULL flag, primary key position (1 for
        // ssp_app_id, 0 for the rest), default value, and a final argument of 1. Columns read from
        // the database below pass 2 there instead.
        final HashMap<String, TableInfo.Column> _columnsRduToken = new HashMap<String, TableInfo.Column>(4);
        _columnsRduToken.put("ssp_app_id", new TableInfo.Column("ssp_app_id", "TEXT", true, 1, null, 1));
        _columnsRduToken.put("access_token", new TableInfo.Column("access_token", "TEXT", false, 0, null, 1));
        _columnsRduToken.put("serverUrl", new TableInfo.Column("serverUrl", "TEXT", false, 0, null, 1));
        _columnsRduToken.put("valid_time", new TableInfo.Column("valid_time", "INTEGER", true, 0, null, 1));
        // Both sets are empty: the table is expected to have no foreign keys and no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysRduToken = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRduToken = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRduToken = new TableInfo("RduToken", _columnsRduToken, _foreignKeysRduToken, _indicesRduToken);
        Intrinsics.checkNotNullParameter(_db, "database");

        // Read the schema that is actually present in the database.
        final Map _existingColumns;
        // table_info returns one row per column. If the result has no columns, the live map stays
        // empty, and it cannot equal the four expected columns, so validation fails.
        final Cursor _columnsCursor = _db.query("PRAGMA table_info(`RduToken`)");
        try {
          if (_columnsCursor.getColumnCount() <= 0) {
            _existingColumns = MapsKt.emptyMap();
          } else {
            final int _nameIndex = _columnsCursor.getColumnIndex("name");
            final int _typeIndex = _columnsCursor.getColumnIndex("type");
            final int _notNullIndex = _columnsCursor.getColumnIndex("notnull");
            final int _primaryKeyIndex = _columnsCursor.getColumnIndex("pk");
            final int _defaultValueIndex = _columnsCursor.getColumnIndex("dflt_value");
            final MapBuilder _columns = new MapBuilder();
            while (_columnsCursor.moveToNext()) {
              final String _name = _columnsCursor.getString(_nameIndex);
              final String _type = _columnsCursor.getString(_typeIndex);
              // notnull comes back as 0 or 1, and pk as the column's 1-based position in the
              // primary key, or 0 outside it. These match the values used in the expected columns.
              final boolean _notNull = _columnsCursor.getInt(_notNullIndex) != 0;
              final int _primaryKeyPosition = _columnsCursor.getInt(_primaryKeyIndex);
              final String _defaultValue = _columnsCursor.getString(_defaultValueIndex);
              _columns.put(_name, new TableInfo.Column(_name, _type, _notNull, _primaryKeyPosition, _defaultValue, 2));
            }
            _existingColumns = _columns.build();
          }
        } catch (Throwable _t) {
          CloseableKt.closeFinally(_columnsCursor, _t);
          throw _t;
        }
        CloseableKt.closeFinally(_columnsCursor, null);

        final Set _existingForeignKeys;
        // foreign_key_list returns one row per column pair. Rows sharing an id belong to one key,
        // and seq orders the columns within it.
        final Cursor _foreignKeysCursor = _db.query("PRAGMA foreign_key_list(`RduToken`)");
        try {
          final int _idIndex = _foreignKeysCursor.getColumnIndex("id");
          final int _seqIndex = _foreignKeysCursor.getColumnIndex("seq");
          final int _tableIndex = _foreignKeysCursor.getColumnIndex("table");
          final int _onDeleteIndex = _foreignKeysCursor.getColumnIndex("on_delete");
          final int _onUpdateIndex = _foreignKeysCursor.getColumnIndex("on_update");
          final int _entryIdIndex = _foreignKeysCursor.getColumnIndex("id");
          final int _entrySeqIndex = _foreignKeysCursor.getColumnIndex("seq");
          final int _fromIndex = _foreignKeysCursor.getColumnIndex("from");
          final int _toIndex = _foreignKeysCursor.getColumnIndex("to");
          // First pass: every (id, seq, from, to) row is collected and then sorted with the
          // entries' own ordering. The column lists below take their order from this sorted list.
          final ListBuilder _entries = new ListBuilder();
          while (_foreignKeysCursor.moveToNext()) {
            final int _entryId = _foreignKeysCursor.getInt(_entryIdIndex);
            final int _entrySeq = _foreignKeysCursor.getInt(_entrySeqIndex);
            final String _from = _foreignKeysCursor.getString(_fromIndex);
            final String _to = _foreignKeysCursor.getString(_toIndex);
            _entries.add(new TableInfo.ForeignKeyWithSequence(_entryId, _entrySeq, _from, _to));
          }
          final Iterable _sortedEntries = CollectionsKt.sorted(CollectionsKt.build(_entries));
          // Rewinds so a second pass can walk the same rows. Only rows with seq 0 start a key, so
          // each multi-column key is built once. Example: rows (id 0, seq 0, a→x) and (id 0, seq
          // 1, b→y) give one ForeignKey with from [a, b] and to [x, y].
          _foreignKeysCursor.moveToPosition(-1);
          final SetBuilder _foreignKeys = new SetBuilder();
          while (_foreignKeysCursor.moveToNext()) {
            if (_foreignKeysCursor.getInt(_seqIndex) != 0) {
              continue;
            }
            final int _id = _foreignKeysCursor.getInt(_idIndex);
            final ArrayList<String> _fromColumns = new ArrayList<>();
            final ArrayList<String> _toColumns = new ArrayList<>();
            final ArrayList<TableInfo.ForeignKeyWithSequence> _matchingEntries = new ArrayList<>();
            for (Object _entry : _sortedEntries) {
              if (((TableInfo.ForeignKeyWithSequence) _entry).getId() == _id) {
                _matchingEntries.add((TableInfo.ForeignKeyWithSequence) _entry);
              }
            }
            for (TableInfo.ForeignKeyWithSequence _entry : _matchingEntries) {
              _fromColumns.add(_entry.getFrom());
              _toColumns.add(_entry.getTo());
            }
            // The target table and the delete and update actions are read from the seq 0 row of
            // each key.
            final String _table = _foreignKeysCursor.getString(_tableIndex);
            final String _onDelete = _foreignKeysCursor.getString(_onDeleteIndex);
            final String _onUpdate = _foreignKeysCursor.getString(_onUpdateIndex);
            _foreignKeys.add(new TableInfo.ForeignKey(_table, _onDelete, _onUpdate, _fromColumns, _toColumns));
          }
          _existingForeignKeys = SetsKt.build(_foreignKeys);
        } catch (Throwable _t) {
          CloseableKt.closeFinally(_foreignKeysCursor, _t);
          throw _t;
        }
        CloseableKt.closeFinally(_foreignKeysCursor, null);

        // Stays null when the index information cannot be read completely.
        Set _existingIndices = null;
        final Cursor _indexListCursor = _db.query("PRAGMA index_list(`RduToken`)");
        try {
          final int _nameIndex = _indexListCursor.getColumnIndex("name");
          final int _originIndex = _indexListCursor.getColumnIndex("origin");
          final int _uniqueIndex = _indexListCursor.getColumnIndex("unique");
          if (_nameIndex != -1 && _originIndex != -1 && _uniqueIndex != -1) {
            final SetBuilder _indices = new SetBuilder();
            boolean _complete = true;
            while (_indexListCursor.moveToNext()) {
              // Only indices with origin c, made by CREATE INDEX, are compared. Those SQLite makes
              // for UNIQUE or PRIMARY KEY constraints are skipped.
              if (!Intrinsics.areEqual("c", _indexListCursor.getString(_originIndex))) {
                continue;
              }
              final String _indexName = _indexListCursor.getString(_nameIndex);
              final boolean _unique = _indexListCursor.getInt(_uniqueIndex) == 1;
              // index_xinfo also lists auxiliary entries. Rows whose cid is below 0 do not name a
              // table column and are skipped in the loop below.
              final Cursor _indexInfoCursor = _db.query("PRAGMA index_xinfo(`" + _indexName + "`)");
              TableInfo.Index _index = null;
              try {
                final int _seqnoIndex = _indexInfoCursor.getColumnIndex("seqno");
                final int _cidIndex = _indexInfoCursor.getColumnIndex("cid");
                final int _columnNameIndex = _indexInfoCursor.getColumnIndex("name");
                final int _descIndex = _indexInfoCursor.getColumnIndex("desc");
                if (_seqnoIndex != -1 && _cidIndex != -1 && _columnNameIndex != -1 && _descIndex != -1) {
                  // Both maps are keyed by seqno, so the column names and their orders come out in
                  // index position order and stay aligned with each other. Example: seqno 1 → b
                  // DESC and seqno 0 → a ASC give columns [a, b] and orders [ASC, DESC].
                  final TreeMap<Integer, String> _columnsBySeqno = new TreeMap<>();
                  final TreeMap<Integer, String> _ordersBySeqno = new TreeMap<>();
                  while (_indexInfoCursor.moveToNext()) {
                    if (_indexInfoCursor.getInt(_cidIndex) < 0) {
                      continue;
                    }
                    final int _seqno = _indexInfoCursor.getInt(_seqnoIndex);
                    final String _columnName = _indexInfoCursor.getString(_columnNameIndex);
                    // A desc value above 0 marks a descending column; 0 gives ASC.
                    final String _order = _indexInfoCursor.getInt(_descIndex) > 0 ? "DESC" : "ASC";
                    _columnsBySeqno.put(_seqno, _columnName);
                    _ordersBySeqno.put(_seqno, _order);
                  }
                  _index = new TableInfo.Index(_indexName, _unique, CollectionsKt.toList(_columnsBySeqno.values()),
                      CollectionsKt.toList(_ordersBySeqno.values()));
                }
              } catch (Throwable _t) {
                CloseableKt.closeFinally(_indexInfoCursor, _t);
                throw _t;
              }
              CloseableKt.closeFinally(_indexInfoCursor, null);
              // If one index cannot be read, the whole set becomes unknown: the loop stops and
              // _existingIndices stays null instead of holding a partial set.
              if (_index == null) {
                _complete = false;
                break;
              }
              _indices.add(_index);
            }
            if (_complete) {
              _existingIndices = SetsKt.build(_indices);
            }
          }
        } catch (Throwable _t) {
          CloseableKt.closeFinally(_indexListCursor, _t);
          throw _t;
        }
        CloseableKt.closeFinally(_indexListCursor, null);

        final TableInfo _existingRduToken = new TableInfo("RduToken", _existingColumns, _existingForeignKeys, _existingIndices);
        // On a mismatch, Room gets false and a message with both the expected and the found
        // description. A match returns true with no message.
        if (!_infoRduToken.equals(_existingRduToken)) {
          return new RoomOpenHelper.ValidationResult(false, "RduToken(com.samsung.android.lvmmanager.ai.rdu.RduToken).\n"
                  + " Expected:\n" + _infoRduToken + "\n"
                  + " Found:\n" + _existingRduToken);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "35958d29aa62f06c3261ded4586ed55b", "35958d29aa62f06c3261ded4586ed55b");
    // The open helper runs on the platform SQLite classes and uses the context and database name
    // from the configuration. A null context fails the check first.
    final Context _context = configuration.context;
    Intrinsics.checkNotNullParameter(_context, "context");
    return new FrameworkSQLiteOpenHelper(_context, configuration.name, _openCallback, false, false);
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // With no shadow tables or views, the tracker watches only the RduToken table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "RduToken");
  }

  @Override
  public void clearAllTables() {
    // Must not run on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Rows are deleted inside a transaction. The finally block then runs a full WAL checkpoint
      // even if the delete threw. VACUUM follows only when no transaction is still open, since
      // SQLite rejects VACUUM inside one.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `RduToken`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public RduTokenDao getRduTokenDao() {
    // The fast path reads the volatile field without locking. The synchronized block creates the
    // DAO at most once, so every caller gets the same object.
    if (_rduTokenDao != null) {
      return _rduTokenDao;
    } else {
      synchronized(this) {
        if(_rduTokenDao == null) {
          _rduTokenDao = new RduTokenDao_Impl(this);
        }
        return _rduTokenDao;
      }
    }
  }
}
