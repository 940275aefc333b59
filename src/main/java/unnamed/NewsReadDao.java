/*
 * Every query is scoped to one part, so rows with the same id in other parts are never touched.
 */
package unnamed;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

/** The read records of the news lists (NewsReadStatusStore). */
@Dao
public interface NewsReadDao {
    @Query("SELECT * FROM news_read WHERE part = :part AND id = :id")
    NewsReadRecord query(String part, long id);

    @Query("SELECT COUNT(*) FROM news_read WHERE part = :part")
    int count(String part);

    /**
     * This returns the row with the smallest createTime, or null when the part has no rows.
     */
    @Query("SELECT * FROM news_read WHERE part = :part ORDER BY createTime LIMIT 1")
    NewsReadRecord queryOldest(String part);

    /**
     * A record whose (part, id) pair is already stored replaces the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(NewsReadRecord[] records);

    @Update
    void update(NewsReadRecord[] records);

    @Delete
    void delete(NewsReadRecord[] records);
}
