/*
 * One Room migration from schema 1 to 2 that rebuilds three database views from their own
 * @DatabaseView annotations.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * AppDatabase's migrations: version 1 had the tables only; 2 adds the views, made again here.
 */
public final class AppMigrations {
    public static final Migration MIGRATION = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase db) {
            // The views are dropped and created in the order listed here.
            for (Class<?> view : new Class<?>[] {SelfCodeView.class, SearchLogView.class, ItemView.class}) {
                androidx.room.DatabaseView annotation = view.getAnnotation(androidx.room.DatabaseView.class);
                // Dropping first lets the step succeed when a view already exists.
                db.execSQL("DROP VIEW IF EXISTS `" + annotation.viewName() + "`");
                // Taking the SQL from the annotation keeps the migrated view the same as the one
                // Room builds from the class.
                db.execSQL("CREATE VIEW `" + annotation.viewName() + "` AS " + annotation.value());
            }
        }
    };

    private AppMigrations() {
    }
}
