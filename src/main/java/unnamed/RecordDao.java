package unnamed;

import androidx.room.Dao;

/**
 * The writes of RecordEntity (no file queries it).
 */
@Dao
public interface RecordDao extends BaseDao<RecordEntity> {
}
