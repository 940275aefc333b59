/*
 * The key is part and id together, so one id can be recorded separately in each list. part is
 * non-null because Room requires non-null primary key columns.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.room.Entity;

/** A news row's read status in a list (part): status 2 read; createTime the row's time, the oldest go first. */
@Entity(tableName = "news_read", primaryKeys = {"part", "id"})
public class NewsReadRecord {
    public long id;
    @NonNull
    public String part;
    public long createTime;
    public int status;

    public NewsReadRecord(long id, @NonNull String part, long createTime, int status) {
        this.id = id;
        this.part = part;
        this.createTime = createTime;
        this.status = status;
    }
}
