/*
 * Gives the app one Room database, named news_db, which holds the read-record table. getInstance
 * builds it lazily, and Room generates the newsReadDao implementation.
 */
package com.evtanix.news.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import unnamed.NewsReadDao;
import unnamed.NewsReadRecord;

/** The news lists' database: which rows the user has read (NewsReadStatusStore). */
@Database(entities = {NewsReadRecord.class}, version = 1, exportSchema = false)
public abstract class NewsDatabase extends RoomDatabase {
    // Volatile, so a thread that skips the lock still sees a fully built instance.
    private static volatile NewsDatabase instance;

    public abstract NewsReadDao newsReadDao();

    public static NewsDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (NewsDatabase.class) {
                // The second null check inside the lock stops two threads from building two
                // databases.
                if (instance == null) {
                    // The application context is used so that the singleton does not keep a passed
                    // Activity alive.
                    instance = Room.databaseBuilder(context.getApplicationContext(), NewsDatabase.class, "news_db").build();
                }
            }
        }
        return instance;
    }
}
