/*
 * Fetches a single Version record through Room on the calling thread. getVersion resolves six
 * columns and maps only the first row if there is one. It returns null for an empty result, and
 * any further rows are ignored. Major, minor and revision parts are kept as separate nullable
 * strings, with no numeric conversion.
 */
package dao;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.text.NativeStrings;
import com.ixlero.ppscore.dao.VersionDao;
import com.ixlero.ppscore.entity.more.Version;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.util.Collections;
import java.util.List;

public final class VersionDao_Impl implements VersionDao {
  private final RoomDatabase __db;

  public VersionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public Version getVersion() {
    final String _sql = NativeStrings.PPS_DAO_VERSION_DAO_STR1;
    // No bind arguments. The statement is pooled and freed in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Throws rather than block inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // A missing column throws IllegalArgumentException, and the finally block still releases
      // resources.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, NativeStrings.getString(2097));
      final int _cursorIndexOfVersionMajor = CursorUtil.getColumnIndexOrThrow(_cursor, NativeStrings.getString(2099));
      final int _cursorIndexOfVersionMinor = CursorUtil.getColumnIndexOrThrow(_cursor, NativeStrings.getString(2102));
      final int _cursorIndexOfVersionRevision = CursorUtil.getColumnIndexOrThrow(_cursor, NativeStrings.getString(2105));
      final int _cursorIndexOfIssue = CursorUtil.getColumnIndexOrThrow(_cursor, NativeStrings.getString(2108));
      final int _cursorIndexOfCreateDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, NativeStrings.getString(2111));
      final Version _result;
      // Callers must handle a null return when the query yields no rows.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        // The id is read as a primitive int with no null check.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpVersionMajor;
        if (_cursor.isNull(_cursorIndexOfVersionMajor)) {
          _tmpVersionMajor = null;
        } else {
          _tmpVersionMajor = _cursor.getString(_cursorIndexOfVersionMajor);
        }
        final String _tmpVersionMinor;
        if (_cursor.isNull(_cursorIndexOfVersionMinor)) {
          _tmpVersionMinor = null;
        } else {
          _tmpVersionMinor = _cursor.getString(_cursorIndexOfVersionMinor);
        }
        final String _tmpVersionRevision;
        if (_cursor.isNull(_cursorIndexOfVersionRevision)) {
          _tmpVersionRevision = null;
        } else {
          _tmpVersionRevision = _cursor.getString(_cursorIndexOfVersionRevision);
        }
        final String _tmpIssue;
        if (_cursor.isNull(_cursorIndexOfIssue)) {
          _tmpIssue = null;
        } else {
          _tmpIssue = _cursor.getString(_cursorIndexOfIssue);
        }
        final String _tmpCreateDatetime;
        if (_cursor.isNull(_cursorIndexOfCreateDatetime)) {
          _tmpCreateDatetime = null;
        } else {
          _tmpCreateDatetime = _cursor.getString(_cursorIndexOfCreateDatetime);
        }
        // Argument order must match Version's constructor. The five String parameters would
        // compile in any order.
        _result = new Version(_tmpId,_tmpVersionMajor,_tmpVersionMinor,_tmpVersionRevision,_tmpIssue,_tmpCreateDatetime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs on every path, including an exception during mapping, so the cursor is closed and the
      // statement goes back to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reports that no type converters are needed, since every column is int or String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
