/*
 * A DBFlow row per line menu, saved and loaded through BaseModel. RedDotTableInfo.ID queries by
 * type, and because type is the key, saving again for a menu replaces its row.
 */
package unnamed;

import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * The stored state of a line menu's red dot: the last hint value seen for a menu and whether the
 * user has read it. One row per menu id.
 */
public class RedDotRecord extends BaseModel {
    /** The menu id; the key column that RedDotTableInfo.ID looks up. */
    @PrimaryKey
    public String type;
    /** The number from the menu's "red,N" hint. */
    public int value;
    public boolean read;
}
