/*
 * Runs one fixed query and turns every result row into a ppscore Event, reading seventeen columns
 * and passing them in constructor order. The SQL text and column names come from NativeStrings. A
 * name that is not in the result makes getColumnIndexOrThrow throw before any row is read. The
 * cursor and the pooled statement are released in finally on every path, including that throw.
 */
package dao;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.text.NativeStrings;
import com.ixlero.ppscore.dao.EventDao;
import com.ixlero.ppscore.entity.Event;
import java.lang.Class;
import java.lang.Integer;
import java.lang.Override;
import java.lang.String;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class EventDao_Impl implements EventDao {
  /**
   * The database given to the constructor; every query of this DAO runs against it.
   */
  private final RoomDatabase __db;

  public EventDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  /**
   * Returns one Event per result row, in cursor order; no rows give an empty list, never null.
   */
  @Override
  public List<Event> getAll() {
    final String _sql = NativeStrings.PPS_DAO_EVENT_DAO_STR1;
    // Zero bind arguments, so the statement has no placeholders. acquire takes a pooled
    // RoomSQLiteQuery, which must be released after use, as the finally does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room's guard against running this blocking query while a suspending transaction is open.
    __db.assertNotSuspendingTransaction();
    // false means the cursor is read directly instead of being copied into memory first, and null
    // means no cancellation signal, so the query runs to the end.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each index is looked up once by name before the loop. Reading rows then costs only
      // positional access, and a missing column throws IllegalArgumentException here.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, NativeStrings.getString(1963));
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, NativeStrings.getString(1965));
      final int _cursorIndexOfImageEn = CursorUtil.getColumnIndexOrThrow(_cursor, NativeStrings.getString(1968));
      final int _cursorIndexOfVideoLinkTc = CursorUtil.getColumnIndexOrThrow(_cursor, NativeStrings.getString(1971));
      final int _cursorIndexOfVideoLinkEn = CursorUtil.getColumnIndexOrThrow(_cursor, NativeStrings.getString(1974));
      final int _cursorIndexOfTitleTc = CursorUtil.getColumnIndexOrThrow(_cursor, NativeStrings.getString(1977));
      final int _cursorIndexOfTitleEn = CursorUtil.getColumnIndexOrThrow(_cursor, NativeStrings.getString(1980));
      final int _cursorIndexOfDescriptionTc = CursorUtil.getColumnIndexOrThrow(_cursor, NativeStrings.getString(1983));
      final int _cursorIndexOfDescriptionEn = CursorUtil.getColumnIndexOrThrow(_cursor, NativeStrings.getString(1986));
      final int _cursorIndexOfOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, NativeStrings.getString(1989));
      final int _cursorIndexOfPublishStartDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, NativeStrings.getString(1991));
      final int _cursorIndexOfPublishEndDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, NativeStrings.getString(1994));
      final int _cursorIndexOfCreateDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, NativeStrings.getString(1997));
      final int _cursorIndexOfTandcTitleTc = CursorUtil.getColumnIndexOrThrow(_cursor, NativeStrings.getString(2000));
      final int _cursorIndexOfTandcTitleEn = CursorUtil.getColumnIndexOrThrow(_cursor, NativeStrings.getString(2003));
      final int _cursorIndexOfTandcLinkTc = CursorUtil.getColumnIndexOrThrow(_cursor, NativeStrings.getString(2006));
      final int _cursorIndexOfTandcLinkEn = CursorUtil.getColumnIndexOrThrow(_cursor, NativeStrings.getString(2009));
      // Sized to the row count so the list does not grow while filling.
      final List<Event> _result = new ArrayList<Event>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Event _item;
        final int _tmpId;
        // The only column read without an isNull check; it is taken as a plain int.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpImage;
        // Each nullable column is tested with isNull before it is read, so SQL NULL becomes Java
        // null for every String field below.
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _tmpImage = null;
        } else {
          _tmpImage = _cursor.getString(_cursorIndexOfImage);
        }
        final String _tmpImageEn;
        if (_cursor.isNull(_cursorIndexOfImageEn)) {
          _tmpImageEn = null;
        } else {
          _tmpImageEn = _cursor.getString(_cursorIndexOfImageEn);
        }
        final String _tmpVideoLinkTc;
        if (_cursor.isNull(_cursorIndexOfVideoLinkTc)) {
          _tmpVideoLinkTc = null;
        } else {
          _tmpVideoLinkTc = _cursor.getString(_cursorIndexOfVideoLinkTc);
        }
        final String _tmpVideoLinkEn;
        if (_cursor.isNull(_cursorIndexOfVideoLinkEn)) {
          _tmpVideoLinkEn = null;
        } else {
          _tmpVideoLinkEn = _cursor.getString(_cursorIndexOfVideoLinkEn);
        }
        final String _tmpTitleTc;
        if (_cursor.isNull(_cursorIndexOfTitleTc)) {
          _tmpTitleTc = null;
        } else {
          _tmpTitleTc = _cursor.getString(_cursorIndexOfTitleTc);
        }
        final String _tmpTitleEn;
        if (_cursor.isNull(_cursorIndexOfTitleEn)) {
          _tmpTitleEn = null;
        } else {
          _tmpTitleEn = _cursor.getString(_cursorIndexOfTitleEn);
        }
        final String _tmpDescriptionTc;
        if (_cursor.isNull(_cursorIndexOfDescriptionTc)) {
          _tmpDescriptionTc = null;
        } else {
          _tmpDescriptionTc = _cursor.getString(_cursorIndexOfDescriptionTc);
        }
        final String _tmpDescriptionEn;
        if (_cursor.isNull(_cursorIndexOfDescriptionEn)) {
          _tmpDescriptionEn = null;
        } else {
          _tmpDescriptionEn = _cursor.getString(_cursorIndexOfDescriptionEn);
        }
        // Boxed Integer, so a NULL order number stays null and is told apart from a stored 0.
        final Integer _tmpOrderNumber;
        if (_cursor.isNull(_cursorIndexOfOrderNumber)) {
          _tmpOrderNumber = null;
        } else {
          _tmpOrderNumber = _cursor.getInt(_cursorIndexOfOrderNumber);
        }
        // The publish and create times stay strings; no date parsing happens here.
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
        final String _tmpTandcTitleTc;
        if (_cursor.isNull(_cursorIndexOfTandcTitleTc)) {
          _tmpTandcTitleTc = null;
        } else {
          _tmpTandcTitleTc = _cursor.getString(_cursorIndexOfTandcTitleTc);
        }
        final String _tmpTandcTitleEn;
        if (_cursor.isNull(_cursorIndexOfTandcTitleEn)) {
          _tmpTandcTitleEn = null;
        } else {
          _tmpTandcTitleEn = _cursor.getString(_cursorIndexOfTandcTitleEn);
        }
        final String _tmpTandcLinkTc;
        if (_cursor.isNull(_cursorIndexOfTandcLinkTc)) {
          _tmpTandcLinkTc = null;
        } else {
          _tmpTandcLinkTc = _cursor.getString(_cursorIndexOfTandcLinkTc);
        }
        final String _tmpTandcLinkEn;
        if (_cursor.isNull(_cursorIndexOfTandcLinkEn)) {
          _tmpTandcLinkEn = null;
        } else {
          _tmpTandcLinkEn = _cursor.getString(_cursorIndexOfTandcLinkEn);
        }
        // Arguments are positional, so they must follow Event's constructor order. Adding or
        // reordering a field in Event needs the same change here and a new index lookup above.
        _item = new Event(_tmpId,_tmpImage,_tmpImageEn,_tmpVideoLinkTc,_tmpVideoLinkEn,_tmpTitleTc,_tmpTitleEn,_tmpDescriptionTc,_tmpDescriptionEn,_tmpOrderNumber,_tmpPublishStartDatetime,_tmpPublishEndDatetime,_tmpCreateDatetime,_tmpTandcTitleTc,_tmpTandcTitleEn,_tmpTandcLinkTc,_tmpTandcLinkEn);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs after the return too; the cursor is closed first, then the statement goes back to
      // Room's pool for reuse.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Every column is read as int or String, so no type converters are needed and the list is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
