/*
 * A Room entity in the "people" table, with one row per uid that CachedPeopleDao.upsert
 * overwrites. The constructor sets every column, and the fields are final.
 */
package mb.android.kits.sccrm.coreDb;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The signed-in person as the CRM last answered.
 */
@Entity(tableName = "people")
public class CachedPerson {
    @PrimaryKey
    public final int uid;
    public final String fullName;
    public final String preferredName;

    public CachedPerson(int uid, String fullName, String preferredName) {
        this.uid = uid;
        this.fullName = fullName;
        this.preferredName = preferredName;
    }
}
