/*
 * Saves a cached person, replacing any stored row with the same uid.
 */
package mb.android.kits.sccrm.coreDb;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

@Dao
public interface CachedPeopleDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void upsert(CachedPerson person);
}
