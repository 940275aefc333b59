/*
 * Reads and writes stock data through four DAOs of one AppDatabase: code rows through the second
 * DAO, self-selected records through the third, stock entities through the fourth and names
 * through the first. Most queries are scoped to the user id read from AppContext at call time.
 * Writes made here wrap their DAO calls in runInTransaction; the Async methods and saveStockList
 * first hand the work to the AppExecutors2 executor, while @WorkerThread methods run on the
 * caller's thread. Most row results are turned into SelfStockInfo through StockConverter.
 */
package unnamed;

import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.AnyThread;
import androidx.annotation.WorkerThread;
import androidx.arch.core.util.Function;
import androidx.sqlite.db.SimpleSQLiteQuery;

import com.evtanix.lib.database.db.AppDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Repository for the stock tables of {@link AppDatabase}, kept as a lazily created singleton.
 */
public class StockRepository implements Columns {
  private static StockRepository instance;

  // Set once and never read.
  private final int defaultLimit;

  private final AppDatabase database;

  /**
   * The outer null check skips the lock once the instance exists; the inner check stops a thread
   * that waited on the lock from building a second repository.
   */
  public static StockRepository getInstance() {
    if (instance == null) {
      synchronized (StockRepository.class) {
        if (instance == null) {
          instance = new StockRepository(AppDatabase.requireInstance());
        }
      }
    }
    return instance;
  }

  private StockRepository(AppDatabase database) {
    this.defaultLimit = 50;
    this.database = database;
  }

  @Override
  @WorkerThread
  public void execSQL(String sql) {
    // The statement runs on the calling thread inside a transaction, so a failure rolls back
    // instead of leaving partial changes.
    database.runInTransaction(() -> execRawSql(sql));
  }

  @Override
  @WorkerThread
  public List<SelfStockInfo> getStocksByCode(String code, int limit) {
    AppContext c = AppContext.getInstance();
    // Rows match the code for the current user, with at most limit of them returned; the result
    // keeps the DAO's order.
    List<StockCodeRow> dbList = database.getSecondDao().findRowsByCode(code, c.getUserId(), limit);
    ArrayList<SelfStockInfo> latestList = new ArrayList<>(dbList.size());

    for (int i = 0; i < dbList.size(); i++) {
      StockCodeRow codeRow = dbList.get(i);
      latestList.add(StockConverter.fromCodeRow(codeRow));
    }

    return latestList;
  }

  @Override
  @WorkerThread
  public List<SelfStockInfo> getAllStocks() {
    AppContext c = AppContext.getInstance();
    // Reads the current user's self-selected view rows, so markOwned sees only this user's list.
    List<SelfCodeView> dbList = database.getThirdDao().getStockViews(c.getUserId());
    ArrayList<SelfStockInfo> latestList = new ArrayList<>(dbList.size());

    for (int i = 0; i < dbList.size(); i++) {
      SelfCodeView codeView = dbList.get(i);
      latestList.add(StockConverter.fromCodeView(codeView));
    }

    return latestList;
  }

  /**
   * Inserts or updates (by code and market) the given stocks in a transaction on the executor.
   */
  @Override
  public void saveStockList(List<SelfStockInfo> list) {
    Runnable runnable = () -> saveInfosInTransaction(list);
    // The list is read when the task runs on the executor, not at this call, so changes made to it
    // before then are what gets stored.
    AppExecutors2.getExecutor().execute(runnable);
  }

  private void saveInfosInTransaction(List<SelfStockInfo> selfStockInfoList) {
    database.runInTransaction(() -> upsertListItems(selfStockInfoList));
  }

  private void upsertListItems(List<SelfStockInfo> selfStockInfoList) {
    Iterator<SelfStockInfo> iterator = selfStockInfoList.iterator();
    String userId = AppContext.getInstance().getUserId();

    while (iterator.hasNext()) {
      SelfStockInfo selfStockInfo = iterator.next();
      StockCodeEntity entity = new StockCodeEntity(selfStockInfo, userId);
      // findRow matches on code and market only, so an existing row is overwritten by this entity,
      // current user id included, rather than a duplicate being inserted.
      StockCodeRow oldRow = database.getSecondDao().findRow(entity.code, entity.market);

      if (oldRow != null) {
        // Copying the old id makes updateRows target the existing row.
        entity.id = oldRow.id;
        database.getSecondDao().updateRows(entity);
      } else {
        database.getSecondDao().insertRows(entity);
      }
    }
  }

  @Override
  @AnyThread
  public void deleteAsync(SelfStockInfo... list) {
    // The varargs array is captured here and read later on the executor thread.
    AppExecutors2.getExecutor().execute(() -> deleteStocksInTransaction(list));
  }

  /**
   * Load a new instance of single stock item, using code and market.
   */
  @Override
  @WorkerThread
  public SelfStockInfo findByCodeAndMarket(String code, int market) {
    StockEntity entity = database.getFourthDao().findByCodeAndMarket(code, market);

    return toStockInfo(entity);
  }

  /**
   * A null entity gives null; when a name row keyed by entity.id exists, the converter that merges
   * the name in is used instead.
   */
  private SelfStockInfo toStockInfo(StockEntity entity) {
    if (entity != null) {
      StockNameEntity entity2 = database.getFirstDao().findName(entity.id);

      if (entity2 != null) {
        return StockConverter.fromEntityWithName(entity, entity2);
      } else {
        return StockConverter.fromEntity(entity);
      }
    }

    return null;
  }

  /**
   * Load a new instance of single stock item, using code and name.
   */
  @Override
  @WorkerThread
  public SelfStockInfo findByCodeAndName(String code, String name) {
    StockEntity entity = database.getFourthDao().findByCodeAndName(code, name);

    return toStockInfo(entity);
  }

  private void deleteStocksInTransaction(SelfStockInfo[] selfStockInfoList) {
    database.runInTransaction(() -> removeStocks(selfStockInfoList));
  }

  /**
   * Removes the current user's self-selected records matching the given stocks. Stocks without a
   * matching record are skipped.
   */
  private void removeStocks(SelfStockInfo[] list) {
    AppContext c = AppContext.getInstance();

    for (SelfStockInfo each : list) {
      // Records are keyed by StockUtils.buildKey of the stock plus the user id, the same key
      // upsertStocks uses, so a stock saved there is found here.
      String key = StockUtils.buildKey(each);
      SelfCodeEntity entity = database.getThirdDao().findEntity(key, c.getUserId());

      if (entity != null) {
        database.getThirdDao().deleteEntities(entity);
      }
    }
  }

  /**
   * Stores the given stocks and their self-selected records in a transaction on the executor.
   */
  @Override
  @AnyThread
  public void upsertAsync(SelfStockInfo... list) {
    AppExecutors2.getExecutor().execute(() -> saveStocksInTransaction(list));
  }

  private void saveStocksInTransaction(SelfStockInfo[] list) {
    database.runInTransaction(() -> upsertStocks(list));
  }

  private void upsertStocks(SelfStockInfo[] list) {
    AppContext c = AppContext.getInstance();

    for (SelfStockInfo each : list) {
      // The normalized name is written back into the caller's object, and the later steps use it.
      each.name = StockUtils.normalizeName(each.name);

      // First: store the stock and its name information if absent
      StockEntity entity = database.getFourthDao()
          .findByCodeAndMarket(each.code, each.market);

      if (entity == null) {
        entity = new StockEntity(each);
        // prepare runs before the insert; the name row created next is keyed by entity.id as it
        // stands after both.
        entity.prepare();
        database.getFourthDao().insertEntities(entity);

        // An empty incoming name falls back to StockUtils.toPinyin of the entity's name.
        StockNameEntity nameEntity = new StockNameEntity(entity.id,
            TextUtils.isEmpty(each.name) ? StockUtils.toPinyin(entity.name) : each.name);

        database.getFirstDao().insertNames(nameEntity);
      }

      // Second: update the self-selected record or insert a new one
      String key = StockUtils.buildKey(each);
      SelfCodeEntity selfEntity = database.getThirdDao().findEntity(key, c.getUserId());

      if (selfEntity != null) {
        // Copying the existing record's id makes updateEntities overwrite it with the incoming
        // stock's values.
        SelfCodeEntity updated = new SelfCodeEntity(each, c.getUserId());
        updated.id = selfEntity.id;
        database.getThirdDao().updateEntities(updated);
      } else {
        selfEntity = new SelfCodeEntity(each, c.getUserId());
        database.getThirdDao().insertEntities(selfEntity);
      }
    }
  }

  @Override
  @WorkerThread
  public void updateStocksInTransaction(List<SelfStockInfo> infoList) {
    // For each info whose code and market already have a row, that row is deleted; infos without a
    // row are skipped, and all of this happens in one transaction.
    Runnable action = () -> updateItems(infoList);
    database.runInTransaction(action);
  }

  private void updateItems(List<SelfStockInfo> infoList) {
    AppContext c = AppContext.getInstance();

    for (SelfStockInfo info : infoList) {
      StockCodeEntity old = new StockCodeEntity(info, c.getUserId());
      StockCodeRow row = database.getSecondDao().findRow(old.code, old.market);

      if (row != null) {
        old.id = row.id;
        database.getSecondDao().deleteRows(old);
      }
    }
  }

  private void execRawSql(String query) {
    database.getOpenHelper()
        .getWritableDatabase()
        .execSQL(query);
  }

  @Override
  public List<SelfStockInfo> getFilteredStocks(Function<SelfStockInfo, Boolean> where, int limit) {
    AppContext c = AppContext.getInstance();
    // A negative limit makes this constructor throw IllegalArgumentException.
    ArrayList<SelfStockInfo> list = new ArrayList<>(limit);

    int pageNo = 0;
    int offset = 0;

    // The first page is always fetched; paging stops on an empty page or once the list reaches
    // limit. Whole pages are filtered, so the result can exceed limit: with limit 10, pageNo goes
    // 0→1 and offset 0→10, and a page with 6 matches followed by one with 8 returns 14 stocks.
    while (pageNo == 0 || list.size() < limit) {
      StockCodeDao dao = database.getSecondDao();
      List<StockCodeRow> pageList = dao.pageRows(c.getUserId(), limit, offset);

      if (pageList.size() == 0) {
        // nothing more in database
        break;
      } else {
        // fill the list according to filter
        filterInto(where, pageList, list);

        // next page
        offset = ++pageNo * limit;
      }
    }

    return list;
  }

  @Override
  @WorkerThread
  public List<SelfStockInfo> getRecentStocks(int limit) {
    AppContext c = AppContext.getInstance();
    // Only the first page, at offset 0, of the current user's rows.
    List<StockCodeRow> dbList = database.getSecondDao().pageRows(c.getUserId(), limit, 0);
    ArrayList<SelfStockInfo> latestList = new ArrayList<>(dbList.size());

    for (int i = 0; i < dbList.size(); i++) {
      StockCodeRow codeRow = dbList.get(i);
      SelfStockInfo info = StockConverter.fromCodeRow(codeRow);
      latestList.add(info);
    }

    return latestList;
  }

  private void filterInto(Function<SelfStockInfo, Boolean> where, List<StockCodeRow> pageList,
      List<SelfStockInfo> infos) {
    for (int i = 0; i < pageList.size(); i++) {
      SelfStockInfo info = StockConverter.fromCodeRow(pageList.get(i));

      if (where.apply(info)) {
        // add if matching filter
        infos.add(info);
      }
    }
  }

  /**
   * Saves a single stock asynchronously.
   */
  @Override
  public void addStock(SelfStockInfo info) {
    // Goes through saveStockList, so the stock is stored by code and market on the executor.
    saveStockList(Collections.singletonList(info));
  }

  @Override
  @AnyThread
  public void saveStockAsync(SelfStockInfo stockInfo) {
    new StockWriteTasks.Save(database).save(stockInfo);
  }

  @Override
  @WorkerThread
  public void execSQL(String sql, Object[] bindArgs) {
    database.runInTransaction(() -> execRawSqlWithArgs(sql, bindArgs));
  }

  private void execRawSqlWithArgs(String spliced, Object[] bindArgs) {
    database.getOpenHelper()
        .getWritableDatabase()
        .execSQL(spliced, bindArgs);
  }

  @Override
  @WorkerThread
  public void clearSearchLog() {
    // Goes through execSQL, so the delete runs in a transaction on the calling thread.
    execSQL("DELETE FROM TABLE_SEARCH_LOG");
  }

  @Override
  @AnyThread
  public void clearStocksAsync() {
    // The work moves to the executor and then runs there in one transaction.
    Runnable task = this::clearUserStocksInTransaction;

    AppExecutors2.getExecutor().execute(task);
  }

  private void clearUserStocksInTransaction() {
    Runnable task = this::removeAllUserStocks;

    database.runInTransaction(task);
  }

  private void removeAllUserStocks() {
    AppContext c = AppContext.getInstance();
    SelfCodeEntity[] entities = database.getThirdDao().getAllEntities(c.getUserId());

    // A null array from the DAO means nothing is deleted.
    if (entities != null) {
      database.getThirdDao().deleteEntities(entities);
    }
  }

  @Override
  @WorkerThread
  public void deleteStocks(List<SelfStockInfo> selectedItems) {
    StockWriteTasks.Delete runnable = new StockWriteTasks.Delete(database);

    // The Delete task is invoked directly through get rather than submitted to an executor, so it
    // runs on this thread.
    runnable.get(selectedItems);
  }

  /**
   * Marks the given stocks that are already in the self-selected list.
   */
  @Override
  @WorkerThread
  public List<SelfStockInfo> markOwned(List<SelfStockInfo> data) {
    // Every passed stock is compared with every saved one through equals, n × m checks in all;
    // matches get owned = 1, the others keep their value, and the same list object is returned.
    List<SelfStockInfo> stocks = getAllStocks();

    for (SelfStockInfo select : data) {
      for (SelfStockInfo item : stocks) {
        if (select.equals(item)) {
          select.owned = 1;
          break;
        }
      }
    }

    return data;
  }

  @Override
  public Cursor getRecentCursor(int size) {
    StockCodeDao dao = database.getSecondDao();

    // The Cursor stays open until the caller closes it.
    return dao.getRecentRows(AppContext.getInstance().getUserId(), size);
  }

  @Override
  public Cursor queryCursor(SimpleSQLiteQuery query) {
    // These queries use the readable database and run without a transaction.
    return database.getOpenHelper()
        .getReadableDatabase()
        .query(query);
  }

  @Override
  @WorkerThread
  public List<SelfStockInfo> queryStocks(SimpleSQLiteQuery sql) {
    // The DAO maps the query straight to SelfStockInfo, with no StockConverter step.
    return database.getFourthDao().queryEntities(sql);
  }

  @Override
  public Cursor rawQuery(String query) {
    return database.getOpenHelper()
        .getReadableDatabase()
        .query(query);
  }

  @Override
  public Cursor rawQueryWithArgs(String sql, Object[] bindArgs) {
    return database.getOpenHelper()
        .getReadableDatabase()
        .query(sql, bindArgs);
  }
}
