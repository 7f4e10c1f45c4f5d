/*
 * Serves merchant and category lookups from a Room database, mixing observable and blocking reads.
 * Four methods wrap their query in LiveData from the invalidation tracker. In these, the statement
 * is bound once up front, and the Callable reruns it whenever the named table changes while the
 * LiveData is observed. Because those reruns reuse the same statement, it is released only in the
 * Callable's finalize, not after each run. searchMerchants instead runs once on the caller's
 * thread and releases its statement in finally. Category and Merchant rows share one four-column
 * shape: an int id plus three nullable strings.
 */
package dao;

import android.database.Cursor;
import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import app.text.NativeStrings;
import com.ixlero.ppscore.dao.MerchantDao;
import com.ixlero.ppscore.entity.merchantlist.Category;
import com.ixlero.ppscore.entity.merchantlist.Merchant;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Integer;
import java.lang.Override;
import java.lang.String;
import java.lang.StringBuilder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class MerchantDao_Impl implements MerchantDao {
  /**
   * Handle shared by all queries here, including the deferred Callables that capture it.
   */
  private final RoomDatabase __db;

  public MerchantDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public LiveData<List<Category>> getAllMerchants() {
    final String _sql = NativeStrings.PPS_DAO_MERCHANT_DAO_STR1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table-name array tells the invalidation tracker which table's changes trigger call()
    // again. The false flag means the query is not run inside a transaction. Nothing runs until
    // the LiveData becomes active.
    return __db.getInvalidationTracker().createLiveData(new String[]{NativeStrings.getString(3123)}, false, new Callable<List<Category>>() {
      @Override
      public List<Category> call() throws Exception {
        // Executed by the LiveData machinery when it computes a value, not inline on the thread
        // that called getAllMerchants.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, NativeStrings.getString(2052));
          final int _cursorIndexOfNameTc = CursorUtil.getColumnIndexOrThrow(_cursor, NativeStrings.getString(2054));
          final int _cursorIndexOfNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, NativeStrings.getString(2056));
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, NativeStrings.getString(2058));
          // The list is presized to the row count. No rows gives an empty list, never null.
          final List<Category> _result = new ArrayList<Category>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Category _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpNameTc;
            if (_cursor.isNull(_cursorIndexOfNameTc)) {
              _tmpNameTc = null;
            } else {
              _tmpNameTc = _cursor.getString(_cursorIndexOfNameTc);
            }
            final String _tmpNameEn;
            if (_cursor.isNull(_cursorIndexOfNameEn)) {
              _tmpNameEn = null;
            } else {
              _tmpNameEn = _cursor.getString(_cursorIndexOfNameEn);
            }
            final String _tmpCode;
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            _item = new Category(_tmpId,_tmpNameTc,_tmpNameEn,_tmpCode);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here, because the statement must survive for later reruns.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<Integer>> getMerchantsByCategory(final int categoryId) {
    final String _sql = NativeStrings.getString(19180);
    // One bind slot, filled with categoryId as a long. Binding happens before the LiveData is
    // created, so every rerun uses the same value.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, categoryId);
    return __db.getInvalidationTracker().createLiveData(new String[]{NativeStrings.getString(3124)}, false, new Callable<List<Integer>>() {
      @Override
      public List<Integer> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Integer _item;
            // Reads only column 0 of each row. A NULL there becomes a null element in the list
            // rather than being skipped.
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getInt(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Category> getFeaturedMerchantsByCategory(final int categoryId) {
    final String _sql = NativeStrings.getString(19181);
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, categoryId);
    // Watches the same table-name entry as getAllMerchants, so changes there refresh this value
    // too.
    return __db.getInvalidationTracker().createLiveData(new String[]{NativeStrings.getString(3123)}, false, new Callable<Category>() {
      @Override
      public Category call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, NativeStrings.getString(2052));
          final int _cursorIndexOfNameTc = CursorUtil.getColumnIndexOrThrow(_cursor, NativeStrings.getString(2054));
          final int _cursorIndexOfNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, NativeStrings.getString(2056));
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, NativeStrings.getString(2058));
          final Category _result;
          // Only the first row is mapped. With no rows the LiveData emits null, and any extra rows
          // are ignored.
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpNameTc;
            if (_cursor.isNull(_cursorIndexOfNameTc)) {
              _tmpNameTc = null;
            } else {
              _tmpNameTc = _cursor.getString(_cursorIndexOfNameTc);
            }
            final String _tmpNameEn;
            if (_cursor.isNull(_cursorIndexOfNameEn)) {
              _tmpNameEn = null;
            } else {
              _tmpNameEn = _cursor.getString(_cursorIndexOfNameEn);
            }
            final String _tmpCode;
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            _result = new Category(_tmpId,_tmpNameTc,_tmpNameEn,_tmpCode);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<Merchant>> getMerchantsByIds(final List<Integer> merchantIds) {
    // The SQL text is assembled per call because its placeholder count depends on the list size.
    // With three ids, the prefix, then ?,?,? and then the suffix are joined, and the statement
    // gets three bind slots.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append(NativeStrings.getString(19182));
    // A null list throws NullPointerException here, before any statement is acquired.
    final int _inputSize = merchantIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(NativeStrings.getString(19183));
    final String _sql = _stringBuilder.toString();
    // The argument count equals the list size because the query has no other parameters. An empty
    // list gives zero placeholders and zero slots.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Bind indexes are 1-based and follow list order. For example, ids [4, null, 9] bind 4 to slot
    // 1, NULL to slot 2 and 9 to slot 3.
    for (Integer _item : merchantIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Observes a different table-name entry than the category queries, so only changes to that
    // table refresh the merchant list.
    return __db.getInvalidationTracker().createLiveData(new String[]{NativeStrings.getString(3122)}, false, new Callable<List<Merchant>>() {
      @Override
      public List<Merchant> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, NativeStrings.getString(2042));
          final int _cursorIndexOfNameTc = CursorUtil.getColumnIndexOrThrow(_cursor, NativeStrings.getString(2044));
          final int _cursorIndexOfNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, NativeStrings.getString(2046));
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, NativeStrings.getString(2048));
          final List<Merchant> _result = new ArrayList<Merchant>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Merchant _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpNameTc;
            if (_cursor.isNull(_cursorIndexOfNameTc)) {
              _tmpNameTc = null;
            } else {
              _tmpNameTc = _cursor.getString(_cursorIndexOfNameTc);
            }
            final String _tmpNameEn;
            if (_cursor.isNull(_cursorIndexOfNameEn)) {
              _tmpNameEn = null;
            } else {
              _tmpNameEn = _cursor.getString(_cursorIndexOfNameEn);
            }
            final String _tmpCode;
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            _item = new Merchant(_tmpId,_tmpNameTc,_tmpNameEn,_tmpCode);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<Merchant> searchMerchants(final String input) {
    final String _sql = NativeStrings.getString(19184);
    // Three bind slots, and each one receives the same input value.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null input binds SQL NULL in all three slots instead of throwing.
    if (input == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, input);
    }
    _argIndex = 2;
    if (input == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, input);
    }
    _argIndex = 3;
    if (input == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, input);
    }
    // This is a blocking call. Unlike the LiveData methods, it runs on the caller's thread and
    // returns the list directly.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, NativeStrings.getString(2042));
      final int _cursorIndexOfNameTc = CursorUtil.getColumnIndexOrThrow(_cursor, NativeStrings.getString(2044));
      final int _cursorIndexOfNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, NativeStrings.getString(2046));
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, NativeStrings.getString(2048));
      final List<Merchant> _result = new ArrayList<Merchant>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Merchant _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpNameTc;
        if (_cursor.isNull(_cursorIndexOfNameTc)) {
          _tmpNameTc = null;
        } else {
          _tmpNameTc = _cursor.getString(_cursorIndexOfNameTc);
        }
        final String _tmpNameEn;
        if (_cursor.isNull(_cursorIndexOfNameEn)) {
          _tmpNameEn = null;
        } else {
          _tmpNameEn = _cursor.getString(_cursorIndexOfNameEn);
        }
        final String _tmpCode;
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        _item = new Merchant(_tmpId,_tmpNameTc,_tmpNameEn,_tmpCode);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released right after the single run, because this statement is never reused.
      _statement.release();
    }
  }

  /**
   * No type converters are needed, since every mapped column is int or String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
