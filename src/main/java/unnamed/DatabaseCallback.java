package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库操作
 */
public interface DatabaseCallback {
    /**
     * 创建表
     */
    void onCreate(SQLiteDatabase db);

    /**
     * 升级表
     */
    void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
