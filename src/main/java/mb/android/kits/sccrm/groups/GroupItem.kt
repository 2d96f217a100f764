package mb.android.kits.sccrm.groups

import mb.android.kits.sccrm.directory.net.response.PeopleGroupsMuxResponse

/**
 * A group as a list or details screen shows it.
 */
class GroupItem(val group: PeopleGroupsMuxResponse.Data.Groups.DataGroup)
