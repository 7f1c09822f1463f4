// Small replacement for the DBFlow library (com.raizlabs.android.dbflow), written from the
// app's callers: models are stored in SQLite, one table per model class.
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * A query with its condition.
 */
public class Where<T> {
    private final From<T> from;
    private final Operator<?> condition;

    Where(From<T> from, Operator<?> condition) {
        this.from = from;
        this.condition = condition;
    }

    /** The first matching row as a model, or null when none matches. */
    public T querySingle() {
        SQLiteDatabase db = FlowManager.getWritableDatabase();
        ModelAdapter.createTable(db, from.table);
        Cursor cursor = db.query("\"" + ModelAdapter.tableName(from.table) + "\"", null,
                "\"" + condition.columnName + "\" = ?", new String[]{condition.argument()},
                null, null, null, "1");
        try {
            return cursor.moveToFirst() ? ModelAdapter.fromCursor(from.table, cursor) : null;
        } finally {
            cursor.close();
        }
    }
}
