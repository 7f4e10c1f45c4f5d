/*
 * Defines the Room database that backs six DAOs and opens, checks, clears and tracks its SQLite
 * tables. createOpenHelper wires a RoomOpenHelper delegate into the configured SQLite helper
 * factory; the delegate creates or drops tables and forwards open, create and
 * destructive-migration events to registered callbacks. On open it also checks eight table layouts
 * against the schema the entities expect. All SQL text, table names and column names come from
 * NativeStrings by number, so the statements are not visible here. Each DAO getter builds one
 * instance on first use and returns that same instance afterwards.
 */
package com.ixlero.ppscore.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.ixlero.ppscore.dao.EventDao;
import com.ixlero.ppscore.dao.MapPRTDao;
import com.ixlero.ppscore.dao.MerchantDao;
import com.ixlero.ppscore.dao.RegionDao;
import com.ixlero.ppscore.dao.SettingDao;
import com.ixlero.ppscore.dao.VersionDao;

import dao.EventDao_Impl;
import dao.MapPRTDao_Impl;
import dao.MerchantDao_Impl;
import dao.RegionDao_Impl;
import dao.SettingDao_Impl;
import dao.VersionDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.text.NativeStrings;

/**
 * Concrete AppDatabase used at runtime. The Room base class calls createOpenHelper and
 * createInvalidationTracker while the database is being set up, and the DAO getters hand out
 * lazily built implementations bound to this instance.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * The DAO fields start null and are filled once by their getters. volatile makes a DAO fully
   * built on one thread visible to every other thread that then reads the field without taking the
   * lock.
   */
  private volatile RegionDao _regionDao;

  private volatile EventDao _eventDao;

  private volatile MapPRTDao _mapPRTDao;

  private volatile MerchantDao _merchantDao;

  private volatile SettingDao _settingDao;

  private volatile VersionDao _versionDao;

  /**
   * Builds the SQLite helper through which all reads and writes pass. Room opens the file through
   * this helper, and the callback below decides what happens on create, open, upgrade and
   * validation.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 6 passed to the delegate is the schema version. RoomOpenHelper compares it with the
    // version stored in the file to choose between onCreate, a migration or a plain open. The two
    // strings passed after the delegate are the identity and legacy hashes that RoomOpenHelper
    // records in the file and checks again on later opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(6) {
      // Runs ten SQL statements in a fixed order when a fresh database file is made. A statement
      // that fails throws out of this method and stops the later statements from running.
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        db.execSQL(NativeStrings.getString(1918));
        db.execSQL(NativeStrings.getString(1919));
        db.execSQL(NativeStrings.getString(1920));
        db.execSQL(NativeStrings.getString(1921));
        db.execSQL(NativeStrings.getString(1922));
        db.execSQL(NativeStrings.getString(1923));
        db.execSQL(NativeStrings.getString(1924));
        db.execSQL(NativeStrings.getString(1925));
        db.execSQL(NativeStrings.getString(1926));
        db.execSQL(NativeStrings.getString(1927));
      }

      // Runs eight drop statements, then tells every callback that a destructive migration took
      // place. The callbacks run after the drops so they see the emptied database.
      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL(NativeStrings.getString(1928));
        db.execSQL(NativeStrings.getString(1929));
        db.execSQL(NativeStrings.getString(1930));
        db.execSQL(NativeStrings.getString(1931));
        db.execSQL(NativeStrings.getString(1932));
        db.execSQL(NativeStrings.getString(1933));
        db.execSQL(NativeStrings.getString(1934));
        db.execSQL(NativeStrings.getString(1935));
        // mCallbacks is null when no callbacks were registered, so the loop is skipped. The size
        // is read once before the loop, so a callback added while the loop runs is not visited.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Only forwards the creation event to the registered callbacks; the tables themselves were
      // already built in createAllTables.
      @Override
      protected void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      // Saves the open handle before the tracker starts and before the callbacks run, so that
      // anything they do through this database already finds an open connection.
      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // internalInitInvalidationTracker reads through the database, so mDatabase has to be set
        // on the line above first.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Nothing needs preparing before a migration in this schema, so the body is empty.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
      }

      // Removes leftover full-text-search sync triggers after any migration. Room rebuilds the
      // triggers it needs when the database opens.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Returns at the first table whose layout does not match, so any later tables are not
      // checked once one fails. The eight tables are checked in a fixed order, from the one built
      // into _infoRegion down to the one built into _infoVersionDetail.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Each expected table layout is compared with the one read from the open database.
        final HashMap<String, TableInfo.Column> _columnsRegion = new HashMap<String, TableInfo.Column>(8);
        // The Column arguments are name, SQL type, notNull, primary key position, default value
        // and origin. Here true and 1 mark a non-null column that is the first and only primary
        // key column. The entries below pass false and 0, meaning nullable and not part of the
        // key.
        _columnsRegion.put(NativeStrings.getString(1938), new TableInfo.Column(NativeStrings.getString(1936), NativeStrings.getString(1937), true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegion.put(NativeStrings.getString(1941), new TableInfo.Column(NativeStrings.getString(1939), NativeStrings.getString(1940), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegion.put(NativeStrings.getString(1944), new TableInfo.Column(NativeStrings.getString(1942), NativeStrings.getString(1943), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegion.put(NativeStrings.getString(1947), new TableInfo.Column(NativeStrings.getString(1945), NativeStrings.getString(1946), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegion.put(NativeStrings.getString(1950), new TableInfo.Column(NativeStrings.getString(1948), NativeStrings.getString(1949), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegion.put(NativeStrings.getString(1953), new TableInfo.Column(NativeStrings.getString(1951), NativeStrings.getString(1952), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegion.put(NativeStrings.getString(1956), new TableInfo.Column(NativeStrings.getString(1954), NativeStrings.getString(1955), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegion.put(NativeStrings.getString(1959), new TableInfo.Column(NativeStrings.getString(1957), NativeStrings.getString(1958), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indices are expected for this table. An existing table that has any
        // therefore compares unequal and fails validation.
        final HashSet<TableInfo.ForeignKey> _foreignKeysRegion = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRegion = new HashSet<TableInfo.Index>(0);
        // The expected layout is read back from the file under the same table name used to build
        // it. A table missing from the file yields an empty layout that cannot match.
        final TableInfo _infoRegion = new TableInfo(NativeStrings.getString(1960), _columnsRegion, _foreignKeysRegion, _indicesRegion);
        final TableInfo _existingRegion = TableInfo.read(db, NativeStrings.getString(1960));
        // TableInfo equality covers the table name, the columns, the foreign keys and the indices.
        // A changed type, nullability or primary key position in any one column fails the check.
        if (!_infoRegion.equals(_existingRegion)) {
          // A failed result carries a message made of a prefix, the expected layout, a separator
          // and the found layout. The open helper then refuses to open the database. String 1961
          // is the separator for every table.
          return new RoomOpenHelper.ValidationResult(false, NativeStrings.getString(1962) + _infoRegion + NativeStrings.getString(1961) + _existingRegion);
        }
        // Seventeen columns are expected. new HashMap(17) rounds up to capacity 32 with a resize
        // threshold of 24, so these puts never trigger a resize.
        final HashMap<String, TableInfo.Column> _columnsEvent = new HashMap<String, TableInfo.Column>(17);
        // The map key for the primary key column is string 1938 in each of the eight tables. The
        // column name inside each Column comes from its own string.
        _columnsEvent.put(NativeStrings.getString(1938), new TableInfo.Column(NativeStrings.getString(1963), NativeStrings.getString(1964), true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put(NativeStrings.getString(1967), new TableInfo.Column(NativeStrings.getString(1965), NativeStrings.getString(1966), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put(NativeStrings.getString(1970), new TableInfo.Column(NativeStrings.getString(1968), NativeStrings.getString(1969), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put(NativeStrings.getString(1973), new TableInfo.Column(NativeStrings.getString(1971), NativeStrings.getString(1972), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put(NativeStrings.getString(1976), new TableInfo.Column(NativeStrings.getString(1974), NativeStrings.getString(1975), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put(NativeStrings.getString(1979), new TableInfo.Column(NativeStrings.getString(1977), NativeStrings.getString(1978), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put(NativeStrings.getString(1982), new TableInfo.Column(NativeStrings.getString(1980), NativeStrings.getString(1981), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put(NativeStrings.getString(1985), new TableInfo.Column(NativeStrings.getString(1983), NativeStrings.getString(1984), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put(NativeStrings.getString(1988), new TableInfo.Column(NativeStrings.getString(1986), NativeStrings.getString(1987), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put(NativeStrings.getString(1953), new TableInfo.Column(NativeStrings.getString(1989), NativeStrings.getString(1990), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put(NativeStrings.getString(1993), new TableInfo.Column(NativeStrings.getString(1991), NativeStrings.getString(1992), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put(NativeStrings.getString(1996), new TableInfo.Column(NativeStrings.getString(1994), NativeStrings.getString(1995), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put(NativeStrings.getString(1999), new TableInfo.Column(NativeStrings.getString(1997), NativeStrings.getString(1998), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put(NativeStrings.getString(2002), new TableInfo.Column(NativeStrings.getString(2000), NativeStrings.getString(2001), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put(NativeStrings.getString(2005), new TableInfo.Column(NativeStrings.getString(2003), NativeStrings.getString(2004), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put(NativeStrings.getString(2008), new TableInfo.Column(NativeStrings.getString(2006), NativeStrings.getString(2007), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put(NativeStrings.getString(2011), new TableInfo.Column(NativeStrings.getString(2009), NativeStrings.getString(2010), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEvent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEvent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEvent = new TableInfo(NativeStrings.getString(2012), _columnsEvent, _foreignKeysEvent, _indicesEvent);
        final TableInfo _existingEvent = TableInfo.read(db, NativeStrings.getString(2012));
        if (!_infoEvent.equals(_existingEvent)) {
          return new RoomOpenHelper.ValidationResult(false, NativeStrings.getString(2013) + _infoEvent + NativeStrings.getString(1961) + _existingEvent);
        }
        // Ten columns are expected here. Several keys reuse strings seen in the first two tables,
        // such as 1956, 1959 and 1967. They must still match that table's own column names to pass
        // validation.
        final HashMap<String, TableInfo.Column> _columnsMapPRT = new HashMap<String, TableInfo.Column>(10);
        _columnsMapPRT.put(NativeStrings.getString(1938), new TableInfo.Column(NativeStrings.getString(2014), NativeStrings.getString(2015), true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMapPRT.put(NativeStrings.getString(2018), new TableInfo.Column(NativeStrings.getString(2016), NativeStrings.getString(2017), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMapPRT.put(NativeStrings.getString(2021), new TableInfo.Column(NativeStrings.getString(2019), NativeStrings.getString(2020), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMapPRT.put(NativeStrings.getString(2024), new TableInfo.Column(NativeStrings.getString(2022), NativeStrings.getString(2023), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMapPRT.put(NativeStrings.getString(2027), new TableInfo.Column(NativeStrings.getString(2025), NativeStrings.getString(2026), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMapPRT.put(NativeStrings.getString(2030), new TableInfo.Column(NativeStrings.getString(2028), NativeStrings.getString(2029), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMapPRT.put(NativeStrings.getString(2033), new TableInfo.Column(NativeStrings.getString(2031), NativeStrings.getString(2032), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMapPRT.put(NativeStrings.getString(1956), new TableInfo.Column(NativeStrings.getString(2034), NativeStrings.getString(2035), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMapPRT.put(NativeStrings.getString(1959), new TableInfo.Column(NativeStrings.getString(2036), NativeStrings.getString(2037), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMapPRT.put(NativeStrings.getString(1967), new TableInfo.Column(NativeStrings.getString(2038), NativeStrings.getString(2039), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMapPRT = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMapPRT = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMapPRT = new TableInfo(NativeStrings.getString(2040), _columnsMapPRT, _foreignKeysMapPRT, _indicesMapPRT);
        final TableInfo _existingMapPRT = TableInfo.read(db, NativeStrings.getString(2040));
        if (!_infoMapPRT.equals(_existingMapPRT)) {
          return new RoomOpenHelper.ValidationResult(false, NativeStrings.getString(2041) + _infoMapPRT + NativeStrings.getString(1961) + _existingMapPRT);
        }
        // Four columns are expected. HashMap(4) has a threshold of 3, so the fourth put resizes
        // the table to 8 buckets; this costs a little work but does not change the result.
        final HashMap<String, TableInfo.Column> _columnsMerchant = new HashMap<String, TableInfo.Column>(4);
        _columnsMerchant.put(NativeStrings.getString(1938), new TableInfo.Column(NativeStrings.getString(2042), NativeStrings.getString(2043), true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMerchant.put(NativeStrings.getString(1941), new TableInfo.Column(NativeStrings.getString(2044), NativeStrings.getString(2045), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMerchant.put(NativeStrings.getString(1944), new TableInfo.Column(NativeStrings.getString(2046), NativeStrings.getString(2047), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMerchant.put(NativeStrings.getString(1950), new TableInfo.Column(NativeStrings.getString(2048), NativeStrings.getString(2049), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMerchant = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMerchant = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMerchant = new TableInfo(NativeStrings.getString(2050), _columnsMerchant, _foreignKeysMerchant, _indicesMerchant);
        final TableInfo _existingMerchant = TableInfo.read(db, NativeStrings.getString(2050));
        if (!_infoMerchant.equals(_existingMerchant)) {
          return new RoomOpenHelper.ValidationResult(false, NativeStrings.getString(2051) + _infoMerchant + NativeStrings.getString(1961) + _existingMerchant);
        }
        // Uses the same four column keys, nullability and key positions as the table just before
        // it. The names, types and table name come from separate strings, so the two tables are
        // compared on their own.
        final HashMap<String, TableInfo.Column> _columnsMerchantCopy = new HashMap<String, TableInfo.Column>(4);
        _columnsMerchantCopy.put(NativeStrings.getString(1938), new TableInfo.Column(NativeStrings.getString(2052), NativeStrings.getString(2053), true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMerchantCopy.put(NativeStrings.getString(1941), new TableInfo.Column(NativeStrings.getString(2054), NativeStrings.getString(2055), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMerchantCopy.put(NativeStrings.getString(1944), new TableInfo.Column(NativeStrings.getString(2056), NativeStrings.getString(2057), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMerchantCopy.put(NativeStrings.getString(1950), new TableInfo.Column(NativeStrings.getString(2058), NativeStrings.getString(2059), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMerchantCopy = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMerchantCopy = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMerchantCopy = new TableInfo(NativeStrings.getString(2060), _columnsMerchantCopy, _foreignKeysMerchantCopy, _indicesMerchantCopy);
        final TableInfo _existingMerchantCopy = TableInfo.read(db, NativeStrings.getString(2060));
        if (!_infoMerchantCopy.equals(_existingMerchantCopy)) {
          return new RoomOpenHelper.ValidationResult(false, NativeStrings.getString(2061) + _infoMerchantCopy + NativeStrings.getString(1961) + _existingMerchantCopy);
        }
        // Three columns are expected: the key column and two nullable ones. HashMap(3) rounds up
        // to capacity 4 with a threshold of 3, so the map never resizes.
        final HashMap<String, TableInfo.Column> _columnsSetting = new HashMap<String, TableInfo.Column>(3);
        _columnsSetting.put(NativeStrings.getString(1938), new TableInfo.Column(NativeStrings.getString(2062), NativeStrings.getString(2063), true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSetting.put(NativeStrings.getString(2066), new TableInfo.Column(NativeStrings.getString(2064), NativeStrings.getString(2065), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSetting.put(NativeStrings.getString(2069), new TableInfo.Column(NativeStrings.getString(2067), NativeStrings.getString(2068), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSetting = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSetting = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSetting = new TableInfo(NativeStrings.getString(2070), _columnsSetting, _foreignKeysSetting, _indicesSetting);
        final TableInfo _existingSetting = TableInfo.read(db, NativeStrings.getString(2070));
        if (!_infoSetting.equals(_existingSetting)) {
          return new RoomOpenHelper.ValidationResult(false, NativeStrings.getString(2071) + _infoSetting + NativeStrings.getString(1961) + _existingSetting);
        }
        // Nine columns are expected. One column key here is string 2094, and the next table is
        // read under that same string as its name.
        final HashMap<String, TableInfo.Column> _columnsVersion = new HashMap<String, TableInfo.Column>(9);
        _columnsVersion.put(NativeStrings.getString(1938), new TableInfo.Column(NativeStrings.getString(2072), NativeStrings.getString(2073), true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersion.put(NativeStrings.getString(2076), new TableInfo.Column(NativeStrings.getString(2074), NativeStrings.getString(2075), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersion.put(NativeStrings.getString(2079), new TableInfo.Column(NativeStrings.getString(2077), NativeStrings.getString(2078), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersion.put(NativeStrings.getString(2082), new TableInfo.Column(NativeStrings.getString(2080), NativeStrings.getString(2081), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersion.put(NativeStrings.getString(1993), new TableInfo.Column(NativeStrings.getString(2083), NativeStrings.getString(2084), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersion.put(NativeStrings.getString(1996), new TableInfo.Column(NativeStrings.getString(2085), NativeStrings.getString(2086), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersion.put(NativeStrings.getString(1999), new TableInfo.Column(NativeStrings.getString(2087), NativeStrings.getString(2088), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersion.put(NativeStrings.getString(2091), new TableInfo.Column(NativeStrings.getString(2089), NativeStrings.getString(2090), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersion.put(NativeStrings.getString(2094), new TableInfo.Column(NativeStrings.getString(2092), NativeStrings.getString(2093), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVersion = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVersion = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVersion = new TableInfo(NativeStrings.getString(2095), _columnsVersion, _foreignKeysVersion, _indicesVersion);
        final TableInfo _existingVersion = TableInfo.read(db, NativeStrings.getString(2095));
        if (!_infoVersion.equals(_existingVersion)) {
          return new RoomOpenHelper.ValidationResult(false, NativeStrings.getString(2096) + _infoVersion + NativeStrings.getString(1961) + _existingVersion);
        }
        // Unlike the other tables, every column here is declared non-null. A nullable column in
        // the existing file therefore fails validation even if its type matches.
        final HashMap<String, TableInfo.Column> _columnsVersionDetail = new HashMap<String, TableInfo.Column>(6);
        _columnsVersionDetail.put(NativeStrings.getString(1938), new TableInfo.Column(NativeStrings.getString(2097), NativeStrings.getString(2098), true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersionDetail.put(NativeStrings.getString(2101), new TableInfo.Column(NativeStrings.getString(2099), NativeStrings.getString(2100), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersionDetail.put(NativeStrings.getString(2104), new TableInfo.Column(NativeStrings.getString(2102), NativeStrings.getString(2103), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersionDetail.put(NativeStrings.getString(2107), new TableInfo.Column(NativeStrings.getString(2105), NativeStrings.getString(2106), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersionDetail.put(NativeStrings.getString(2110), new TableInfo.Column(NativeStrings.getString(2108), NativeStrings.getString(2109), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersionDetail.put(NativeStrings.getString(1999), new TableInfo.Column(NativeStrings.getString(2111), NativeStrings.getString(2112), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVersionDetail = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVersionDetail = new HashSet<TableInfo.Index>(0);
        // The table name comes from string 2094, the same string used as a column key in the table
        // checked just before.
        final TableInfo _infoVersionDetail = new TableInfo(NativeStrings.getString(2094), _columnsVersionDetail, _foreignKeysVersionDetail, _indicesVersionDetail);
        final TableInfo _existingVersionDetail = TableInfo.read(db, NativeStrings.getString(2094));
        if (!_infoVersionDetail.equals(_existingVersionDetail)) {
          return new RoomOpenHelper.ValidationResult(false, NativeStrings.getString(2113) + _infoVersionDetail + NativeStrings.getString(1961) + _existingVersionDetail);
        }
        // Reached only when all eight tables compared equal. The null message is never used
        // because the check passed.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, NativeStrings.getString(3125), NativeStrings.getString(3126));
    // The helper configuration takes the context, the file name and the callback above from the
    // Room configuration. The factory then chooses the actual SQLite helper class.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory comes from the DatabaseConfiguration, so whoever builds the database decides
    // which SQLite helper class is used.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Builds the tracker that tells observers when the listed tables change. Room uses it to refresh
   * queries that watch those tables.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty, so no table is watched through a shadow table and no view is linked to
    // base tables. Only the names passed directly are watched.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Eight table names are passed, one for each table checked in onValidateSchema. A table left
    // out of this list would not notify observers when its rows change.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, NativeStrings.getString(3119), NativeStrings.getString(3120), NativeStrings.getString(3121), NativeStrings.getString(3122), NativeStrings.getString(3123), NativeStrings.getString(3124), NativeStrings.getString(3117), NativeStrings.getString(3118));
  }

  /**
   * Empties the tables in one transaction. A statement that throws skips setTransactionSuccessful,
   * so endTransaction rolls back and no table is left partly cleared.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the database allows main-thread queries,
    // because clearing can take long enough to block the UI.
    super.assertNotMainThread();
    // Gets the writable handle before the transaction starts, because the finally block needs it
    // even when a statement fails.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Uses the base class transaction methods rather than calling the handle directly, so the
      // base class can track the transaction.
      super.beginTransaction();
      // Eight statements run in this order, one for each table in the schema. The order matters
      // only if one table's rows depend on another's.
      _db.execSQL(NativeStrings.getString(19185));
      _db.execSQL(NativeStrings.getString(19186));
      _db.execSQL(NativeStrings.getString(19187));
      _db.execSQL(NativeStrings.getString(19188));
      _db.execSQL(NativeStrings.getString(19189));
      _db.execSQL(NativeStrings.getString(19190));
      _db.execSQL(NativeStrings.getString(19191));
      _db.execSQL(NativeStrings.getString(19192));
      // Marks the work to commit; without it endTransaction below rolls every statement back.
      super.setTransactionSuccessful();
    } finally {
      // Runs whether or not a statement failed, so the transaction is never left open.
      super.endTransaction();
      // This query runs after the transaction ends, and its cursor is closed at once because only
      // the side effect is wanted.
      _db.query(NativeStrings.getString(19193)).close();
      // If this call was nested inside an outer transaction, that transaction is still open here
      // and the last statement is skipped. It runs only at the outermost level.
      if (!_db.inTransaction()) {
        _db.execSQL(NativeStrings.getString(19194));
      }
    }
  }

  /**
   * Maps each DAO interface to the converter classes its implementation reports needing. Room uses
   * the map to check the converters given when the database is built. All six DAOs appear,
   * including any whose list is empty.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(RegionDao.class, RegionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EventDao.class, EventDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MapPRTDao.class, MapPRTDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MerchantDao.class, MerchantDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SettingDao.class, SettingDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(VersionDao.class, VersionDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * No auto-migration specs are needed, so the returned set is empty.
   */
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * Returns an empty list, so no version step is handled by an automatic migration. Any upgrade to
   * version 6 must come from migrations supplied in the configuration.
   */
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  /**
   * Returns the same RegionDao on every call. The first check skips the lock once the field is
   * set, and the second check inside the lock stops two threads that both saw null from each
   * building an instance.
   */
  @Override
  public RegionDao regionDao() {
    if (_regionDao != null) {
      return _regionDao;
    } else {
      // Locks on this database, so all six getters share one lock. The first call to any getter
      // briefly blocks first calls to the others.
      synchronized(this) {
        if(_regionDao == null) {
          _regionDao = new RegionDao_Impl(this);
        }
        return _regionDao;
      }
    }
  }

  /**
   * Same lazy single-instance pattern as regionDao; the EventDao_Impl is built with this database
   * and shared by all callers.
   */
  @Override
  public EventDao eventDao() {
    if (_eventDao != null) {
      return _eventDao;
    } else {
      synchronized(this) {
        if(_eventDao == null) {
          _eventDao = new EventDao_Impl(this);
        }
        return _eventDao;
      }
    }
  }

  /**
   * Builds MapPRTDao_Impl at most once. A null read outside the lock is checked again inside it
   * before any instance is built.
   */
  @Override
  public MapPRTDao mapPRTDao() {
    if (_mapPRTDao != null) {
      return _mapPRTDao;
    } else {
      synchronized(this) {
        if(_mapPRTDao == null) {
          _mapPRTDao = new MapPRTDao_Impl(this);
        }
        return _mapPRTDao;
      }
    }
  }

  /**
   * Lazily builds and caches MerchantDao_Impl. If its constructor throws, the field stays null and
   * the next call tries again.
   */
  @Override
  public MerchantDao merchantDao() {
    if (_merchantDao != null) {
      return _merchantDao;
    } else {
      synchronized(this) {
        if(_merchantDao == null) {
          _merchantDao = new MerchantDao_Impl(this);
        }
        return _merchantDao;
      }
    }
  }

  /**
   * Returns the cached SettingDao, building it under the database lock on first use.
   */
  @Override
  public SettingDao settingDao() {
    if (_settingDao != null) {
      return _settingDao;
    } else {
      synchronized(this) {
        if(_settingDao == null) {
          _settingDao = new SettingDao_Impl(this);
        }
        return _settingDao;
      }
    }
  }

  /**
   * Gets VersionDao lazily in the same way. The instance is bound to this database, so it is only
   * valid while this database is open.
   */
  @Override
  public VersionDao versionDao() {
    if (_versionDao != null) {
      return _versionDao;
    } else {
      synchronized(this) {
        if(_versionDao == null) {
          _versionDao = new VersionDao_Impl(this);
        }
        return _versionDao;
      }
    }
  }
}
