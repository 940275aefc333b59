/*
 * Opens the local SQLite database file.db through Android's SQLiteOpenHelper and defines two
 * tables: filelist, with text columns for file name, path, type, option, purpose, URL, tip, state
 * and app version plus an integer version code, and version, holding a single row of version and
 * protocol values. The framework calls onCreate the first time the database is opened and
 * onUpgrade when the stored schema version is lower than DATABASE_VERSION. The column name
 * constants are public so queries elsewhere can share them.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public class FileDbHelper extends SQLiteOpenHelper implements BaseColumns {
	public static final String DATABASE_NAME = "file.db";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs, which here
	 * wipes both tables.
	 */
	public static final int DATABASE_VERSION = 2;

	// 文本数据表
	public static final String TABLE_FILELIST = "filelist";
	public static final String COLUMN_FILENAME = "filename";
	public static final String COLUMN_PATH = "path";
	public static final String COLUMN_TYPE = "type";
	public static final String COLUMN_OPTION = "option";
	public static final String COLUMN_PURPOSE = "purpose";
	public static final String COLUMN_URL = "url";
	public static final String COLUMN_TIP = "tip";
	public static final String COLUMN_STATE = "state";
	public static final String COLUMN_APPVERSION = "appversion";
	public static final String COLUMN_VERSIONCODE = "versioncode";
	
	
	// 版本信息表
	public static final String TABLE_VERSION="version";
	public static final String COLUMN_VERSION="version";
	public static final String COLUMN_PROTOCOL="protocol";
	
	//建列表表语句
	private static final String CREATE_FILELIST_SQL="CREATE TABLE " + TABLE_FILELIST + " ("
			+ _ID + " integer primary key autoincrement,"
			+ COLUMN_FILENAME + " text,"
			+ COLUMN_PATH + " text,"
			+ COLUMN_TYPE + " text,"
			+ COLUMN_OPTION + " text,"
			+ COLUMN_PURPOSE + " text,"
			+ COLUMN_URL + " text,"
			+ COLUMN_TIP + " text,"
			+ COLUMN_STATE + " text,"
			+ COLUMN_APPVERSION + " text,"
			+ COLUMN_VERSIONCODE + " integer"
			+ ")";
	
	//版本创建表语句
	private static final String CREATE_VERSION_SQL="CREATE TABLE " + TABLE_VERSION + " ("
			+ _ID + " integer primary key autoincrement,"
			+ COLUMN_VERSION + " text,"
			+ COLUMN_PROTOCOL + " text"
			+ ")";
	public FileDbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_FILELIST_SQL);
		db.execSQL(CREATE_VERSION_SQL);
		// Seeds the single version row. Both columns have text affinity, so SQLite stores the
		// literals 0 and 1 as the text '0' and '1'.
		db.execSQL("INSERT INTO " + TABLE_VERSION + "("  
				+ COLUMN_VERSION + "," + COLUMN_PROTOCOL + ")" 
				+ " VALUES( 0,1)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Every upgrade, whatever the old version, drops all stored rows. onCreate then rebuilds
		// both tables and reseeds the version row.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_FILELIST);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_VERSION);
		onCreate(db);
	}
}
