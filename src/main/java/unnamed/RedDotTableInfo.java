package unnamed;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * The columns of RedDotRecord's table for queries.
 */
public class RedDotTableInfo {
    /** The menu id: the same column that RedDotRecord.type is saved in. */
    public static final Property<String> ID = new Property<>(RedDotRecord.class, "type");
}
