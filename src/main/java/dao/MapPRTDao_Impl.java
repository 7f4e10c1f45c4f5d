/*
 * Reads every row of one query into MapPRT objects through a Room database handle, on the calling
 * thread. getAll resolves each of ten columns by name once, then walks the cursor and builds one
 * MapPRT per row. The id is read as a primitive int. The other nine columns, latitude and
 * longitude included, are kept as nullable strings with no parsing. The cursor and the pooled
 * statement are released in a finally block, so both are freed even when a column lookup throws.
 */
package dao;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.text.NativeStrings;
import com.ixlero.ppscore.dao.MapPRTDao;
import com.ixlero.ppscore.entity.registrationlocator.MapPRT;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MapPRTDao_Impl implements MapPRTDao {
  /**
   * Database handle used by the query here; it is set once in the constructor and never replaced.
   */
  private final RoomDatabase __db;

  public MapPRTDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public List<MapPRT> getAll() {
    final String _sql = NativeStrings.PPS_DAO_MAP_PRT_DAO_STR1;
    // Zero bind arguments, because the query takes no parameters. The statement comes from Room's
    // shared pool and must be released exactly once, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Throws rather than run this blocking read while a suspending transaction is in progress.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once, before the loop. A missing column throws
      // IllegalArgumentException, and the finally block still closes the cursor.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, NativeStrings.getString(2014));
      final int _cursorIndexOfMerchantNameTc = CursorUtil.getColumnIndexOrThrow(_cursor, NativeStrings.getString(2016));
      final int _cursorIndexOfMerchantNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, NativeStrings.getString(2019));
      final int _cursorIndexOfAddressTc = CursorUtil.getColumnIndexOrThrow(_cursor, NativeStrings.getString(2022));
      final int _cursorIndexOfAddressEn = CursorUtil.getColumnIndexOrThrow(_cursor, NativeStrings.getString(2025));
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, NativeStrings.getString(2028));
      final int _cursorIndexOfRegionCode = CursorUtil.getColumnIndexOrThrow(_cursor, NativeStrings.getString(2031));
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, NativeStrings.getString(2034));
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, NativeStrings.getString(2036));
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, NativeStrings.getString(2038));
      // The list is presized to the row count. An empty result yields an empty list, never null.
      final List<MapPRT> _result = new ArrayList<MapPRT>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MapPRT _item;
        final int _tmpId;
        // The id is read without a null check, unlike every other column.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpMerchantNameTc;
        // Each text column keeps SQL NULL as Java null rather than substituting an empty string.
        if (_cursor.isNull(_cursorIndexOfMerchantNameTc)) {
          _tmpMerchantNameTc = null;
        } else {
          _tmpMerchantNameTc = _cursor.getString(_cursorIndexOfMerchantNameTc);
        }
        final String _tmpMerchantNameEn;
        if (_cursor.isNull(_cursorIndexOfMerchantNameEn)) {
          _tmpMerchantNameEn = null;
        } else {
          _tmpMerchantNameEn = _cursor.getString(_cursorIndexOfMerchantNameEn);
        }
        final String _tmpAddressTc;
        if (_cursor.isNull(_cursorIndexOfAddressTc)) {
          _tmpAddressTc = null;
        } else {
          _tmpAddressTc = _cursor.getString(_cursorIndexOfAddressTc);
        }
        final String _tmpAddressEn;
        if (_cursor.isNull(_cursorIndexOfAddressEn)) {
          _tmpAddressEn = null;
        } else {
          _tmpAddressEn = _cursor.getString(_cursorIndexOfAddressEn);
        }
        final String _tmpPhone;
        if (_cursor.isNull(_cursorIndexOfPhone)) {
          _tmpPhone = null;
        } else {
          _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        }
        final String _tmpRegionCode;
        if (_cursor.isNull(_cursorIndexOfRegionCode)) {
          _tmpRegionCode = null;
        } else {
          _tmpRegionCode = _cursor.getString(_cursorIndexOfRegionCode);
        }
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
        final String _tmpImage;
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _tmpImage = null;
        } else {
          _tmpImage = _cursor.getString(_cursorIndexOfImage);
        }
        // Argument order must match MapPRT's parameter order. Swapping two adjacent String values
        // would still compile but would put data in the wrong fields.
        _item = new MapPRT(_tmpId,_tmpMerchantNameTc,_tmpMerchantNameEn,_tmpAddressTc,_tmpAddressEn,_tmpPhone,_tmpRegionCode,_tmpLatitude,_tmpLongitude,_tmpImage);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool, both on success and on
      // any exception.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reports that this DAO needs no type converters, since every column maps directly to int or
   * String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
