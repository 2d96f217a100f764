package mb.android.kits.sccrm.checkin.entities

import java.io.Serializable

/**
 * A CRM group: where and when it meets, and how many belong to it. A group with no coordinates
 * has null lat and lon.
 */
class Group(
    val gid: Int = 0,
    val name: String = "",
    val description: String = "",
    val meetingDay: String = "",
    val meetingTime: String = "",
    val address: String = "",
    val city: String = "",
    val state: String = "",
    val zipcode: String = "",
    val lat: Double? = null,
    val lon: Double? = null,
    val peopleCount: Int = 0
) : Serializable
