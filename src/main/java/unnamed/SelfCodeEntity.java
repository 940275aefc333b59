/*
 * Maps one watch-list row to the Room table table_self_code, with column names that stay fixed
 * whatever the field names become.
 */
package unnamed;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A stock in a user's watch list (自选): its quick code, the user it belongs to, when it was added.
 */
@Entity(tableName = "table_self_code")
public class SelfCodeEntity {
    /**
     * Left at 0 on insert, Room assigns the next id.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    public int id;

    @ColumnInfo(name = "quick_code")
    public String quickCode;

    @ColumnInfo(name = "belong")
    public String belong;

    @ColumnInfo(name = "last_time")
    public long lastTime;
}
