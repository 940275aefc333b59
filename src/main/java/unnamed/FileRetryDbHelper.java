/*
 * Creates and versions a single SQLite table of files queued for download retry. Each row records
 * name, path, site, notification text and picture, retry count, network type, status and last
 * download time. SQLiteOpenHelper calls onCreate on first open and onUpgrade when DATABASE_VERSION
 * rises.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

/**
 * 重试下载sqLite帮助类
 */

public class FileRetryDbHelper extends SQLiteOpenHelper implements BaseColumns {

    /**
     * 86400000 ms is one day, so this is five days, 432,000,000 ms. That fits in an int (max
     * 2,147,483,647); 25 days would overflow.
     */
    public static final int RETRY_INTERVAL_MS = 5 * 86400000;//重连时间间隔

    public static final int MAX_RETRY_TIMES = 5;
    public static final int DATABASE_VERSION = 1;//数据库版本
    public static final String DATABASE_NAME = "fileretry.db";//数据库名称
    public static final String TABLE_NAME = "fileretrylist";//表名称

    public static final String COLUMN_FILENAME = "filename";//文件名称
    public static final String COLUMN_PATH = "path";
    public static final String COLUMN_SITE_URL = "siteurl";//站点url
    public static final String COLUMN_NOTIFICATION_NAME = "notificationname";//通知名称
    public static final String COLUMN_NOTIFICATION_PIC = "notificationpic";//通知图片
    public static final String COLUMN_RETRY_TIMES = "retrytimes";//重连次数
    public static final String COLUMN_NETWORK_TYPE = "networktype";//网络类型
    public static final String COLUMN_DOWNLOAD_STATUS = "downloadstatus";//下载状态
    public static final String COLUMN_LAST_DOWNLOAD_TIME = "lastdownloadtime";//上一次下载时间


    /**
     * The integer columns default to 0, so a row inserted without them starts with zero retries,
     * network type, status and time.
     */
    private static final String CREATE_TABLE_SQL = "CREATE TABLE " + TABLE_NAME + " ("
            + _ID + " integer primary key autoincrement,"
            + COLUMN_FILENAME + " text,"
            + COLUMN_PATH + " text,"
            + COLUMN_SITE_URL + " text,"
            + COLUMN_NOTIFICATION_NAME + " text,"
            + COLUMN_NOTIFICATION_PIC + " text,"
            + COLUMN_RETRY_TIMES + " integer default 0 ,"
            + COLUMN_NETWORK_TYPE + " integer default 0,"
            + COLUMN_DOWNLOAD_STATUS + " integer default 0,"
            + COLUMN_LAST_DOWNLOAD_TIME + " integer default 0)";


    public FileRetryDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // An upgrade drops the table and recreates it empty, so every queued row is lost when the
        // version changes.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }


}
