/*
 * Room DAO whose queries all filter on the owning user. It can find one row in the self-code table
 * by quick code, or return all of that user's rows as an array. It also reads rows from the
 * self-code view grouped by code and market, either once and ordered by last_time or as observable
 * LiveData.
 */
package unnamed;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

@Dao
public interface SelfCodeDao extends BaseDao<SelfCodeEntity> {
   @Query(
      value = "SELECT * FROM TABLE_SELF_CODE WHERE belong = :user AND quick_code = :quickCode "
   )
   SelfCodeEntity findByUserAndQuickCode(String user, String quickCode);

   @Query(
      value = "SELECT * FROM TABLE_SELF_CODE WHERE belong = :user "
   )
   SelfCodeEntity[] findAllByUser(String user);

   @Query(
      value = "SELECT * FROM VIEW_SELF_CODE WHERE belong = :user GROUP BY code, market ORDER BY last_time "
   )
   List<SelfCodeView> findGroupedByUser(String user);

   @Query(
      value = "SELECT * FROM VIEW_SELF_CODE WHERE belong = :user GROUP BY code, market "
   )
   LiveData<List<SelfCodeView>> liveGroupedByUser(String user);
}
