/*
 * Reads every row of one Room query into Setting objects on the calling thread. getAll looks up
 * nine columns by name. For each row it reads the id as a primitive int, status as a nullable
 * Integer and the remaining seven columns as nullable strings. Publish and creation datetimes are
 * passed through as text, with no parsing or filtering by publish window. The cursor and statement
 * are released in finally.
 */
package dao;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.text.NativeStrings;
import com.ixlero.ppscore.dao.SettingDao;
import com.ixlero.ppscore.entity.more.Setting;
import java.lang.Class;
import java.lang.Integer;
import java.lang.Override;
import java.lang.String;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SettingDao_Impl implements SettingDao {
  private final RoomDatabase __db;

  public SettingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public List<Setting> getAll() {
    final String _sql = NativeStrings.PPS_DAO_SETTING_DAO_STR1;
    // No bind arguments. The pooled statement is released exactly once, in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Throws rather than block inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved once per call. A missing column throws, and the finally
      // block still cleans up.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, NativeStrings.getString(2072));
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, NativeStrings.getString(2074));
      final int _cursorIndexOfContentTc = CursorUtil.getColumnIndexOrThrow(_cursor, NativeStrings.getString(2077));
      final int _cursorIndexOfContentEn = CursorUtil.getColumnIndexOrThrow(_cursor, NativeStrings.getString(2080));
      final int _cursorIndexOfPublishStartDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, NativeStrings.getString(2083));
      final int _cursorIndexOfPublishEndDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, NativeStrings.getString(2085));
      final int _cursorIndexOfCreateDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, NativeStrings.getString(2087));
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, NativeStrings.getString(2089));
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, NativeStrings.getString(2092));
      // The list is presized to the row count. No rows gives an empty list.
      final List<Setting> _result = new ArrayList<Setting>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Setting _item;
        final int _tmpId;
        // The id is the only column read without a null check.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final String _tmpContentTc;
        if (_cursor.isNull(_cursorIndexOfContentTc)) {
          _tmpContentTc = null;
        } else {
          _tmpContentTc = _cursor.getString(_cursorIndexOfContentTc);
        }
        final String _tmpContentEn;
        if (_cursor.isNull(_cursorIndexOfContentEn)) {
          _tmpContentEn = null;
        } else {
          _tmpContentEn = _cursor.getString(_cursorIndexOfContentEn);
        }
        // Datetime strings are copied verbatim. A NULL stays null rather than defaulting to some
        // time.
        final String _tmpPublishStartDatetime;
        if (_cursor.isNull(_cursorIndexOfPublishStartDatetime)) {
          _tmpPublishStartDatetime = null;
        } else {
          _tmpPublishStartDatetime = _cursor.getString(_cursorIndexOfPublishStartDatetime);
        }
        final String _tmpPublishEndDatetime;
        if (_cursor.isNull(_cursorIndexOfPublishEndDatetime)) {
          _tmpPublishEndDatetime = null;
        } else {
          _tmpPublishEndDatetime = _cursor.getString(_cursorIndexOfPublishEndDatetime);
        }
        final String _tmpCreateDatetime;
        if (_cursor.isNull(_cursorIndexOfCreateDatetime)) {
          _tmpCreateDatetime = null;
        } else {
          _tmpCreateDatetime = _cursor.getString(_cursorIndexOfCreateDatetime);
        }
        // Boxed so that a NULL status remains null instead of becoming a number.
        final Integer _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        }
        // The version column is kept as a nullable string, not a number.
        final String _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        }
        // Argument order must match Setting's constructor. Several adjacent String parameters mean
        // a swap would compile silently.
        _item = new Setting(_tmpId,_tmpType,_tmpContentTc,_tmpContentEn,_tmpPublishStartDatetime,_tmpPublishEndDatetime,_tmpCreateDatetime,_tmpStatus,_tmpVersion);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement returns to the pool, on both success and
      // exception.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reports that this DAO needs no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
