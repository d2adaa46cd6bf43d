/*
 * Builds the SQLite open helper for the Room database that holds the single Dhikr table at schema
 * version 1, and hands out its DAO. On first creation the open callback creates the tables and
 * records an identity hash. It drops the table on destructive migration and, after a migration,
 * checks that the table on disk matches the expected columns. On each open it stores the database
 * and starts the invalidation tracker that drives DhikrDao_Impl's LiveData. clearAllTables empties
 * the table off the main thread and compacts the file.
 */
package com.dorrovel.LibanonPrayerTime.Tasbih;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DhikrDatabase_Impl extends DhikrDatabase {
  private volatile DhikrDao _dhikrDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Dhikr` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `max` INTEGER NOT NULL, `value` INTEGER NOT NULL, `color` INTEGER NOT NULL, `position` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // room_master_table holds the identity hash of this schema; RoomOpenHelper compares it
        // with the hash passed to its constructor when the database opens.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"eedb997158a4611394ef1339b5df7093\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only Dhikr; the master table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `Dhikr`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and the invalidation tracker set up before user callbacks run, so
        // those callbacks see a ready database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsDhikr = new HashMap<String, TableInfo.Column>(6);
        // The boolean marks NOT NULL and the last number is the primary-key position; only id is
        // in the key.
        _columnsDhikr.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsDhikr.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsDhikr.put("max", new TableInfo.Column("max", "INTEGER", true, 0));
        _columnsDhikr.put("value", new TableInfo.Column("value", "INTEGER", true, 0));
        _columnsDhikr.put("color", new TableInfo.Column("color", "INTEGER", true, 0));
        _columnsDhikr.put("position", new TableInfo.Column("position", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDhikr = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDhikr = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDhikr = new TableInfo("Dhikr", _columnsDhikr, _foreignKeysDhikr, _indicesDhikr);
        final TableInfo _existingDhikr = TableInfo.read(_db, "Dhikr");
        // Any difference in columns, types, nullability, keys or indexes fails the open with an
        // exception that lists both schemas.
        if (! _infoDhikr.equals(_existingDhikr)) {
          throw new IllegalStateException("Migration didn't properly handle Dhikr(com.dorrovel.LibanonPrayerTime.Tasbih.Dhikr).\n"
                  + " Expected:\n" + _infoDhikr + "\n"
                  + " Found:\n" + _existingDhikr);
        }
      }
    }, "eedb997158a4611394ef1339b5df7093", "4d86b05df503eb175cb4365cd6878af0");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "Dhikr");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Dhikr`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint writes the deletions into the main file before VACUUM. SQLite
      // refuses VACUUM inside a transaction, so a call nested in an outer transaction skips it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public DhikrDao dhikrDao() {
    // Double-checked locking on the volatile field creates one DhikrDao_Impl per database
    // instance, even when first calls run at the same time.
    if (_dhikrDao != null) {
      return _dhikrDao;
    } else {
      synchronized(this) {
        if(_dhikrDao == null) {
          _dhikrDao = new DhikrDao_Impl(this);
        }
        return _dhikrDao;
      }
    }
  }
}
