/*
 * Keeps one SQLite helper for the current Application and reads and writes drink records through
 * it. getDatabase returns the cached AppDatabase, which creates the drink_record table when the
 * file is first opened. Its DWRecordDao inserts and queries on the helper's writable or readable
 * database. Times are milliseconds, and the weekly totals split days by the device's local
 * calendar.
 */
package com.garrilix.mvvm.room.manager

import android.app.Application
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import java.util.Calendar
import me.hgj.jetpackmvvm.base.Ktx
import unnamed.DrinkRecord

/** The app's database: one per running Application. */
object DatabaseManager {
    private var database: AppDatabase? = null

    @Synchronized
    fun getDatabase(): AppDatabase {
        val app = Ktx.app
        // The cached helper is reused only while it belongs to the same Application instance.
        database?.takeIf { it.app === app }?.let { return it }
        // A helper left from another Application is closed before being replaced.
        database?.close()
        return AppDatabase(app).also { database = it }
    }
}

class AppDatabase(val app: Application) : SQLiteOpenHelper(app, "app.db", null, 1) {
    private val dwRecordDao = DWRecordDao(this)

    fun getDWRecordDao() = dwRecordDao

    override fun onCreate(db: SQLiteDatabase) {
        // Counts are stored as integers and times as epoch milliseconds, which both range queries
        // compare.
        db.execSQL("CREATE TABLE drink_record (id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT NOT NULL, dw_count INTEGER NOT NULL, time INTEGER NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
}

/** The drinks the user logged. */
class DWRecordDao(private val helper: SQLiteOpenHelper) {
    fun insert(record: DrinkRecord) {
        helper.writableDatabase.insert("drink_record", null, ContentValues().apply {
            put("type", record.type)
            put("dw_count", record.dwCount.toInt())
            put("time", record.time)
        })
    }

    /** The drinks logged from start to end (milliseconds, both included), oldest first. */
    fun getDWRecordByTimeRange(start: Long, end: Long): List<DrinkRecord> =
        helper.readableDatabase.rawQuery(
            "SELECT type, dw_count, time FROM drink_record WHERE time BETWEEN ? AND ? ORDER BY time",
            arrayOf(start.toString(), end.toString())
        ).use { cursor ->
            List(cursor.count) {
                cursor.moveToPosition(it)
                // getString on the integer dw_count column returns its text form, which
                // DrinkRecord takes as a string.
                DrinkRecord(cursor.getString(0), cursor.getString(1), cursor.getLong(2))
            }
        }

    /** The last seven days, today last: one record per day with the day's total, timed at the day's start. */
    fun getAllDWRecords(): List<DrinkRecord> {
        val day = Calendar.getInstance()
        day.set(Calendar.HOUR_OF_DAY, 0)
        day.set(Calendar.MINUTE, 0)
        day.set(Calendar.SECOND, 0)
        day.set(Calendar.MILLISECOND, 0)
        // Going back six days from today's midnight makes the seven steps cover six days ago
        // through today.
        day.add(Calendar.DAY_OF_YEAR, -6)
        return List(7) {
            val start = day.timeInMillis
            // Advancing first leaves day on the next midnight, the exclusive end. For example, the
            // first step covers six days ago at 00:00 up to five days ago at 00:00.
            day.add(Calendar.DAY_OF_YEAR, 1)
            // TOTAL yields 0.0 for a day with no rows rather than null, so getLong reads 0 there.
            val total = helper.readableDatabase.rawQuery(
                "SELECT TOTAL(dw_count) FROM drink_record WHERE time >= ? AND time < ?",
                arrayOf(start.toString(), day.timeInMillis.toString())
            ).use { it.moveToFirst(); it.getLong(0) }
            // The type is empty because the total mixes all types.
            DrinkRecord("", total.toString(), start)
        }
    }
}
