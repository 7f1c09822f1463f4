// Small replacement for the DBFlow library (com.raizlabs.android.dbflow), written from the
// app's callers: models are stored in SQLite, one table per model class.
package com.raizlabs.android.dbflow.sql.language;

/**
 * The table a query reads.
 */
public class From<T> {
    final Class<T> table;

    From(Class<T> table) {
        this.table = table;
    }

    public Where<T> where(Operator<?> condition) {
        return new Where<>(this, condition);
    }
}
