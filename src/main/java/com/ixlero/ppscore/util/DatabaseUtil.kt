/*
 * Rewrites the matching tables of a SQLite file. A query lists (name, schema) rows, and only rows
 * whose schema contains a marker string, ignoring case, are kept. Each kept table's schema is
 * edited into a statement for a temporary table. That statement and three more built from the two
 * names run in the table's own transaction. The database is closed at the end, or right away when
 * nothing matches.
 */
package com.ixlero.ppscore.util

import android.database.sqlite.SQLiteDatabase
import android.util.Log
import app.text.NativeStrings
import java.io.File

object DatabaseUtil {

    fun migrateDatabase(dbName: File) {
        val database = SQLiteDatabase
                .openDatabase(dbName.absolutePath , null, SQLiteDatabase.OPEN_READWRITE)
        val pairList = arrayListOf<Pair<String, String>>()
        // Column 0 of each row is read as the table name and column 1 as its schema text.
        database.rawQuery(NativeStrings.getString(3812), null).use {
            while (it.moveToNext()){
                val name = it.getString(0)
                val schema = it.getString(1)
                if (schema.contains(NativeStrings.getString(3813), true)){
                    pairList.add(name to schema)
                }
            }
        }
        val sMigrateTag = NativeStrings.getString(3814)
        // With no matching table nothing is changed; the database is closed and the method returns
        // early.
        if (pairList.isEmpty()){
            Log.i(sMigrateTag, NativeStrings.getString(3815))
            database.close()
            return
        }
        pairList.forEach { (name, schema) ->
            Log.i(sMigrateTag, NativeStrings.getString(3816) + name)
            val tmpTable = name + NativeStrings.getString(3817)
            val sql = schema
                    .replace(Regex(NativeStrings.getString(3818), RegexOption.IGNORE_CASE), NativeStrings.getString(3819))
                .replaceFirst(name, tmpTable)

            // Each table runs in its own transaction: if any execSQL throws, endTransaction rolls
            // back that table alone, and tables handled before it stay changed.
            database.beginTransaction()
            try {
                database.execSQL(sql)
                database.execSQL(
                        NativeStrings.getString(3820)+
                        tmpTable +
                        NativeStrings.getString(3821)+
                        name)
                database.execSQL(NativeStrings.getString(3822)+name)
                database.execSQL(NativeStrings.getString(3823)+
                        "$tmpTable"+
                        NativeStrings.getString(3824)+
                        name
                )
                database.setTransactionSuccessful()
                Log.d(NativeStrings.getString(3825), NativeStrings.getString(3826) + name + NativeStrings.getString(3827))
            } finally {
                database.endTransaction()
            }
        }

        database.close()
    }
}
