package mb.android.kits.sccrm.coreDb;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * The CRM kit's cache of what the CRM answered, emptied when the person signs out.
 */
@Database(entities = {CachedPerson.class}, version = 1, exportSchema = false)
public abstract class CoreDatabase extends RoomDatabase {
    private static CoreDatabase sInstance;
    private static Context sContext;

    public abstract CachedPeopleDao cachedPeople();

    public static synchronized CoreDatabase getDatabase(Context context) {
        Context app = context.getApplicationContext();
        if (sInstance == null || sContext != app) {
            sInstance = Room.databaseBuilder(app, CoreDatabase.class, "sccrm-core.db").build();
            sContext = app;
        }
        return sInstance;
    }
}
