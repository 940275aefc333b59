/*
 * Declares Room's shared varargs writes for any entity type T: an insert replaces a row whose key
 * conflicts, while updates and deletes match rows by primary key.
 */
package unnamed;

import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Update;

/**
 * The writes every DAO of AppDatabase shares (the names StockRepository calls them by).
 */
public interface BaseDao<T> {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertEntities(T... entities);

    @Update
    void updateEntities(T... entities);

    @Delete
    void deleteEntities(T... entities);
}
