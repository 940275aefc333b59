/*
 * A Room entity for one row of table_stock.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A stock: its quick code (the key the other tables join on), code, name and market.
 */
@Entity(tableName = "table_stock")
public class ItemEntity {
    /**
     * A non-null primary key. Two rows with the same quick code collide on it, and the insert's
     * conflict strategy decides what happens.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "quick_code")
    public String quickCode = "";

    @ColumnInfo(name = "code")
    public String code;

    @ColumnInfo(name = "name")
    public String name;

    @ColumnInfo(name = "market")
    public int market;
}
