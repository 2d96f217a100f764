package mb.android.kits.sccrm.directory.net.response

import java.io.Serializable
import mb.android.kits.sccrm.checkin.entities.Group

/**
 * The CRM's answer for the groups open to join, nearest first.
 */
class PeopleGroupsMuxResponse(val data: Data = Data()) {
    class Data(val groups: Groups = Groups()) {
        class Groups(val data: List<DataGroup> = emptyList()) {
            class DataGroup(val group: Group = Group(), val leaders: List<Leader> = emptyList()) : Serializable

            class Leader(val name: String = "") : Serializable
        }
    }
}
