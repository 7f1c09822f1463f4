// Small replacement for the DBFlow library (com.raizlabs.android.dbflow), written from the
// app's callers: models are stored in SQLite, one table per model class.
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a model's key field: saving a model with a stored key replaces that row.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
