/*
 * Implements DhikrDao on a RoomDatabase through three statement adapters built once in the
 * constructor, one each for insert, delete and update. Each write method wraps its whole varargs
 * batch in one transaction, so if a statement throws, none of the batch is kept. getAllDhikrs
 * returns LiveData whose query runs on the database's query executor. That query runs again
 * whenever the invalidation tracker reports a change to the dhikr table, and each cursor row
 * becomes a new Dhikr.
 */
package com.dorrovel.LibanonPrayerTime.Tasbih;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DhikrDao_Impl implements DhikrDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfDhikr;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfDhikr;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfDhikr;

  public DhikrDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDhikr = new EntityInsertionAdapter<Dhikr>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next autoincrement id.
        // For example, a new Dhikr with id 0 is stored under a fresh id, while one with id 5
        // replaces the whole row that already has id 5.
        return "INSERT OR REPLACE INTO `Dhikr`(`id`,`title`,`max`,`value`,`color`,`position`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Dhikr value) {
        stmt.bindLong(1, value.getId());
        // A null title is bound as SQL NULL, which the nullable title column accepts; the int
        // fields are bound as longs.
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        stmt.bindLong(3, value.getMax());
        stmt.bindLong(4, value.getValue());
        stmt.bindLong(5, value.getColor());
        stmt.bindLong(6, value.getPosition());
      }
    };
    this.__deletionAdapterOfDhikr = new EntityDeletionOrUpdateAdapter<Dhikr>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on id only; a Dhikr whose id matches no row deletes nothing and raises
        // no error.
        return "DELETE FROM `Dhikr` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Dhikr value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfDhikr = new EntityDeletionOrUpdateAdapter<Dhikr>(__db) {
      @Override
      public String createQuery() {
        // The same id is bound to SET and to WHERE, so the row keeps its id. OR ABORT makes a
        // constraint failure abort the statement, and the resulting exception skips
        // setTransactionSuccessful.
        return "UPDATE OR ABORT `Dhikr` SET `id` = ?,`title` = ?,`max` = ?,`value` = ?,`color` = ?,`position` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Dhikr value) {
        stmt.bindLong(1, value.getId());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        stmt.bindLong(3, value.getMax());
        stmt.bindLong(4, value.getValue());
        stmt.bindLong(5, value.getColor());
        stmt.bindLong(6, value.getPosition());
        // Parameter 7 is the WHERE id; a Dhikr with no stored row updates nothing.
        stmt.bindLong(7, value.getId());
      }
    };
  }

  @Override
  public void addDhikr(Dhikr... dhikrs) {
    // The finally block ends the transaction even on failure; if setTransactionSuccessful has not
    // run, every row of the batch is rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDhikr.insert(dhikrs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteDhikr(Dhikr... dhikrs) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfDhikr.handleMultiple(dhikrs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void saveDhikr(Dhikr... dhikrs) {
    __db.beginTransaction();
    try {
      __updateAdapterOfDhikr.handleMultiple(dhikrs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<Dhikr>> getAllDhikrs() {
    // Rows come back sorted by position, ascending; rows with equal positions come in no set
    // order.
    final String _sql = "select * from dhikr ORDER BY position";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<Dhikr>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Dhikr> compute() {
        // The observer is created on the first compute and registered weakly, so the tracker holds
        // it only while this LiveData's field keeps it reachable. A change to the table calls
        // invalidate(), which queues another compute.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("dhikr") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Column indexes are looked up by name once per query, so the mapping does not depend on
        // column order.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfMax = _cursor.getColumnIndexOrThrow("max");
          final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
          final int _cursorIndexOfColor = _cursor.getColumnIndexOrThrow("color");
          final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("position");
          final List<Dhikr> _result = new ArrayList<Dhikr>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Dhikr _item;
            _item = new Dhikr();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item.setTitle(_tmpTitle);
            final int _tmpMax;
            _tmpMax = _cursor.getInt(_cursorIndexOfMax);
            _item.setMax(_tmpMax);
            final int _tmpValue;
            _tmpValue = _cursor.getInt(_cursorIndexOfValue);
            _item.setValue(_tmpValue);
            final int _tmpColor;
            _tmpColor = _cursor.getInt(_cursorIndexOfColor);
            _item.setColor(_tmpColor);
            final int _tmpPosition;
            _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
            _item.setPosition(_tmpPosition);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even if reading a row throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the shared query object to its pool once this computable is garbage-collected.
        _statement.release();
      }
    }.getLiveData();
  }
}
