// Small replacement for the DBFlow library (com.raizlabs.android.dbflow), written from the
// app's callers: models are stored in SQLite, one table per model class.
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds the app's database. init(context) must run once, in the Application's onCreate.
 */
public class FlowManager {
    private static final String DATABASE_NAME = "AppDatabase.db";
    private static Context context;
    private static SQLiteOpenHelper helper;

    public static synchronized void init(Context ctx) {
        Context app = ctx.getApplicationContext();
        context = app != null ? app : ctx;
    }

    public static synchronized SQLiteDatabase getWritableDatabase() {
        if (context == null) {
            throw new IllegalStateException("FlowManager.init(context) has not run");
        }
        if (helper == null) {
            helper = new SQLiteOpenHelper(context, DATABASE_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // Tables are made when a model is first used.
                }

                // This stub never upgrades the schema, as its version stays 1, while DBFlow's own
                // helper runs its migrations here.
                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }
}
