// Small replacement for the DBFlow library (com.raizlabs.android.dbflow), written from the
// app's callers: models are stored in SQLite, one table per model class.
package com.raizlabs.android.dbflow.structure;

import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * A row of its class's table.
 */
public class BaseModel {

    /** Stores this model, replacing the row with the same primary key. */
    public boolean save() {
        SQLiteDatabase db = FlowManager.getWritableDatabase();
        ModelAdapter.createTable(db, getClass());
        // This stub inserts with REPLACE, while DBFlow's save first checks whether the row exists
        // and then updates or inserts it.
        return db.insertWithOnConflict(ModelAdapter.tableName(getClass()), null,
                ModelAdapter.toValues(this), SQLiteDatabase.CONFLICT_REPLACE) != -1;
    }
}
