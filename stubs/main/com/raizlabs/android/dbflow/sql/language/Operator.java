// Small replacement for the DBFlow library (com.raizlabs.android.dbflow), written from the
// app's callers: models are stored in SQLite, one table per model class.
package com.raizlabs.android.dbflow.sql.language;

/**
 * The condition "column = value"; the value goes to SQLite as a parameter.
 */
public class Operator<T> {
    final String columnName;
    final T value;

    public Operator(String columnName, T value) {
        this.columnName = columnName;
        this.value = value;
    }

    String argument() {
        if (value instanceof Boolean) {
            return ((Boolean) value) ? "1" : "0";
        }
        return String.valueOf(value);
    }
}
