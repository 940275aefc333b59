/*
 * Stores a per-part read marker for news items in the database. recordStatus hands the write to a
 * disk executor, which runs a lookup and then an insert or update in one transaction, trimming the
 * oldest row once a part reaches the cap. queryStatus reads synchronously and must run off the
 * main thread.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.WorkerThread;

import com.evtanix.news.database.NewsDatabase;

public class NewsReadStatusStore implements NewsReadStatusRepository {
    private static final int MAX_RECORDS_PER_PART = 160;
    private final NewsDatabase database;

    /**
     * 已阅读存储实现，使用 room 进行存储。
     * 每个 part 最多保留 160 条记录。
     */
    public NewsReadStatusStore(Context context) {
        this.database = NewsDatabase.getInstance(context);
    }

    /**
     * Keeping the lookup, write and trim in one transaction stops another write from landing
     * between them.
     */
    private void saveStatusInTransaction(final String part, final long id, final long createTime) {
        database.runInTransaction(new Runnable() {
            @Override
            public void run() {
                saveStatus(part, id, createTime);
            }
        });
    }

    private void saveStatus(final String part, final long id, final long createTime) {
        // is exists id
        NewsReadRecord columns = database.newsReadDao().query(part, id);
        if (columns != null) {
            // is saved
            if (columns.status != 2) {
                columns.status = 2;
                columns.createTime = createTime;
                // update.
                database.newsReadDao().update(new NewsReadRecord[]{columns});
            }
        } else {
            // save columns
            columns = new NewsReadRecord(id, part, createTime, 2);
            database.newsReadDao().insert(new NewsReadRecord[]{columns});
            // delete old records.
            int count = database.newsReadDao().count(part);
            if (count >= MAX_RECORDS_PER_PART) {
                columns = database.newsReadDao().queryOldest(part);
                if (columns != null) {
                    database.newsReadDao().delete(new NewsReadRecord[]{columns});
                }
            }
        }
    }

    @Override
    public void recordStatus(final long id, final String part, final long createTime) {
        AppExecutors2.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                saveStatusInTransaction(part, id, createTime);
            }
        });
    }

    @Override
    @WorkerThread
    public int queryStatus(final long id, final String part) {
        NewsReadRecord columns = database.newsReadDao().query(part, id);
        // Gives 0 when no row exists for this part and id, otherwise the stored status.
        return columns == null ? 0 : columns.status;
    }
}
