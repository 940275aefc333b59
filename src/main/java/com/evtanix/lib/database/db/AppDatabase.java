/*
 * Room database holding four entity tables and three views, with shared type converters, at schema
 * version 2. It is kept as one process-wide instance: getInstance builds it on the first call from
 * a Config and returns the same object afterwards, while requireInstance only reads it. The Config
 * chooses between an in-memory and a named on-disk database, and sets extra callbacks, main-thread
 * access and the first set of three prepopulation sources. buildDatabase turns those settings into
 * a Room builder, adds the migration and builds.
 */
package com.evtanix.lib.database.db;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.zip.ZipInputStream;

import unnamed.AppMigrations;
import unnamed.Converters;
import unnamed.InfoDao;
import unnamed.InfoEntity;
import unnamed.ItemDao;
import unnamed.ItemEntity;
import unnamed.ItemView;
import unnamed.RecordDao;
import unnamed.RecordEntity;
import unnamed.SearchLogView;
import unnamed.SelfCodeDao;
import unnamed.SelfCodeEntity;
import unnamed.SelfCodeView;

@Database(entities = {
        RecordEntity.class,
        SelfCodeEntity.class,
        ItemEntity.class,
        InfoEntity.class
}, version = 2, views = {
        SelfCodeView.class,
        SearchLogView.class,
        ItemView.class
})
@TypeConverters({Converters.class})

public abstract class AppDatabase extends RoomDatabase {

    // Null until getInstance assigns it under the class lock.
    private static AppDatabase INSTANCE;

    private static final String DATABASE_NAME = "hx_room_db";

    public abstract RecordDao getRecordDao();

    public abstract ItemDao getItemDao();

    public abstract SelfCodeDao getSelfCodeDao();

    public abstract InfoDao getInfoDao();

    /**
     * 构建数据库时的参数
     */
    public static class Config {

        /**
         * Null until setCallbacks or addCallback is first called.
         */
        private ArrayList<RoomDatabase.Callback> callbacks;
        private String assetFilePath;// 优先级 1
        private String assetZipPath;// 优先级 2
        private File filePath;// 优先级 3
        private boolean allowMainThreadQueries = false;
        private boolean buildInMemory = false;


        public static boolean isBuildInMemory(Config config) {
            return config.buildInMemory;
        }

        public static ArrayList getCallbacks(Config config) {
            return config.callbacks;
        }

        public static String getAssetFilePath(Config config) {
            return config.assetFilePath;
        }

        public static String getAssetZipPath(Config config) {
            return config.assetZipPath;
        }

        public static File getFilePath(Config config) {
            return config.filePath;
        }

        public static boolean isAllowMainThreadQueries(Config config) {
            return config.allowMainThreadQueries;
        }

        /**
         * Replaces any earlier callbacks with the given list's contents. The list is raw, so its
         * items are cast to Callback only when the database is built.
         */
        public Config setCallbacks(@NonNull List callbacks) {
            if (this.callbacks == null) {
                this.callbacks = new ArrayList<>();
            }
            this.callbacks.clear();
            this.callbacks.addAll(callbacks);
            return this;
        }


        /**
         * Appends to the list and keeps any earlier callbacks.
         */
        public Config addCallback(@NonNull RoomDatabase.Callback callback) {
            if (this.callbacks == null) {
                this.callbacks = new ArrayList<>();
            }
            this.callbacks.add(callback);
            return this;
        }

        public Config setAllowMainThreadQueries(boolean allowMainThreadQueries) {
            this.allowMainThreadQueries = allowMainThreadQueries;
            return this;
        }

        public Config setBuildInMemory(boolean buildInMemory) {
            this.buildInMemory = buildInMemory;
            return this;
        }

        public Config setAssetFilePath(String copyFromAssetFilePath) {
            this.assetFilePath = copyFromAssetFilePath;
            return this;
        }

        public void setAssetZipPath(String copyFromAssetZipPath) {
            this.assetZipPath = copyFromAssetZipPath;
        }

        public Config setFilePath(File copyFromFilePath) {
            this.filePath = copyFromFilePath;
            return this;
        }
    }

    // ---------------- 构造数据库实例


    @Nullable
    public static AppDatabase requireInstance() {
        // Throws NullPointerException with this message if getInstance has not run yet.
        Objects.requireNonNull(INSTANCE, "appDatabase is null ,please call getInstance(Context,Config) first!");
        return INSTANCE;
    }

    // Both arguments are read only on the call that builds the instance. Later calls return the
    // existing database and ignore them.
    public static AppDatabase getInstance(final Context context, Config config) {
        if (INSTANCE == null) {
            synchronized (AppDatabase.class) {
                // The second check inside the lock keeps a thread that waited on the lock from
                // building a second database.
                if (INSTANCE == null) {
                    // The application context is used so the database does not keep a reference to
                    // the caller's context.
                    INSTANCE = buildDatabase(context.getApplicationContext(), config);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Build the database.db. {@link Builder#build()} only sets up the database.db configuration and
     * creates a new instance of the database.db. The SQLite database.db is only created when it's accessed for the first
     * time.
     */
    private static AppDatabase buildDatabase(final Context context, Config config) {
        RoomDatabase.Builder<AppDatabase> builder;
        // An in-memory database ignores DATABASE_NAME.
        if (Config.isBuildInMemory(config)) {
            builder = Room.inMemoryDatabaseBuilder(context,
                    AppDatabase.class);
        } else {
            builder = Room.databaseBuilder(context,
                    AppDatabase.class,
                    DATABASE_NAME);
        }

        // Callbacks from the Config are registered before the built-in one below.
        if (Config.getCallbacks(config) != null && Config.getCallbacks(config).size() > 0) {
            for (Object callback : Config.getCallbacks(config)) {
                // A list item that is not a Callback throws ClassCastException here.
                builder.addCallback((Callback) callback);
            }
        }
        // 用于接收数据库事件
        builder.addCallback(new Callback() {
            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
                super.onCreate(db);
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                super.onOpen(db);
            }
        });
        // Only the first non-null source among asset file, asset zip and file path is used. The
        // others are ignored.
        if (Config.getAssetFilePath(config) != null) {
            builder.createFromAsset(Config.getAssetFilePath(config)); // 安卓 assert 目录下的位置
        } else if (Config.getAssetZipPath(config) != null) {
            // 安卓 assert 目录下的 .zip 文件，读取其中第一个条目
            builder.createFromInputStream(() -> {
                // The stream is moved to the first zip entry, so Room reads that entry's bytes and
                // later entries are ignored. Room calls this supplier when it copies the
                // prepackaged database.
                ZipInputStream input = new ZipInputStream(context.getAssets().open(Config.getAssetZipPath(config)));
                input.getNextEntry();
                return input;
            });
        } else if (Config.getFilePath(config) != null) {
            builder.createFromFile(Config.getFilePath(config));// 手机上的绝对路径
        }
        //设置运行在主线程
        if (Config.isAllowMainThreadQueries(config)) {
            builder.allowMainThreadQueries();
        }

        // 添加迁移策略
        builder.addMigrations(AppMigrations.MIGRATION);
        return builder.build();
    }

}
