/*
 * Room entity for table_pinyin, with one row per quick code holding its pinyin.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A stock's name in pinyin, by its quick code.
 */
@Entity(tableName = "table_pinyin")
public class InfoEntity {
    /**
     * Non-null primary key, so there is one row per quick code.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "quick_code")
    public String quickCode = "";

    @ColumnInfo(name = "pinyin")
    public String pinyin;
}
