package unnamed;

import androidx.room.Dao;

/**
 * The writes of InfoEntity (no file queries it).
 */
@Dao
public interface InfoDao extends BaseDao<InfoEntity> {
}
