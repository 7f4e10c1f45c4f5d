/*
 * Loads every row of one Room query as Region objects on the calling thread. getAll resolves eight
 * columns by name, then maps each row. The id is read as a primitive int. Names, code and
 * coordinates are kept as nullable strings. Parent region id and order number are nullable
 * Integers, so SQL NULL stays distinct from a number. The cursor and the pooled statement are
 * released in finally whatever happens.
 */
package dao;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.text.NativeStrings;
import com.ixlero.ppscore.dao.RegionDao;
import com.ixlero.ppscore.entity.registrationlocator.Region;
import java.lang.Class;
import java.lang.Integer;
import java.lang.Override;
import java.lang.String;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RegionDao_Impl implements RegionDao {
  private final RoomDatabase __db;

  public RegionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public List<Region> getAll() {
    final String _sql = NativeStrings.PPS_DAO_REGION_DAO_STR1;
    // No bind arguments. The statement is pooled and released once in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Throws rather than run this blocking read during a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // A missing column throws IllegalArgumentException before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, NativeStrings.getString(1936));
      final int _cursorIndexOfNameTc = CursorUtil.getColumnIndexOrThrow(_cursor, NativeStrings.getString(1939));
      final int _cursorIndexOfNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, NativeStrings.getString(1942));
      final int _cursorIndexOfParentRegionId = CursorUtil.getColumnIndexOrThrow(_cursor, NativeStrings.getString(1945));
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, NativeStrings.getString(1948));
      final int _cursorIndexOfOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, NativeStrings.getString(1951));
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, NativeStrings.getString(1954));
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, NativeStrings.getString(1957));
      final List<Region> _result = new ArrayList<Region>(_cursor.getCount());
      // Each call to moveToNext advances one row. An empty result skips the loop and returns an
      // empty list.
      while(_cursor.moveToNext()) {
        final Region _item;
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
        // Boxed so that a NULL parent stays null instead of being forced into an int.
        final Integer _tmpParentRegionId;
        if (_cursor.isNull(_cursorIndexOfParentRegionId)) {
          _tmpParentRegionId = null;
        } else {
          _tmpParentRegionId = _cursor.getInt(_cursorIndexOfParentRegionId);
        }
        final String _tmpCode;
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        // Handled the same way as the parent id: NULL becomes null, not a number.
        final Integer _tmpOrderNumber;
        if (_cursor.isNull(_cursorIndexOfOrderNumber)) {
          _tmpOrderNumber = null;
        } else {
          _tmpOrderNumber = _cursor.getInt(_cursorIndexOfOrderNumber);
        }
        // Coordinates stay as text, with no parsing or range check here.
        final String _tmpLatitude;
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
        }
        final String _tmpLongitude;
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _tmpLongitude = null;
        } else {
          _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
        }
        // Argument order must match Region's constructor. The two Integer and several String
        // parameters would still compile if swapped.
        _item = new Region(_tmpId,_tmpNameTc,_tmpNameEn,_tmpParentRegionId,_tmpCode,_tmpOrderNumber,_tmpLatitude,_tmpLongitude);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed first, then the statement goes back to the pool, on success or
      // exception.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reports that no type converters are required for these column types.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
