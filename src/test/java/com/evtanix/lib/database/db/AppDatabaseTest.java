/*
 * Tests how AppDatabase opens and keeps its data, using its static INSTANCE. forgetTheInstance
 * runs before and after each test and can also be called mid-test. It closes any open instance
 * through reflection and clears it, so the next getInstance builds a new one. The first test
 * writes a seed file with plain Room, opens AppDatabase from it and reads the watch list. It adds
 * a row, drops the instance and opens again without a file path, checking that both rows are still
 * there. The second test checks that requireInstance fails with its message when nothing has been
 * opened.
 */
package com.evtanix.lib.database.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.app.Application;

import androidx.room.Room;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.InfoEntity;
import unnamed.ItemEntity;
import unnamed.SelfCodeEntity;
import unnamed.SelfCodeView;

/**
 * AppDatabase opens from its prepackaged copy (Config's file path) and keeps a user's watch list
 * (SelfCodeDao) when the app starts again.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    @After
    public void forgetTheInstance() throws Exception {
        // INSTANCE is a static field, so it is read and written with a null target; setAccessible
        // lets the test reach it from outside the class.
        Field field = AppDatabase.class.getDeclaredField("INSTANCE");
        field.setAccessible(true);
        AppDatabase open = (AppDatabase) field.get(null);
        // Null when no test opened the database; otherwise closing releases its handle before the
        // reference is dropped.
        if (open != null) {
            open.close();
        }
        field.set(null, null);
    }

    @Test
    public void theWatchListOpensFromItsSeedAndStaysAcrossARestart() throws Exception {
        File seed = makeSeed();
        AppDatabase db = AppDatabase.getInstance(app,
                new AppDatabase.Config().setFilePath(seed).setAllowMainThreadQueries(true));
        // The view rows carry a name and pinyin that the seed stored only in the item and info
        // tables under the same quick code, so this lookup has to bring the three tables together.
        List<SelfCodeView> list = db.getSelfCodeDao().findGroupedByUser("10001001");
        assertEquals(1, list.size());
        assertEquals("浦发银行", list.get(0).name);
        assertEquals("PFYH", list.get(0).pinyin);

        // A second stock for the same user with a later lastTime (2 against the seed's 1).
        db.getSelfCodeDao().insertEntities(selfCode("17_600036", "10001001", 2L));
        // Called directly here to act as an app restart: the next getInstance must build a fresh
        // database object.
        forgetTheInstance();

        // No file path this time; the test expects the same database file to be reopened, so the
        // user has 2 rows: the seeded one plus the one just inserted.
        db = AppDatabase.getInstance(app, new AppDatabase.Config().setAllowMainThreadQueries(true));
        assertEquals(2, db.getSelfCodeDao().findAllByUser("10001001").length);
        assertEquals("17_600036", db.getSelfCodeDao().findByUserAndQuickCode("10001001", "17_600036").quickCode);
        // Another user asking for the seeded code gets null, which shows that lookups are limited
        // to the owner.
        assertNull(db.getSelfCodeDao().findByUserAndQuickCode("10001002", "17_600000"));
    }

    @Test
    public void theRepositoryMustNotAskBeforeTheAppOpensIt() {
        // The @Before hook has just cleared INSTANCE, so requireInstance finds nothing.
        NullPointerException e = assertThrows(NullPointerException.class, AppDatabase::requireInstance);
        assertEquals("appDatabase is null ,please call getInstance(Context,Config) first!", e.getMessage());
    }

    /** A database file of the app's schema with one stock, its pinyin and 张三's watch list. */
    private File makeSeed() {
        // Built with Room directly rather than getInstance, so INSTANCE is untouched; the file is
        // later located by the same name through getDatabasePath.
        AppDatabase seed = Room.databaseBuilder(app, AppDatabase.class, "seed.db").allowMainThreadQueries().build();
        ItemEntity stock = new ItemEntity();
        stock.quickCode = "17_600000";
        stock.code = "600000";
        stock.name = "浦发银行";
        stock.market = 17;
        seed.getItemDao().insertEntities(stock);
        InfoEntity pinyin = new InfoEntity();
        pinyin.quickCode = "17_600000";
        pinyin.pinyin = "PFYH";
        seed.getInfoDao().insertEntities(pinyin);
        seed.getSelfCodeDao().insertEntities(selfCode("17_600000", "10001001", 1L));
        // Closed before returning, so its writes are in the file and its handle is released before
        // AppDatabase opens that file.
        seed.close();
        return app.getDatabasePath("seed.db");
    }

    /**
     * Fills only the quick code, owner and time; every other field keeps its Java default.
     */
    private static SelfCodeEntity selfCode(String quickCode, String user, long time) {
        SelfCodeEntity entity = new SelfCodeEntity();
        entity.quickCode = quickCode;
        entity.belong = user;
        entity.lastTime = time;
        return entity;
    }
}
