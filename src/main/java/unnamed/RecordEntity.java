/*
 * Room entity for one row of table_search_log: the searched stock's quick code, its belong value
 * and the time it was last searched.
 */
package unnamed;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Date;

/**
 * A stock a user searched for (the search log that SearchLogView reads).
 */
@Entity(tableName = "table_search_log")
public class RecordEntity {
    /**
     * Room generates this key on insert when id is 0; updates and deletes find their row by it.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    public int id;

    @ColumnInfo(name = "quick_code")
    public String quickCode;

    @ColumnInfo(name = "belong")
    public String belong;

    @ColumnInfo(name = "last_time")
    public Date lastTime;
}
