package mb.android.kits.sccrm.directory.entities

/**
 * The signed-in person as the CRM returns them, with the groups they belong to.
 */
class GetPersonResult(
    val fname: String = "",
    val preferredName: String = "",
    val fullName: String = "",
    val groups: List<Group>? = null
) {
    class Group(
        val gid: Int = 0,
        val active: Boolean? = null,
        val mgActive: Boolean? = null,
        val visibleMembership: Boolean? = null
    )
}
