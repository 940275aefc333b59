package unnamed;

import androidx.room.Dao;

/**
 * The writes of ItemEntity (no file queries it).
 */
@Dao
public interface ItemDao extends BaseDao<ItemEntity> {
}
