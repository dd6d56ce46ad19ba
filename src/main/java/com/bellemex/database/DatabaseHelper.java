/*
 * Opens one SQLite database through a process-wide singleton. SQLiteOpenHelper calls onCreate
 * once, when the database file does not yet exist, and that call builds all four tables in a
 * single pass. onUpgrade does nothing, so a changed schema reaches only databases created after
 * the change.
 */
package com.bellemex.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the tables that AppDatabaseDao reads and writes; one instance per process.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "bellemex.db";
    /**
     * Raising this number runs the empty onUpgrade on existing installs, and onCreate does not run
     * again, so tables or columns added to onCreate are not created there.
     */
    private static final int DB_VERSION = 1;

    private static DatabaseHelper helper;

    private DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Synchronized so that threads racing on the first call share one helper; later calls return
     * it and ignore their context.
     */
    public static synchronized DatabaseHelper getHelper(Context context) {
        if (helper == null) {
            // The application context lets the long-lived helper avoid holding a reference to an
            // activity.
            helper = new DatabaseHelper(context.getApplicationContext());
        }
        return helper;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each table gets an AUTOINCREMENT _id key, and every other column is nullable, with no
        // constraints or indexes.
        db.execSQL("CREATE TABLE BackUp1 (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT,"
                + " securitynote INTEGER, securitybook INTEGER, version TEXT, devid TEXT,"
                + " remarks TEXT, time TEXT, devmodel TEXT, filename TEXT, user_id TEXT)");
        db.execSQL("CREATE TABLE task_log (_id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT,"
                + " timestamp TEXT, file_name TEXT, operation INTEGER, status INTEGER,"
                + " retry_count INTEGER)");
        db.execSQL("CREATE TABLE FeedBack (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " feedMessage TEXT, contact TEXT, time TEXT)");
        db.execSQL("CREATE TABLE deviceinfo (_id INTEGER PRIMARY KEY AUTOINCREMENT, address TEXT,"
                + " addressName TEXT, deviceID TEXT, connectTime INTEGER, userName TEXT,"
                + " deviceName TEXT, yl1 TEXT, yl2 TEXT, yl3 TEXT)");
    }

    /**
     * Empty: a version change keeps the old tables as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
